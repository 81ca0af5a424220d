/*
 * A libGDX application that runs a side-scrolling Box2D car game with three screens: a main menu
 * where a car is chosen, a level select grid of 60 levels, and the driving level itself. create
 * reads saved progress from Preferences, builds the world, stage and camera, and shows a loading
 * picture; render then polls the AssetManager and opens the main menu once every asset is loaded.
 * Every screen change goes through switchScreen, which calls clearLevel and then starts the level
 * directly or schedules resetTask. clearLevel stops sounds, queues every body and joint into two
 * shared static arrays and empties the stage. Box2D removal is always deferred: the arrays are
 * drained at the end of render, and only while the world is not locked. Coins, reset props, level
 * progress, stars and car unlocks are written to Preferences and flushed on each change.
 */
package com.renriza;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Calendar;
import java.util.Random;

/**
 * 游戏主类：负责画面切换、关卡生成、物理模拟与渲染
 */
public final class RacingGame extends ApplicationAdapter {
    /**
     * Static, so the static addWheelJoints can attach anchor actors to its root; clearLevel
     * empties it on every screen change.
     */
    static Stage stage;  //舞台

    /**
     * Gravity (0, -10) with sleeping allowed; render steps it at a fixed 1/30 s on the game and
     * main screens only.
     */
    static World world; //Box2D物理世界
    /**
     * Textures with the .psv suffix go through a custom TextureLoader; render polls update() each
     * frame until everything is loaded.
     */
    static AssetManager assets;           //资源管理器

    /**
     * One listener instance shared by every tappable sprite; showLevelComplete detaches it from
     * the HUD buttons so they stop reacting.
     */
    static InputListener buttonListener; //按钮监听器

    /**
     * Loaded hidden in startLevel; showLevelComplete fills it with labels and stars and animates
     * its children in order, so child 0 must be the backdrop.
     */
    Group gameOverGroup;
    Sound springSound;
    SpriteActor restartButton;
    SpriteActor resetButton;
    SpriteActor videoButton;
    //游戏关卡选择画面
    Group frame1;   //1-20关
    Group frame2;   //21-40关
    Group frame3;   //41-60关
    Group pageGroup1;
    Group pageGroup2;
    Group pageGroup3;
    //翻页按钮
    SpriteActor nextButton;
    SpriteActor prevButton;
    Group curLevelGroup;
    Group coinShowGroup;
    Group dialogGroup;
    Group tipGroup; // 重置教程
    Group overlayGroup;
    Group signInGroup;
    private Sound driveSound;
    private Sound motorSound;
    private ParticleEffect particleEffect;
    /**
     * Read by clearLevel to decide whether to show a loading picture, so switchScreen sets it
     * before clearing.
     */
    private String pendingScreen;    //指定要换的画面名
    /**
     * Render sets these to half alpha while their box overlaps the car, so the car stays visible
     * behind them.
     */
    private Array frontActors;   //与车重叠时需要半透明的SpriteActor
    /**
     * Render applies a clockwise torque of -500 to each body in this list every unpaused game
     * frame.
     */
    private Array spinningActors;    //需要自转的SpriteActor
    Label levelSelectCoinLabel;
    Label gameCoinLabel;
    Label mainCoinLabel;
    private Group mainGroup;
    private SpriteActor leftButton;
    private SpriteActor rightButton;
    /**
     * Three groups indexed by car type, holding the stat images and buy button; they exist only on
     * the main menu, and clearLevel nulls them together with buyButtons.
     */
    private Array carGroups;
    private Array buyButtons;
    Label loadingLabel;
    Group shopGroup;

    /**
     * 60 x 45 world units matches the 1920 x 1440 virtual screen at 32 pixels per Box2D unit, the
     * scale used in every conversion below.
     */
    private OrthographicCamera camera;                  //世界投影（镜头）对象
    private float worldWidth;                         //世界宽度
    /**
     * Filled by updateBounds; render clamps the stage root between these so the view never scrolls
     * past the world edges.
     */
    private float minRootX;                         //舞台根节点X的下限
    private float maxRootX;                         //舞台根节点X的上限
    private float minRootY;                         //舞台根节点Y的下限
    private float maxRootY;                         //舞台根节点Y的上限
    private SpriteBatch batch;                        //绘图批次对象
    private Viewport viewport;                        //绘图窗口对象
    SpriteActor leftControl;
    private SpriteActor shopButton;
    private SpriteActor rearTire;
    private SpriteActor frontTire;
    /**
     * Scratch result of screenToStageCoordinates, reused each frame to pin HUD items to screen
     * corners.
     */
    private Vector2 touchPoint;                         //屏幕角落换算后的舞台坐标
    /**
     * Set once, when assets.update() first reports completion; this gates the one-time audio and
     * atlas lookup in render.
     */
    private boolean assetsLoaded;        //资源是否载入标记
    private Group bgGroup;
    private Group skyGroup;
    private Group cloudGroup;
    private TextureAtlas numberAtlas;
    /**
     * Refilled on each screen load; loaders index it from 0, so clearLevel must empty it first or
     * speeds land on the wrong clouds.
     */
    private Array clouds;
    // 切换画面任务 (a Timer.Task needs Gdx.app, so create makes it)
    private Timer.Task resetTask;
    // 车的速度级别
    private int speedLevels[] = { 2, 3, 4 };
    // 车的重力级别
    private int weightLevels[] = { 2, 3, 1 };
    /**
     * Holds level_test.hmp while startLevel builds the map and game.hmp afterwards for the HUD; on
     * the main menu it is main.hmp, which spawnCar reads.
     */
    JsonValue levelJson;
    /**
     * Height of the scrollable world in stage pixels, used by updateBounds for the vertical limits
     * and by the main screen to centre the root.
     */
    float baseHeight;
    /**
     * Set by the controls; render applies reverse torque while this is true and forward torque
     * only when it is false and accelerating is true.
     */
    boolean reversing;
    boolean accelerating;
    /**
     * Keys used here: score, coin, resetProp, curCarIndex, CarType<n>, levelStar<n>, signDay,
     * signTime, mute, isCompleteCourse, whatsappNum and facebookNum.
     */
    Preferences prefs;     //本地存储
    /**
     * Parsed by Color.valueOf every frame; while null the GL clear colour keeps whatever was set
     * last.
     */
    String bgColor;                  //背景填充色
    /**
     * Only updated while windowed; in fullscreen resize leaves the last windowed size in place.
     */
    int screenWidth;                     //屏幕宽
    int screenHeight;                    //屏幕高
    GameCallback platform;              //平台回调
    Music bgMusic;                   //背景音乐对象
    /**
     * While true, render skips physics, actions and HUD placement but still draws the stage.
     */
    boolean paused;
    SpriteActor rightControl;
    SpriteActor soundButton;
    SpriteActor pauseButton;
    /**
     * The car body sprite; clearLevel sets it null, and the game branch of render dereferences it
     * every frame, so a car must be spawned before state becomes "game".
     */
    SpriteActor hero;
    Group pauseGroup;
    /**
     * Name of the last requested screen; unlike state it is not cleared by clearLevel.
     */
    String screenName;
    /**
     * Number of map segments laid side by side; worldWidth is this count times the map width.
     */
    private int segmentCount = 4;
    //是否直接开始关卡
    boolean continueLevel = false;
    /**
     * Zero-based level index; every display adds 1, so level 0 shows as "Lv: 1".
     */
    int level = 0;           //当前关卡 (玩家进度)
    /**
     * Level indices up to and including this value are unlocked on the level select screen.
     */
    int maxUnlockedLevel = 0;
    /**
     * Starts at 0 and is raised by render until maxMusicVolume, giving a fade-in.
     */
    float musicVolume = 0;
    /**
     * Cleared by pause and set again by resume; every sound call checks it along with the mute
     * preference.
     */
    boolean soundOn = true;
    //当前状态（画面名），空表示未进入画面
    String state = "";
    /**
     * startLevel resets it to 2, and showLevelComplete awards 1 + starCount stars.
     */
    int starCount = 2;
    /**
     * Once set, loadMainMenu reports event 1 to the platform on every later visit to the main
     * menu.
     */
    private boolean wasInGame = false;
    /**
     * Selects the level select page (1 to 3); create derives it from the saved score.
     */
    int difficultyTier = 1;
    int coins = 0;
    /**
     * Count of reset items, persisted under resetProp by addResetProps.
     */
    int resetProps = 0;
    /**
     * The car shown on the main menu: spawnCar draws its sprites, and the arrow and buy-button
     * logic read it.
     */
    int carIndex = 0;
    /**
     * The saved, selected car: it picks the level car's sprites, wheel offsets, speed cap and
     * torque.
     */
    private int curCar = 0;
    /**
     * While true on the main screen, render drives the car off to the right and opens level select
     * once it passes x 68.75.
     */
    boolean finishing = false;
    /**
     * Indexed by car type; car 0 is free.
     */
    final int[] carPrices = { 0, 30000, 30000 };
    /**
     * Total days signed in; claimDailyReward maps it to a 1-to-7 reward cycle.
     */
    int signDay = 0;
    int whatsappNum = 0;
    int facebookNum = 0;
    /**
     * Reset by clearLevel before LoadingAnimTask starts counting animation frames.
     */
    int loadingFrame = 0;

    /**
     * Only stores the callback; all libGDX setup waits for create, because the Gdx globals are not
     * ready yet.
     */
    public RacingGame(GameCallback gameCallback) {
        this.platform = gameCallback;
    }

    // --------------
    // 在物体左右两端用静止Body以WheelJoint固定
    // --------------
    private static void addWheelJoints(SpriteActor actor) {
        // Hangs a physics piece on two spring joints, one at each horizontal end, each tied to its
        // own static anchor body so the piece can bob vertically.
        WheelJointDef jointDef = new WheelJointDef();
        // An actor without a body gets no joints.
        if (actor.body != null) {
            // Box2D positions are in units of 32 pixels, so half the sprite width is divided by
            // 32; a 128-pixel-wide piece gets its left anchor 2 units left of its centre.
            jointDef.bodyA = actor.body;
            // 为关节附着点创建静止Body
            jointDef.bodyB = SceneLoader.createActor(
                            "",
                            stage.getRoot(),
                            actor.body.getPosition().x - (actor.getWidth() / 2)
                                    / 32.0F,
                            actor.body.getPosition().y, 0, 0, 0,
                            BodyDef.BodyType.StaticBody, 0f, 0f, 0f, true,
                            SceneLoader.collisionBits[0],
                            SceneLoader.collisionBits[15]).body;
            // Anchor A sits on the same left edge in the piece's local frame, so the joint starts
            // at rest with no stretch.
            jointDef.localAnchorA.set(-1f * (actor.getWidth() / 2)
                    / 32.0F, 0);
            jointDef.localAnchorB.set(0, 0);
            jointDef.collideConnected = false;
            // A local axis of (0, 0.8) is vertical, so the piece slides only up and down; the 3 Hz
            // spring pulls it back toward the anchor.
            jointDef.localAxisA.set(0, 0.8f);
            jointDef.frequencyHz = 3f;
            world.createJoint(jointDef);

            // The same joint is mirrored on the right edge, so each end can dip separately and the
            // piece can tilt.
            jointDef = new WheelJointDef();
            jointDef.bodyA = actor.body;
            // 为关节附着点创建静止Body
            jointDef.bodyB = SceneLoader.createActor(
                            "",
                            stage.getRoot(),
                            actor.body.getPosition().x
                                    + (actor.getWidth() / 2)
                                    / 32.0F,
                            actor.body.getPosition().y, 0, 0, 0,
                            BodyDef.BodyType.StaticBody, 0f, 0f, 0f, true,
                            SceneLoader.collisionBits[0],
                            SceneLoader.collisionBits[15]).body;
            jointDef.localAnchorA.set(1 * (actor.getWidth() / 2)
                    / 32.0F, 0);
            jointDef.localAnchorB.set(0, 0);
            jointDef.collideConnected = false;
            jointDef.localAxisA.set(0, 0.8f);
            jointDef.frequencyHz = 3f;
            world.createJoint(jointDef);
        }
    }

    // ------------------
    // 清空当前画面
    //------------------
    private void clearLevel() {
        // The sound fields are null until render finishes loading assets, for example when dispose
        // runs during the first load.
        if (driveSound != null) {
            driveSound.stop();
        }
        if (motorSound != null) {
            motorSound.stop();
        }
        if (springSound != null) {
            springSound.stop();
        }
        // Resets the dust effect so the next screen does not start with particles from the old
        // one.
        particleEffect.reset();
        clouds.clear();
        state = "";
        bgColor = null;
        paused = false;
        hero = null;
        // libGDX Timer refuses to schedule a task that is still scheduled, so cancelling here lets
        // switchScreen schedule resetTask again.
        resetTask.cancel();

        // getJoints and getBodies fill the destroy lists with everything in the world; nothing is
        // removed until the end of the render call below.
        world.clearForces();
        world.getJoints(jointsToDestroy);
        world.getBodies(bodiesToDestroy);
        // The three level select pages exist only after loadLevelSelect has run.
        if (frame1 != null && frame2 != null && frame3 != null) {
            frame1.clear();
            frame2.clear();
            frame3.clear();
        }
        reversing = false;
        accelerating = false;
        // With pauseGroup null, showCoinPrompt adds its dialog straight to the stage.
        pauseGroup = null;
        if(coinShowGroup != null) {
            coinShowGroup.clear();
            coinShowGroup = null;
        }

        if (levelSelectCoinLabel != null) {
            levelSelectCoinLabel.clear();
            levelSelectCoinLabel = null;
        }

        if (loadingLabel != null) {
            loadingLabel.clear();
            loadingLabel = null;
        }

        if (carGroups != null) {
            buyButtons.clear();
            buyButtons = null;
            carGroups.clear();
            carGroups = null;
        }

        if (frontActors != null) {
            frontActors.clear();
        }
        if (spinningActors != null) {
            spinningActors.clear();
        }

        // Removes every actor, including HUD groups, so any reference kept in the fields above is
        // detached from the stage.
        stage.clear();
        // With state now empty, render takes the non-game branch: it draws the empty stage and
        // then destroys the queued joints and bodies, provided the world is not locked.
        render();

        // pendingScreen is null until switchScreen sets it (dispose during the first load). Only a
        // fresh game start, not a continued level, shows a loading image.
        if (!"level_select".equals(pendingScreen)) {
            if ("game".equals(pendingScreen) && !continueLevel) {
                // nextInt(3) gives 0, 1 or 2, choosing one of three loading pictures.
                String name = "loading" + new Random().nextInt(3) + ".psv";
                // Centred on the 1920 x 1440 virtual screen by halving the leftover space on each
                // axis.
                stage.addActor(new SpriteActor("",
                        (1920.0F - assets.get(name, Texture.class).getWidth()) / 2.0F,
                        (1440.0F - assets.get(name, Texture.class).getHeight()) / 2.0F,
                        new TextureRegion(assets.get(name,Texture.class))));

                if (loadingLabel == null) {
                    loadingFrame = 0;
                    loadingLabel = new Label("LOADING", new Label.LabelStyle(
                            assets.get("show.fnt", BitmapFont.class),
                            Color.WHITE));
                    loadingLabel.setOriginX(0);
                    // 1920 - 570 places the label 570 pixels from the right edge, 200 above the
                    // bottom.
                    loadingLabel.setPosition(1920 - 570, 200);
                    stage.addActor(loadingLabel);
                }
                // A repeat count of 10 means 11 runs 0.2 s apart, about 2 s, matching the 2-second
                // delay that switchScreen gives a fresh level.
                Timer.schedule(new LoadingAnimTask(this), 0f, 0.2f, 10);
            }
        }
    }

    // ----------------------------
    // 主画面中生成当前车型的车身与车轮
    // ----------------------------
    private void spawnCar() {
        // Wheel anchors are in Box2D units relative to the car body's centre; -2.96875 units is 95
        // pixels to the left.
        float rearTireX = -2.96875f, rearTireY = -1.78125f,
                frontTireX = 2.96875f, frontTireY = -1.65625f;

        // Sprites are chosen by carIndex, the car currently shown in the menu, from the loaded
        // main.hmp layout.
        hero = (SpriteActor) SceneLoader.loadActors(
                "hero" + carIndex, levelJson, stage.getRoot(), 0).first();
        hero.particles = particleEffect;
        frontTire = (SpriteActor) SceneLoader.loadActors(
                "tireFront" + carIndex, levelJson,
                stage.getRoot(), 0).first();
        rearTire = (SpriteActor) SceneLoader.loadActors(
                "tireRear" + carIndex, levelJson,
                stage.getRoot(), 0).first();
        // Anchor offsets follow curCar; any index other than 1 or 2 uses the car 0 values.
        switch (curCar) {
            case 0:
                rearTireX = -2.96875f;
                rearTireY = -1.78125f;
                frontTireX = 2.96875f;
                frontTireY = -1.65625f;
                break;
            case 1:
                rearTireX = -2.75f;
                rearTireY = -1.9375f;
                frontTireX = 3.03125f;
                frontTireY = -1.875f;
                break;
            case 2:
                rearTireX = -2.8125f;
                rearTireY = -1.6875f;
                frontTireX = 2.8125f;
                frontTireY = -1.65625f;
                break;
            default:
                rearTireX = -2.96875f;
                rearTireY = -1.78125f;
                frontTireX = 2.96875f;
                frontTireY = -1.65625f;
                break;
        }
        // The rear tyre joint; bodyA is the car and anchor B is the tyre's centre, so the tyre
        // spins freely about its own middle.
        WheelJointDef jointDef = new WheelJointDef();
        jointDef.bodyA = hero.body;
        jointDef.bodyB = rearTire.body;
        jointDef.localAnchorA.set(rearTireX, rearTireY);
        jointDef.localAnchorB.set(0, 0);
        // The vertical axis (0, 0.6) plus a 3 Hz spring gives the suspension travel.
        jointDef.localAxisA.set(0, 0.6f);
        jointDef.frequencyHz = 3f;
        // Without this, the tyres would collide with the body they are joined to.
        jointDef.collideConnected = false;
        world.createJoint(jointDef);

        jointDef = new WheelJointDef();
        jointDef.bodyA = hero.body;
        jointDef.bodyB = frontTire.body;
        jointDef.localAnchorA.set(frontTireX, frontTireY);
        jointDef.localAnchorB.set(0, 0);
        jointDef.localAxisA.set(0, 0.6f);
        jointDef.frequencyHz = 3f;
        jointDef.collideConnected = false;
        world.createJoint(jointDef);
    }

    // ----------------------
    // 获得各车当前最高车速
    // ----------------------
    private int getMaxSpeed() {
        // The cap is in Box2D units per second and is compared against the car's horizontal
        // velocity in render; an unknown car falls back to 15.
        int maxSpeed = 15;
        switch (curCar) {
            case 0: maxSpeed = 15;break;
            case 1: maxSpeed = 18;break;
            case 2: maxSpeed = 21;break;
            default:
                break;
        }
        return maxSpeed;
    }

    // ----------------------
    // 获得各车当前最高驱动扭力，决定车的加速度
    // ----------------------
    private int getMotorTorque() {
        // Torque applied to the tyres each frame while driving; a larger value means faster
        // acceleration, and an unknown car gets 5000.
        int maxTQ = 5000;
        switch (curCar) {
            case 0: maxTQ = 5000;break;
            case 1: maxTQ = 5500;break;
            case 2: maxTQ = 6000;break;
            default:
                break;
        }
        return maxTQ;
    }

    // ----------------
    // 在汽车选择画面中决定左右箭头的变化
    // ----------------
    private void updateArrows() {
        // The arrows exist only after loadMainMenu; carIndex runs from 0 to 2, so the left arrow
        // is hidden on the first car and the right arrow on the last.
        if (leftButton != null) {
            leftButton.setVisible(true);
            rightButton.setVisible(true);
            if (carIndex == 0) {
                leftButton.setVisible(false);
            }
            if (carIndex == 2) {
                rightButton.setVisible(false);
            }
        }
    }

    // ---------------------
    // 更新舞台根节点的移动范围
    // ---------------------
    final void updateBounds() {
        // Limits for the stage root position, in stage units. The root moves negatively as the
        // view scrolls right. Gutters are screen pixels, divided by scaleFactor to become stage
        // units. Example: worldWidth 7680 with no gutter gives minRootX -5760 and maxRootX 0.
        // Call again whenever scaleFactor, worldWidth or baseHeight change.
        minRootX = 1920 - worldWidth + viewport.getLeftGutterWidth()
                / scaleFactor;
        maxRootX = -viewport.getLeftGutterWidth() / scaleFactor;
        // Vertical limits use the same rule; baseHeight 2000 with no gutter gives minRootY -560
        // and maxRootY 0.
        minRootY = 1440 - baseHeight + viewport.getTopGutterHeight()
                / scaleFactor;
        maxRootY = -viewport.getTopGutterHeight() / scaleFactor;
    }

    // ----------------
    //请求切换画面
    //----------------
    final void switchScreen(String screen) {
        // Must be set before clearLevel, which reads it to decide on the loading picture.
        pendingScreen = screen;

        clearLevel();
        this.screenName = screen;
        if (screenName.equals("game")) {
            // A continued level skips the loading delay. state is set before startLevel because
            // setDriveSound refuses to play while state is empty.
            if (this.continueLevel) {
                state = screenName;
                startLevel();
            } else {
                // The 2-second wait leaves the loading picture and its label animation on screen.
                Timer.schedule(resetTask, 2);
            }
        } else {
            // Other screens open after at most 0.02 s, roughly one frame, once the cleared stage
            // has been drawn.
            Timer.schedule(resetTask, Math.min(Gdx.graphics.getDeltaTime(), 0.02f));
        }
    }

    // ---------------------
    // 启动或停止行驶音效Loop
    // ---------------------
    final void setDriveSound(boolean play) {
        // Acts only while a hero exists. The loop plays only when not muted, sound is enabled, a
        // screen is active, and the hero is visible and not paused; every other case stops it.
        if (this.hero != null) {
            if (play && !this.prefs.getBoolean("mute", false) && soundOn
                    && !state.isEmpty() && this.hero.visible && !paused) {
                // loop starts a new looping instance at volume 0.2.
                driveSound.loop(0.2f);
            } else {
                this.driveSound.stop();
            }
        }
    }

    // ---------------------------
    // 记录到目前为止玩家最后到过那些关
    // ---------------------------
    public final boolean trySetScore(int i) {
        // Saves the level index only if it beats the stored best; with a stored 5, trySetScore(5)
        // returns false and changes nothing, while trySetScore(6) stores 6 and unlocks up to level
        // 6.
        boolean result = false;
        if (!this.prefs.contains("score") || i > this.prefs.getInteger("score")) {
            this.level = i;
            this.prefs.putInteger("score", i);
            this.prefs.flush();
            this.maxUnlockedLevel = this.level;
            result = true;
        }
        return result;
    }

    // ---------------------------
    // 记录关卡获得的星数（只保存更高的值）
    // ---------------------------
    public final boolean trySetLevelStar(int lv, int star) {
        // Keeps the best star count per level; a lower or equal result is ignored and returns
        // false.
        boolean result = false;
        String key = "levelStar" + lv;
        if (!this.prefs.contains(key) || star > this.prefs.getInteger(key)) {
            prefs.putInteger(key, star);
            prefs.flush();
            result = true;
        }
        return result;
    }

    // ---------------------------
    // 解锁车型
    // ---------------------------
    public final boolean unlockCar(int carType, boolean unlocked) {
        // Always stores true and flushes under CarType<n>, which refreshCarButtons reads to hide
        // the buy button.
        this.prefs.putBoolean("CarType" + carType, true);
        this.prefs.flush();
        return true;
    }

    //启动游戏背景音乐
    final void startMusic() {
        // Playback starts at the current musicVolume, which is 0 on the first start; render then
        // raises it a little each frame.
        if (!this.prefs.getBoolean("mute", false) && soundOn) {
            this.bgMusic.setVolume(this.musicVolume);
            this.bgMusic.setLooping(true);
            this.bgMusic.play();
        }
    }

    // ---------------------
    // 启动或停止马达音效
    //----------------------
    final void playMotorSound(boolean play) {
        // Stopping first makes every call restart the sound. With play false the condition stops
        // before reading hero, so a null hero is tolerated only in that case.
        this.motorSound.stop();
        if (play && !this.prefs.getBoolean("mute", false) && soundOn && !state.isEmpty() && this.hero.visible && !paused) {
            motorSound.play(0.4f);
        }
    }

    // ----------------
    // 增减金币，余额不足时返回false
    // ----------------
    public final boolean addCoins(int amount)
    {
        // Pass a negative amount to spend; if the balance would drop below zero nothing changes,
        // so with 300 coins addCoins(-500) returns false.
        boolean success = false;
        amount = amount + this.coins;
        if (amount >= 0)
        {
            this.coins = amount;

            success = true;
            prefs.putInteger("coin", coins);
            prefs.flush();

        }
        return success;
    }

    final void showLevelComplete() {
        // Each HUD button is hidden, loses the shared listener so taps do nothing, and fades out
        // over 0.2 s.
        this.pauseButton.visible = false;
        this.pauseButton.removeListener(buttonListener);
        this.pauseButton.addAction(Actions.alpha(0, 0.2F));
        this.resetButton.visible = false;
        this.resetButton.removeListener(buttonListener);
        this.resetButton.addAction(Actions.alpha(0, 0.2F));
        this.videoButton.visible = false;
        this.videoButton.removeListener(buttonListener);
        this.videoButton.addAction(Actions.alpha(0, 0.2F));
        this.restartButton.visible = false;
        this.restartButton.removeListener(buttonListener);
        this.restartButton.addAction(Actions.alpha(0, 0.2F));
        this.coinShowGroup.addAction(Actions.alpha(0, 0.2F));
        this.leftControl.visible = false;
        this.rightControl.visible = false;
        this.leftControl.removeListener(buttonListener);
        this.rightControl.removeListener(buttonListener);
        // A hidden hero makes setDriveSound and playMotorSound stop instead of play.
        this.hero.visible = false;
        this.reversing = false;
        // accelerating stays true, so render keeps applying forward torque to the invisible car.
        this.accelerating = true;
        setDriveSound(false);
        playMotorSound(false);
        if (!this.prefs.getBoolean("mute", false) && soundOn) {
            assets.get("sndCompleted.ogg", Sound.class).play(0.9F);
        }

        // startLevel sets starCount to 2, so unless it is changed during the level, star is 3 and
        // the reward label reads "+300".
        int star = 1 + starCount;
        Label.LabelStyle style = new Label.LabelStyle(
                assets.get("show.fnt", BitmapFont.class),
                Color.WHITE);
        Label label = new Label("+" + 100 * star, style);
        label.setOriginX(0);
        label.setPosition(1130, 640);
        label.setVisible(false);
        label.addAction(Actions.sequence(Actions.delay(1F), Actions.scaleBy(1, 1, 1, Interpolation.elasticOut), Actions.visible(true)));
        gameOverGroup.addActor(label);
        // The level is zero-based, so index 4 is shown as "Lv: 5".
        label = new Label("Lv: " + (1 + this.level), style);

        label.setPosition(610, 640);
        label.setVisible(false);
        label.addAction(Actions.sequence(Actions.delay(1F), Actions.scaleBy(1, 1, 1, Interpolation.elasticOut), Actions.visible(true)));
        gameOverGroup.addActor(label);
        SpriteActor coinIcon = new SpriteActor("", 1000, 630, new TextureRegion(assets.get("coinSmall.psv", Texture.class)));
        coinIcon.setOriginY(0.5f);
        gameOverGroup.addActor(coinIcon);
        coinIcon.setVisible(false);
        coinIcon.addAction(Actions.sequence(Actions.delay(2F), Actions.visible(true)));
        // Image 1 is the filled star and image 2 the other one: one star fills only the left, two
        // stars fill left and middle, and any other count fills all three.
        int rightStarImage = 1;
        int middleStarImage = 1;
        if (star == 1) {
            middleStarImage = 2;
            rightStarImage = 2;
        } else if (star == 2) {
            middleStarImage = 1;
            rightStarImage = 2;
        } else if (star == 1) {
            middleStarImage = 1;
            rightStarImage = 1;
        }

        // The left star always uses image 1, since every result earns at least one star.
        SpriteActor leftStar = new SpriteActor("", 624, 790, new TextureRegion(
                assets.get("starBig" + 1 + ".psv", Texture.class)));
        leftStar.setOriginY(0.5f);
        leftStar.setRotation(15);
        gameOverGroup.addActor(leftStar);
        SpriteActor middleStar = new SpriteActor("",  854, 810, new TextureRegion(
                assets.get("starBig" + middleStarImage + ".psv", Texture.class)));
        middleStar.setOriginY(0.5f);
        gameOverGroup.addActor(middleStar);
        SpriteActor rightStar = new SpriteActor("", 1084, 790, new TextureRegion(
                assets.get("starBig" + rightStarImage + ".psv", Texture.class)));
        rightStar.setOriginY(0.5f);
        rightStar.setRotation(-15);
        gameOverGroup.addActor(rightStar);
        gameOverGroup.setVisible(true);
        // The children are animated in insertion order, so the labels, coin and stars added above
        // come after the group's own loaded children.
        SnapshotArray<Actor> objects = gameOverGroup.getChildren();

        // The first child only fades to half alpha over 1 s, acting as a backdrop.
        objects.get(0).addAction(Actions.sequence(Actions.alpha(0, 0),
                Actions.delay(0), Actions.alpha(0.5f, 1)));
        // Every other child starts at 1% scale and grows by 1 with an elastic ease, each 0.2 s
        // after the one before; child 3 starts at 0.4 s.
        for (int n = 1; n < objects.size; n++) {
            objects.get(n).setScale(0.01f, 0.01f);
            objects.get(n).addAction(Actions.sequence(
                    Actions.delay(0 + (n - 1) * 0.2f), Actions.scaleBy(1, 1, 1, Interpolation.elasticOut)));
        }
        // Level indices 3 and up report event 5 to the platform.
        if (this.level > 2)
            platform.onEvent(5, null);
    }

    // ----------------
    // 增减重置道具数量
    // ----------------
    public final boolean addResetProps(int amount)
    {
        // Same rule as addCoins: a change that would go below zero is rejected and returns false.
        boolean success = false;
        amount = amount + this.resetProps;
        if (amount >= 0)
        {
            this.resetProps = amount;

            success = true;
            prefs.putInteger("resetProp", this.resetProps);
            prefs.flush();
        }
        return success;
    }

    // -----------------
    // 初始化，先显示loading画面
    // 所有资源加载完毕后进入 Main Menu
    // -----------------
    @Override
    public final void create() {
        // The batch is shared with the stage created below.
        batch = new SpriteBatch();
        // The task and the destroy lists must exist before any call to clearLevel, which cancels
        // the task and fills the lists.
        resetTask = new ScreenResetTask(this);
        buttonListener = new ButtonClickListener(this);
        bodiesToDestroy = new Array();
        jointsToDestroy = new Array();
        screenWidth = Gdx.graphics.getWidth(); //屏幕宽初始化
        screenHeight = Gdx.graphics.getHeight(); //屏幕高初始化
        // 创建资源管理器并注册psv纹理加载器
        assets = new AssetManager();
        // Textures named *.psv are read with the custom TextureLoader from internal files.
        assets.setLoader(Texture.class, ".psv", new TextureLoader(new InternalFileHandleResolver()));

        // 拦截返回键
        Gdx.input.setCatchBackKey(true);
        // Created before any screen loader adds clouds to it.
        clouds = new Array();
        //读出上次保存的设定值
        prefs = Gdx.app.getPreferences("preferences");
        // The saved score sets the starting page: for example, a score of 25 gives tier 2, the
        // middle page of 20 levels.
        if (prefs.contains("score")) {
            level = prefs.getInteger("score");
            maxUnlockedLevel = level;
            if (level < 20)
                difficultyTier = 1;
            else if (level >= 20 && level < 40)
                difficultyTier = 2;
            else
                difficultyTier = 3;
        }
        //读取获得的金币
        if (prefs.contains("coin")) {
            // When the key is missing, the else branch calls addCoins(500), so a new player starts
            // with 500 coins that are saved at once.
            coins = prefs.getInteger("coin", 500);
        } else
            addCoins(500);
        // When missing, resetProp is written as 0, so the key exists on later launches.
        if (prefs.contains("resetProp")) {
            resetProps = prefs.getInteger("resetProp", 0);

        } else {
            resetProps = 0;
            addResetProps(resetProps);
        }
        //读取最后玩游戏的车型 默认为 0
        if (prefs.contains("curCarIndex")) {
            // A saved choice sets both the menu car and the selected car; when none is saved,
            // setCarIndex(0) stores car 0.
            curCar = prefs.getInteger("curCarIndex");
            carIndex = curCar;
        } else
            setCarIndex(0);
        // 默认解锁0号车
        unlockCar(0, true);
        //已签到天数
        signDay = prefs.getInteger("signDay", 0);
        //Facebook和Whatsapp分享次数
        whatsappNum = prefs.getInteger("whatsappNum", 5);
        // Both share counters start at 5 for a new player.
        facebookNum = prefs.getInteger("facebookNum", 5);
        // 创建正交相机
        camera = new OrthographicCamera(60, 45);
        // FillViewport scales the 1920 x 1440 virtual screen to cover the window and crops the
        // overflow, which is why updateBounds works with gutters.
        viewport = new FillViewport(1920, 1440);
        //-----------
        //创建Box2D世界空间
        //-----------
        world = new World(new Vector2(0, -10), true);
        // Collision handling lives in CollisionListener, which receives this game instance.
        world.setContactListener(new CollisionListener(this));
        //-----------
        //创建舞台并接收输入
        //-----------
        stage = new Stage(viewport, batch);
        // The stage receives all touch and key input, so the sprites' listeners handle the
        // controls.
        Gdx.input.setInputProcessor(stage);
        SceneLoader.prepare(false);
        // AssetManager.get throws for an asset that is not loaded, so loading.psv must already be
        // loaded at this point; it is centred like the other full-screen pictures.
        stage.addActor(new SpriteActor("", (1920.0F - assets.get("loading.psv", Texture.class).getWidth()) / 2.0F, (1440.0F - assets.get("loading.psv"
                , Texture.class).getHeight()) / 2.0F, new TextureRegion(assets.get("loading.psv", Texture.class))));
        // The dust effect is loaded once and shared by each spawned hero through its particles
        // field.
        particleEffect = new ParticleEffect();
        particleEffect.load(Gdx.files.internal("effect"), Gdx.files.internal(""));
    }


    /**
     * Builds a whole level: map segments, finish marker, car and suspension, HUD and menus, then
     * the optional tutorial. It expects clearLevel to have emptied the stage, world and clouds
     * first.
     */
    final void startLevel() {
        // Until the tutorial is marked complete, any level request plays level 0.
        if(!prefs.getBoolean("isCompleteCourse", false)) {
            this.level = 0;
        }
        continueLevel = false;
        this.wasInGame = true;
        // Reports events 4 and 9 and a start message with the level and car to the platform.
        platform.onEvent(4, null);
        platform.onEvent(9, null);
        platform.onMessage("Start_Level_" + this.level + "_car_" + this.curCar);
        //选择载入地图段数
        if (level < 20)
            segmentCount = 4;
        else if (20 <= level && level < 30)
            segmentCount = 5;
        else if (30 <= level && level < 40)
            segmentCount = 6;
        else
            segmentCount = 6;
        // After this override, levels 1–40 and 58 use 4 segments and every other level uses 6.
        int levelNumber = level + 1;
        if (levelNumber <= 40 || levelNumber == 58) {
            segmentCount = 4;
        }
        // Resetting to 2 gives the full 3-star result unless something lowers it during play.
        starCount = 2;
        // 载入地图基本设定JSON
        levelJson = new JsonReader().parse(Gdx.files.internal("level_test.hmp"));
        // worldWidth is the segment count times this width; with 6 segments of 1920 it is 11520
        // pixels.
        int mapWidth = levelJson.getInt("map_width", 0);
        // 世界幅宽
        worldWidth = segmentCount * mapWidth;
        // 记录天空
        skyGroup = SceneLoader.loadGroup("sky" + Math.round(Math.random() * 3), levelJson, stage.getRoot(), 0);
        // 记录云朵
        cloudGroup = SceneLoader.loadGroup("cloud", levelJson, stage.getRoot(), 0);

        // Each cloud drifts left at a random 0.2 to 1.1 pixels per frame. Index n matches because
        // clouds was emptied by clearLevel.
        SnapshotArray<Actor> actors = cloudGroup.getChildren();
        for (int n = 0; n < actors.size; n++) {
            clouds.add((SpriteActor) actors.get(n));
            ((SpriteActor) clouds.get(n)).speed = (float) (-0.2f - Math.random() * 0.9f);
        }

        Array levelFileActors = new Array();
        JsonValue levelFile;
        // Levels 41 and up, except 58, are built from the shared map file; the others load their
        // own level file.
        if (levelNumber > 40 && levelNumber != 58) {
            // Math.round(random * 7) gives 0 to 7, with 0 and 7 half as likely as the rest; the
            // sky and ground picks use the same rounding.
            bgGroup = SceneLoader.loadGroup("bg" + Math.round(Math.random() * 7), levelJson, stage.getRoot(), 0);
            int groundSet = (int)Math.round(Math.random() * 25);
            // The same ground set is copied once per segment, shifted by one map width each time.
            for (int segment = 0; segment < segmentCount; segment++) {
                SceneLoader.loadActors("g" + groundSet, levelJson,  stage.getRoot(), mapWidth * segment);
            }

            // 按关卡逐段载入地形
            for (int p = 0; p < segmentCount; p++) {
                // c is the map piece index for segment p.
                int c = 0;
                if (level < 20) {
                    c = level * segmentCount + p;
                    if (level == 18)
                        c = 70 - p * 5;
                    if ((level == 19) && (p == -1 + segmentCount))
                        c = 1000;
                } else if ((20 <= this.level) && (this.level < 40)) {
                    if (level < 30)
                        c = 2 * p + (level - 20) * segmentCount;
                    else {
                        c = 79 - (2 * p + (level - 30) * segmentCount);
                    }
                    if (level == 39 && p == segmentCount - 1) {
                        c = 1001;
                    }
                } else if ((40 <= level) && (level < 60)) {
                    if (p % 2 == 0) {
                        c = level - 40 + p;
                    } else {
                        c = 80 - (level - 40) - p;
                    }
                    // The last level uses pieces 72 upward and ends on piece 1002.
                    if (level == 59) {
                        c = 72 + p;
                        if (p == segmentCount - 1) {
                            c = 1002;
                        }
                    }
                } else {
                    // Beyond level 60 each segment is a random piece from 0 to 40.
                    c = (int) Math.round(Math.random() * 40);
                }
                // Each piece is shifted right by its segment index times the map width.
                Array pieceActors = SceneLoader.loadActors("p" + c,
                        levelJson, stage.getRoot(), mapWidth * p);
                // Pieces named car, bridge or mushroom are hung on spring joints, so they react
                // when driven over.
                for (int k = 0; k < pieceActors.size; k++) {
                    if ((((SpriteActor) pieceActors.get(k)).getName().equals("car")) || (((SpriteActor) pieceActors.get(k)).getName().equals("bridge")) || (((SpriteActor) pieceActors.get(k)).getName().equals("mushroom"))) {
                        addWheelJoints((SpriteActor) pieceActors.get(k));
                    }
                }
            }
            //----------------
            //游戏载入完成后增加终点标示
            //----------------
            SceneLoader.loadActors("finish", this.levelJson, stage.getRoot(), worldWidth);
        } else {
            this.bgGroup = SceneLoader.loadGroup("bg21", this.levelJson, stage.getRoot(), 0);
            levelFile = new JsonReader().parse(Gdx.files.internal("levels/level" + levelNumber + ".json"));
            if (levelFile != null)
                levelFileActors = SceneLoader.loadLevel(levelFile, stage.getRoot());
            // The ground piece g123 is repeated under every segment.
            for (int q = 0; q < segmentCount; q++) {
                SceneLoader.loadActors("g123", this.levelJson, stage.getRoot(), mapWidth * q);
            }
            // The finish marker sits at worldWidth, the right end of the map.
            SceneLoader.loadActors("finishWoods", this.levelJson, stage.getRoot(), this.worldWidth).first();
        }

        // The start marker and the car are placed at x offset 0, the left end of the world.
        SceneLoader.loadActors("start", this.levelJson, stage.getRoot(), 0);
        this.hero = ((SpriteActor) SceneLoader.loadActors("hero" + this.curCar, this.levelJson, stage.getRoot(), 0).first());
        this.hero.particles = this.particleEffect;
        this.frontTire = ((SpriteActor) SceneLoader.loadActors("tireFront" + this.curCar, this.levelJson, stage.getRoot(), 0).first());
        this.rearTire = ((SpriteActor) SceneLoader.loadActors("tireRear" + this.curCar, this.levelJson, stage.getRoot(), 0).first());

        // Same per-car anchor table as spawnCar, but chosen by curCar; an unknown index keeps the
        // car 0 values.
        float rearTireX = -2.96875f, rearTireY = -1.78125f, frontTireX = 2.96875f, frontTireY = -1.65625f;
        switch (this.curCar) {
            case 0:
                rearTireX = -2.96875f;
                rearTireY = -1.78125f;
                frontTireX = 2.96875f;
                frontTireY = -1.65625f;
                break;
            case 1:
                rearTireX = -2.75f;
                rearTireY = -1.9375f;
                frontTireX = 3.03125f;
                frontTireY = -1.875f;
                break;
            case 2:
                rearTireX = -2.8125f;
                rearTireY = -1.6875f;
                frontTireX = 2.8125f;
                frontTireY = -1.65625f;
                break;
            default:
                break;
        }
        // One definition serves both tyres: createJoint has already built the rear joint before
        // the fields are overwritten for the front.
        WheelJointDef localWheelJointDef = new WheelJointDef();
        localWheelJointDef.bodyA = hero.body;
        localWheelJointDef.bodyB = rearTire.body;
        localWheelJointDef.localAnchorA.set(rearTireX, rearTireY);
        localWheelJointDef.localAnchorB.set(0, 0);
        localWheelJointDef.localAxisA.set(0.0f, 0.6f);
        localWheelJointDef.frequencyHz = 3.0f;
        localWheelJointDef.collideConnected = false;
        world.createJoint(localWheelJointDef);
        localWheelJointDef.bodyA = hero.body;
        localWheelJointDef.bodyB = frontTire.body;
        localWheelJointDef.localAnchorA.set(frontTireX, frontTireY);
        localWheelJointDef.localAnchorB.set(0, 0);
        localWheelJointDef.localAxisA.set(0, 0.6f);
        localWheelJointDef.frequencyHz = 3;
        localWheelJointDef.collideConnected = false;
        world.createJoint(localWheelJointDef);

        // -----------
        // 游戏操作画面设定
        // -----------
        this.levelJson = new JsonReader().parse(Gdx.files.internal("game.hmp"));
        // -----------
        // 左侧控制区
        leftControl = (SpriteActor) SceneLoader.loadActors("controlLeft",
                levelJson, stage.getRoot(), 0).first();
        // -----------
        // 右侧控制区
        rightControl = (SpriteActor) SceneLoader.loadActors(
                "controlRight", levelJson, stage.getRoot(), 0).first();
        // -----------
        // 3秒后淡出控制区提示
        leftControl.addAction(Actions.sequence(Actions.delay(3f),
                Actions.alpha(0f,1f)));
        // Both control zones fade to alpha 0 over 1 s after 3 s; alpha does not affect touch in
        // scene2d, so they keep working.
        rightControl.addAction(Actions.sequence(Actions.delay(3f),
                Actions.alpha(0f,1f)));
        //-----------
        //游戏中菜单暂停按钮定义
        //-----------
        this.pauseButton = (SpriteActor) SceneLoader.loadActors("btnPause",
                this.levelJson, stage.getRoot(), 0).first();
        //-----------
        //Restart、Reset、视频按钮定义
        //------------
        restartButton = (SpriteActor) SceneLoader.loadActors("btnRestart",
                levelJson, stage.getRoot(), 0).first();
        // Each button is later pinned to a screen corner by render every frame.
        resetButton = (SpriteActor) SceneLoader.loadActors("btnReset", levelJson, stage.getRoot(), 0).first();

        // render hides this button every frame, so it never shows during play.
        videoButton = (SpriteActor) SceneLoader.loadActors("btnGameVideo", levelJson, stage.getRoot(), 0).first();
        // -----------
        // 游戏中所表示的金币显示处定义
        // -----------
        this.coinShowGroup = SceneLoader.loadGroup("coinShow",
                this.levelJson, stage.getRoot(), 0);
        // Shows the coin balance at the start of the level; updateGameCoinLabel refreshes it.
        this.gameCoinLabel = new Label("" + this.coins, new Label.LabelStyle(
                assets.get("show.fnt", BitmapFont.class),
                new Color(255, 255, 255, 0.5f)));
        this.gameCoinLabel.setOriginX(0);
        // Positions are relative to coinShowGroup, which render pins near the top of the screen.
        this.gameCoinLabel.setPosition(-700, 50);
        coinShowGroup.addActor(gameCoinLabel);
        SpriteActor coinIcon = new SpriteActor("", -940, 0, new TextureRegion(assets.get("coin.psv", Texture.class)));
        coinShowGroup.addActor(coinIcon);
        coinIcon.setOriginY(0.5f);
        coinIcon.setAlpha(0.5f);

        // -----------
        // 关卡结束菜单画面定义
        // -----------
        gameOverGroup = SceneLoader.loadGroup(
                "groupGameOver", levelJson, stage.getRoot(), 0);
        // Hidden until showLevelComplete fills and shows it.
        gameOverGroup.setVisible(false);
        // -----------
        // 暂停菜单定义
        // -----------
        this.pauseGroup = SceneLoader.loadGroup("groupPause", this.levelJson, stage.getRoot(), 0);
        // Hidden until the pause button is tapped.
        this.pauseGroup.setVisible(false);
        // -----------
        // 按静音设定选择声音按钮图片
        // -----------
        this.soundButton = (SpriteActor) this.pauseGroup.findActor("btnSound");
        // Picks btnSound.psv while muted and btnMute.psv otherwise.
        soundButton.region = new TextureRegion(assets.get(
                prefs.getBoolean("mute", false) ? "btnSound.psv"
                        : "btnMute.psv",
                Texture.class));
        // -----------
        // 关卡编号生成定义 例：16关
        // -----------
        curLevelGroup = SceneLoader.loadGroup("curLevel",
                levelJson, stage.getRoot(), 0);
        // x 960 is the horizontal centre of the virtual screen.
        curLevelGroup.setX(960);
        curLevelGroup.setY(-10);
        // One sprite per digit of the one-based level number; level index 15 produces the digits
        // "1" and "6".
        String levelStr = String.valueOf(level + 1);
        Array levelActors = new Array();
        int levelStrWidth = 0;
        for (int n = 0; n < levelStr.length(); n++) {
            SpriteActor spriteActor = new SpriteActor("", 0, 0,
                    numberAtlas.findRegion(levelStr.substring(n, n + 1)));
            levelActors.add(spriteActor);
            curLevelGroup.addActor(spriteActor);
            // The total width is summed so the digits can be laid out in the next loop.
            levelStrWidth += spriteActor.getWidth();
            spriteActor.setTouchable(Touchable.disabled);
        }
        // The first digit starts at half the total width: digits 40 and 50 wide give x 45 and 85.
        float digitX = levelStrWidth / 2;
        for (int n = 0; n < levelActors.size; n++) {
            // 依次排列数字
            ((SpriteActor) levelActors.get(n)).setX(digitX);
            digitX += ((SpriteActor) levelActors.get(n)).getWidth();
        }
        // -----------
        // 开始行驶音效
        // -----------
        setDriveSound(true);
        // -----------
        // 处理关卡文件中的物体
        // -----------
        frontActors = new Array();
        spinningActors = new Array();
        // Only authored levels return actors here; the procedural branch leaves this list empty.
        for (int n = 0; n < levelFileActors.size; n++) {
            SpriteActor actor = (SpriteActor) levelFileActors.get(n);
            // Actors with a positive id are raised above the map; those without a body, plus
            // trunk1_1, are added to frontActors.
            if (actor.getId() > 0) {
                actor.toFront();
                if (actor.body == null)
                    frontActors.add(actor);
                else if (actor.getName().equals("trunk1_1"))
                    frontActors.add(actor);
            }
            // Authored pieces with these names get the same two-end spring joints as procedural
            // ones.
            if ((actor.getName().equals("car"))
                    || (actor.getName().equals("bridge"))
                    || (actor.getName().equals("mashroom"))) {
                addWheelJoints(actor);
            }
            // A wheel actor gets a static pivot at its own centre and a vertical axis (0, 1), so
            // it bounces in place on a 3 Hz spring.
            if (actor.getName().equals("wheel")) {
                WheelJointDef localWheelJointDef1 = new WheelJointDef();
                Body body = SceneLoader.createActor("",
                        stage.getRoot(), actor.body.getPosition().x,
                        actor.body.getPosition().y, 0, 0, 0,
                        BodyDef.BodyType.StaticBody, 0.0f, 0.0f,
                        0.0f, true, SceneLoader.collisionBits[0],
                        SceneLoader.collisionBits[15]).body;
                localWheelJointDef1.bodyA = body;
                localWheelJointDef1.bodyB = actor.body;
                localWheelJointDef1.localAnchorA.set(0, 0);
                localWheelJointDef1.localAnchorB.set(0, 0);
                localWheelJointDef1.collideConnected = false;
                localWheelJointDef1.localAxisA.set(0, 1);
                localWheelJointDef1.frequencyHz = 3f;
                world.createJoint(localWheelJointDef1);
            }
        }
        // 界面元素置顶
        this.resetButton.toFront();
        this.videoButton.toFront();
        this.restartButton.toFront();
        this.pauseButton.toFront();
        this.coinShowGroup.toFront();
        this.pauseGroup.toFront();
        this.gameOverGroup.toFront();

        // The tutorial runs only on level 0 before it is marked complete.
        if(this.level == 0 && !prefs.getBoolean("isCompleteCourse", false)) {
            // The angle is in radians; 3.5 is about 200 degrees, which turns the car over so the
            // player must use the reset button.
            hero.body.setTransform(hero.body.getPosition(), 3.5f);
            tipGroup = new Group();
            // A half-transparent mask covers the whole screen behind the tutorial items.
            SpriteActor spriteActor = new SpriteActor("", (1920.0F - assets.get("disableMask.psv", Texture.class).getWidth()) / 2.0F,
                    (1440.0F - assets.get("disableMask.psv" , Texture.class).getHeight()) / 2.0F,
                    new TextureRegion(assets.get("disableMask.psv", Texture.class)));

            spriteActor.setAlpha(0.5f);
            tipGroup.addActor(spriteActor);
            // This reset button carries its own name, btnReset_Course, and the shared listener.
            SpriteActor resetBtn = new SpriteActor("btnReset_Course", 1035, 1040, new TextureRegion(assets.get("btnReset.psv",Texture.class)));
            resetBtn.addListener(buttonListener);
            tipGroup.addActor(resetBtn);
            stage.addActor(tipGroup);

            spriteActor = new SpriteActor("", 1035, 740, new TextureRegion(assets.get("arrow.psv",Texture.class)));
            tipGroup.addActor(spriteActor);

            spriteActor = new SpriteActor("", 635, 500, new TextureRegion(assets.get("tip_0.psv",Texture.class)));
            tipGroup.addActor(spriteActor);
            tipGroup.toFront();
        }
    }
    //------------
    //保存玩家选择的车种
    //------------
    public final boolean setCarIndex(int carTypeIndex)
    {
        // Only the selected car changes; carIndex, the car shown on the menu, is left as it is.
        this.curCar = carTypeIndex;
        this.prefs.putInteger("curCarIndex", this.curCar);
        this.prefs.flush();

        return true;
    }

    @Override
    public final void dispose() {
        // clearLevel runs first, so its render pass destroys the bodies while the world still
        // exists.
        clearLevel();
        batch.dispose();
        stage.dispose();
        // clear unloads every asset the manager holds.
        assets.clear();
        particleEffect.dispose();
        if (world != null)
            world.dispose();
        System.gc();
    }

    final void loadMainMenu() {
        // Event 1 is reported only after the player has visited a level or the level select
        // screen.
        if (wasInGame) {
            platform.onEvent(1, null);
        }
        platform.onEvent(8, null);
        // The main menu layout supplies the scene and the car sprites read by spawnCar.
        levelJson = new JsonReader().parse(Gdx.files.internal("main.hmp"));
        worldWidth = levelJson.getInt("map_width", 0);

        levelJson.getInt("map_width", 0);

        // 天空背景图片
        skyGroup = SceneLoader.loadGroup("sky", levelJson, stage.getRoot(), 0);

        bgGroup = SceneLoader.loadGroup("bg4", levelJson, stage.getRoot(), 0);

        // 地面图层
        SceneLoader.loadGroup("ground", levelJson, stage.getRoot(), 0);
        // 平台层
        SceneLoader.loadGroup("platform", levelJson, stage.getRoot(), 0);
        // 记录云朵
        cloudGroup = SceneLoader.loadGroup("cloud", levelJson, stage.getRoot(), 0);

        // Clouds get speeds the same way as in startLevel; index n matches because clearLevel
        // emptied the list.
        SnapshotArray<Actor> actors = cloudGroup.getChildren();
        for (int n = 0; n < actors.size; n++) {
            clouds.add((SpriteActor) actors.get(n));
            ((SpriteActor) clouds.get(n)).speed = (float) (-0.2f - Math.random() * 0.9f);
        }
        // 汽车模型生成
        spawnCar();

        // One group per car: index 0 shows speed level 2 and weight level 2, index 1 shows 3 and
        // 3, and index 2 shows 4 and 1.
        carGroups = new Array();
        buyButtons = new Array();
        for (int i = 0; i < 3; i++) {
            Group group = new Group();
            SpriteActor actor = new SpriteActor("", 234, 800, new TextureRegion(
                    assets.get("SpeedLv_" + speedLevels[i] + ".psv",Texture.class)));
            actor.setTouchable(Touchable.disabled);
            group.addActor(actor);
            actor = new SpriteActor("", 234, 700, new TextureRegion(
                    assets.get("WeightLv_" + weightLevels[i] + ".psv", Texture.class)));
            actor.setTouchable(Touchable.disabled);
            group.addActor(actor);
            // Each buy button is named btnBuy<n> and uses the shared listener.
            actor = new SpriteActor("btnBuy" + i, 700, 1140, new TextureRegion(
                    assets.get("buy.psv", Texture.class)));
            group.addActor(actor);
            actor.addListener(buttonListener);
            buyButtons.add(actor);
            stage.addActor(group);
            carGroups.add(group);
        }
        // Shows only the group of the car in view and hides its buy button if that car is
        // unlocked.
        refreshCarButtons();
        // Collects the menu buttons in the order they fly in: left, right, start, video, shop,
        // sound, quit.
        Array childActors = new Array();
        mainGroup = new Group();
        stage.addActor(mainGroup);
        SpriteActor actor = new SpriteActor("", 30, 1135, new TextureRegion(assets.get("coinSmall.psv", Texture.class)));
        mainGroup.addActor(actor);
        actor.setOriginY(0.5f);
        this.mainCoinLabel = new Label("" + this.coins, new Label.LabelStyle(
                assets.get("show.fnt", BitmapFont.class),
                Color.WHITE));
        this.mainCoinLabel.setOriginX(0);
        this.mainCoinLabel.setPosition(180, 1145);
        mainGroup.addActor(mainCoinLabel);
        leftButton = (SpriteActor) SceneLoader.loadActors("btnLeft", levelJson, mainGroup, 0).first();
        rightButton = (SpriteActor) SceneLoader.loadActors("btnRight", levelJson, mainGroup, 0).first();
        childActors.add(leftButton);
        childActors.add(rightButton);
        updateArrows();
        //游戏开始按钮
        childActors.add(SceneLoader.loadActors("btnStart", levelJson, mainGroup, 0).first());

        // The video button is hidden but still collected, so it keeps its slot in the animation
        // timing.
        actor = (SpriteActor) SceneLoader.loadActors("btnVideo", levelJson, mainGroup, 0).first();
        actor.setVisible(false);
        childActors.add(actor);
        //商店按钮
        shopButton = (SpriteActor) SceneLoader.loadActors("btnShop", levelJson, mainGroup, 0).first();
        childActors.add(shopButton);
        soundButton = (SpriteActor) SceneLoader.loadActors("btnSound", levelJson, mainGroup, 0).first();
        soundButton.region = new TextureRegion(assets.get(
                prefs.getBoolean("mute", false) ? "btnSound.psv" : "btnMute.psv",
                Texture.class));
        childActors.add(soundButton);
        //退出按钮
        childActors.add(SceneLoader.loadActors("btnQuit", levelJson, mainGroup, 0).first());
        // With seven buttons, lastIndex is 6, which EntryAnimAction receives with each button's
        // own index.
        int lastIndex = childActors.size - 1;
        // Each button jumps to the screen centre, waits n times 0.15 s, then fades in,
        // straightens, grows to full size and swings back over 0.3 s; the quit button, index 6,
        // waits 0.9 s. Its home position is read when the action is built, before the jump.
        Vector2 centre = stage.screenToStageCoordinates(new Vector2(Gdx.graphics.getWidth() / 2,
                Gdx.graphics.getHeight() / 2));
        // 菜单按钮依次从画面中心飞入原位
        for (int n = 0; n < childActors.size; n++) {
            ((SpriteActor) childActors.get(n)).setAlpha(0.0F);
            ((SpriteActor) childActors.get(n))
                    .setRotation((float) (Math.random() * 360D));
            ((SpriteActor) childActors.get(n)).setScale(0.5F, 0.5F);
            ((SpriteActor) childActors.get(n)).addAction(Actions.sequence(
                    Actions.moveTo(centre.x
                            - ((SpriteActor) childActors.get(n))
                            .getWidth() / 2,
                            centre.y
                                    - ((SpriteActor) childActors.get(n))
                                    .getHeight() / 2),
                    Actions.delay(n * 0.3F * 0.5F),
                    Actions.parallel(Actions.alpha(1.0F, 0.3F),
                            Actions.rotateTo(0.0F, 0.3F),
                            Actions.scaleTo(1.0F, 1.0F, 0.3F),
                            Actions.moveTo(
                                    ((SpriteActor) childActors
                                            .get(n)).getX(),
                                    ((SpriteActor) childActors
                                            .get(n)).getY(), 0.3F,
                                    Interpolation.swingOut)), new EntryAnimAction(this, n, lastIndex)));
        }
        // The idle car on the menu plays the drive loop too.
        setDriveSound(true);
    }

    // ----------------
    // 消耗一次Facebook分享次数，次数不足时返回false
    // ----------------
    public final boolean consumeFacebookShare(int amount)
    {
        // Each call uses one share: with facebookNum 0 the result would be -1, so nothing changes
        // and it returns false.
        boolean success = false;

        int remaining = this.facebookNum - 1;
        if (remaining >= 0)
        {
            this.facebookNum = remaining;
            success = true;
            prefs.putInteger("facebookNum", this.facebookNum);
            prefs.flush();
        }
        return success;

    }

    // ----------------
    // 载入关卡选择画面
    // ----------------
    final void loadLevelSelect() {
        // Reports event 10 and marks the player as having left the main menu.
        platform.onEvent(10, null);
        wasInGame = true;
        JsonValue jsonValue = new JsonReader().parse(Gdx.files.internal("level_select.hmp"));
        worldWidth = jsonValue.getInt("map_width", 0);
        skyGroup = SceneLoader.loadGroup("sky", jsonValue, stage.getRoot(), 0);
        // 记录云朵
        cloudGroup = SceneLoader.loadGroup("cloud", jsonValue, stage.getRoot(), 0);
        SnapshotArray<Actor> actors2 = cloudGroup.getChildren();
        for (int n = 0; n < actors2.size; n++) {
            clouds.add((SpriteActor) actors2.get(n));
            ((SpriteActor) clouds.get(n)).speed = (float) (-0.2f - Math.random() * 0.9f);
        }
        SceneLoader.loadGroup("bg", jsonValue, stage.getRoot(), 0);
        // 关卡框导入
        frame1 = SceneLoader.loadGroup("kuang1", jsonValue, stage.getRoot(), 0);
        // Three pages of 20 buttons each, filled by the loop below.
        frame2 = SceneLoader.loadGroup("kuang2", jsonValue, stage.getRoot(), 0);
        frame3 = SceneLoader.loadGroup("kuang3", jsonValue, stage.getRoot(), 0);
        SceneLoader.loadActors("btnBack", jsonValue, stage.getRoot(), 0).first();
        prevButton = (SpriteActor) SceneLoader
                .loadActors("btnPrev", jsonValue, stage.getRoot(), 0).first();
        nextButton = (SpriteActor) SceneLoader
                .loadActors("btnNext", jsonValue, stage.getRoot(), 0).first();
        // Page indicator groups, loaded from the layout file.
        pageGroup1 = SceneLoader.loadGroup("page1", jsonValue, stage.getRoot(), 0);
        pageGroup2 = SceneLoader.loadGroup("page2", jsonValue, stage.getRoot(), 0);
        pageGroup3 = SceneLoader.loadGroup("page3", jsonValue, stage.getRoot(), 0);
        Group gGroup2 = frame1;
        SpriteActor actor4;
        // 全60关画面动态生成
        for (int i1 = 0; i1 < 60; i1++) {
            // j is the button's slot within its own page of 20.
            int j = i1;
            if (j < 20)
                gGroup2 = frame1;
            else if ((20 <= j) && (j < 40)) {
                gGroup2 = frame2;
                j -= 20;
            } else if ((40 <= j) && (j < 60)) {
                gGroup2 = frame3;
                j -= 40;
            }
            // The saved star count for this level, 0 if it was never completed.
            int i = prefs.getInteger("levelStar" + i1, 0);
            // Buttons sit in rows of five: level index 27 goes to page 2, slot 7, row 1, column 2,
            // at x 885 and y 745.
            int i2 = j / 5;
            actor4 = new SpriteActor("level_" + i1, 425 + i1 % 5 * 230, 945 - i2 * 200, new TextureRegion(
                    assets.get("levelBtn" + (i1 + 1) + ".psv", Texture.class)));
            actor4.addListener(buttonListener);
            gGroup2.addActor(actor4);
            // Unlocked levels show three stars side by side, 45 pixels apart; the first ones, as
            // many as were earned, use star.psv and the rest star1.psv.
            if (i1 <= this.maxUnlockedLevel) {
                // 当前关卡成绩
                int h = 0;
                while (h < 3) {
                    SpriteActor actor3;
                    if (h < i) {
                        actor3 = new SpriteActor("", 15.0F
                                + (actor4.getX() + h * 45), 12.0F
                                + actor4.getY(), new TextureRegion(
                                assets.get(
                                        "star.psv",
                                        Texture.class)));
                        gGroup2.addActor(actor3);
                        actor3.setTouchable(Touchable.disabled);
                    } else {
                        actor3 = new SpriteActor("", 15.0F
                                + (actor4.getX() + h * 45), 12.0F
                                + actor4.getY(), new TextureRegion(
                                assets.get(
                                        "star1.psv",
                                        Texture.class)));
                        gGroup2.addActor(actor3);
                        actor3.setTouchable(Touchable.disabled);
                    }
                    h++;
                }
            } else {
                // A locked level gets a padlock over its button, and the button itself is greyed
                // below.
                gGroup2.addActor(new SpriteActor("level_" + i1,
                        44 + actor4.getX(), 35.5F + actor4.getY(), new TextureRegion(
                        assets.get("lock.psv", Texture.class))));
            }
            if (i1 > this.maxUnlockedLevel) {
                actor4.setColor(Color.GRAY);
            }
        }
        // The current tier's page stays in place and the others are pushed one or two screen
        // widths (1920 each) left or right; the first page hides prev and the last page hides
        // next.
        if (this.difficultyTier == 1) {
            frame2.setPosition(frame2.getX() + 1920, frame2.getY());
            frame3.setPosition(frame3.getX() + 1920 + 1920, frame3.getY());
            prevButton.setVisible(false);
        } else if (this.difficultyTier == 2) {
            frame1.setPosition(frame1.getX() - 1920, frame1.getY());
            frame3.setPosition(frame3.getX() + 1920, frame3.getY());
        } else if (this.difficultyTier == 3) {
            frame1.setPosition(frame1.getX() - 1920 - 1920, frame1.getY());
            frame2.setPosition(frame2.getX() - 1920, frame2.getY());
            nextButton.setVisible(false);
        }
        // Coin icon and balance in the top-left corner, at the same spots as on the main menu.
        SpriteActor actor3 = new SpriteActor("", 30, 1135,
                new TextureRegion(assets.get("coinSmall.psv", Texture.class)));
        stage.addActor(actor3);
        actor3.setOriginY(0.5f);
        this.levelSelectCoinLabel = new Label("" + this.coins, new Label.LabelStyle(
                assets.get("show.fnt", BitmapFont.class),
                Color.WHITE));
        this.levelSelectCoinLabel.setOriginX(0);
        this.levelSelectCoinLabel.setPosition(180, 1145);
        stage.addActor(this.levelSelectCoinLabel);
    }

    // ----------------------
    // 展示金币不足时的提示窗口
    // ----------------------
    final void showCoinPrompt(int amount) {
        // While the pause menu is showing, the dialog is added inside it so it draws above the
        // menu; otherwise it goes on the stage.
        this.dialogGroup = new Group();
        if (this.pauseGroup != null) {
            // 暂停菜单显示中时加入暂停菜单
            if (this.pauseGroup.isVisible()) {
                this.pauseGroup.addActor(this.dialogGroup);
            } else {
                stage.addActor(this.dialogGroup);
            }
        } else {
            stage.addActor(this.dialogGroup);
        }
        // A 75% opaque mask covers the screen behind the message.
        SpriteActor msg = new SpriteActor("", (1920.0F - assets.get("disableMask.psv", Texture.class).getWidth()) / 2.0F, (1440.0F - assets.get("disableMask.psv",
                Texture.class).getHeight()) / 2.0F, new TextureRegion(assets.get("disableMask.psv",
                Texture.class)));
        msg.setAlpha(0.75F);
        this.dialogGroup.addActor(msg);

        // The message reads "need N coins" in the Chinese font.
        Label label = new Label("需要 " + amount + " 金币",
                new Label.LabelStyle(assets.get("show_cn.fnt", BitmapFont.class), Color.WHITE));
        label.setPosition(680, 1000);
        this.dialogGroup.addActor(label);
        msg = new SpriteActor("btnNo", 600, 400, new TextureRegion(assets.get("btnQuit.psv", Texture.class)));
        msg.addListener(buttonListener);
        this.dialogGroup.addActor(msg);
        // The yes button is created but kept hidden, so only the no button can close the prompt.
        msg = new SpriteActor("btnYes", 1000, 400, new TextureRegion(assets.get("yes.psv", Texture.class)));
        msg.addListener(buttonListener);
        msg.setVisible(false);
        this.dialogGroup.addActor(msg);
    }

    // ----------------
    // 车种类变更：移除当前车并重新生成
    // ----------------
    final float changeCar(int carType) {
        // Returns a delay for the caller: 1.2 normally, or 0.01 when the same car is re-spawned
        // while finishing.
        float a = 1.2F;
        if ((this.carIndex == carType) && (this.finishing)) {
            a = 0.01F;
        }


        leftButton.setVisible(false);
        rightButton.setVisible(false);

        this.hero.visible = false;
        // Expects the car body to hold at least the two tyre joints made by spawnCar; they are
        // only queued here and are destroyed at the end of render.
        jointsToDestroy.add(this.hero.body.getJointList().get(0).joint);
        jointsToDestroy.add(this.hero.body.getJointList().get(1).joint);

        // Joints are queued before bodies, and render destroys them in that order, because
        // destroying a body also destroys its joints in Box2D.
        bodiesToDestroy.add(this.hero.body);
        bodiesToDestroy.add(this.frontTire.body);
        bodiesToDestroy.add(this.rearTire.body);
        this.hero.remove();
        this.frontTire.remove();
        this.rearTire.remove();

        // The new car is created at once from carIndex, while the old bodies stay in the world
        // until render's cleanup.
        spawnCar();
        refreshCarButtons();
        return a;

    }

    final void updateGameCoinLabel() {
        // The label exists only after startLevel has run.
        if(gameCoinLabel != null) {
            gameCoinLabel.setText("" + this.coins);
        }
    }

    /**
     * Requires the main menu's carGroups and buyButtons; the coin label update is skipped if that
     * label is not set.
     */
    final void refreshCarButtons() {
        if (mainCoinLabel != null) {
            mainCoinLabel.setText("" + this.coins);
        }
        updateArrows();
        for (int n = 0; n < 3; n++) {
            if (this.carIndex == n) {
                ((Group) this.carGroups.get(n)).setVisible(true);
                // The buy button is hidden for a car whose CarType<n> flag is saved.
                if (this.prefs.getBoolean("CarType" + n, false))
                    ((SpriteActor) this.buyButtons.get(n)).setVisible(false);
                else
                    ((SpriteActor) this.buyButtons.get(n)).setVisible(true);
            } else {
                ((Group) this.carGroups.get(n)).setVisible(false);
            }
        }

    }

    final void claimDailyReward() {
        // Shows the "sign-in succeeded" text through the platform's error message channel.
        platform.onError("签到成功！");
        // The day of the year is stored as signTime, for comparison by other code.
        int i = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        this.prefs.putInteger("signTime", i);
        this.signDay += 1;
        this.prefs.putInteger("signDay", this.signDay);
        // Maps the running total onto a 7-day cycle: total 7 or 14 gives day 7, and total 10 gives
        // day 3.
        i = this.signDay % 7;
        if (i == 0)
            i = 7;
        // Days 1 to 6 pay 500 times the running total, not the cycle day: the 3rd sign-in pays
        // 1500 and the 10th pays 5000.
        if (i <= 6) {
            if (addCoins(this.signDay * 500))
                this.mainCoinLabel.setText(this.coins + "");
        } else if (this.prefs.getBoolean("CarType1", false)) {
            if (addCoins(5000))
                this.mainCoinLabel.setText(this.coins + "");
        } else {
            unlockCar(1, true);
        }
        // Reports the new running total to the platform.
        platform.onMessage("signDay-" + signDay);
    }

    @Override
    public final void pause() {
        // Only acts once a screen is active; soundOn false also stops render's fade-in and blocks
        // every sound call until resume.
        if (!state.isEmpty()) {
            bgMusic.pause();
            soundOn = false;
            setDriveSound(false);
            playMotorSound(false);
        }
        super.pause();
    }

    // ----------------
    // 每帧渲染
    // ----------------
    @Override
    public final void render() {
        // Fade-in: 0.001 per frame from 0 reaches maxMusicVolume of 0.2 after 200 frames.
        if (!state.isEmpty() && !prefs.getBoolean("mute", false)
                && soundOn && musicVolume < maxMusicVolume) {
            this.musicVolume += 0.001F;
            this.bgMusic.setVolume(this.musicVolume);
        }
        if (this.bgColor != null) {
            Color color = Color.valueOf(this.bgColor);
            Gdx.gl.glClearColor(color.r, color.g, color.b, 1);
        }
        // Only the colour buffer is cleared; the colour comes from bgColor, or from the last value
        // set if bgColor is null.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (this.state.equals("game")) {
            if (!this.paused) {
                // With no input, tyre spin is cut by 10% per frame, so the car coasts to a stop.
                if ((!this.reversing) && (!this.accelerating)) {
                    this.frontTire.body.setAngularVelocity(0.9F * this.frontTire.body.getAngularVelocity());
                    this.rearTire.body.setAngularVelocity(0.9F * this.rearTire.body.getAngularVelocity());
                } else if (this.reversing) {
                    // Positive torque spins the tires counter-clockwise and backs the car toward
                    // negative x, so the cap compares against -getMaxSpeed(). Past the cap,
                    // horizontal speed is clamped and vertical speed is kept.
                    if (this.hero.body.getLinearVelocity().x > -getMaxSpeed()) {
                        this.frontTire.body.applyTorque(getMotorTorque(), true);
                        this.rearTire.body.applyTorque(getMotorTorque(), true);
                    } else {
                        this.hero.body.setLinearVelocity(-getMaxSpeed(), this.hero.body.getLinearVelocity().y);
                    }
                } else if (this.accelerating) {
                    // Accelerating mirrors this toward positive x, where the finish is.
                    if (this.hero.body.getLinearVelocity().x < getMaxSpeed()) {
                        this.frontTire.body.applyTorque(-getMotorTorque(), true);
                        this.rearTire.body.applyTorque(-getMotorTorque(), true);
                    } else {
                        this.hero.body.setLinearVelocity(getMaxSpeed(), this.hero.body.getLinearVelocity().y);
                    }
                }
                // Keeps the car at stage position 560, 720 on screen, clamped to the bounds from
                // updateBounds.
                stage.getRoot().setX(MathUtils.clamp(560 - this.hero.getX(),minRootX, maxRootX));
                stage.getRoot().setY(MathUtils.clamp(720 - this.hero.getY(),minRootY, maxRootY));

                // The clamped root position drives the camera and all screen-fixed groups below.
                float newRootX = stage.getRoot().getX();
                float newRootY = stage.getRoot().getY();

                // The stage centre (960, 720) is converted to Box2D units; a root x of -1000 puts
                // the camera at x 61.25.
                camera.position.set((960 - newRootX) / 32.0F,(720 - newRootY) / 32.0F, 0);
                camera.update();
                // The cloud and sky groups cancel the root offset, so they stay on screen instead
                // of scrolling with the map.
                cloudGroup.setX(-newRootX);
                // Clouds move at 30% of the car's vertical offset, capped at 0, so they only ever
                // shift downward.
                cloudGroup.setY(Math.min(0, 0.3F * (720 - this.hero.getY())));
                // A cloud that is fully off the left edge wraps to x 1920 and gets a new random
                // speed.
                for (int n = 0; n < this.clouds.size; n++) {
                    ((SpriteActor) this.clouds.get(n)).moveBy(((SpriteActor) this.clouds.get(n)).speed, 0);
                    if (((SpriteActor) this.clouds.get(n)).getX() < -((SpriteActor) this.clouds.get(n)).getWidth()) {
                        ((SpriteActor) this.clouds.get(n)).setX(1920);
                        ((SpriteActor) this.clouds.get(n)).speed = ((float) (-0.2f - Math.random() * 0.9f));
                    }
                }
                this.skyGroup.setX(-newRootX);

                // Background parallax: as the root goes from 0 to minRootX, the background
                // shifts from 0 to worldWidth - 7100.
                this.bgGroup.setX(newRootX / this.minRootX * (this.worldWidth - 7100));
                // The background follows half of the car's vertical offset, also capped at 0.
                this.bgGroup.setY(Math.min(0, 0.5F * (720 - this.hero.getY())));

                // Menu groups are offset by the negative root, so they stay fixed on screen.
                this.pauseGroup.setPosition(-newRootX, -newRootY);
                this.gameOverGroup.setPosition(-newRootX, -newRootY);
                // Screen coordinates have y pointing down, so (0, height) is the bottom-left
                // corner; subtracting the root turns the stage point into root-local coordinates.
                this.touchPoint = stage.screenToStageCoordinates(new Vector2(0, Gdx.graphics.getHeight()));
                this.leftControl.setPosition(this.touchPoint.x - newRootX, this.touchPoint.y - newRootY);
                // The right control zone is aligned so its right edge meets the bottom-right
                // corner.
                this.touchPoint = stage.screenToStageCoordinates(new Vector2(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
                this.rightControl.setPosition(this.touchPoint.x - this.rightControl.getWidth() - newRootX, this.touchPoint.y - newRootY);
                // (width, 0) is the top-right corner; the pause button sits 20 pixels in from it,
                // with restart 20 pixels to its left.
                this.touchPoint = stage.screenToStageCoordinates(new Vector2(Gdx.graphics.getWidth(), 0));
                this.pauseButton.setPosition(this.touchPoint.x - this.pauseButton.getWidth() - 20 - newRootX, this.touchPoint.y - this.pauseButton.getHeight() - 20 - newRootY);
                this.restartButton.setPosition(this.pauseButton.getX() - this.restartButton.getWidth() - 20, this.pauseButton.getY());
                // The reset, video and coin displays are placed at fixed distances from the
                // top-right corner.
                this.resetButton.setPosition(this.touchPoint.x - 885 - newRootX, this.touchPoint.y - this.resetButton.getHeight() - 20 - newRootY);
                this.videoButton.setPosition(this.touchPoint.x - 665 - newRootX, this.touchPoint.y - 220 - newRootY);
                this.videoButton.setVisible(false);
                this.coinShowGroup.setPosition(this.touchPoint.x - this.coinShowGroup.getWidth() - 960 - newRootX, this.touchPoint.y - 220 - newRootY);
                // Optional overlays follow the view only while they exist.
                if (this.dialogGroup != null) {
                    this.dialogGroup.setPosition(-newRootX, -newRootY);
                }
                if (this.overlayGroup != null) {
                    this.overlayGroup.setPosition(-newRootX, -newRootY);
                }
                if (this.tipGroup != null) {
                    this.tipGroup.setPosition(-newRootX, -newRootY);
                }
                // The car's box is extended 67 pixels downward, so objects just below it also turn
                // see-through.
                for (int n = 0; n < this.frontActors.size; n++) {
                    SpriteActor frontActor = (SpriteActor) this.frontActors.get(n);
                    Rectangle rect1 = new Rectangle(hero.getX(), hero.getY() - 67.0f, hero.getWidth(), hero.getHeight() + 67.0f);
                    Rectangle rect2 = new Rectangle(frontActor.getX(), frontActor.getY(), frontActor.getWidth(), frontActor.getHeight());
                    if (rect2.overlaps(rect1)) {
                        ((SpriteActor) this.frontActors.get(n)).setAlpha(0.5F);
                    } else {
                        ((SpriteActor) this.frontActors.get(n)).setAlpha(1.0F);
                    }
                }
                // Each spinning body gets the torque without being woken, so a sleeping body stays
                // at rest.
                for (int n = 0; n < this.spinningActors.size; n++) {
                    ((SpriteActor) this.spinningActors.get(n)).body.applyTorque(-500.0F, false);
                }
                // A fixed 1/30 s step runs once per render call, so physics speed follows the
                // frame rate rather than real time.
                world.step(1 / 30f, 8, 3);
                // Actions advance by the real frame time, capped at 0.02 s, so a long stall does
                // not skip animations.
                stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.02f));
            }
            // Drawing happens even while paused, so the pause menu stays visible.
            stage.draw();
        } else if (!state.equals("main")) {
            // Covers the empty state after clearLevel and the level select screen: the root is
            // reset to the origin.
            stage.getRoot().setPosition(0, 0);
            camera.position.set((960 - stage.getRoot().getX()) / 32.0F, (720 -
                    stage.getRoot().getY()) / 32.0F, 0);
            camera.update();
            stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.02F));
            stage.draw();
            // update() loads a share of the queued assets each call and returns true once all are
            // done; this block runs once.
            if ((!assetsLoaded) && (assets.update())) {
                assetsLoaded = true;
                SceneLoader.onAssetsLoaded();
                bgMusic = assets.get("sndBg.ogg", Music.class);
                startMusic();
                driveSound = assets.get("sndDrive.ogg", Sound.class);
                motorSound = assets.get("sndMotor.ogg", Sound.class);
                springSound = assets.get("sndSpring.ogg", Sound.class);
                numberAtlas = assets.get("number.atlas", TextureAtlas.class);
                // Opening the main menu clears the loading screen, so the loading picture is never
                // seen again.
                switchScreen("main");
            }
        } else {
            mainScreen:
            {
                // The menu car drives off after a start request, with the menu and car panels
                // hidden.
                if ((finishing) && (hero.visible)) {
                    mainGroup.setVisible(false);
                    if (carGroups.get(0) != null) {
                        for (int n = 0; n < 3; n++) {
                            ((Group) carGroups.get(n)).setVisible(false);
                        }
                    }
                    if (this.hero.body.getLinearVelocity().x < getMaxSpeed()) {
                        this.frontTire.body.applyTorque(-getMotorTorque(), true);
                        // The rear tyre gets a fixed 3200 instead of the car's full torque.
                        this.rearTire.body.applyTorque(-3200, true);
                    } else {
                        this.hero.body.setLinearVelocity(getMaxSpeed(), this.hero.body.getLinearVelocity().y);
                    }
                    // 68.75 units is 2200 pixels; once past it the menu switches to level select.
                    if (this.hero.body.getPosition().x > 68.75F) {
                        this.finishing = false;
                        switchScreen("level_select");
                        // 画面已切换，跳过主画面的其余更新
                        break mainScreen;
                    }
                }
                // The main screen steps physics every frame so the idle car settles on its
                // suspension.
                world.step(1 / 30f, 8, 3);
                // Centres the world on the virtual screen: a 2400-pixel-wide world gives a root x
                // of -240.
                stage.getRoot().setPosition((1920 - this.worldWidth) * 0.5F, (1440 - this.baseHeight) * 0.5F);
                camera.position.set((960 - stage.getRoot().getX()) / 32.0F, (720 -
                        stage.getRoot().getY()) / 32.0F, 0);
                camera.update();
                // Keeps the menu buttons fixed on screen by cancelling the root offset.
                this.mainGroup.setPosition(-stage.getRoot().getX(), -stage.getRoot().getY());

                this.cloudGroup.setX(-stage.getRoot().getX());
                for (int n = 0; n < this.clouds.size; n++) {
                    ((SpriteActor) this.clouds.get(n)).moveBy(((SpriteActor) this.clouds.get(n)).speed, 0.0F);
                    if (((SpriteActor) this.clouds.get(n)).getX() < -((SpriteActor) this.clouds.get(n)).getWidth()) {
                        ((SpriteActor) this.clouds.get(n)).setX(1920.0F);
                        ((SpriteActor) this.clouds.get(n)).speed = ((float) (-0.2f - Math.random() * 0.9f));
                    }
                }
                stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.02F));
                stage.draw();
            }
        }
        // Bodies and joints cannot be destroyed while the world is locked during a step or
        // callback; otherwise the queues are drained here each frame.
        if (!world.isLocked()) {
            // All joints go first, as explained at changeCar, so no body takes an
            // already-destroyed joint with it.
            for (int n = 0; n < jointsToDestroy.size; n++) {
                world.destroyJoint((Joint) jointsToDestroy.get(n));
            }
            for (int n = 0; n < bodiesToDestroy.size; n++) {
                world.destroyBody((Body) bodiesToDestroy.get(n));
            }
            jointsToDestroy.clear();
            bodiesToDestroy.clear();
        }
    }

    // ---------------
    // 窗口尺寸变化
    // ---------------
    @Override
    public final void resize(int width, int height) {

        super.resize(width, height);
        this.viewport.update(width, height);
        // FillViewport scales by the larger ratio: a 2400 x 1440 window gives max(1.25, 1.0) =
        // 1.25, which updateBounds uses to turn gutter pixels into stage units.
        scaleFactor = Math.max((float) this.viewport.getScreenWidth() / 1920.0F, this.viewport.getScreenHeight() / 1440.0F);

        // Fullscreen sizes are not recorded, so screenWidth and screenHeight keep the last
        // windowed size.
        if (!Gdx.graphics.isFullscreen()) {
            screenWidth = width;
            screenHeight = height;
        }

        // Recomputed after the scale is known, since the limits depend on it.
        updateBounds();
    }

    @Override
    public final void resume() {
        // Only acts once a screen is active; soundOn is restored before startMusic and
        // setDriveSound check it.
        super.resume();
        if (!this.state.isEmpty()) {
            this.soundOn = true;
            // If assets are still loading, finishLoading blocks until they are all ready before
            // the music restarts.
            if (!assets.update()) {
                assets.finishLoading();
            }
            startMusic();
            setDriveSound(true);
        }
    }

    /**
     * The music fade-in in render stops at this volume.
     */
    private static final float maxMusicVolume = 0.2F; //背景音乐淡入的目标音量
    /**
     * Set in resize and read by updateBounds, so a resize must happen before updateBounds means
     * anything.
     */
    private static float scaleFactor;          //视口缩放系数
    /**
     * Filled by clearLevel and changeCar, emptied at the end of render when the world is unlocked.
     */
    private static Array bodiesToDestroy; //待删除的Body
    /**
     * Drained before bodiesToDestroy in the same pass.
     */
    private static Array jointsToDestroy;  //待删除的Joint
}
