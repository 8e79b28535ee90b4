/*
 * Sets up process-wide services when the Android application starts, and keeps the logged-in user
 * and token in memory for the rest of the app. Default refresh header and footer factories are
 * installed in a static block when the class loads, before any instance exists. attachBaseContext
 * installs MultiDex; onCreate then stores the instance and runs the initializers in a fixed order,
 * ending with push registration. Two activity lifecycle callbacks are registered: one keeps the
 * screen on for every resumed activity, and the other counts started activities to post foreground
 * and background events on EventBus. The class also acts as the BadgeListener that writes the
 * launcher icon badge count.
 */
package com.elretra.manager.commonmodule;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.jiang.com.library.OkHttpTask;
import android.jiang.com.library.cookie.CookieJarImpl;
import android.jiang.com.library.cookie.store.MemoryCookieStore;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.WindowManager;

import com.elretra.manager.commonmodule.event.AppForegroundEvent;
import com.elretra.manager.commonmodule.push.BadgeListener;
import com.elretra.manager.commonmodule.push.PushInitializer;
import com.elretra.manager.commonmodule.push.PushManager;
import com.elretra.manager.commonmodule.push.PushRegistrar;
import com.elretra.manager.commonmodule.receiver.AppPushReceiver;
import com.elretra.manager.commonmodule.response.User;
import com.elretra.manager.commonmodule.utils.AppInitializer;
import com.elretra.manager.commonmodule.utils.ChannelUtils;
import com.elretra.manager.commonmodule.utils.ConfigManager;
import com.elretra.manager.commonmodule.utils.FrescoConfigFactory;
import com.elretra.manager.commonmodule.utils.Logger;
import com.elretra.manager.commonmodule.utils.ProcessUtils;
import com.elretra.manager.commonmodule.utils.SslUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.b;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.internal.tls.OkHostnameVerifier;

public class BaseApplication extends Application implements BadgeListener {

    /**
     * Assigned in onCreate, so after the framework has created the application it refers to that
     * running object.
     */
    public static BaseApplication instance;
    /**
     * Held only in memory by this object, and the setter stores the reference as given.
     */
    private User currentUser;
    private String token;

    /**
     * Counts activities currently between onStart and onStop. Only the push-registration lifecycle
     * callback reads and changes it, and that callback runs on the main thread.
     */
    private int startedActivityCount = 0;

    public static synchronized BaseApplication getInstance() {
        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new b() {
            @NonNull
            @Override
            public g a(@NonNull Context context, @NonNull j kernel) {
                kernel.b(R.color.colorPrimary, android.R.color.white);
                // A new MaterialHeader is returned on each call, so no header view is shared
                // between layouts.
                return new MaterialHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new com.scwang.smartrefresh.layout.a.a_2() {
            @Override
            public com.scwang.smartrefresh.layout.a.f a(Context context, j kernel) {
                // Each call returns a new ClassicsFooter instance.
                return new ClassicsFooter(context).a(com.scwang.smartrefresh.layout.constant.b.a);
            }
        });
    }

    @Override
    public void onCreate() {
        // onCreate runs in every process of the app, so all of these initializers also run in
        // secondary processes. Among them, only the Mi push registration inside PushManager checks
        // for the main process.
        super.onCreate();

        // Set before the initializers run, so code they trigger that calls getInstance sees this
        // framework-created object.
        instance = this;

        initAppUtils();
        initChannel();
        initArouter();
        initFresco();
        disableHiddenApiWarning();
        registerKeepScreenOnCallbacks();
        initOkHttp();
        placeholder();
        ConfigManager.getInstance().init(null, null, getApplicationContext());
        registerPush();
    }

    private void registerPush() {
        // The id and key must be stored with PushRegistrar first, because PushManager.register
        // reads them back through getAppId and getAppKey for the Mi push SDK call.
        PushRegistrar.registerApp("MI_PUSH_APP_ID", "MI_PUSH_APP_KEY");
        // Logging is disabled here, and AppPushReceiver becomes the callback of the Mi or JPush
        // receiver, whichever PushTargetResolver selects.
        PushManager.register(this, false, new AppPushReceiver(this));
        PushInitializer.instance.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the change from zero to one started activity posts AppForegroundEvent(1).
                // Moving between activities keeps the count above zero, because the next activity
                // starts before the previous one stops: A started (1), B started (2), A stopped
                // (1), and no event is posted.
                if (startedActivityCount == 0) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new AppForegroundEvent(1));
                }
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Decremented before the check, so the last stop brings the count to 0 and posts
                // AppForegroundEvent(0). During a configuration change the old activity stops
                // before the new one starts, so a background event is followed by a foreground
                // event.
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    Log.i("test4","app回到后台");
                    org.greenrobot.eventbus.EventBus.getDefault().post(new AppForegroundEvent(0));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void initChannel() {
        getApplicationContext().getPackageName();
        // Because onCreate runs per process, each process records its own pid with ProcessUtils.
        ProcessUtils.saveProcessId(Process.myPid());
        Logger.log("channelName= " + ChannelUtils.getChannel(getApplicationContext()));
    }

    private void initOkHttp() {
        try {
            // If opening either certificate asset throws, the IOException is only printed and
            // OkHttpTask is never given a client, while startup continues.
            OkHttpTask.getInstance(createHttpClient());
            OkHttpTask.debug(false);
            OkHttpTask.exitLoginCode(403, 407);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private OkHttpClient createHttpClient() throws IOException {
        // 设置https
        InputStream[] certificates = new InputStream[]{getAssets().open("ca.crt")};
        // All three timeouts are five minutes, so one stalled phase of a request can take that
        // long before it fails.
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(5L, TimeUnit.MINUTES);
        okHttpBuilder.readTimeout(5L, TimeUnit.MINUTES);
        okHttpBuilder.writeTimeout(5L, TimeUnit.MINUTES);
        // Cookies are kept in a MemoryCookieStore, so any session they hold is lost when the
        // process ends.
        okHttpBuilder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
        okHttpBuilder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Delegates directly to OkHttp's default verifier, so hostname checks behave
                // exactly as OkHttp's standard ones.
                return OkHostnameVerifier.INSTANCE.verify(hostname, session);
            }
        });
        // 设置ssl
        SslUtils.SslSettings sslSettings = createSslConfig(certificates, getAssets().open("client.bks"), "CLIENT_KEYSTORE_PASSWORD");
        // The first spec limits connections to TLS 1.1 and 1.2 and the listed cipher suites.
        // OkHttp tries the specs in list order, and the compatibleTls spec keeps OkHttp's broader
        // defaults as a later option.
        ConnectionSpec modernTls = new ConnectionSpec
                .Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_1, TlsVersion.TLS_1_2)
                .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
                        CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256)
                .build();
        ConnectionSpec compatibleTls = new ConnectionSpec
                .Builder(ConnectionSpec.COMPATIBLE_TLS)
                .build();
        List<ConnectionSpec> connectionSpecs = new ArrayList<>();
        connectionSpecs.add(modernTls);
        connectionSpecs.add(compatibleTls);
        // OkHttp takes the trust manager together with the socket factory. Both come from the same
        // SslUtils call, which builds them from the ca.crt stream and the client.bks keystore.
        okHttpBuilder.sslSocketFactory(sslSettings.sslSocketFactory, sslSettings.trustManager);
        okHttpBuilder.connectionSpecs(connectionSpecs);
        return okHttpBuilder.build();
    }

    public SslUtils.SslSettings createSslConfig(final InputStream[] certificates, final InputStream bksFile, final String password) {
        // Passes the certificate streams, the keystore stream and the password unchanged to
        // SslUtils.createSslSettings.
        return SslUtils.createSslSettings(certificates, bksFile, password);
    }

    private void disableHiddenApiWarning() {
        // The two reflective steps sit in separate try blocks, so if the first fails, for example
        // because the class is absent on a device, the second still runs. Any failure is only
        // printed.
        try {
            Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            // Setting this ActivityThread field to true marks the hidden-API warning as already
            // shown for the current process.
            Field warningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            warningShown.setAccessible(true);
            warningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void placeholder() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so the initializers can load classes
        // from secondary dex files.
        MultiDex.install(base);
    }

    private void registerKeepScreenOnCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Logger.log("Acccc==" + activity.getLocalClassName());
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The flag is added on every resume and is never cleared by these callbacks, so
                // each activity's window keeps the screen on.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * 初始化fresco
     */
    private void initFresco() {
        // Fresco must be initialized before any drawee view is inflated. Its pipeline
        // configuration comes from FrescoConfigFactory.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this, FrescoConfigFactory.create(BaseApplication.this));
    }

    /**
     * 初始化arouter
     */
    private void initArouter() {
        com.alibaba.android.arouter.launcher.ARouter.init(this);
    }

    /**
     * 初始化工具类
     */
    private void initAppUtils() {
        AppInitializer.init(getApplicationContext());
    }

    @Override
    public void setBadgeCount(int count) {
        // Negative counts are ignored. A count of zero is still passed to ShortcutBadger, which
        // removes the badge.
        if (count >= 0) {
            ShortcutBadger.applyCount(getApplicationContext(), count);
        }
    }
}
