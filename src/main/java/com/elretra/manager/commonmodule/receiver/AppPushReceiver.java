/*
 * Push callback that writes "push enabled" or "push disabled" to the debug log through PushLogger.
 * The test looks for those exact lines after startup and after the enablePush and disablePush
 * calls.
 */
package com.elretra.manager.commonmodule.receiver;

import android.content.Context;

import com.elretra.manager.commonmodule.push.BadgeListener;
import com.elretra.manager.commonmodule.push.PushCallback;
import com.elretra.manager.commonmodule.push.utils.PushLogger;

public class AppPushReceiver implements PushCallback {

    private final BadgeListener badgeListener;

    /**
     * The test passes the application itself as the badge listener.
     */
    public AppPushReceiver(BadgeListener badgeListener) {
        this.badgeListener = badgeListener;
    }

    @Override
    public void onPushEnabled(Context context) {
        PushLogger.log("push enabled");
    }

    @Override
    public void onPushDisabled(Context context) {
        PushLogger.log("push disabled");
    }
}
