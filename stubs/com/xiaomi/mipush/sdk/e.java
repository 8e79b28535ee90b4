// Stand-in for the MiPush client (not served).
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

public class e {

    private static String regId;
    private static boolean paused;

    public static void a(Context context, String appId, String appKey) {
        regId = UUID.randomUUID().toString();
        d.log("registered " + appId + ", regId " + regId);
    }

    public static String l(Context context) {
        return regId;
    }

    public static void a(Context context, String category) {
        paused = false;
        d.log("resumed");
    }

    public static void b(Context context, String category) {
        paused = true;
        d.log("paused");
    }
}
