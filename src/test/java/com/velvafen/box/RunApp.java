package com.velvafen.box;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.providers.media.MediaProvider;
import com.velvafen.box.adapter.ViewPagerAdapter;
import com.velvafen.box.ui.common.LunchActivity;
import com.velvafen.stubs.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The run command (README): Robolectric creates MyApplication and launches LunchActivity as Android does, against the
 * local stand-in server; the first start is walked through (consent, PIN twice, protect question) and every screen
 * reached is printed with the texts it shows. Not part of the test suite (no "Test" in the name).
 */
public class RunApp extends BoxTestCase {

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start();
        // Registers MediaProvider under the "media" authority so MediaStore queries during the
        // walk reach a provider instead of resolving to nothing.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        try {
            Activity lunch = Robolectric.buildActivity(LunchActivity.class).setup().get();
            print(lunch);
            Dialog consent = ShadowDialog.getLatestDialog();
            print("consent dialog", consent);
            consent.findViewById(R.id.sure).performClick();
            Activity register = start(nextActivity(lunch));
            // One eight-digit input is the four-digit PIN entered and then confirmed, so the
            // stored PIN is 1234.
            pin(register, "12341234");
            print(register);
            ((EditText) register.findViewById(R.id.answer)).setText("北京");
            register.findViewById(R.id.sure).performClick();
            Activity main = open(nextActivity(register));
            for (int menu : new int[]{R.id.menu1, R.id.menu3, R.id.menu2}) {
                main.findViewById(menu).performClick();
                waitFor(() -> true);
                ViewPager pager = main.findViewById(R.id.viewpager);
                Fragment tab = ((ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
                System.out.println("== MainActivity tab " + texts(main.findViewById(R.id.main_bar)) + " " + texts(tab.getView()));
            }
            Dialog update = ShadowDialog.getLatestDialog();
            // getLatestDialog still returns the consent dialog when nothing newer was shown, so
            // the identity check keeps it from being printed twice.
            if (update != null && update != consent) {
                print("update dialog", update);
            }
        } finally {
            // Stopped in finally so a screen that fails does not leave the server running.
            server.stop();
        }
    }

    private static Activity start(Intent intent) {
        Activity activity = open(intent);
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " " + texts(activity));
    }

    private static void print(String name, Dialog dialog) {
        System.out.println("== " + name + " " + texts(dialog));
    }
}
