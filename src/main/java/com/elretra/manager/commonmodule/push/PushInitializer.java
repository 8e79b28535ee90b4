/*
 * Single shared instance whose init switches push on for the given context through
 * PushManager.enablePush.
 */
package com.elretra.manager.commonmodule.push;

import android.content.Context;

public class PushInitializer {

    public static final PushInitializer instance = new PushInitializer();

    public void init(Context context) {
        PushManager.enablePush(context);
    }
}
