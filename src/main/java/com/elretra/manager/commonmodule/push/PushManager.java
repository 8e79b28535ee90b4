/*
 * Routes push setup and push on/off switching to the provider that PushTargetResolver selects: Mi
 * push for MIUI, JPush, or EMUI. For EMUI the methods only update state. register stores the
 * caller's callback on the chosen provider's receiver and, for MIUI, passes the app id and key
 * held by PushRegistrar to the Mi push SDK. enablePush and disablePush then update the shared
 * pushEnabled flag and notify that same callback. createPushConfig reports the resolved target
 * and, for MIUI only, a registration id.
 */
package com.elretra.manager.commonmodule.push;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.elretra.manager.commonmodule.push.jpush.JPushReceiver;
import com.elretra.manager.commonmodule.push.miui.MiuiReceiver;
import com.elretra.manager.commonmodule.push.model.PushConfig;
import com.elretra.manager.commonmodule.push.utils.PushLogger;
import com.elretra.manager.commonmodule.push.utils.PushTargetResolver;
import com.elretra.manager.commonmodule.push.utils.Target;

import java.util.List;

/**
 * Mi, Emui, JPush管理
 *
 */

public class PushManager {

    /**
     * Shared by all callers. register and disablePush set it to false, and enablePush sets it to
     * true.
     */
    private static boolean pushEnabled;

    public static void register(Context context, boolean enableLog) {
        register(context, enableLog, null);
    }

    /**
     * Register push callback.
     */
    public static void register(Context context, boolean enableLog, PushCallback receiver) {
        // With a null context, register does nothing and pushEnabled keeps its previous value.
        if (context == null) {
            return;
        }

        // Reset before the target checks, so push is marked disabled after register even when the
        // target is EMUI.
        pushEnabled = false;

        if (PushTargetResolver.getTarget() == Target.EMUI) {
            return;
        }

        if (PushTargetResolver.getTarget() == Target.MIUI) {

            // Only a non-null receiver replaces the stored callback. The two-argument overload
            // passes null, so a callback set earlier stays in place.
            if (receiver != null) {
                MiuiReceiver.setCallback(receiver);
            }

            // 仅在主进程中注册小米推送
            if (isMainProcess(context)) {
                // Because the application's onCreate runs in every process, this check limits the
                // SDK call to the process whose name equals the package name.
                com.xiaomi.mipush.sdk.e.a(context, PushRegistrar.getAppId(), PushRegistrar.getAppKey());
            }

            if (enableLog) {
                // Both SDK log callbacks are forwarded to PushLogger, and only when enableLog is
                // true.
                com.xiaomi.mipush.sdk.d.a(context, new com.xiaomi.channel.commonutils.b.a_2(){
                    @Override
                    public void a(String content, Throwable throwable) {
                        PushLogger.log("content" + content + " exception: " + throwable.toString());
                    }
                    @Override
                    public void a(String content) {
                        PushLogger.log("miui: " + content);
                    }});
            }

        } else if (PushTargetResolver.getTarget() == Target.JPUSH) {

            if (receiver != null) {
                JPushReceiver.setCallback(receiver);
            }
        }
    }

    /**
     * Looks for this pid among the running processes and requires that process's name to equal the
     * package name, the default name of an app's main process. Returns false if no entry matches.
     */
    private static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for a null context. Otherwise the target is always set, and only MIUI fills in
     * a registration id, so EMUI and JPush configs carry just the target.
     */
    public static PushConfig createPushConfig(Context context) {
        if (context == null) {
            return null;
        }
        PushConfig pushConfig = new PushConfig();
        pushConfig.setTarget(PushTargetResolver.getTarget());
        if (PushTargetResolver.getTarget() == Target.EMUI) {
        } else if (PushTargetResolver.getTarget() == Target.MIUI) {
            pushConfig.setRegId(com.xiaomi.mipush.sdk.e.l(context));
        } else if (PushTargetResolver.getTarget() == Target.JPUSH) {
        }
        return pushConfig;
    }

    /**
     * Sets the flag even for EMUI, where nothing else happens. For MIUI the SDK is called with the
     * context and null before the stored callback's onPushEnabled runs, while JPush only notifies
     * its callback.
     */
    public static void enablePush(Context context){
        if (context == null) {
            return;
        }
        pushEnabled = true;

        if (PushTargetResolver.getTarget() == Target.EMUI) {

        } else if (PushTargetResolver.getTarget() == Target.MIUI) {
            com.xiaomi.mipush.sdk.e.a(context, null);
            if (MiuiReceiver.getCallback() != null) {
                MiuiReceiver.getCallback().onPushEnabled(context);
            }
        } else if (PushTargetResolver.getTarget() == Target.JPUSH) {
            if (JPushReceiver.getCallback() != null) {
                JPushReceiver.getCallback().onPushEnabled(context);
            }
        }
    }

    /**
     * Mirrors enablePush, except that only MIUI calls the SDK and notifies a callback, through
     * onPushDisabled. JPush and EMUI only clear the flag.
     */
    public static void disablePush(Context context){
        if (context == null) {
            return;
        }
        pushEnabled = false;

        if (PushTargetResolver.getTarget() == Target.EMUI) {

        } else if (PushTargetResolver.getTarget() == Target.MIUI) {
            com.xiaomi.mipush.sdk.e.b(context, null);
            if (MiuiReceiver.getCallback() != null) {
                MiuiReceiver.getCallback().onPushDisabled(context);
            }
        } else if (PushTargetResolver.getTarget() == Target.JPUSH) {
        }
    }
}
