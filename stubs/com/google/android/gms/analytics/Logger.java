/*
 * Stand-in for the analytics service's logger: keeps the level that is set.
 */
package com.google.android.gms.analytics;

public class Logger {

	/**
	 * Only VERBOSE here; the real enum also has INFO, WARNING and ERROR.
	 */
	public enum LogLevel {
		VERBOSE
	}

	LogLevel level;

	public void setLogLevel(LogLevel level) {
		this.level = level;
	}
}
