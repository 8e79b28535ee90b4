/*
 * Static holder for the app id and key that push registration reads later. registerApp must run
 * before those reads, or the getters return null, and each call overwrites both values.
 */
package com.elretra.manager.commonmodule.push;

public class PushRegistrar {

    private static String appId;
    private static String appKey;

    public static void registerApp(String appId, String appKey) {
        PushRegistrar.appId = appId;
        PushRegistrar.appKey = appKey;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }
}
