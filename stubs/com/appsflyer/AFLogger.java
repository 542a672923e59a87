// Stand-in for the AppsFlyer SDK's log levels.
package com.appsflyer;

public class AFLogger {
	/**
	 * Only VERBOSE exists here, while AppsFlyer's real enum also has NONE, ERROR, WARNING, INFO
	 * and DEBUG.
	 */
	public enum LogLevel { VERBOSE }
}
