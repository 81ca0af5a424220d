/*
 * Runs as a timer task that sets the game state to the requested screen name and builds that
 * screen through RacingGame. It then reads the matching scene file for the background colour and
 * map height before recomputing the bounds.
 */
package com.renriza;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Timer.Task;

/**
 * Builds the screen that switchScreen asked for (screenName) and takes its background colour and
 * height from that screen's scene file.
 */
final class ScreenResetTask extends Task {
    private RacingGame game;

    ScreenResetTask(RacingGame game) {
        this.game = game;
    }

    @Override
    public final void run() {
        String scene;
        game.state = game.screenName;
        if (game.screenName.equals("main")) {
            scene = "main.hmp";
            game.loadMainMenu();
        } else if (game.screenName.equals("level_select")) {
            scene = "level_select.hmp";
            game.loadLevelSelect();
        } else {
            scene = "level_test.hmp";
            game.startLevel();
        }
        JsonValue json = new JsonReader().parse(Gdx.files.internal(scene));
        game.bgColor = json.getString("bg_color", null);
        // A scene file without map_height keeps the default 1440 stage units.
        game.baseHeight = json.getFloat("map_height", 1440);
        game.updateBounds();
    }
}
