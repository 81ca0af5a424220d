/*
 * Keeps one process-wide set of game settings, filled through the nested Builder. build() fetches
 * the shared instance with getConfig, creating it on first use, and copies every builder field
 * into it, so each build overwrites earlier values. The getters then read that shared instance.
 * Reading before any build returns defaults: null strings and context, false flags and orientation
 * 0.
 */
package cn.m4399.operate;

import android.content.Context;

public class OperateCenterConfig {
    public static final int GAME_TYPE_CONSOLE = 0;
    /**
     * Created lazily by getConfig; applyBuilder writes to it directly, so it must exist before
     * that call.
     */
    private static OperateCenterConfig instance = null;
    private Context appContext;
    private boolean debugEnabled;
    private int orientation;

    private boolean supportExcess;
    private String gameKey;
    private String gameName;

    private String gameChannel;

    private OperateCenterConfig() {
    }

    public static OperateCenterConfig getConfig() {
	if (instance == null) {
	    instance = new OperateCenterConfig();
	}
	return instance;
    }

    /**
     * Writes to the static instance rather than this; build makes them the same object by calling
     * getConfig first.
     */
    final void applyBuilder(Builder builder) {
	instance.appContext = builder.appContext;
	instance.debugEnabled = builder.debugEnabled;
	instance.orientation = builder.orientation;
	instance.supportExcess = builder.supportExcess;

	instance.gameKey = builder.gameKey;
	instance.gameName = builder.gameName;
	instance.gameChannel = builder.gameChannel;

    }

    public Context getAppContext() {
	return appContext;
    }

    public String getGameChannel() {
	return gameChannel;
    }

    public String getGameKey() {
	return gameKey;
    }

    public String getGameName() {
	return gameName;
    }

    public int getOrientation() {
	return orientation;
    }

    public boolean isDebugEnabled() {
	return debugEnabled;
    }

    public boolean isSupporExcess() {
	return supportExcess;
    }

    @Override
    public String toString() {
	return "OperateCenterConfig{" + "mAppContext=" + appContext + ", mDebugEnabled=" + debugEnabled
		+ ", mOrientation=" + orientation + ", mSupportExcess=" + supportExcess + ", mGameKey='" + gameKey
		+ '\'' + ", mGameName='" + gameName + '\'' + ", mGameChannel='" + gameChannel + '\'' + '}';
    }

    public static class Builder {
	private Context appContext;
	private boolean debugEnabled;
	private int orientation;
	private boolean supportExcess;
	private String gameKey;
	private String gameName;
	private String gameChannel;

	public Builder(Context context) {
	    // Only the application context is kept, so the config does not hold on to an Activity; a
	    // null context throws here.
	    appContext = context.getApplicationContext();
	}

	public Builder setDebugEnabled(boolean debugEnabled) {
	    this.debugEnabled = debugEnabled;
	    return this;
	}

	public Builder setOrientation(int orientation) {
	    this.orientation = orientation;
	    return this;
	}

	public Builder setSupportExcess(boolean supportExcess) {
	    this.supportExcess = supportExcess;
	    return this;
	}

	public Builder setGameKey(String gameKey) {
	    this.gameKey = gameKey;
	    return this;
	}

	public Builder setGameName(String gameName) {
	    this.gameName = gameName;
	    return this;
	}

	public OperateCenterConfig build() {
	    getConfig().applyBuilder(this);
	    return instance;
	}
    }

}
