/*
 * Stand-in for the AppsFlyer SDK's log levels (see AppsFlyerLib).
 */
package com.appsflyer;

public class AFLogger {
    public enum LogLevel {
        VERBOSE
    }
}
