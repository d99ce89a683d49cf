package com.velvafen.box;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.selsaria.tool.LibHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: one external storage folder for the whole run (Config keeps its path), emptied before each test,
 * storage granted, ButterKnife's click debounce re-armed, and the app's singletons cleared after each test so that no state
 * crosses tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BoxTestCase {
    /**
     * One folder per JVM process, so two runs on the same machine never share storage. It is
     * static because Config keeps the path for the whole run.
     */
    protected static final File SD = new File(System.getProperty("java.io.tmpdir"), "box-sd-" + ProcessHandle.current().pid());

    /**
     * Pairs of class name and static field. Each is set to null after every test, so the next test
     * builds fresh instances. They are looked up by name, so renaming any of them makes every test
     * fail in teardown.
     */
    private static final String[][] SINGLETONS = {
            {"com.velvafen.box.db.CatalogDAO", "mInstance"}, {"com.velvafen.box.db.EncryptDAO", "mInstance"},
            {"com.velvafen.box.db.CatalogPasswordDAO", "mInstance"}, {"com.velvafen.box.db.EncryptPasswordDAO", "mInstance"},
            {"com.velvafen.box.db.ConfigDAO", "mInstance"}, {"com.velvafen.box.audio.AudioPlayer", "instance"},
            {"com.velvafen.box.ui.common.MainActivity", "instance"}, {"com.selsaria.tool.util.ad.LibAdHelper", "instance"},
            {"com.selsaria.tool.util.LibSPUtil", "spUtil"}, {"com.selsaria.tool.LibHelper", "config"},
            {"com.selsaria.tool.util.LibUpdateUtil", "instance"}, {"com.selsaria.tool.util.DownloadManager", "instance"},
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"}, {"com.misarel.antihijack.others.hook.WindowClient", "appContext"}};

    @Before
    public void setUpStorage() throws Exception {
        // ButterKnife's debounce flag is static. If a test ends between a click and the posted
        // re-enable, the first click of the next test would be ignored.
        Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // Emptied before each test rather than after, so files from a failed test are still there
        // to inspect until the next one starts.
        delete(SD);
        SD.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(SD.toPath());
        // Granted up front so that storage screens never stop to ask.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void clearSingletons() throws Exception {
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Hawk throws if it is destroyed before it is built, and not every test builds it.
        if (Hawk.isBuilt()) {
            Hawk.destroy();
        }
        // These flags guard receiver registration. They are reset so that the next initLib
        // registers the receivers again.
        for (String registered : new String[]{"dialogReceiverRegistered", "screenReceiverRegistered"}) {
            Field field = Class.forName("com.misarel.antihijack.others.window.SystemEventMonitor").getDeclaredField(registered);
            field.setAccessible(true);
            ((java.util.concurrent.atomic.AtomicBoolean) field.get(null)).set(false);
        }
    }

    /** Runs posted UI work and waits for background tasks until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds of wall-clock time. Each round drains the main looper, then
        // sleeps 10 ms so background threads can post results. waitFor(() -> true) just drains the
        // looper once.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets time pass on the main looper (posted and delayed work) and background tasks until the next screen starts. */
    protected static Intent nextActivity(Activity from) {
        // Moves the looper clock 200 ms per round, so delayed launches such as a splash timer
        // fire. Gives up after 15 seconds of real time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no screen started from " + from);
    }

    /** The text of the latest toast (the library's toasts carry it in their own view). */
    protected static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Null when no toast was shown. The view's texts are joined with no separator.
        return toast == null ? null : String.join("", texts(toast.getView()));
    }

    /** Lets the given time pass on the main looper (animations, delayed work). */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** FileDownloader's download service, bound in this process as Android would bind it. */
    protected static void downloadService() {
        // The service class is meant for a separate process. Here its binder is created in this
        // process and handed to the shadow, so bindService connects without a real process.
        Class<com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService> type =
                com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class;
        Intent intent = new Intent(MyApplication.getInstance(), type);
        android.os.IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
        shadowOf(MyApplication.getInstance()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(MyApplication.getInstance(), type), binder);
    }

    /** Creates and shows the screen an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name an explicit component, otherwise getComponent() returns null
            // and this throws.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            // Drains work the screen posted while starting.
            waitFor(() -> true);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types a PIN on the screen's PasswordView. */
    protected static void pin(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            // Looks up the button id "act_password_btn" plus the digit, so only the characters 0
            // to 9 have a button. Each character is one click.
            activity.findViewById(activity.getResources().getIdentifier("act_password_btn" + digit, "id", activity.getPackageName())).performClick();
        }
        waitFor(() -> true);
    }

    /** What LunchActivity does once the user has agreed: the library, the receivers and the cover loader. */
    protected static void initLib() {
        LibHelper.init();
        MyApplication.getInstance().initReceiver();
        com.velvafen.box.util.CoverLoader.get().init(MyApplication.getInstance());
    }

    /**
     * Writes size zero bytes under SD and creates any missing parent folders.
     */
    protected static File file(String relativePath, int size) throws Exception {
        File file = new File(SD, relativePath);
        file.getParentFile().mkdirs();
        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    /** Every text shown under a view, in order. */
    protected static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        collect(view, list);
        return list;
    }

    private static void collect(View view, List<String> list) {
        // A hidden view is skipped together with everything under it. Visible texts are collected
        // depth first, in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), list);
            }
        }
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    private static void delete(File file) {
        // listFiles() returns null for a plain file or a missing path, which ends the recursion. A
        // failed delete is ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
