/*
 * Exercises the push path under Robolectric. The Firebase messaging service builds notifications
 * and schedules rich-push jobs, and PushHandler registers tokens and switches the push status. The
 * receiver activity records opens and forwards the tap, the settings screen updates categories,
 * and an install-referrer broadcast is saved and reported. setUp writes the push SDK's preferences
 * so the services find their tracking key, icons and callback class. Tests that need a registered
 * token call register first. Requests to the push server are read back through answered, and every
 * asynchronous result is polled with await, which runs the main looper between checks.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import app.core.AppHelpers;
import biz.quataren.push.android.sdk.NotificationStartService;
import biz.quataren.push.android.sdk.QuataRenPushFirebaseMessagingService;
import com.adobe.marketing.mobile.MobileCore;
import app.text.span.ViewFinder;
import biz.quataren.push.android.sdk.RichPushJobService;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.L0201SettingActivity;
import jp.bravevel.shopchannel.activity.RootActivity;
import jp.bravevel.shopchannel.activity.quataren.QuataRenPushReceiverActivity;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import shopserver.ShopServer;
import util.LogUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: tokens, notifications, rich pushes, taps, the push status and the install referrer, against the stand-in push server. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The tracking key stored in setUp and passed to every PushHandler; LogUtils.resolveKey
     * derives from it the value that both the uuid and the visitor id are compared with.
     */
    private static final String KEY = "YOUR_QUATAREN_TRACKING_KEY";

    /**
     * JUnit creates a new rule for each test, so every test starts with its own server and
     * recorded requests.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    private ShopServer server;
    private Application app;

    @Before
    public void setUp() {
        // Rules start before @Before methods run, so the server is already up here.
        server = shop.server();
        app = RuntimeEnvironment.getApplication();
        // What MyApplication's push set-up stores.
        pushPrefs().edit().putString("tracking_key", KEY).putString("app_name", "Shop Channel")
                .putString("statusbar_icon_name", "ic_stat_notify").putString("statusbar_icon_def_type", "drawable")
                .putString("push_icon_name", "icon").putString("push_icon_def_type", "drawable")
                .putBoolean("large_icon_enabled", true)
                .putString("callback_class", "jp.bravevel.shopchannel.activity.quataren.QuataRenPushReceiverActivity").commit();
    }

    @Test
    public void newTokenIsStoredAndSentToThePushServer() {
        // register stores token-1 and waits until its register call is answered, so the next
        // answered request is the refresh and not the registration.
        register();
        service().onNewToken("token-2");
        assertEquals("token-2", pushPrefs().getString("push_token", ""));
        // Parameter a names the action and tk carries the token.
        ShopServer.Received refresh = answered();
        assertEquals("refreshToken", refresh.param("a"));
        assertEquals("token-2", refresh.param("tk"));
        assertEquals(200, refresh.status);
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensTheReceiver() {
        // The arguments alternate key and value. quataren_push 1 marks the message for the push
        // SDK, c becomes the notification id (42 here) and u the link carried by the tap intent.
        service().onMessageReceived(message("quataren_push", "1", "title", "Sale", "message", "Today only", "c", "42",
                "u", "https://www.store.example/sp/sale"));
        Notification notification = shadowOf(notifications()).getNotification(42);
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Today only", notification.extras.getString(Notification.EXTRA_TEXT));
        // The small icon comes from the statusbar_icon_name preference; the large icon is present
        // because large_icon_enabled is true.
        assertEquals(R.drawable.ic_stat_notify, notification.getSmallIcon().getResId());
        assertTrue(notification.getLargeIcon() != null);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("https://www.store.example/sp/sale", tap.getStringExtra("u"));
        assertEquals("42", tap.getStringExtra("c"));
    }

    @Test
    public void flaggedOrUnlinkedMessagesAreDropped() {
        QuataRenPushFirebaseMessagingService service = service();
        // Three messages are dropped: one carrying quataren_sn 1, one with a link but no c, and
        // one without the quataren_push marker.
        service.onMessageReceived(message("quataren_push", "1", "c", "1", "quataren_sn", "1"));
        service.onMessageReceived(message("quataren_push", "1", "u", "https://www.store.example/sp/sale"));
        service.onMessageReceived(message("c", "3", "message", "not ours"));
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void richPushIsShownWithItsImageByTheJob() throws Exception {
        // content_flg 1 with a content_url on the server turns the message into a rich push whose
        // picture must be fetched.
        service().onMessageReceived(message("quataren_push", "1", "title", "New in", "message", "Look", "c", "7",
                "content_flg", "1", "content_url", server.baseUrl() + "/img/push/7.png"));
        // The rich message is handed to a pending job for RichPushJobService; that job's extras
        // are what onStartJob receives below.
        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(RichPushJobService.class.getName(), job.getService().getClassName());
        RichPushJobService jobService = Robolectric.buildService(RichPushJobService.class).create().get();
        // The job completes asynchronously, so the notification is awaited rather than read at
        // once.
        jobService.onStartJob(jobParameters(job.getExtras()));
        Notification notification = await(() -> shadowOf(notifications()).getNotification(7));
        assertEquals("New in", notification.extras.getString(Notification.EXTRA_TITLE));
        // The BigPictureStyle template shows that the fetched image was attached.
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertTrue(shadowOf(jobService).getIsJobFinished());
    }

    @Test
    public void aRichPushWithTheCallbackFlagSchedulesBothTheCallbackAndTheRichJob() {
        // Naming a callback job service makes a quataren_bn message schedule a callback job in
        // addition to the rich one.
        pushPrefs().edit().putString("callback_job_service", RichPushJobService.class.getName()).commit();
        service().onMessageReceived(message("quataren_push", "1", "quataren_bn", "1", "title", "New in", "c", "8",
                "content_flg", "1", "content_url", server.baseUrl() + "/img/push/7.png"));
        java.util.List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        // One job carries quataren_bn for the callback and the other carries contentFlg for the
        // rich push.
        assertEquals(2, jobs.size());
        assertTrue(jobs.stream().anyMatch(job -> "1".equals(job.getExtras().getString("quataren_bn"))));
        assertTrue(jobs.stream().anyMatch(job -> "1".equals(job.getExtras().getString("contentFlg"))));
    }

    @Test
    public void theNotificationServiceRestartedWithoutAnIntentOpensNothing() {
        NotificationStartService restarted = Robolectric.buildService(NotificationStartService.class).create().get();
        // The system restarts a sticky service with a null intent; the service must stay sticky,
        // open no activity and register no user-present receiver.
        assertEquals(Service.START_STICKY, restarted.onStartCommand(null, Service.START_FLAG_RETRY, 2));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(restarted.userPresentReceiver);
    }

    @Test
    public void pushHandlerTurnsPushOffAndOn() {
        register();
        PushHandler handler = new PushHandler(app, KEY, Looper.getMainLooper());
        // obtainMessage(2, 0) puts the status in obj as a boxed Integer: 0 turns push off and 1
        // turns it on. The handler stores it for LogUtils.getStatus and sends it as st.
        handler.handleMessage(handler.obtainMessage(2, 0));
        assertEquals(0, LogUtils.getStatus(app));
        assertEquals("0", answered().param("st"));
        assertEquals(200, answered().status);
        handler.handleMessage(handler.obtainMessage(2, 1));
        assertEquals(1, LogUtils.getStatus(app));
        assertEquals("1", answered().param("st"));
    }

    @Test
    public void aSettingsToggleTurnsItsCategoryAndPushOnAndTheOthersOff() throws Exception {
        register();
        PushHandler handler = new PushHandler(app, KEY, Looper.getMainLooper());
        // Push starts off, so the toggle must turn the status back on as well as set the
        // categories.
        handler.handleMessage(handler.obtainMessage(2, 0));
        L0201SettingActivity screen = Robolectric.buildActivity(L0201SettingActivity.class).setup().get();
        View recommend = screen.findViewById(R.id.l02_01_setting_recommend_btn_iv);
        // ViewFinder keeps a static lastClickTime, so a click soon after an earlier one in the
        // same process may be ignored; zeroing it through reflection lets this click through.
        Field last = ViewFinder.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        recommend.performClick();
        // await treats null as not yet, so a request still in flight maps to null and any other
        // state to true.
        await(() -> screen.pushRequestInFlight ? null : true);
        // The tapped category is sent on, then the others off, under the app's uuid.
        assertEquals("1=1 2=0 3=0", server.requests("/user/pushnoticeinfo/mod").stream()
                .map(r -> r.param("pushDiv") + "=" + r.param("pushRaw")).sorted().collect(Collectors.joining(" ")));
        // The category requests identify the user by the uuid derived from the tracking key.
        assertEquals(LogUtils.resolveKey(app, KEY), server.lastRequest("/user/pushnoticeinfo/mod").param("uuid"));
        assertTrue(recommend.isSelected());
        assertFalse(screen.findViewById(R.id.l02_01_setting_other_btn_iv).isSelected());
        // The final status request to the push server must carry st 1 and be answered with 200.
        assertEquals(200, await(() -> "1".equals(answered().param("st")) ? answered() : null).status);
        assertEquals(1, LogUtils.getStatus(app));
    }

    @Test
    public void tappingTheNotificationRecordsTheOpenAndOpensTheLinkOrTheApp() {
        register();
        service().onMessageReceived(message("quataren_push", "1", "message", "Sale", "c", "42", "u", "https://www.store.example/sp/sale"));
        Intent tap = shadowOf(shadowOf(notifications()).getNotification(42).contentIntent).getSavedIntent();
        // Building the receiver with the notification's own tap intent replays exactly what a user
        // tap delivers.
        QuataRenPushReceiverActivity linked = Robolectric.buildActivity(QuataRenPushReceiverActivity.class, tap).create().get();
        Intent view = shadowOf(linked).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.store.example/sp/sale", view.getDataString());
        assertTrue(linked.isFinishing());
        ShopServer.Received open = answered();
        assertEquals("open", open.param("a"));
        // The open is reported with pi set to the notification's c value.
        assertEquals("42", open.param("pi"));
        assertEquals(200, open.status);
        // push_tracking_id is written after the open is sent, so the test waits for it before
        // tapping again.
        await(() -> pushPrefs().getInt("push_tracking_id", 0) == 42 ? true : null);
        // Without a link the app opens from its launcher; an open already counted is not sent again.
        tap.removeExtra("u");
        QuataRenPushReceiverActivity unlinked = Robolectric.buildActivity(QuataRenPushReceiverActivity.class, tap).create().get();
        assertEquals(RootActivity.class.getName(), shadowOf(unlinked).getNextStartedActivity().getComponent().getClassName());
        // Idling first lets any second open request go out before the count is taken.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.requests("/").stream().filter(r -> "open".equals(r.param("a"))).count());
    }

    @Test
    public void tappingANotificationWithAProductLinkOpensTheAppOnTheProduct() throws Exception {
        // A user past the first start who has allowed notifications and accepted the privacy policy.
        AppHelpers.putBooleanPref(app, "is the first start time", false);
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // The stored privacy-policy version is read from the server's top data, so the app finds
        // it already accepted and shows no consent step.
        AppHelpers.putIntPref(app, Integer.parseInt(server.data().file("top").getString("privacyPolicyVersion")), "Privacy_Policy_Version");
        service().onMessageReceived(message("quataren_push", "1", "message", "Sale", "c", "43",
                "u", "https://www.store.example/dl/prodDetail/?prod=100004"));
        Intent tap = shadowOf(shadowOf(notifications()).getNotification(43).contentIntent).getSavedIntent();
        Intent view = shadowOf(Robolectric.buildActivity(QuataRenPushReceiverActivity.class, tap).create().get()).getNextStartedActivity();
        // Resolving the VIEW intent shows which activity claims the product link; it must be
        // RootActivity in this app.
        android.content.pm.ActivityInfo target = app.getPackageManager().resolveActivity(view, 0).activityInfo;
        assertEquals(RootActivity.class.getName(), target.name);
        // RootActivity forwards to the top tabs, which open the product screen only after loading,
        // hence the await on the next started activity.
        RootActivity root = Robolectric.buildActivity(RootActivity.class, view.setClassName(app, target.name)).setup().get();
        TopTabViewPagerActivity top = Robolectric.buildActivity(TopTabViewPagerActivity.class, shadowOf(root).getNextStartedActivity()).setup().get();
        C02ProductDetailActivity product = Robolectric.buildActivity(C02ProductDetailActivity.class,
                await(() -> shadowOf(top).getNextStartedActivity())).setup().get();
        // The product name comes from the server's data for product 100004.
        assertEquals("18金 ダイヤモンド 一粒ネックレス", await(() -> product.prodDetailInfo).prodName);
    }

    @Test
    public void anInstallReferrerWithTheAdMarkIsSavedAndSent() {
        // Both the analytics events and the ad tracker's referrers are held in static lists, so
        // they are cleared before counting.
        MobileCore.events.clear();
        com.google.ads.conversiontracking.InstallReceiver.referrers.clear();
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName());
        // A copy of the intent gets this first referrer, which lacks the zz_tg_dl source, so no
        // visitor id is saved and referrer itself stays without the extra.
        app.sendBroadcast(new Intent(referrer).putExtra("referrer", "utm_source=google"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", AppHelpers.getStringPref(app, "PRE_REFERRER_VISITOR_ID", ""));
        // This referrer carries the zz_tg_dl source, so the visitor id is saved and one
        // InstallReferrer event is tracked with the referrer and vid.
        app.sendBroadcast(referrer.putExtra("referrer", "utm_source=zz_tg_dl&utm_medium=cpc"));
        shadowOf(Looper.getMainLooper()).idle();
        String visitor = LogUtils.resolveKey(app, KEY);
        assertEquals(visitor, AppHelpers.getStringPref(app, "PRE_REFERRER_VISITOR_ID", ""));
        assertEquals(1, MobileCore.events.size());
        Map<?, ?> data = (Map<?, ?>) MobileCore.events.get(0).getEventData().get("contextdata");
        assertEquals("InstallReferrer", MobileCore.events.get(0).getEventData().get("action"));
        assertEquals("zz_tg_dl", data.get("referrer"));
        assertEquals(visitor, data.get("vid"));
        // The ad conversion tracker got both.
        assertEquals(2, com.google.ads.conversiontracking.InstallReceiver.referrers.size());
    }

    // PushHandler message 1, as the app sends it with its first token.
    private void register() {
        // The token must be in the push preferences before message 1, because that is what the
        // handler sends to register.
        pushPrefs().edit().putString("push_token", "token-1").commit();
        PushHandler handler = new PushHandler(app, KEY, Looper.getMainLooper());
        handler.handleMessage(handler.obtainMessage(1));
        assertEquals("register", answered().param("a"));
        assertEquals(200, answered().status);
    }

    // The push server's latest request, once it is answered.
    private ShopServer.Received answered() {
        // A recorded request has status 0 until it has been answered, so await keeps polling until
        // the latest request at "/" has a real status.
        return await(() -> server.lastRequest("/").status != 0 ? server.lastRequest("/") : null);
    }

    private SharedPreferences pushPrefs() {
        return app.getSharedPreferences("quataren_push", Context.MODE_PRIVATE);
    }

    private NotificationManager notifications() {
        return app.getSystemService(NotificationManager.class);
    }

    private static QuataRenPushFirebaseMessagingService service() {
        return Robolectric.buildService(QuataRenPushFirebaseMessagingService.class).create().get();
    }

    /**
     * Each key and value goes into the bundle as a string extra, which RemoteMessage exposes as
     * the message data.
     */
    private static RemoteMessage message(String... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    // JobParameters has no public constructor: the widest one, with the extras and defaults.
    private static JobParameters jobParameters(PersistableBundle extras) throws Exception {
        Constructor<?> widest = null;
        for (Constructor<?> constructor : JobParameters.class.getDeclaredConstructors()) {
            if (widest == null || constructor.getParameterCount() > widest.getParameterCount()) {
                widest = constructor;
            }
        }
        Class<?>[] types = widest.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // Each parameter gets the extras if it is a PersistableBundle, 0 if it is an int,
            // false if it is a boolean, and null otherwise.
            args[i] = types[i] == PersistableBundle.class ? extras : types[i] == int.class ? 0
                    : types[i] == boolean.class ? false : null;
        }
        // The constructors are not public, so access must be opened before calling newInstance.
        widest.setAccessible(true);
        return (JobParameters) widest.newInstance(args);
    }

    // Runs the main looper until value gives non-null, for up to 10 s.
    private static <T> T await(Supplier<T> value) {
        // The deadline is wall-clock time, so background threads doing network work have up to 10
        // s to finish.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling runs the work posted to the main looper, such as callbacks, before the value
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null) {
                return result;
            }
            try {
                // A short sleep gives background threads time to progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Reaching the deadline fails the test instead of letting it hang.
        throw new AssertionError("timed out");
    }
}
