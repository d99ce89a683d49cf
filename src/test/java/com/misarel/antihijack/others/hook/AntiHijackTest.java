package com.misarel.antihijack.others.hook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;

import com.misarel.antihijack.api.IProvider;
import com.misarel.antihijack.api.UihijackSDK;
import com.misarel.antihijack.api.SDKResource;
import com.selsaria.tool.activity.LibLoginActivity;
import com.velvafen.box.BoxTestCase;
import com.velvafen.box.MyApplication;
import com.velvafen.box.ui.common.BackUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The anti-hijack SDK as the app joins it: a registered screen whose window loses focus to another app's window is
 * warned about; focus changes are fed in as the SDK's window hook reports them (Robolectric has no window server).
 */
public class AntiHijackTest extends BoxTestCase {
    private Activity screen;
    private String window;

    @Before
    public void setUp() {
        // The SDK's content provider under the app's authority, set up before initLib runs.
        Robolectric.setupContentProvider(IProvider.class, "com.velvafen.box.antihijack");
        initLib();
        screen = Robolectric.buildActivity(BackUpActivity.class).setup().get();
        // The condition is already true. This is only a pause that lets pending work run before
        // the window token is read.
        waitFor(() -> true);
        // Windows are keyed by the string form of their token, as every setWindowStatus call here
        // uses.
        window = "" + screen.getWindow().getDecorView().getWindowToken();
        // the window session hook reports the new window, then the screen's registration (LibActivity) applies to it
        WindowClient.setWindowStatus(window, true, false, false);
        UihijackSDK.register(screen);
        waitFor(() -> true);
        // Focus arrives only after registration, so the registered screen starts out focused.
        WindowClient.setWindowStatus(window, null, true, null);
    }

    private void loseFocus() {
        // Only focus is changed. The other two states are left as they are.
        WindowClient.setWindowStatus(window, null, false, null);
    }

    @Test
    public void focusLostToAnotherAppWarnsAfterDelayAndFocusBackCancels() {
        loseFocus();
        // No warning at 1000 ms but one by 3000 ms, so the delay falls between 1 and 3 seconds.
        idle(1000);
        assertNull(ShadowToast.getLatestToast());
        idle(2000);
        assertEquals(SDKResource.risk_warning_msg, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Getting focus back 500 ms after losing it must cancel the pending warning.
        WindowClient.setWindowStatus(window, null, true, null);
        loseFocus();
        idle(500);
        WindowClient.setWindowStatus(window, null, true, null);
        idle(3000);
        assertNull(ShadowToast.getLatestToast());

        List<String> results = new ArrayList<>();
        // With a callback set, the message is sent to it. The callback is cleared again afterwards
        // so the later toast checks still work.
        UihijackSDK.mCallback = results::add;
        loseFocus();
        idle(3000);
        assertEquals(SDKResource.risk_warning_msg, results.get(0));
        UihijackSDK.mCallback = null;

        // a library screen registers itself (LibActivity), as the app's own screens do
        ShadowToast.reset();
        ActivityController<LibLoginActivity> login = Robolectric.buildActivity(LibLoginActivity.class).create().start().resume();
        View decor = login.get().getWindow().getDecorView();
        // the window session hook reports the new window as it is added, before the screen's registration applies to it
        decor.getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
            @Override
            public void onWindowAttached() {
                WindowClient.setWindowStatus("" + decor.getWindowToken(), true, false, false);
            }

            @Override
            public void onWindowDetached() {
            }
        });
        login.visible();
        waitFor(() -> true);
        // Focus is gained and then lost, after which the library screen must warn like the app's
        // own screens do.
        WindowClient.setWindowStatus("" + decor.getWindowToken(), null, true, null);
        WindowClient.setWindowStatus("" + decor.getWindowToken(), null, false, null);
        idle(3000);
        assertEquals(SDKResource.risk_warning_msg, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startingAScreenHomeKeyAndScreenOffDoNotWarn() {
        // Three losses of focus follow. The first comes right after this call, the second after a
        // home-key broadcast and the third after screen off. None of them may warn.
        WindowClient.setDelayDisabledTime(3000L);
        loseFocus();
        idle(3000);
        WindowClient.setWindowStatus(window, null, true, null);
        // The reason extra is given as homekey.
        MyApplication.getInstance().sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS").putExtra("reason", "homekey"));
        // A short idle lets the receiver handle the broadcast before focus is lost.
        idle(10);
        loseFocus();
        idle(3000);
        WindowClient.setWindowStatus(window, null, true, null);
        MyApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(10);
        loseFocus();
        idle(3000);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void permissionDialogButtonsDoWhatTheySay() {
        // Without the overlay permission, the SDK shows its permission dialog.
        ShadowSettings.setCanDrawOverlays(false);
        UihijackSDK.showPermissionDialog(screen);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button opens the system overlay-permission settings.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());

        UihijackSDK.showPermissionDialog(screen);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> true);
        assertNull(shadowOf(screen).getNextStartedActivity());

        UihijackSDK.showPermissionDialog(screen);
        AlertDialog last = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button stores request_permission_dialog in antihijack_config. After that,
        // the dialog is never shown again.
        last.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertTrue(screen.getSharedPreferences("antihijack_config", 0).getBoolean("request_permission_dialog", false));
        int shown = ShadowDialog.getShownDialogs().size();
        UihijackSDK.showPermissionDialog(screen);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
