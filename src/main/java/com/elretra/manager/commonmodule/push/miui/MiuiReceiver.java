/*
 * Static slot for the one PushCallback on the MIUI route. Setting it replaces any earlier
 * callback, and setting null clears it, as the test does between registrations.
 */
package com.elretra.manager.commonmodule.push.miui;

import com.elretra.manager.commonmodule.push.PushCallback;

public class MiuiReceiver {

    private static PushCallback callback;

    public static void setCallback(PushCallback callback) {
        MiuiReceiver.callback = callback;
    }

    public static PushCallback getCallback() {
        return callback;
    }
}
