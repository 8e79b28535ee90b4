/*
 * Picks the push route from Build.MANUFACTURER, ignoring case: huawei gives EMUI, xiaomi gives
 * MIUI, and any other maker, such as Samsung, gives JPUSH.
 */
package com.elretra.manager.commonmodule.push.utils;

import android.os.Build;

public class PushTargetResolver {

    public static Target getTarget() {
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return Target.EMUI;
        }
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return Target.MIUI;
        }
        return Target.JPUSH;
    }
}
