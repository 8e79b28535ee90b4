/*
 * Writes messages to the Android debug log under the tag Logger.
 */
package com.elretra.manager.commonmodule.utils;

import android.util.Log;

public class Logger {

    public static void log(String msg) {
        Log.d("Logger", msg);
    }
}
