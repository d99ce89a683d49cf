package com.velvafen.box;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.selsaria.tool.bean.LibUserInfo;
import com.selsaria.tool.game.LibGameActivity;
import com.selsaria.tool.util.LibSPUtil;
import com.velvafen.box.db.ConfigDAO;
import com.velvafen.box.db.DBUtil;
import com.velvafen.box.ui.common.LunchActivity;
import com.velvafen.box.ui.password.PasswordLockActivity;
import com.velvafen.box.ui.password.PasswordPoseResetActivity;
import com.velvafen.box.ui.pose.PoseAppActivity;
import com.velvafen.box.ui.pose.PosePasswordActivity;
import com.velvafen.box.util.MD5Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two disguises behind the VIP check: the 2048 front door and the decoy password. */
public class DisguiseTest extends BoxTestCase {

    /**
     * The vault password is stored as the MD5 of "1234", and the security answer as the MD5 of its
     * text. The flags mark the password as set and the agreement as accepted.
     */
    @Before
    public void setUp() {
        initLib();
        DBUtil.initDB();
        ConfigDAO.getInstance().putValue("pass_word", MD5Utils.getMD5("1234"));
        ConfigDAO.getInstance().putValue("protect_question", "我的出生地是？");
        ConfigDAO.getInstance().putValue("protect_password", MD5Utils.getMD5("北京"));
        LibSPUtil.getInstance().put("pass_word_set", true);
        LibSPUtil.getInstance().put("agree_protocol", true);
    }

    private static void vip() {
        // Gson parses the unquoted keys leniently. The stored user is a VIP whose token matches
        // the one saved below.
        Hawk.put("lib_user_info", new Gson().fromJson("{vip:1,token:'t'}", LibUserInfo.class));
        LibSPUtil.getInstance().put("token", "t");
    }

    /**
     * Enabled state of an activity alias in the app's own package.
     */
    private static int state(String alias) {
        return MyApplication.getInstance().getPackageManager().getComponentEnabledSetting(new ComponentName("com.velvafen.box", "com.velvafen.box." + alias));
    }

    private static <T extends Activity> T screen(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(MyApplication.getInstance(), type)).setup().get();
    }

    @Test
    public void appDisguiseNeedsVipSwapsLauncherAndOpensVaultFromGame() {
        PoseAppActivity pose = screen(PoseAppActivity.class);
        pose.findViewById(R.id.deal).performClick();
        // Without VIP the toggle only shows the members-only dialog and leaves the setting off.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("这是一个会员专属功能"));
        assertFalse(LibSPUtil.getInstance().getBoolean("app_pose", false));

        vip();
        // Lets delayed work from the refused attempt finish before trying again.
        idle(1000);
        pose.findViewById(R.id.deal).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertTrue(LibSPUtil.getInstance().getBoolean("app_pose", false));
        // Turning the disguise on swaps the launcher aliases: the game alias becomes enabled and
        // the app alias disabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("GameAlias"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("AppAlias"));

        LunchActivity lunch = Robolectric.buildActivity(LunchActivity.class).setup().get();
        // With app_pose on, the launch screen leads to the game instead of the lock screen.
        Intent gameIntent = nextActivity(lunch);
        assertEquals(LibGameActivity.class.getName(), gameIntent.getComponent().getClassName());
        LibGameActivity game = open(gameIntent);
        // Long-pressing the score is the hidden way from the game to the lock screen.
        assertTrue(game.findViewById(R.id.score).performLongClick());
        PasswordLockActivity lock = open(shadowOf(MyApplication.getInstance()).getNextStartedActivity());
        pin(lock, "1234");
        // The right PIN closes the game behind it and opens the main screen.
        assertTrue(game.isFinishing());
        assertEquals(".ui.common.MainActivity", shadowOf(lock).getNextStartedActivity().getComponent().getShortClassName());

        // Turning the disguise off takes a single click with no confirm dialog, and the aliases
        // switch back.
        PoseAppActivity off = screen(PoseAppActivity.class);
        off.findViewById(R.id.deal).performClick();
        assertFalse(LibSPUtil.getInstance().getBoolean("app_pose", true));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("AppAlias"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("GameAlias"));
    }

    @Test
    public void decoyPasswordOpensDecoyVaultAndCanBeReset() {
        vip();
        PosePasswordActivity pose = screen(PosePasswordActivity.class);
        pose.findViewById(R.id.deal).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Activity register = open(shadowOf(pose).getNextStartedActivity());
        // "1234" is the real vault password, so it is refused as the decoy and no further screen
        // opens.
        pin(register, "1234");
        assertNull(shadowOf(register).getNextStartedActivity());
        // Eight digits are the decoy PIN typed twice, entry then confirmation. Only the MD5 of the
        // four-digit PIN is stored.
        pin(register, "55555555");
        assertEquals(MD5Utils.getMD5("5555"), LibSPUtil.getInstance().getString("pose_pass_word"));
        assertTrue(register.isFinishing());
        // The decoy setting turns on only after a delay.
        idle(3000);
        assertTrue(LibSPUtil.getInstance().getBoolean("password_pose", false));

        LunchActivity lunch = Robolectric.buildActivity(LunchActivity.class).setup().get();
        PasswordLockActivity lock = open(nextActivity(lunch));
        // The decoy PIN opens the main screen with isPasswordPose set. The real PIN opens it with
        // the flag cleared.
        pin(lock, "5555");
        assertTrue(MyApplication.getInstance().isPasswordPose);
        assertEquals(".ui.common.MainActivity", shadowOf(lock).getNextStartedActivity().getComponent().getShortClassName());
        pin(open(nextActivity(Robolectric.buildActivity(LunchActivity.class).setup().get())), "1234");
        assertFalse(MyApplication.getInstance().isPasswordPose);

        screen(PosePasswordActivity.class).findViewById(R.id.deal).performClick();
        idle(3000);
        Hawk.delete("lib_user_info");
        PosePasswordActivity off = screen(PosePasswordActivity.class);
        off.findViewById(R.id.deal).performClick();
        // Once the VIP record is gone, the toggle shows the members-only dialog again.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("这是一个会员专属功能"));
        PasswordPoseResetActivity reset = screen(PasswordPoseResetActivity.class);
        // Resetting asks for the current decoy PIN first, then opens a screen for the new one,
        // typed twice.
        pin(reset, "5555");
        Activity again = open(shadowOf(reset).getNextStartedActivity());
        pin(again, "66666666");
        assertEquals(MD5Utils.getMD5("6666"), LibSPUtil.getInstance().getString("pose_pass_word"));
        idle(10000);
        assertFalse(LibSPUtil.getInstance().getBoolean("password_pose", true));

        PasswordPoseResetActivity forgot = screen(PasswordPoseResetActivity.class);
        // The forgot path asks the security question. The right answer leads back to registering a
        // decoy PIN.
        forgot.findViewById(R.id.forget).performClick();
        Activity protect = open(shadowOf(forgot).getNextStartedActivity());
        ((EditText) protect.findViewById(R.id.answer_value)).setText("北京");
        protect.findViewById(R.id.sure).performClick();
        assertEquals(".ui.password.PasswordPoseRegisterActivity", shadowOf(protect).getNextStartedActivity().getComponent().getShortClassName());
    }
}
