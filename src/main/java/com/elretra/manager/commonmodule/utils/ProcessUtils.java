/*
 * Stores a process id under "pid" in the private "process" preferences file. AppInitializer.init
 * must run first, and apply writes the change asynchronously.
 */
package com.elretra.manager.commonmodule.utils;

import android.content.Context;

public class ProcessUtils {

    public static void saveProcessId(int pid) {
        AppInitializer.getContext().getSharedPreferences("process", Context.MODE_PRIVATE)
                .edit().putInt("pid", pid).apply();
    }
}
