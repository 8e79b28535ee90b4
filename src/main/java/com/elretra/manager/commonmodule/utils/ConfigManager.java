/*
 * Eagerly built singleton that stores two untyped objects and a Context through init. Only the
 * Context can be read back, and it stays null until init runs; the test expects it to be the
 * application.
 */
package com.elretra.manager.commonmodule.utils;

import android.content.Context;

public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    private Object first;
    private Object second;
    private Context context;

    public static ConfigManager getInstance() {
        return instance;
    }

    public void init(Object first, Object second, Context context) {
        this.first = first;
        this.second = second;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
