// Stand-in for the QuickGame SDK's logger switch: it keeps the setting.
package com.quickgame.android.sdk.utils.log;

public class QGLog {
	private static boolean debug;

	public static void setDebugMod(boolean debugMod) {
		debug = debugMod;
	}
}
