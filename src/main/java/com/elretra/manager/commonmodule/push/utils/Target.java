/*
 * The three push routes that PushTargetResolver chooses between.
 */
package com.elretra.manager.commonmodule.push.utils;

public enum Target {
    EMUI, MIUI, JPUSH
}
