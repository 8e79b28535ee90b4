/*
 * Robolectric shadow that replaces SoLoader.init so Fresco can start in tests. It switches
 * SoLoader to test mode instead of loading native libraries, and the flags argument is ignored.
 */
package com.elretra.manager.commonmodule;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** SoLoader finds no native library folder under Robolectric. */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    public static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
