// Stand-in for the MiPush client (not served).
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.b.a_2;

public class d {

    private static a_2 logger;

    public static void a(Context context, a_2 logger) {
        d.logger = logger;
    }

    static void log(String content) {
        if (logger != null) {
            logger.a(content);
        }
    }
}
