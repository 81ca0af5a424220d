/*
 * Handles pointer, hover and key events for the game's UI actors, choosing what to do from each
 * actor's name and from screen.state ("main", "level_select" or "game" in the branches here).
 * Pointer work is split in two. touchDown gives press feedback and the click sound, starts the
 * pedals, or closes the sign-in or shop mask. touchUp runs a button's action only when the pointer
 * is released over the same actor. Actions change the shared RacingGame held in screen (flags,
 * coins, level, tier, overlay groups) and call its methods such as switchScreen and addCoins.
 * Reward and sharing requests go through screen.platform.onEvent with a numeric code and a
 * callback that keeps this listener as owner, and overlays built here reuse
 * RacingGame.buttonListener, so their taps come back into this class.
 */
package com.renriza;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;

/**
 * The pointer handlers cast event.getTarget() to SpriteActor and call getName().substring on it,
 * so any actor carrying this listener must be a SpriteActor with a non-null name.
 */
final class ButtonClickListener extends InputListener {
    /**
     * Game state that most handlers read and write; the callback objects reach it later as
     * owner.screen.
     */
    final RacingGame screen;

    ButtonClickListener(RacingGame racingGame) {
        this.screen = racingGame;
    }

    /**
     * Shows page one of the level-select strip. The three frames sit 1920 apart, and page n puts
     * frame n at x 0, so here frame1 goes to 0, frame2 to 1920 and frame3 to 3840. All three use
     * frame1's current y so they stay level, and each slide lasts 0.5 s.
     */
    private final void slidePageOne() {
        this.screen.frame1.addAction(Actions.moveTo(0.0f, this.screen.frame1.getY(), 0.5f));
        this.screen.frame2.addAction(Actions.moveTo(1920.0f, this.screen.frame1.getY(), 0.5f));
        this.screen.frame3.addAction(Actions.moveTo(3840.0f, this.screen.frame1.getY(), 0.5f));
        // Both arrows are hidden while the frames move; the task is scheduled for the same 0.5 s,
        // so it runs once the slide has finished.
        this.screen.prevButton.setVisible(false);
        this.screen.nextButton.setVisible(false);
        Timer.schedule(new LayoutResetTask(this), 0.5f);
    }

    /**
     * Page two: frame2 moves to x 0, frame1 one screen width left at -1920, and frame3 one width
     * right at 1920.
     */
    private final void slidePageTwo() {
        this.screen.frame1.addAction(Actions.moveTo(-1920.0f, this.screen.frame1.getY(), 0.5f));
        this.screen.frame2.addAction(Actions.moveTo(0.0f, this.screen.frame1.getY(), 0.5f));
        this.screen.frame3.addAction(Actions.moveTo(1920.0f, this.screen.frame1.getY(), 0.5f));
        this.screen.prevButton.setVisible(false);
        this.screen.nextButton.setVisible(false);
        // Each page schedules its own task class at the end of the slide; here it is
        // LayoutShowTask.
        Timer.schedule(new LayoutShowTask(this), 0.5f);
    }

    /**
     * Page three: frame3 at x 0, frame2 at -1920, and frame1 two widths left at -3840.
     */
    private final void slidePageThree() {
        this.screen.frame1.addAction(Actions.moveTo(-3840.0f, screen.frame1.getY(), 0.5f));
        this.screen.frame2.addAction(Actions.moveTo(-1920.0f, this.screen.frame1.getY(), 0.5f));
        this.screen.frame3.addAction(Actions.moveTo(0.0f, this.screen.frame1.getY(), 0.5f));
        this.screen.prevButton.setVisible(false);
        this.screen.nextButton.setVisible(false);
        Timer.schedule(new LayoutShiftTask(this), 0.5f);
    }

    /**
     * Picks the event code and result callback from the current screen: 13 with
     * LevelSelectAdCallback on level select, 14 on the game screen, 15 with MainAdCallback on
     * main. Any other state sends nothing.
     */
    private void showRewardVideo() {
        if (screen.state.equals("level_select")) {
            screen.platform.onEvent(13, new LevelSelectAdCallback(this));
        } else if (screen.state.equals("game")) {
            // An open dialogGroup selects ReviveAdCallback, whose success spends a star and makes
            // the hero jump. Without one, GameFailAdCallback only grants coins. A caller that
            // closes dialogs must call this method first, or it gets the wrong callback.
            if (screen.dialogGroup != null) {
                screen.platform.onEvent(14, new ReviveAdCallback(this));
            } else {
                screen.platform.onEvent(14, new GameFailAdCallback(this));
            }
        } else if (screen.state.equals("main")) {
            screen.platform.onEvent(15,new MainAdCallback(this));
        }
    }

	/**
	 * Lifts the hero body 1.2 world units straight up and sets its rotation to 0 (the third
	 * setTransform argument). It then queues TouchDownTask at 25 ms and TouchUpTask at 50 ms, so
	 * they run in that order after the move. It is package-private because DelayedReviveAction
	 * calls it through its owner.
	 */
	final void jumpPlayer() {
		screen.hero.body.getAngle();
		screen.hero.body.setTransform(screen.hero.body.getPosition().x, screen.hero.body.getPosition().y + 1.2f, 0.0f);
		Timer.schedule(new TouchDownTask(this), 0.025f);
		Timer.schedule(new TouchUpTask(this), 0.05f);
	}

	/**
	 * Hover highlight: a visible actor whose name starts with "btn" dims to brightness 0.9.
	 * Math.min caps the prefix at the name's length, so a two-letter name yields itself instead of
	 * throwing.
	 */
	@Override
	public final void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        super.enter(event, x, y, pointer, fromActor);
        if (((SpriteActor) event.getTarget()).visible && event.getTarget().getName()
                .substring(0, Math.min(3, event.getTarget().getName().length())).equals("btn")) {
            ((SpriteActor) event.getTarget()).brightness = 0.9f;
        }
    }

    /**
     * Restores brightness 1.0 for any "btn" actor without the visibility check that enter uses, so
     * a button hidden while hovered still returns to full brightness.
     */
    @Override
    public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        if (event.getTarget().getName().substring(0, Math.min(3, event.getTarget().getName().length())).equals("btn"))
            ((SpriteActor) event.getTarget()).brightness = 1.0f;
    }

    /**
     * Key presses only set the driving flags and start the motor sound; keyUp clears the flags.
     * Returning true marks every key as handled, including keys pressed outside the game screen.
     */
    @Override
    public final boolean keyDown(InputEvent event, int keycode) {
        // LEFT reverses and RIGHT accelerates, matching controlLeft and controlRight on touch.
        if (screen.state.equals("game") && screen.hero.visible) {
            switch (keycode) {
                case Keys.LEFT:
                    screen.reversing = true;
                    screen.playMotorSound(true);
                    break;
                case Keys.RIGHT:
                    screen.accelerating = true;
                    screen.playMotorSound(true);
                    break;
            }
        }
        return true;
    }

    /**
     * Returns true for every key, even when no case applies.
     */
    @Override
    public final boolean keyUp(InputEvent event, int keycode) {
        switch (keycode) {
            // BACK steps back one screen: game, then level select, then main, then exit.
            case Keys.BACK:
                // Leaving a level sets difficultyTier before switching: levels below 20 give 1 and
                // any higher level gives 2. For example, level 19 gives 1 and level 45 gives 2.
                // btnQuit repeats this rule.
                if (screen.state.equals("game")) {
                    if (screen.level < 20) {
                        screen.difficultyTier = 1;
                    } else {
                        screen.difficultyTier = 2;
                    }
                    screen.switchScreen("level_select");
                    break;
                } else if (screen.state.equals("level_select")) {
                    screen.switchScreen("main");
                    break;
                } else if (screen.state.equals("main")) {
                    // On main, BACK hands event 24 to the platform with ExitListenerB as the
                    // callback; nothing else changes here.
                    screen.platform.onEvent(24,new ExitListenerB(this));
                }
                break;
            case Keys.LEFT:
                // A release while the hero is hidden, or on a screen without one, leaves the flag
                // as it was.
                if (screen.hero != null && screen.hero.visible) {
                    screen.reversing = false;
                    break;
                }
                break;
            case Keys.RIGHT:
                if (screen.hero != null && screen.hero.visible) {
                    screen.accelerating = false;
                    break;
                }
                break;
            case Keys.ENTER:
                // ENTER switches to fullscreen at desktop resolution. ESCAPE returns to a
                // screenWidth x screenHeight window.
                if (!Gdx.graphics.isFullscreen()) {
                    Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
                    break;
                }
                break;
            case Keys.ESCAPE:
                if (Gdx.graphics.isFullscreen()) {
                    Gdx.graphics.setWindowedMode(screen.screenWidth, screen.screenHeight);
                    break;
                }
                break;
        }
        return true;
    }

    /**
     * Returning true on every path, for visible and hidden actors alike, is what makes scene2d
     * deliver the matching touchUp to this actor, and the button actions run there.
     */
    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (((SpriteActor) event.getTarget()).visible) {
            // Uses the same 3-character prefix guard as enter, so short names do not throw.
            String prefix = event.getTarget().getName().substring(0, Math.min(3, event.getTarget().getName().length()));
            String longPrefix;
            // longPrefix is the 6-character prefix, or "" for shorter names, so only names starting
            // "level_" or "btn" get the press highlight.
            if (event.getTarget().getName().length() >= 6) {
                longPrefix = event.getTarget().getName().substring(0, Math.min(6, event.getTarget().getName().length()));
            } else {
                longPrefix = "";
            }
            if (prefix.equals("btn") || longPrefix.equals("level_")) {
                ((SpriteActor) event.getTarget()).brightness = 0.9f;
                // The click sound needs both the persisted "mute" preference off and the soundOn
                // flag on. It plays at volume 0.9 from the shared asset manager.
                if (!screen.prefs.getBoolean("mute", false) && screen.soundOn) {
                    RacingGame.assets.get("sndBtn.ogg", Sound.class).play(0.9f);
                }
            }
            // Driving input is accepted only in "game", not while paused, and only with the hero
            // visible.
            if (!(!screen.state.equals("game") || screen.paused || !screen.hero.visible)) {
                // The pedals start on press, not release, so driving responds at once; touchUp
                // clears the flags again.
                if (event.getTarget().getName().equals("controlLeft")) {
                    screen.reversing = true;
                    screen.playMotorSound(true);
                    return true;
                } else if (event.getTarget().getName().equals("controlRight")) {
                    screen.accelerating = true;
                    screen.playMotorSound(true);
                    return true;
                }
            }
            // signShow and shopShow are the dimming masks behind their overlays. Pressing a mask
            // removes its whole group at touch-down.
            if (event.getTarget().getName().equals("signShow") && screen.signInGroup != null) {
                screen.signInGroup.remove();
                return true;
            }
            // The shop mask is the shopShow actor built in the btnShop branch of touchUp.
            if (event.getTarget().getName().equals("shopShow") && screen.shopGroup != null) {
                screen.shopGroup.remove();
            }
            return true;
        }
        return true;
    }

    /**
     * Pedal releases are handled first and in any state, so a flag set in touchDown is cleared
     * whenever its visible control is released. Every other name goes through the action chains
     * below.
     */
    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        if (((SpriteActor) event.getTarget()).visible) {
            if (event.getTarget().getName().equals("controlLeft")) {
                screen.reversing = false;
            } else if (event.getTarget().getName().equals("controlRight")) {
                screen.accelerating = false;
            } else {
                // Uses the same prefix rules as touchDown, so the press highlight set there is
                // undone on release.
                String prefix = event.getTarget().getName().substring(0, Math.min(3, event.getTarget().getName().length()));
                String longPrefix;
                if (event.getTarget().getName().length() >= 6) {
                    longPrefix = event.getTarget().getName().substring(0, Math.min(6, event.getTarget().getName().length()));
                } else {
                    longPrefix = "";
                }
                if (prefix.equals("btn") || longPrefix.equals("level_")) {
                    ((SpriteActor) event.getTarget()).brightness = 1.0f;
                }
                // stage.hit returns the topmost touchable actor under the release point. If that
                // is not the pressed actor, the finger slid off, and the release only restores
                // brightness.
                if (RacingGame.stage.hit(event.getStageX(), event.getStageY(), true) != event.getTarget()) {
                    return;
                } else if (event.getTarget().getName().equals("btnPause")) {
                    // Pausing sends event 6 and hides the pause, restart, reset, video,
                    // level-label and left-control actors while showing pauseGroup; btnResume
                    // restores exactly this list.
                    screen.platform.onEvent(6, null);
                    screen.paused = true;
                    screen.pauseGroup.setVisible(true);
                    screen.pauseButton.setVisible(false);
                    screen.restartButton.setVisible(false);
                    screen.resetButton.setVisible(false);
                    screen.videoButton.setVisible(false);
                    screen.curLevelGroup.setVisible(false);
                    screen.leftControl.setVisible(false);
                    // Both setDriveSound and playMotorSound are switched off, so neither keeps
                    // playing under the pause menu.
                    screen.setDriveSound(false);
                    screen.playMotorSound(false);
                } else {
                    // This first chain handles the shop, its two purchase buttons and btnLike.
                    // Apart from btnLike it does not return, so control goes on into the next
                    // chain, where these names match nothing.
                    if (event.getTarget().getName().equals("btnShop")) {
                        // The root is moved back to the origin first, so the absolute positions
                        // below are not offset by a moved root.
                        RacingGame.stage.getRoot().setPosition(0.0f, 0.0f);

                        // Each press builds a fresh group and overwrites shopGroup. The mask is
                        // centred in the 1920x1440 area: a 1000-wide texture gives x =
                        // (1920-1000)/2 = 460.
                        screen.shopGroup = new Group();
                        RacingGame.stage.addActor(screen.shopGroup);
                        SpriteActor shopShow = new SpriteActor("shopShow", (1920.0f - RacingGame.assets.get("disableMask.psv", Texture.class).getWidth()) / 2.0f, (1440.0f - RacingGame.assets.get("disableMask.psv", Texture.class).getHeight()) / 2.0f, new TextureRegion(RacingGame.assets.get("disableMask.psv", Texture.class)));
                        // The mask takes touches and carries this listener, so a press on it
                        // reaches the shopShow case in touchDown and closes the shop.
                        shopShow.setAlpha(0.75f);
                        shopShow.addListener(RacingGame.buttonListener);
                        this.screen.shopGroup.addActor(shopShow);
                        
                        SpriteActor background = new SpriteActor("", (1920.0f - RacingGame.assets.get("shop_0.psv", Texture.class).getWidth()) / 2.0f, (1440.0f - RacingGame.assets.get("shop_0.psv", Texture.class).getHeight()) / 2.0f, new TextureRegion(RacingGame.assets.get("shop_0.psv", Texture.class)));
                        // The panel is untouchable, so stage.hit skips it. A press on bare panel
                        // area therefore lands on the mask underneath and closes the shop.
                        background.setTouchable(Touchable.disabled);
                        this.screen.shopGroup.addActor(background);
                        
                        // The two offer cards sit 660 apart, coins at x 400 and car at 1060. On
                        // each card the picture is offset by (45, 130) and the buy button by (65,
                        // 30).
                        SpriteActor btn_shop_coin = new SpriteActor("", 400, 400, new TextureRegion(RacingGame.assets.get("shop_1.psv", Texture.class)));
                        this.screen.shopGroup.addActor(btn_shop_coin);
                        
                        SpriteActor coinPicture = new SpriteActor("", 445, 530, new TextureRegion(RacingGame.assets.get("jinbi.psv", Texture.class)));
                        this.screen.shopGroup.addActor(coinPicture);
                        
                        SpriteActor buyCoins = new SpriteActor("btnShop_buyCoin", 465, 430, new TextureRegion(RacingGame.assets.get("btnBuy.psv", Texture.class)));
                        this.screen.shopGroup.addActor(buyCoins);
                        buyCoins.addListener(RacingGame.buttonListener);
                        
                        SpriteActor btn_shop_car = new SpriteActor("", 1060, 400, new TextureRegion(RacingGame.assets.get("shop_1.psv", Texture.class)));
                        this.screen.shopGroup.addActor(btn_shop_car);
                        
                        
                        SpriteActor carPicture = new SpriteActor("", 1105, 530, new TextureRegion(RacingGame.assets.get("libao_0.psv", Texture.class)));
                        // The persisted CarType1 flag switches the car picture from libao_0.psv to
                        // libao_1.psv; btnStart reads the same key format to test ownership.
                        if(screen.prefs.getBoolean("CarType1",false)){
                        	carPicture.region = new TextureRegion(RacingGame.assets.get("libao_1.psv", Texture.class));
                        }
                        	this.screen.shopGroup.addActor(carPicture);
                        	
                        SpriteActor buyCar = new SpriteActor("btnShop_buyCar", 1125, 430, new TextureRegion(RacingGame.assets.get("btnBuy.psv", Texture.class)));
                        buyCar.addListener(RacingGame.buttonListener);
                        this.screen.shopGroup.addActor(buyCar);
                        
                        
                    } else if (event.getTarget().getName().equals("btnShop_buyCoin")) {
                    	// Coin offer: event 22, with ShopAdCallback, which closes the shop on
                    	// either result.
                    	screen.platform.onEvent(22, new ShopAdCallback(this));
                    } else if (event.getTarget().getName().equals("btnShop_buyCar")) {
                    	// Car offer: event 23 with SetTextListenerB; the shop stays open here.
                    	screen.platform.onEvent(23, new SetTextListenerB(this));
                    } else if (event.getTarget().getName().equals("btnLike")) {
                        // btnLike sends event 12 and returns at once, skipping the remaining
                        // chains.
                        screen.platform.onEvent(12, null);
                        return;
                    }
                    // Level 60 is the cap. A press on level 59 advances to 60 and reloads the game
                    // screen, while a press on level 60 goes back to level select.
                    if (event.getTarget().getName().equals("btnNextLevel")) {
                        if (screen.level < 60) {
                            screen.level++;
                            screen.switchScreen("game");
                        } else {
                            screen.switchScreen("level_select");
                        }
                    } else if (event.getTarget().getName().equals("btnRestart")) {
                        // continueLevel is set before addCoins is asked, so it stays set either
                        // way. addCoins is called with 0, and only its boolean result chooses
                        // between restarting and showCoinPrompt(100).
                        screen.continueLevel = true;
                        if (screen.addCoins(0)) {
                            screen.switchScreen("game");
                        } else {
                            screen.showCoinPrompt(100);
                        }
                    } else {
                        if (event.getTarget().getName().equals("btnStart")) {
                            // Ownership is the persisted "CarType"+index flag. For an owned car
                            // the tier is maxUnlockedLevel/20 + 1 up to 3, so 19 gives 1 and 45 or 60
                            // give 3.
                            if (screen.prefs.getBoolean("CarType" + screen.carIndex, false)) {
                                screen.setCarIndex(screen.carIndex);
                                screen.difficultyTier = Math.min((screen.maxUnlockedLevel / 20) + 1, 3);
                                // finishing is set only for an owned car. Buying a car does not
                                // set it, so a second press is needed to start.
                                screen.finishing = true;
                            } else if (screen.coins >= screen.carPrices[screen.carIndex]) {
                                // Notice that coins will be subtracted
                                if (screen.addCoins(-screen.carPrices[screen.carIndex])) {
                                    // After a successful charge the car is unlocked and selected,
                                    // the car buttons refresh, and "getCar_" plus the index goes
                                    // to the platform.
                                    screen.unlockCar(screen.carIndex, true);
                                    screen.setCarIndex(screen.carIndex);
                                    screen.refreshCarButtons();
                                    screen.platform.onMessage("getCar_" + screen.carIndex);
                                }
                            } else {
                                // With too few coins, showCoinPrompt receives 30000 (as it does in
                                // btnBuy), and "buyCar_" plus the index goes to the platform.
                                screen.showCoinPrompt(30000);
                                screen.platform.onMessage("buyCar_" + screen.carIndex);
                            }
                        } else if (event.getTarget().getName().equals("btnSound")) {
                            // btnSound sends event 2 and toggles the persisted "mute" flag, which
                            // is flushed at once. While sound is on, the button shows btnMute.psv;
                            // while muted, it shows btnSound.psv.
                            screen.platform.onEvent(2, null);
                            if (screen.prefs.getBoolean("mute", false)) {
                                screen.prefs.putBoolean("mute", false);
                                screen.prefs.flush();
                                screen.soundButton.region = new TextureRegion(RacingGame.assets.get("btnMute.psv", Texture.class));
                                screen.startMusic();
                                // Drive sound resumes only on the main screen; in other states it
                                // stays off after unmuting.
                                if (screen.state.equals("main")) {
                                    screen.setDriveSound(true);
                                }
                            } else {
                                screen.prefs.putBoolean("mute", true);
                                screen.prefs.flush();
                                screen.soundButton.region = new TextureRegion(RacingGame.assets.get("btnSound.psv", Texture.class));
                                screen.bgMusic.pause();
                                screen.setDriveSound(false);
                                screen.musicVolume = 0.0f;
                            }
                        } else if (event.getTarget().getName().equals("btnLeft")) {
                            // The index changes before changeCar and the tracking string use it.
                            screen.carIndex--;
                            screen.changeCar(screen.carIndex);
                            screen.platform.onMessage("btnLeft_" + screen.carIndex);
                        } else if (event.getTarget().getName().equals("btnRight")) {
                            // Mirrors btnLeft in the other direction: the index is raised first
                            // and the message carries the new value, so 2 becomes 3 and
                            // "btnRight_3" is sent.
                            screen.carIndex++;
                            screen.changeCar(screen.carIndex);
                            screen.platform.onMessage("btnRight_" + screen.carIndex);
                        } else if (event.getTarget().getName().equals("btnShare")) {
                            // Each press creates a new overlayGroup and replaces the field. The
                            // close button uses the btnQuit texture but is named btnNo, so its
                            // release runs the btnNo branch, which removes overlayGroup.
                            screen.overlayGroup = new Group();
                            RacingGame.stage.addActor(screen.overlayGroup);
                            SpriteActor widthMask = new SpriteActor("", (1920.0f - RacingGame.assets.get("disableMask.psv", Texture.class).getWidth()) / 2.0f, (1440.0f - RacingGame.assets.get("disableMask.psv", Texture.class).getHeight()) / 2.0f, new TextureRegion(RacingGame.assets.get("disableMask.psv", Texture.class)));
                            // This mask has no listener of its own.
                            widthMask.setAlpha(0.75f);
                            screen.overlayGroup.addActor(widthMask);
                            SpriteActor shareQuit = new SpriteActor("btnNo", 460.0f, 550.0f, new TextureRegion(RacingGame.assets.get("btnQuit.psv", Texture.class)));
                            shareQuit.addListener(RacingGame.buttonListener);
                            screen.overlayGroup.addActor(shareQuit);
                        } else if (event.getTarget().getName().equals("btnQuit")) {
                            // On main, btnQuit sends event 24 with ExitListenerA. In game it goes
                            // to level select with the same tier rule as BACK. In level_select it
                            // does nothing.
                            if (screen.state.equals("main")) {
                                screen.platform.onEvent(24,new ExitListenerA(this));
                            } else if (screen.state.equals("game")) {
                                if (screen.level < 20) {
                                    screen.difficultyTier = 1;
                                } else {
                                    screen.difficultyTier = 2;
                                }
                                screen.switchScreen("level_select");
                            }
                        } else if (event.getTarget().getName().equals("btnResume")) {
                            // Undoes btnPause: clears paused, shows the same actors again and
                            // turns drive sound back on.
                            screen.paused = false;
                            screen.pauseGroup.setVisible(false);
                            screen.pauseButton.setVisible(true);
                            screen.restartButton.setVisible(true);
                            screen.resetButton.setVisible(true);
                            screen.videoButton.setVisible(true);
                            screen.curLevelGroup.setVisible(true);
                            screen.leftControl.setVisible(true);
                            screen.setDriveSound(true);
                        } else if (event.getTarget().getName().equals("btnReset")) {
                            // Event 0 is sent on every reset press, before any check on stars,
                            // props or coins.
                            screen.platform.onEvent(0, null);
                            // A reset needs a star left. A reset prop is spent first when one
                            // exists; otherwise 500 coins are charged, and a balance under 500
                            // only shows the coin prompt.
                            if (screen.starCount > 0) {
                                if (screen.resetProps > 0) {
                                    if (screen.addResetProps(-1)) {
                                        screen.starCount--;
                                        // The last star disables the button. Clearing its own
                                        // visible field makes touchDown and touchUp ignore it at
                                        // once, the listener is detached, and it fades out over
                                        // 0.3 s.
                                        if (screen.starCount <= 0) {
                                            screen.resetButton.visible = false;
                                            screen.resetButton.removeListener(RacingGame.buttonListener);
                                            screen.resetButton.addAction(Actions.alpha(0.0f, 0.3f));
                                        }
                                        jumpPlayer();
                                    }
                                } else if (screen.coins - 500 < 0) {
                                    screen.showCoinPrompt(500);
                                } else if (screen.addCoins(-500)) {
                                    screen.starCount--;
                                    if (screen.starCount <= 0) {
                                        screen.resetButton.visible = false;
                                        screen.resetButton.removeListener(RacingGame.buttonListener);
                                        screen.resetButton.addAction(Actions.alpha(0.0f, 0.3f));
                                    }
                                    jumpPlayer();
                                    screen.updateGameCoinLabel();
                                }
                            }
                        } else {
                            // btnGameVideo does not return, so the checks below also run; its
                            // 6-character prefix "btnGam" matches none of them.
                            if (event.getTarget().getName().equals("btnGameVideo")) {
                                showRewardVideo();
                            }
                            // Names such as "btnBuy3" or "btnSel3" carry a car index after the
                            // 6-character prefix. substring(6) must be a decimal integer, or
                            // parseInt throws NumberFormatException.
                            if (longPrefix.equals("btnBuy")) {
                                int index = Integer.parseInt(event.getTarget().getName().substring(6));
                                if (screen.coins >= screen.carPrices[index]) {
                                    // unlockCar receives the bought index, setCarIndex receives
                                    // the current screen.carIndex, and the car buttons are then
                                    // refreshed.
                                    if (screen.addCoins(-screen.carPrices[index])) {
                                        screen.unlockCar(index, true);
                                        screen.setCarIndex(screen.carIndex);
                                        screen.refreshCarButtons();
                                    }
                                } else {
                                    screen.showCoinPrompt(30000);
                                }
                            } else if (longPrefix.equals("btnSel")) {
                                // For example, "btnSel2" selects car 2 and refreshes the buttons.
                                int index = Integer.parseInt(event.getTarget().getName().substring(6));
                                screen.setCarIndex(index);
                                screen.refreshCarButtons();
                            } else if (longPrefix.equals("level_")) {
                                // Level buttons carry their level number, so "level_12" starts
                                // level 12.
                                int index = Integer.parseInt(event.getTarget().getName().substring(6));
                                screen.level = index;
                                screen.switchScreen("game");
                            } else {
                                if (event.getTarget().getName().equals("btnBack")) {
                                    screen.switchScreen("main");
                                } else if (event.getTarget().getName().equals("btnNext")) {
                                    // Next and Prev step difficultyTier and slide the level-select
                                    // frames to page 1, 2 or 3. A value outside 1 to 3 matches no
                                    // case, so nothing slides, but the new value remains.
                                    screen.difficultyTier++;
                                    switch (screen.difficultyTier) {
                                        case 1:
                                            slidePageOne();
                                            break;
                                        case 2:
                                            slidePageTwo();
                                            break;
                                        case 3:
                                            slidePageThree();
                                            break;
                                    }
                                } else if (event.getTarget().getName().equals("btnPrev")) {
                                    screen.difficultyTier--;
                                    switch (screen.difficultyTier) {
                                        case 1:
                                            slidePageOne();
                                            break;
                                        case 2:
                                            slidePageTwo();
                                            break;
                                        case 3:
                                            slidePageThree();
                                            break;
                                    }
                                } else if (event.getTarget().getName().equals("btnContinue")) {
                                    // btnContinue only sets level to maxUnlockedLevel. No screen
                                    // switch happens here, and control falls to the final return
                                    // below.
                                    screen.level = screen.maxUnlockedLevel;
                                } else if (event.getTarget().getName().equals("btnVideo")) {
                                    showRewardVideo();
                                } else {
                                    // btnNo closes at most one layer per press, overlayGroup
                                    // before dialogGroup, and nulls the field so later checks see
                                    // it gone.
                                    if (event.getTarget().getName().equals("btnNo")) {
                                        if (screen.overlayGroup != null) {
                                            screen.overlayGroup.remove();
                                            screen.overlayGroup = null;
                                            return;
                                        } else if (screen.dialogGroup != null) {
                                            screen.dialogGroup.remove();
                                            screen.dialogGroup = null;
                                            return;
                                        }
                                        return;
                                    } else if (event.getTarget().getName().equals("btnYes")) {
                                        // The reward request goes out before anything is closed,
                                        // because showRewardVideo chooses ReviveAdCallback only
                                        // while dialogGroup is still non-null.
                                        showRewardVideo();
                                        if (screen.overlayGroup != null) {
                                            screen.overlayGroup.remove();
                                            screen.overlayGroup = null;
                                            return;
                                        } else if (screen.dialogGroup != null) {
                                            screen.dialogGroup.remove();
                                            screen.dialogGroup = null;
                                            return;
                                        }
                                        return;
                                    }
                                }
                                // Each sharing button picks its event code and callback from the
                                // state and, in game, from which layer is showing, checked in the
                                // order gameOverGroup, dialogGroup, overlayGroup. That layer is
                                // removed only afterwards.
                                if (event.getTarget().getName().equals("btnFaceBook")) {
                                    if (screen.state.equals("level_select")) {
                                        screen.platform.onEvent(13, new FirstFailVideoListener(this));
                                    } else if (screen.state.equals("game")) {
                                        if (screen.gameOverGroup.isVisible()) {
                                            screen.platform.onEvent(16, new ScoreLabelListener(this));
                                        } else if (screen.dialogGroup != null) {
                                            screen.platform.onEvent(18, new CountdownListener2(this));
                                        } else if (screen.overlayGroup != null) {
                                            screen.platform.onEvent(18,new AltScoreLabelListener(this));
                                        }
                                    } else if (screen.state.equals("main")) {
                                        screen.platform.onEvent(17, new LevelLabelListener(this));
                                    }
                                    // After the request, one open layer is closed, overlayGroup
                                    // first.
                                    if (screen.overlayGroup != null) {
                                        screen.overlayGroup.remove();
                                        screen.overlayGroup = null;
                                        return;
                                    } else if (screen.dialogGroup != null) {
                                        screen.dialogGroup.remove();
                                        screen.dialogGroup = null;
                                        return;
                                    } else {
                                        return;
                                    }
                                } else if (event.getTarget().getName().equals("btnWhatsApp")) {
                                    if (screen.state.equals("level_select")) {
                                        screen.platform.onEvent(13, new SetTextListenerA(this));
                                    } else if (screen.state.equals("game")) {
                                        if (screen.gameOverGroup.isVisible()) {
                                            screen.platform.onEvent(19, new SetTextListenerC(this));
                                        } else if (screen.dialogGroup != null) {
                                            screen.platform.onEvent(21, new CountdownListener(this));
                                        } else if (screen.overlayGroup != null) {
                                            screen.platform.onEvent(21, new SetTextListenerD(this));
                                        }
                                    } else if (screen.state.equals("main")) {
                                        screen.platform.onEvent(20, new SetTextListenerE(this));
                                    }
                                    if (screen.overlayGroup != null) {
                                        screen.overlayGroup.remove();
                                        screen.overlayGroup = null;
                                    } else if (screen.dialogGroup != null) {
                                        screen.dialogGroup.remove();
                                        screen.dialogGroup = null;
                                    }
                                    // The persisted whatsappNum counts down with a floor of zero:
                                    // 1 becomes 0 and is stored, while at 0 the result -1 is
                                    // discarded and nothing is written.
                                    int remaining = screen.whatsappNum - 1;
                                    if (remaining >= 0) {
                                        screen.whatsappNum = remaining;
                                        screen.prefs.putInteger("whatsappNum", remaining);
                                        screen.prefs.flush();
                                        return;
                                    }
                                    return;
                                } else if (event.getTarget().getName().equals("btnReset_Course")) {
                                    // Rebuilds tipGroup as a tutorial step: a half-transparent
                                    // mask, the btnGameVideo_Course button, a tip frame and an
                                    // arrow. They are added in that order, so each draws over the
                                    // one before. The arrow shares the button's x of 1255 and sits
                                    // 300 below it.
                                    screen.tipGroup.clearChildren();
                                    SpriteActor maskBlack_1 = new SpriteActor("", (1920.0f - RacingGame.assets.get("disableMask.psv", Texture.class).getWidth()) / 2.0f, (1440.0f - RacingGame.assets.get("disableMask.psv", Texture.class).getHeight()) / 2.0f, new TextureRegion(RacingGame.assets.get("disableMask.psv", Texture.class)));
                                    maskBlack_1.setAlpha(0.5f);
                                    screen.tipGroup.addActor(maskBlack_1);
                                    SpriteActor btnGameVideo_Course = new SpriteActor("btnGameVideo_Course", 1255.0f, 1040.0f, new TextureRegion(RacingGame.assets.get("gameVideo.psv", Texture.class)));
                                    btnGameVideo_Course.addListener(RacingGame.buttonListener);
                                    screen.tipGroup.addActor(btnGameVideo_Course);
                                    SpriteActor tipsFrame = new SpriteActor("", 635.0f, 500.0f, new TextureRegion(RacingGame.assets.get("tip_1.psv", Texture.class)));
                                    screen.tipGroup.addActor(tipsFrame);
                                    SpriteActor arrow = new SpriteActor("", 1255.0f, 740.0f, new TextureRegion(RacingGame.assets.get("arrow.psv", Texture.class)));
                                    screen.tipGroup.addActor(arrow);
                                    // toFront lifts tipGroup above its sibling actors before the
                                    // hero jumps.
                                    screen.tipGroup.toFront();
                                    jumpPlayer();
                                    return;
                                } else if (event.getTarget().getName().equals("btnGameVideo_Course")) {
                                    screen.tipGroup.remove();
                                    if (screen.addCoins(500)) {
                                        if (screen.gameCoinLabel != null) {
                                            screen.gameCoinLabel.setText("" + screen.coins);
                                        }
                                    }
                                    // isCompleteCourse is stored and flushed whether or not
                                    // addCoins succeeded.
                                    screen.prefs.putBoolean("isCompleteCourse", true);
                                    screen.prefs.flush();
                                    return;
                                } else {
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
