package com.velvafen.box;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;

import com.android.providers.media.MediaProvider;
import com.velvafen.box.bean.Catalog;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileType;
import com.velvafen.box.db.CatalogDAO;
import com.velvafen.box.db.ConfigDAO;
import com.velvafen.box.db.DBUtil;
import com.velvafen.box.db.EncryptDAO;
import com.velvafen.box.ui.common.BackUpActivity;
import com.velvafen.box.ui.common.LunchActivity;
import com.velvafen.box.ui.common.MainActivity;
import com.velvafen.box.ui.common.UserChooseActivity;
import com.velvafen.box.ui.password.PasswordLockActivity;
import com.velvafen.box.ui.password.PasswordRegisterActivity;
import com.velvafen.box.ui.password.PasswordVerifyActivity;
import com.velvafen.box.ui.protect.ProtectLockActivity;
import com.velvafen.box.util.MD5Utils;
import com.selsaria.tool.util.LibSPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, first run, lock screen and recovery, as the app starts through LunchActivity. */
public class StartTest extends BoxTestCase {

    /**
     * Package-relative name, e.g. ".ui.common.MainActivity", so the assertions need no full class
     * names.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getShortClassName();
    }

    /** The vault an earlier install left: PIN 1234, protect answer 北京. */
    private static void oldVault() {
        DBUtil.initDB();
        ConfigDAO.getInstance().putValue("pass_word", MD5Utils.getMD5("1234"));
        ConfigDAO.getInstance().putValue("protect_question", "我的出生地是？");
        ConfigDAO.getInstance().putValue("protect_password", MD5Utils.getMD5("北京"));
    }

    /**
     * With both flags set, LunchActivity skips consent and registration; after oldVault the
     * returned screen is the lock screen.
     */
    private static Activity nextStart() {
        LibSPUtil.getInstance().put("agree_protocol", true);
        LibSPUtil.getInstance().put("pass_word_set", true);
        LunchActivity lunch = Robolectric.buildActivity(LunchActivity.class).setup().get();
        return open(nextActivity(lunch));
    }

    @Test
    public void firstStartWithoutPermissionRegistersAndShowsDefaultCatalogs() {
        // Storage starts denied so the chooser has to ask for it; the request is asserted below.
        shadowOf(MyApplication.getInstance()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LunchActivity lunch = Robolectric.buildActivity(LunchActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertTrue(LibSPUtil.getInstance().getBoolean("agree_protocol", false));
        UserChooseActivity choose = open(nextActivity(lunch));
        ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
        assertNotNull(shadowOf(choose).getLastRequestedPermission());

        // Robolectric never answers a permission request, so the grant is made in the shadow and
        // the result is delivered by hand.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose.onRequestPermissionsResult(1024, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Activity register = open(nextActivity(choose));
        pin(register, "1234");
        // A confirmation that differs from the first PIN sends the screen back to its first
        // prompt.
        pin(register, "5678");
        assertEquals("请设置4位数字密码", ((android.widget.TextView) register.findViewById(R.id.tip)).getText().toString());
        // Enter and confirm in one eight-digit input; only the four-digit PIN is hashed and
        // stored.
        pin(register, "12341234");
        ((EditText) register.findViewById(R.id.answer)).setText("北京");
        register.findViewById(R.id.sure).performClick();

        Intent main = nextActivity(register);
        assertEquals(".ui.common.MainActivity", screen(main));
        assertEquals(MD5Utils.getMD5("1234"), ConfigDAO.getInstance().getValue("pass_word"));
        assertEquals(MD5Utils.getMD5("北京"), ConfigDAO.getInstance().getValue("protect_password"));
        // Registration leaves the four default catalogs, which the main screen then shows.
        assertEquals(4, CatalogDAO.getInstance().getCatalogList().size());
        assertTrue(texts(open(main)).containsAll(java.util.Arrays.asList("视频", "图片", "音乐", "其他")));
    }

    @Test
    public void lockScreenRefusesWrongPinAndOpensWithRightPinOrFingerprint() {
        oldVault();
        Activity lock = nextStart();
        assertTrue(lock instanceof PasswordLockActivity);
        pin(lock, "0000");
        // A wrong PIN starts nothing and leaves the lock screen open.
        assertNull(shadowOf(lock).getNextStartedActivity());
        pin(lock, "1234");
        assertEquals(".ui.common.MainActivity", screen(shadowOf(lock).getNextStartedActivity()));
        assertTrue(lock.isFinishing());

        // The flag and an enrolled fingerprint on detected hardware are set before nextStart, so
        // the second lock screen is created with them in place.
        LibSPUtil.getInstance().put("open_finger", true);
        ShadowFingerprintManager fingerprint = Shadow.extract(MyApplication.getInstance().getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprint.setIsHardwareDetected(true);
        fingerprint.setDefaultFingerprints(1);
        Activity second = nextStart();
        fingerprint.authenticationSucceeds();
        waitFor(() -> true);
        assertEquals(".ui.common.MainActivity", screen(shadowOf(second).getNextStartedActivity()));
    }

    @Test
    public void forgotPasswordOpensVaultWithProtectAnswer() {
        oldVault();
        Activity lock = nextStart();
        lock.findViewById(R.id.forget).performClick();
        ProtectLockActivity protect = open(shadowOf(lock).getNextStartedActivity());
        ((EditText) protect.findViewById(R.id.answer_value)).setText("上海");
        // A wrong answer starts nothing and keeps the user on the protect screen.
        protect.findViewById(R.id.sure).performClick();
        waitFor(() -> true);
        assertNull(shadowOf(protect).getNextStartedActivity());
        ((EditText) protect.findViewById(R.id.answer_value)).setText("北京");
        protect.findViewById(R.id.sure).performClick();
        assertEquals(".ui.common.MainActivity", screen(shadowOf(protect).getNextStartedActivity()));
    }

    @Test
    public void reinstallRecoversOldVaultOrGivesItUp() throws Exception {
        oldVault();
        LibSPUtil.getInstance().put("agree_protocol", true);
        // With consent given but no "pass_word_set" flag while a vault database exists,
        // LunchActivity opens BackUpActivity instead of registration.
        BackUpActivity backUp = open(nextActivity(Robolectric.buildActivity(LunchActivity.class).setup().get()));
        backUp.findViewById(R.id.backup).performClick();
        PasswordVerifyActivity verify = open(shadowOf(backUp).getNextStartedActivity());
        pin(verify, "9999");
        assertNull(shadowOf(verify).getNextStartedActivity());
        pin(verify, "1234");
        assertEquals(".ui.common.MainActivity", screen(shadowOf(verify).getNextStartedActivity()));
        // Recovering sets the flag so later starts go to the lock screen.
        assertTrue(LibSPUtil.getInstance().getBoolean("pass_word_set", false));
        assertTrue(backUp.isFinishing());

        // Clearing the flag again brings the recovery screen back for the give-up path.
        LibSPUtil.getInstance().put("pass_word_set", false);
        BackUpActivity again = open(nextActivity(Robolectric.buildActivity(LunchActivity.class).setup().get()));
        again.findViewById(R.id.giveUp).performClick();
        // Giving up needs a dialog confirmation and deletes the old database file before
        // registration.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Intent registerIntent = nextActivity(again);
        assertEquals(".ui.password.PasswordRegisterActivity", screen(registerIntent));
        assertFalse(new File(com.velvafen.box.util.Config.DB_PATH).exists());
        Activity register = open(registerIntent);
        pin(register, "56785678");
        ((EditText) register.findViewById(R.id.answer)).setText("上海");
        register.findViewById(R.id.sure).performClick();
        assertEquals(".ui.common.MainActivity", screen(nextActivity(register)));
        // The cached instance is cleared so the lock screen reads config afresh and must accept
        // the new PIN 5678, not the old 1234.
        java.lang.reflect.Field config = ConfigDAO.class.getDeclaredField("mInstance"); // the next start is a new process
        config.setAccessible(true);
        config.set(null, null);
        Activity lock = nextStart();
        assertTrue(lock instanceof PasswordLockActivity);
        pin(lock, "5678");
        assertEquals(".ui.common.MainActivity", screen(shadowOf(lock).getNextStartedActivity()));
    }
}
