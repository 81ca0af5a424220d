package com.renriza;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

/**
 * The world's contact listener: the car reaching the finish ends the level, and the car landing on
 * a prop that hangs on springs plays the spring sound.
 */
final class CollisionListener implements ContactListener {
    private RacingGame game;

    CollisionListener(RacingGame game) {
        this.game = game;
    }

    // The hero or one of its tires.
    private boolean isCar(SpriteActor actor) {
        return actor == game.hero || actor.getName().startsWith("tire");
    }

    @Override
    public final void beginContact(Contact contact) {
        SpriteActor car = (SpriteActor) contact.getFixtureA().getBody().getUserData();
        SpriteActor other = (SpriteActor) contact.getFixtureB().getBody().getUserData();
        if (game.hero == null || car == null || other == null) {
            return;
        }
        if (!isCar(car)) {
            SpriteActor swap = car;
            car = other;
            other = swap;
        }
        if (!isCar(car) || isCar(other)) {
            return;
        }
        String name = other.getName();
        if ((name.equals("finish") || name.equals("finishWoods")) && game.state.equals("game") && game.hero.visible) {
            // The panel shows level + 1 and 100 coins per star; progress then moves on to the next
            // level, which Next plays.
            int lv = game.level;
            int star = game.starCount + 1;
            game.addCoins(100 * star);
            game.updateGameCoinLabel();
            game.trySetLevelStar(lv, star);
            game.showLevelComplete();
            if (game.trySetScore(lv + 1)) {
                game.level = lv;
            }
        } else if (name.equals("car") || name.equals("bridge") || name.equals("mushroom") || name.equals("wheel")) {
            if (!game.prefs.getBoolean("mute", false) && game.soundOn) {
                game.springSound.play();
            }
        }
    }

    @Override
    public final void endContact(Contact contact) {
    }

    @Override
    public final void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public final void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
