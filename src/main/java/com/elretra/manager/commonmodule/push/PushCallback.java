/*
 * Callback told, with a Context, when push is switched on or off.
 */
package com.elretra.manager.commonmodule.push;

import android.content.Context;

public interface PushCallback {

    void onPushEnabled(Context context);

    void onPushDisabled(Context context);
}
