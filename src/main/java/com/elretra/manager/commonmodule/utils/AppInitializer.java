/*
 * Static holder of the Context that ProcessUtils reads. init must run first; until then getContext
 * returns null and saveProcessId throws a NullPointerException.
 */
package com.elretra.manager.commonmodule.utils;

import android.content.Context;

public class AppInitializer {

    private static Context context;

    public static void init(Context context) {
        AppInitializer.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
