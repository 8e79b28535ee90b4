/*
 * Writes push messages to the Android debug log under the tag PushLogger.
 */
package com.elretra.manager.commonmodule.push.utils;

import android.util.Log;

public class PushLogger {

    public static void log(String msg) {
        Log.d("PushLogger", msg);
    }
}
