package com.dranoria.modeorientale;

public final class BuildConfig {

	/** Whether the application is in debug mode. */
	public static final boolean DEBUG = false;

}
