/*
 * Static slot for the one PushCallback on the JPush route. Setting it replaces any earlier
 * callback, and setting null clears it, as the test does between registrations.
 */
package com.elretra.manager.commonmodule.push.jpush;

import com.elretra.manager.commonmodule.push.PushCallback;

public class JPushReceiver {

    private static PushCallback callback;

    public static void setCallback(PushCallback callback) {
        JPushReceiver.callback = callback;
    }

    public static PushCallback getCallback() {
        return callback;
    }
}
