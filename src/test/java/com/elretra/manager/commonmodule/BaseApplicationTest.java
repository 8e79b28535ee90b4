/*
 * Robolectric tests for BaseApplication, the application the manifest starts. They check that
 * startup initialises Fresco, ARouter, the OkHttp client, ConfigManager and push, and that
 * activities keep the screen on and post foreground events. They also check that refresh layouts
 * get the app's header and footer, that badge counts reach the launcher, that the HTTP client does
 * mutual TLS, and that PushManager routes registration by device maker. The tests share static
 * state (singletons, receiver callbacks, logs), so some reset callbacks or clear the logs before
 * asserting.
 */
package com.elretra.manager.commonmodule;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.jiang.com.library.OkHttpTask;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elretra.manager.commonmodule.event.AppForegroundEvent;
import com.elretra.manager.commonmodule.push.*;
import com.elretra.manager.commonmodule.push.jpush.JPushReceiver;
import com.elretra.manager.commonmodule.push.miui.MiuiReceiver;
import com.elretra.manager.commonmodule.push.model.PushConfig;
import com.elretra.manager.commonmodule.push.utils.Target;
import com.elretra.manager.commonmodule.receiver.AppPushReceiver;
import com.elretra.manager.commonmodule.utils.ConfigManager;
import com.elretra.manager.commonmodule.utils.SslUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.InputStream;
import java.util.*;

import okhttp3.*;
import okhttp3.mockwebserver.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    /**
     * Robolectric creates the manifest's application before each test, so its startup has already
     * run; the cast fails if the manifest declares another class.
     */
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    private final List<Integer> events = new ArrayList<>();
    /**
     * The application also serves as the BadgeListener that the receiver needs.
     */
    private final AppPushReceiver receiver = new AppPushReceiver(app);

    /**
     * EventBus delivers events here only while this test object is registered.
     */
    @Subscribe
    public void onEvent(AppForegroundEvent event) {
        events.add(event.state);
    }

    @Test
    public void startsFromManifestAndRunsEveryInit() {
        assertSame(app, BaseApplication.getInstance());
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(ARouter.getInstance());
        // getInstance(null) returns the client already set at startup; the null argument is used
        // only if no instance exists yet.
        assertNotNull(OkHttpTask.getInstance(null).getClient());
        assertSame(app, ConfigManager.getInstance().getContext());
        String log = ShadowLog.getLogs().toString();
        // Startup must both log the channel read from the manifest and trigger the push-enabled
        // callback; the whole log is passed as the failure message.
        assertTrue(log, log.contains("channelName= official") && log.contains("push enabled"));
    }

    @Test
    public void activitiesKeepScreenOnAndPostForegroundEvents() {
        // The subscription covers only the lifecycle below, so events posted at other times are
        // not collected.
        EventBus.getDefault().register(this);
        // setup() runs create, start and resume, then pause and stop follow. Over that sequence
        // the application must post exactly one foreground event (1) and then one background event
        // (0).
        Activity activity = Robolectric.buildActivity(Activity.class).setup().pause().stop().get();
        EventBus.getDefault().unregister(this);
        assertEquals(Arrays.asList(1, 0), events);
        // A plain Activity sets no flags, so the keep-screen-on flag must come from the
        // application.
        assertTrue(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }

    @Test
    public void refreshLayoutGetsTheAppsHeaderAndFooter() {
        // The constructor calls the default header and footer creators that the application
        // registered at startup.
        SmartRefreshLayout layout = new SmartRefreshLayout(app);
        assertTrue(layout.header instanceof MaterialHeader);
        // The app's header creator is expected to set these colors through the layout's b method.
        assertArrayEquals(new int[]{R.color.colorPrimary, android.R.color.white}, layout.primaryColorIds);
        // The footer must be a ClassicsFooter whose spinner style was set to constant a by the
        // app's footer creator.
        assertEquals(com.scwang.smartrefresh.layout.constant.b.a, ((ClassicsFooter) layout.footer).spinnerStyle);
    }

    @Test
    public void badgeCountReachesTheLauncherAndClears() {
        // Registers a launcher activity and a resolver for the badge broadcast action, so the
        // application finds both a main component and a receiver for its intent.
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(app, "Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addActivityIfNotPresent(main);
        packageManager.addIntentFilterForActivity(main, launcher);
        ResolveInfo badgeReceiver = new ResolveInfo();
        badgeReceiver.activityInfo = new ActivityInfo();
        packageManager.addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), badgeReceiver);

        // Sending 3 and then 0 checks that a count is broadcast and that 0 is also sent to clear
        // the badge.
        app.setBadgeCount(3);
        app.setBadgeCount(0);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The defaults differ from the expected values (0 against 3, and 3 against 0), so a
        // missing extra fails the assertion.
        assertEquals(3, sent.get(0).getIntExtra("badge_count", 0));
        assertEquals(0, sent.get(1).getIntExtra("badge_count", 3));
    }

    /**
     * Builds settings that trust the bundled ca.crt asset, using the given key store, through the
     * application's createSslConfig.
     */
    private SslUtils.SslSettings sslConfig(InputStream keyStore, String password) throws Exception {
        return app.createSslConfig(new InputStream[]{app.getAssets().open("ca.crt")}, keyStore, password);
    }

    @Test
    public void httpClientTrustsTheCaAndPresentsItsCertificate() throws Exception {
        MockWebServer server = new MockWebServer();
        // The server uses a key store from the test resources as its identity; false turns off
        // tunnel-proxy mode.
        server.useHttps(sslConfig(getClass().getResourceAsStream("/server.bks"), "CLIENT_KEYSTORE_PASSWORD").sslSocketFactory, false);
        // Requiring a client certificate makes the handshake fail unless the app's client presents
        // its key.
        server.requireClientAuth();
        server.enqueue(new MockResponse().setBody("ok"));
        OkHttpClient client = OkHttpTask.getInstance(null).getClient();
        try {
            // Connecting by IP address must fail hostname verification, because the server
            // certificate names localhost.
            client.newCall(new Request.Builder().url("https://127.0.0.1:" + server.getPort()).build()).execute();
            fail("server.bks is for localhost");
        } catch (javax.net.ssl.SSLPeerUnverifiedException expected) {
        }
        // server.url uses the host name, so the same client now succeeds.
        assertEquals("ok", client.newCall(new Request.Builder().url(server.url("/")).build()).execute().body().string());
        // The certificate the server received identifies the app's client, which shows the
        // connection used mutual TLS.
        assertEquals("CN=commonmodule client", server.takeRequest().getHandshake().peerPrincipal().getName());
    }

    @Test(expected = IllegalStateException.class)
    public void sslConfigWithWrongPasswordThrows() throws Exception {
        // A wrong password must surface as IllegalStateException from SslUtils, not as a raw
        // IOException.
        sslConfig(app.getAssets().open("client.bks"), "wrong");
    }

    @Test
    public void xiaomiPushRegistersWithMiPushAndReachesTheCallback() {
        // "Xiaomi" matches the case-insensitive xiaomi check, so PushManager takes the MIUI route.
        ShadowBuild.setManufacturer("Xiaomi");
        // The id and key must be set before registering, since the logged line below must contain
        // app-id.
        PushRegistrar.registerApp("app-id", "app-key");
        // the second registration's line reaches the logger that the first one set
        PushManager.register(app, true, receiver);
        PushManager.register(app, true, receiver);
        // Registering twice still leaves this receiver as the MIUI callback.
        assertSame(receiver, MiuiReceiver.getCallback());
        PushConfig config = PushManager.createPushConfig(app);
        assertEquals(Target.MIUI, config.getTarget());
        // The regId in the log must match the one in the config, which ties both to the same
        // registration.
        assertTrue(ShadowLog.getLogs().toString().contains("miui: registered app-id, regId " + config.getRegId()));

        // Clearing the log drops the startup and registration lines, so only the enable and
        // disable calls are checked.
        ShadowLog.clear();
        PushManager.enablePush(app);
        PushManager.disablePush(app);
        String log = ShadowLog.getLogs().toString();
        assertTrue(log, log.contains("push enabled") && log.contains("push disabled"));
    }

    @Test
    public void otherDevicesPushThroughJPushAndHuaweiSetsNoCallback() {
        // A maker that matches neither check goes to JPush, and the JPush slot receives the
        // callback.
        ShadowBuild.setManufacturer("Samsung");
        PushManager.register(app, false, receiver);
        assertSame(receiver, JPushReceiver.getCallback());

        ShadowBuild.setManufacturer("HUAWEI");
        // Both slots are cleared first, because earlier registrations may have filled them.
        MiuiReceiver.setCallback(null);
        JPushReceiver.setCallback(null);
        PushManager.register(app, false, receiver);
        // HUAWEI takes the EMUI route, which fills neither receiver slot.
        assertNull(MiuiReceiver.getCallback());
        assertNull(JPushReceiver.getCallback());
    }
}
