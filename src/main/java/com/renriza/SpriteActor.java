/*
 * Scene2d actor that draws a texture region, optionally following a Box2D body and carrying a
 * particle effect. Each act resizes the actor to its region and centres the origin, then, when a
 * body is set, puts the actor's centre at the body position scaled by 32 pixels per unit and
 * copies its angle. draw renders the particles first, so the sprite covers them, then the region
 * tinted by brightness.
 */
package com.renriza;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class SpriteActor extends Actor {

    private int id;
    private float elapsed = 0f;
    boolean visible = true;
    Body body;
    /**
     * Multiplies only the RGB channels at draw time; 0.5 halves each channel and leaves alpha
     * alone.
     */
    float brightness = 1f;
    /**
     * Extra scale factors, multiplied with the actor's own scale when drawing.
     */
    float scaleX = 1f;
    float scaleY = 1f;
    float speed;
    ParticleEffect particles;
    TextureRegion region;

    private Animation frames;

    final void setAlpha(float alpha) {
        getColor().a = alpha;
    }

    public SpriteActor(String name) {
        setName(name);
    }

    public SpriteActor(String name, float x, float y, TextureRegion region) {
        this.region = region;
        setName(name);
        setBounds(x, y, region.getRegionWidth(), region.getRegionHeight());
    }

    final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        elapsed += delta;

        if (region != null) {
            setSize(region.getRegionWidth(), region.getRegionHeight());
            setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
        }

        if (body != null) {
            // A body at (10, 5) with a 64 by 32 region puts the actor's corner at (288, 144), so
            // its centre lies on the body.
            setPosition(body.getPosition().x * 32f - getWidth() * 0.5f, body.getPosition().y * 32f - getHeight() * 0.5f);
            setRotation((float)Math.toDegrees(body.getAngle()));
        }
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        if (particles != null) {
            // The emitter point (2, 53) in actor space is converted to stage coordinates and then
            // offset by the stage root's position.
            Vector2 pos = localToStageCoordinates(new Vector2(2f, 53f));
            particles.setPosition(pos.x - RacingGame.stage.getRoot().getX(), pos.y - RacingGame.stage.getRoot().getY());
            particles.draw(batch, Gdx.graphics.getDeltaTime());
        }

        if (region != null) {
            Color color = getColor();
            batch.setColor(color.r * brightness, color.g * brightness, color.b * brightness, color.a * parentAlpha);
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX * getScaleX(), scaleY * getScaleY(), getRotation());
            // Returns the batch to the actor's RGB at alpha 1, dropping brightness and parent
            // alpha before the next draw.
            batch.setColor(color.r, color.g, color.b, 1f);
        }
    }

    @Override
    protected final void finalize() throws Throwable {
        body = null;
        region = null;
        frames = null;
        super.finalize();
    }

    @Override
    public final boolean remove() {
        // Clears actions and listeners before detaching from the parent.
        clear();
        return super.remove();
    }

}
