// Stand-in for the AppsFlyer attribution SDK: nothing is reported to its servers; each call is logged.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

public class AppsFlyerLib {
	private static final AppsFlyerLib instance = new AppsFlyerLib();
	private AFLogger.LogLevel logLevel;
	private boolean debugLog;

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
		Log.i("AppsFlyer", "init " + devKey);
		return this;
	}

	public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
		Log.i("AppsFlyer", "start " + devKey);
		// Reports success at once, inside start, whereas AppsFlyer calls the listener only after
		// its servers answer.
		listener.onSuccess();
	}

	public void setLogLevel(AFLogger.LogLevel level) {
		logLevel = level;
	}

	public void setDebugLog(boolean debug) {
		debugLog = debug;
	}

	public void logEvent(Context context, String name, Map<String, Object> values) {
		Log.i("AppsFlyer", "logEvent " + name + " " + values);
	}
}
