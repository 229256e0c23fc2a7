package com.example.ilaw66lawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.example.ilaw66lawyer.base.InitApplication;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.stub.StubServer;
import com.example.ilaw66lawyer.ui.activitys.base.MainActivity;
import com.example.ilaw66lawyer.utils.EncoderUtils;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.igexin.sdk.PushManager;
import com.luck.picture.lib.utils.DoubleUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Base of the tests that drive the real screens: the server stand-in starts before any app class
 * loads (UrlConstant reads its address), and the helpers idle the main looper the way a user waits.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected static long WAIT = 10_000;
    static {
        StubServer.start();
    }
    /** Screens opened by open/opened: destroyed after each test. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The test's screens are closed once their answers are in (a late answer would reach the next test). */
    @After
    public void closeScreens() throws Exception {
        settled();
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    /**
     * Every test starts with a new default EventBus: screens of earlier tests stay registered on the
     * old one (Robolectric keeps the static) and would take the sticky events meant for this test.
     */
    @Before
    public void newEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * ButterKnife turns its clicks off for one main-looper turn after each click (a static flag): a test
     * that ends inside that turn would leave every later test's clicks off. The same for PictureSelector.
     */
    @Before
    public void clicksOn() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // PictureSelector's double-tap guard keeps the last time in a static, while each test's clock
        // starts again: a test's first pick would be taken for a double tap
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, -1000L);
    }

    /** Volley requests of this test that were queued and whose answers are not yet handled. */
    private static final AtomicInteger inFlight = new AtomicInteger();

    @Before
    public void countRequests() {
        inFlight.set(0);
        InitApplication.mRequestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight.decrementAndGet();
        });
    }

    /** Waits until every Volley request sent so far has been answered and its answer handled. */
    protected static boolean settled() throws Exception {
        return waitFor(() -> inFlight.get() == 0);
    }

    /** Runs the main looper's due tasks and waits (10 s at most) until the condition holds. */
    protected static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + WAIT;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** A tap, then the main looper runs what the tap posted (ButterKnife re-enables clicks by a post). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper (delayed messages such as a countdown). */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the screen that the given one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** The texts of the visible views, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    protected static String screen(Activity activity) {
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }

    /** Writes target/screens/NAME.png of what the screen shows. */
    protected static File png(View root, String name) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    // ---------- the user's steps ----------

    /** Opens a screen as the system would (created, started, resumed, shown); destroyed after the test. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup().visible();
        opened.add(c);
        return c.get();
    }

    /** The main screen of the logged-in account. */
    protected MainActivity openMain() {
        return open(MainActivity.class, null);
    }

    /** Waits until the activity has started a screen, checks it is the expected one and opens it. */
    protected <T extends Activity> T opened(Activity from, Class<T> type) throws Exception {
        assertTrue(from.getClass().getSimpleName() + " opened no screen; toast: " + ShadowToast.getTextOfLatestToast(),
                waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * A tap on a push notification whose intent (an intent: URI, as the server's push names it) starts
     * this screen with these extras ("S.id", "11040001", "i.flag", "1", ...); push is on once the main
     * screen has shown.
     */
    protected <T extends Activity> T pushed(Class<T> type, String... extras) {
        StringBuilder uri = new StringBuilder("intent:#Intent;component=com.example.ilaw66lawyer/" + type.getName() + ";");
        for (int i = 0; i < extras.length; i += 2) uri.append(extras[i]).append('=').append(Uri.encode(extras[i + 1])).append(';');
        PushManager.getInstance().clickNotification(RuntimeEnvironment.getApplication(), uri + "end");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** A tap on the view with this id, after a second has passed (animations and debounces settle). */
    protected static void tap(Activity activity, int id) {
        pass(1000);
        click(activity.findViewById(id));
    }

    /** The text that the TextView with this id shows. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The page that a ViewPager shows (its current item); the ad banner lies over it, so PNGs take the page. */
    protected static View page(Activity a, int pagerId) {
        ViewPager pager = a.findViewById(pagerId);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The texts of the page that a ViewPager shows. */
    protected static List<String> shown(Activity a, int pagerId) {
        View page = page(a, pagerId);
        return page == null ? new ArrayList<>() : texts(page);
    }

    // ---------- accounts ----------

    /** Logs the account with this phone in, as a successful login leaves it (token and lawyer id stored). */
    protected static void logIn(String phone) {
        SPUtils.saveString("access_token", StubServer.state().tokenFor(phone));
        SPUtils.saveString("lawyerId", id(phone));
    }

    /** An account of one test alone (registered through the stand-in's own calls once per JVM), logged in. */
    protected static String ownAccount(String phone) throws Exception {
        if (StubServer.state().lawyerByPhone(phone) == null) {
            call("securityCode/v2/getSecurityCode?type=0&phone=" + phone);
            call("securityCode/v2/checkSecurityCode?phone=" + phone + "&code=" + StubServer.state().lastSmsCode(phone));
            call("lawyer/v2/regist?phone=" + phone + "&password="
                    + URLEncoder.encode(EncoderUtils.encryptData("main_2024", UrlConstant.password_md5key), "UTF-8"));
        }
        logIn(phone);
        return phone;
    }

    /** A GET to the stand-in, as another client would send it. */
    protected static void call(String path) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(StubServer.start() + path).build()).execute().close();
    }

    /** The bytes that the stand-in serves at this address. */
    protected static byte[] served(String url) throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    /** The id of the account with this phone. */
    protected static String id(String phone) {
        synchronized (StubServer.state()) {
            return StubServer.state().lawyerByPhone(phone).get("id").getAsString();
        }
    }

    /** Touches the spinner (a list that fills on a touch does so) until it lists this text, then selects it. */
    protected static void choose(Spinner spinner, String text) throws Exception {
        int[] at = {-1};
        assertTrue(text + " is not in the list", waitFor(() -> {
            long now = SystemClock.uptimeMillis();
            spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1, 1, 0));
            for (int i = 0; i < spinner.getCount() && at[0] < 0; i++) {
                if (texts(spinner.getAdapter().getDropDownView(i, null, spinner)).contains(text)) at[0] = i;
            }
            return at[0] >= 0;
        }));
        spinner.setSelection(at[0]);
        pass(100); // the spinner reports the choice when it is laid out,
        settled(); // and what the choice asks for is answered before the next step
    }

    // ---------- photos ----------

    private static int photos;

    /**
     * Picks a photo the way a user does on the screens with PopwChange and PictureSelector: a tap on
     * the view, "从相册选择", and the gallery answers with a new image of this colour (a content:// URI).
     */
    protected static void choosePhoto(Activity a, int viewId, int color) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        tap(a, viewId);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.textView_pop_chang_photo));
        Intent[] pick = new Intent[1];
        assertTrue(waitFor(() -> {
            for (ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
                if (Intent.ACTION_PICK.equals(r.intent.getAction())) {
                    pick[0] = r.intent;
                }
            }
            return pick[0] != null;
        }));
        while (!Intent.ACTION_PICK.equals(shadowOf(a).getNextStartedActivity().getAction())) {
            // the gallery is started too: taken off the started screens, which opened() reads
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap bmp = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + ++photos);
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(pick[0], Activity.RESULT_OK, new Intent().setData(uri));
    }
}
