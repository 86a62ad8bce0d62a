// Stand-in for the Facebook Audience Network SDK (not served): settings with nothing to act on,
// since no ad is ever requested from a server here.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }

    public static void setDebugBuild(boolean debugBuild) {
    }

    public static void setTestMode(boolean testMode) {
    }
}
