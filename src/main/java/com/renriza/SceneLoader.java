package com.renriza;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Builds screens from the scene files (.hmp) and level files (levels/levelN.json), and queues the
 * assets. A scene file holds settings (map_width, map_height, bg_color) and entries: arrays of
 * actor definitions (name, img, x, y, w, h, angle, body, shape, density, friction, restitution,
 * sensor, id) in stage units, 32 to a metre. A level file is one such array.
 */
final class SceneLoader {
    /**
     * Category and mask bits, entry n holding bit n.
     */
    static final short[] collisionBits = new short[16];
    // Images by file name without ".psv", filled once every asset is in.
    private static final ObjectMap<String, TextureRegion> regions = new ObjectMap<String, TextureRegion>();

    static {
        for (int n = 0; n < collisionBits.length; n++) {
            collisionBits[n] = (short) (1 << n);
        }
    }

    private SceneLoader() {
    }

    // ----------------
    // loading.psv at once, every other asset queued for assets.update()
    // ----------------
    static void prepare(boolean blocking) {
        RacingGame.assets.load("loading.psv", Texture.class);
        RacingGame.assets.finishLoadingAsset("loading.psv");
        for (FileHandle file : Gdx.files.internal(".").list()) {
            String name = file.name();
            if (name.endsWith(".psv")) {
                RacingGame.assets.load(name, Texture.class);
            } else if (name.equals("sndBg.ogg")) {
                RacingGame.assets.load(name, Music.class);
            } else if (name.endsWith(".ogg")) {
                RacingGame.assets.load(name, Sound.class);
            } else if (name.endsWith(".atlas")) {
                RacingGame.assets.load(name, TextureAtlas.class);
            } else if (name.endsWith(".fnt")) {
                RacingGame.assets.load(name, BitmapFont.class);
            }
        }
        if (blocking) {
            RacingGame.assets.finishLoading();
        }
    }

    static void onAssetsLoaded() {
        Array<Texture> textures = new Array<Texture>();
        RacingGame.assets.getAll(Texture.class, textures);
        for (Texture texture : textures) {
            String name = RacingGame.assets.getAssetFileName(texture);
            regions.put(name.substring(0, name.length() - 4), new TextureRegion(texture));
        }
    }

    static Group loadGroup(String name, JsonValue json, Group parent, float offsetX) {
        Group group = new Group();
        group.setName(name);
        group.setX(offsetX);
        parent.addActor(group);
        loadActors(name, json, group, 0);
        return group;
    }

    static Array loadActors(String name, JsonValue json, Group parent, float offsetX) {
        Array actors = new Array();
        for (JsonValue def = json.get(name).child; def != null; def = def.next) {
            actors.add(load(def, name, parent, offsetX));
        }
        return actors;
    }

    static Array loadLevel(JsonValue json, Group parent) {
        Array actors = new Array();
        for (JsonValue def = json.child; def != null; def = def.next) {
            actors.add(load(def, "", parent, 0));
        }
        return actors;
    }

    /**
     * A body of w x h metres centred on x, y (metres), angle in radians; no fixture when w or h is
     * 0. The actor shows the image named like it, if there is one.
     */
    static SpriteActor createActor(String name, Group parent, float x, float y, float w, float h, float angle,
                                   BodyDef.BodyType type, float density, float friction, float restitution,
                                   boolean sensor, short categoryBits, short maskBits) {
        return createActor(name, regions.get(name), parent, x, y, w, h, angle, type, density, friction,
                restitution, sensor, false, categoryBits, maskBits);
    }

    private static SpriteActor createActor(String name, TextureRegion region, Group parent, float x, float y,
                                           float w, float h, float angle, BodyDef.BodyType type, float density,
                                           float friction, float restitution, boolean sensor, boolean circle,
                                           short categoryBits, short maskBits) {
        SpriteActor actor = newActor(name, region, parent, (x - w / 2) * 32, (y - h / 2) * 32, w * 32, h * 32,
                angle * MathUtils.radDeg);

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        bodyDef.position.set(x, y);
        bodyDef.angle = angle;
        actor.body = RacingGame.world.createBody(bodyDef);
        actor.body.setUserData(actor);
        if (w > 0 && h > 0) {
            Shape shape;
            if (circle) {
                shape = new CircleShape();
                shape.setRadius(w / 2);
            } else {
                shape = new PolygonShape();
                ((PolygonShape) shape).setAsBox(w / 2, h / 2);
            }
            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = shape;
            fixtureDef.density = density;
            fixtureDef.friction = friction;
            fixtureDef.restitution = restitution;
            fixtureDef.isSensor = sensor;
            fixtureDef.filter.categoryBits = categoryBits;
            fixtureDef.filter.maskBits = maskBits;
            actor.body.createFixture(fixtureDef);
            shape.dispose();
        }
        return actor;
    }

    // An actor showing region at x, y, w x h in stage units, turned by degrees about its centre.
    private static SpriteActor newActor(String name, TextureRegion region, Group parent, float x, float y,
                                        float w, float h, float degrees) {
        SpriteActor actor = new SpriteActor(name);
        actor.region = region;
        actor.setBounds(x, y, w, h);
        actor.setOrigin(w / 2, h / 2);
        actor.setRotation(degrees);
        parent.addActor(actor);
        return actor;
    }

    private static SpriteActor load(JsonValue def, String entry, Group parent, float offsetX) {
        String name = def.getString("name", entry);
        TextureRegion region = regions.get(def.getString("img", name));
        float w = def.getFloat("w", region == null ? 0 : region.getRegionWidth());
        float h = def.getFloat("h", region == null ? 0 : region.getRegionHeight());
        float x = def.getFloat("x", 0) + offsetX;
        float y = def.getFloat("y", 0);
        String body = def.getString("body", null);
        SpriteActor actor;
        if (body == null) {
            actor = newActor(name, region, parent, x, y, w, h, def.getFloat("angle", 0));
        } else {
            actor = createActor(name, region, parent, (x + w / 2) / 32, (y + h / 2) / 32, w / 32, h / 32,
                    def.getFloat("angle", 0) * MathUtils.degRad,
                    BodyDef.BodyType.valueOf(Character.toUpperCase(body.charAt(0)) + body.substring(1) + "Body"),
                    def.getFloat("density", 1), def.getFloat("friction", 0.5f), def.getFloat("restitution", 0),
                    def.getBoolean("sensor", false), "circle".equals(def.getString("shape", null)),
                    collisionBits[0], (short) -1);
        }
        actor.setId(def.getInt("id", 0));
        // Buttons and touch controls share the game's listener, and the last one loaded takes the
        // keyboard focus, so that key events reach that listener too.
        if (name.startsWith("btn") || name.startsWith("control")) {
            actor.addListener(RacingGame.buttonListener);
            RacingGame.stage.setKeyboardFocus(actor);
        }
        return actor;
    }
}
