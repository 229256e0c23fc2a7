/*
 * Robolectric tests that drive the settings and feedback screens reached from the main screen's Me
 * tab. They tap views, type into fields and then read toasts, dialogs, started intents and SPUtils
 * preferences. Each test first calls ownAccount with its own phone, and most reach SettingActivity
 * through the settings helper. Server effects are checked in StubServer.state(), inside a
 * synchronized block wherever a stored JSON record is read. The version tests swap the released
 * APK with releaseApk and restore the previous one in a finally block, so the following tests see
 * the original release again.
 */
package com.example.ilaw66lawyer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.ilaw66lawyer.AppTest;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.Ring;
import com.example.ilaw66lawyer.stub.StubServer;
import com.example.ilaw66lawyer.ui.activitys.account.AboutUsActivity;
import com.example.ilaw66lawyer.ui.activitys.account.FeedBackActivity;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.activitys.account.ModifyPasswordActivity;
import com.example.ilaw66lawyer.ui.activitys.account.NoticeSettingActivity;
import com.example.ilaw66lawyer.ui.activitys.account.RingActivity;
import com.example.ilaw66lawyer.ui.activitys.account.SettingActivity;
import com.example.ilaw66lawyer.ui.activitys.base.MainActivity;
import com.example.ilaw66lawyer.ui.dialog.DownloadDialog;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.zip.ZipFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Settings (change password, ring, notice settings, about and version update, log out) and feedback, from the Me tab. */
public class SettingsJobsTest extends AppTest {

    /** Me tab → 设置. */
    private SettingActivity settings(MainActivity main) throws Exception {
        // The Me tab must be selected first so that the settings row is on screen for the second
        // tap; opened then takes the SettingActivity that this tap started.
        tap(main, R.id.ll_main_me);
        tap(main, R.id.my_set_ll);
        return opened(main, SettingActivity.class);
    }

    /**
     * After a successful change the app lands on login with the saved token emptied and both
     * earlier screens finishing; there the old password is refused and the new one reaches the
     * main screen.
     */
    @Test
    public void changePasswordThenOnlyTheNewOneLogsIn() throws Exception {
        String phone = ownAccount("19907150001");
        SettingActivity settings = settings(openMain());
        png(settings.getWindow().getDecorView(), "settings");
        tap(settings, R.id.setting_modify_password);
        ModifyPasswordActivity modify = opened(settings, ModifyPasswordActivity.class);
        png(modify.getWindow().getDecorView(), "settings-modify-password");
        type(modify, R.id.reset_password_pwd_et_old, "main_2024");
        type(modify, R.id.reset_password_pwd_et, "court_2025");
        type(modify, R.id.reset_password_pwd2_et, "court_2025");
        tap(modify, R.id.reset_password_commit_btn);

        LoginActivity login = opened(modify, LoginActivity.class);
        assertEquals("修改密码成功,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.getString("access_token"));
        assertTrue(modify.isFinishing() && settings.isFinishing());
        tap(login, R.id.lawyer_info_isagree);
        type(login, R.id.login_phone_et, phone);
        type(login, R.id.login_pwd_et, "main_2024");
        tap(login, R.id.login_btn);
        // The refusal arrives only after the login request returns, so the toast is awaited; the
        // login screen stays open, so the second attempt reuses its fields.
        assertTrue(waitFor(() -> "令牌认证失败".equals(ShadowToast.getTextOfLatestToast())));
        type(login, R.id.login_pwd_et, "court_2025");
        tap(login, R.id.login_btn);
        opened(login, MainActivity.class);
    }

    /** A wrong old password (the server's check), a mismatch, a simple and a short new password are refused. */
    @Test
    public void changePasswordRefusals() throws Exception {
        // One form serves all four refusals, so each step retypes only the fields it changes; the
        // mismatch step keeps the first new password and alters the confirmation alone.
        String phone = ownAccount("19907150002");
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, null);
        type(modify, R.id.reset_password_pwd_et_old, "wrong_2024");
        type(modify, R.id.reset_password_pwd_et, "court_2025");
        type(modify, R.id.reset_password_pwd2_et, "court_2025");
        tap(modify, R.id.reset_password_commit_btn);
        // Only the server can know the old password is wrong, so this toast is awaited; the
        // mismatch and simple-password results below are read at once.
        assertTrue(waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));

        type(modify, R.id.reset_password_pwd_et_old, "main_2024");
        type(modify, R.id.reset_password_pwd2_et, "court_2026");
        tap(modify, R.id.reset_password_commit_btn);
        // A mismatch is reported in the inline error view, not in a toast.
        TextView error = modify.findViewById(R.id.reset_password_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("两次新密码不一致", error.getText().toString());

        // Both new fields get the same simple value, so the mismatch check passes and the
        // simplicity check is reached.
        type(modify, R.id.reset_password_pwd_et, "111111");
        type(modify, R.id.reset_password_pwd2_et, "111111");
        tap(modify, R.id.reset_password_commit_btn);
        assertEquals("密码过于简单，请重新设置", ShadowToast.getTextOfLatestToast());

        // Four characters is below the six-to-sixteen range, typed twice so that only the length
        // rule can refuse it.
        type(modify, R.id.reset_password_pwd_et, "ab_1");
        type(modify, R.id.reset_password_pwd2_et, "ab_1");
        tap(modify, R.id.reset_password_commit_btn);
        assertTrue(waitFor(() -> "密码长度为6-16位".equals(ShadowToast.getTextOfLatestToast())));
        // No screen was started by any submission, and the server still accepts the old password,
        // so none of them changed it.
        assertNull(shadowOf(modify).getNextStartedActivity());
        assertTrue(StubServer.state().checkPassword(phone, "main_2024"));
    }

    /**
     * Picks the third ring, then checks the toast, that it played, that it was saved under the
     * ring key, and that a fresh RingActivity marks it instead of the default first row.
     */
    @Test
    public void chooseARingItPlaysAndIsKept() throws Exception {
        ownAccount("19907150003");
        SettingActivity settings = settings(openMain());
        tap(settings, R.id.setting_ring);
        RingActivity ring = opened(settings, RingActivity.class);
        png(ring.getWindow().getDecorView(), "settings-ring");
        ListView list = ring.findViewById(R.id.ring_listview);
        assertTrue(((Ring) list.getAdapter().getItem(0)).isselect()); // 默认铃声
        // getChildAt(2) is the third visible row, which is adapter position 2 because the list
        // starts at the top.
        click(list.getChildAt(2)); // classicalarm
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // mSoundPool is private, so reflection is the way to reach its Robolectric shadow.
        Field pool = RingActivity.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        SoundPool sounds = (SoundPool) pool.get(ring);
        // The shadow's load completion is signalled by hand here, before wasResourcePlayed is
        // checked.
        shadowOf(sounds).notifyResourceLoaded(R.raw.classicalarm, true);
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.classicalarm));
        // R.raw.message is only the fallback passed to SPUtils.get, so this passes only if the
        // chosen ring was stored under the ring key.
        assertEquals(R.raw.classicalarm, (int) SPUtils.get("ring", R.raw.message));

        // A new RingActivity rebuilds the selection from the stored value: row 0 is cleared and
        // row 2 is set.
        RingActivity again = open(RingActivity.class, null);
        ListView list2 = again.findViewById(R.id.ring_listview);
        assertFalse(((Ring) list2.getAdapter().getItem(0)).isselect());
        assertTrue(((Ring) list2.getAdapter().getItem(2)).isselect());
    }

    /** 消息提醒: the new-order ring is off until the lawyer turns it on, and the choice is kept. */
    @Test
    public void noticeSettingsTurnTheOrderRingOn() throws Exception {
        ownAccount("19907150004");
        SettingActivity settings = settings(openMain());
        tap(settings, R.id.setting_notice);
        NoticeSettingActivity notice = opened(settings, NoticeSettingActivity.class);
        png(notice.getWindow().getDecorView(), "settings-notice");
        // The section title and the order-ring label must appear next to each other in the text
        // that screen collects.
        assertTrue(screen(notice).contains("消息提醒 | 新订单铃声提醒"));
        CheckBox ring = notice.findViewById(R.id.notice_setting_ring);
        assertFalse(ring.isChecked());
        click(ring);
        // The false default means a missing key fails this check as well as a stored false.
        assertTrue(SPUtils.getBoolean("RingerOffOption", false));
        CheckBox again = open(NoticeSettingActivity.class, null).findViewById(R.id.notice_setting_ring);
        assertTrue(again.isChecked());
    }

    /** About: the version, the push id copied on a tap, and 检查更新 against the same version. */
    @Test
    public void aboutShowsTheVersionAndFindsNoUpdate() throws Exception {
        ownAccount("19907150005");
        SettingActivity settings = settings(openMain());
        tap(settings, R.id.setting_about);
        AboutUsActivity about = opened(settings, AboutUsActivity.class);
        png(about.getWindow().getDecorView(), "settings-about");
        assertTrue(screen(about).contains("1.0"));
        // The tap copies text to the clipboard; contains allows extra text around the PushManager
        // client id.
        tap(about, R.id.version_number);
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString()
                .contains(PushManager.getInstance().getClientid(about)));
        // The released version is unchanged here, so the check is expected to find nothing newer;
        // the hint comes after the request returns.
        tap(about, R.id.check_btn);
        assertTrue(waitFor(() -> about.getString(R.string.new_version_hint).equals(ShadowToast.getTextOfLatestToast())));
    }

    /** A newer version: the update dialog, the download with progress, the install intent through the FileProvider; 稍后 closes it. */
    @Test
    public void aNewerVersionIsDownloadedAndOfferedForInstall() throws Exception {
        ownAccount("19907150006");
        AboutUsActivity about = open(AboutUsActivity.class, null);
        shadowOf(about.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE); // as the user allows them when asked
        // releaseApk makes the server offer the named release and returns the one it replaced,
        // which the finally block puts back.
        String old = StubServer.state().releaseApk("2");
        try {
            tap(about, R.id.check_btn);
            // The update dialog opens only after the check request returns, so the test waits
            // until the latest dialog exists and shows.
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            Dialog update = ShadowDialog.getLatestDialog();
            png(update.getWindow().getDecorView(), "settings-version-dialog");
            assertTrue(texts(update.getWindow().getDecorView()).contains("1. 修复已知问题\n2. 优化案源市场"));
            click(update.findViewById(R.id.hintdialog_confirm)); // 稍后
            assertFalse(update.isShowing());

            // The second check shows the same dialog object again, so waiting on update.isShowing
            // is enough.
            tap(about, R.id.check_btn);
            assertTrue(waitFor(update::isShowing));
            click(update.findViewById(R.id.hintdialog_cancel)); // 立即更新
            // The download dialog becomes the latest dialog right after the tap, before the
            // download finishes.
            Dialog download = ShadowDialog.getLatestDialog();
            assertTrue(download instanceof DownloadDialog);
            // The install intent starts once the download completes; after that the hint reads
            // 100% and the download dialog has closed.
            assertTrue(waitFor(() -> shadowOf(about).peekNextStartedActivity() != null));
            assertEquals("正在下载...100%", ((TextView) download.findViewById(R.id.down_load_hint)).getText().toString());
            assertFalse(download.isShowing());
            Intent install = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The APK is handed to the installer through the app's FileProvider authority rather
            // than as a plain file URI.
            assertEquals("com.example.ilaw66lawyer.fileprovider", install.getData().getAuthority());
            // Opening the file as a zip and finding version.txt shows that a whole archive was
            // written, since ZipFile cannot open an empty or cut-off file.
            File apk = new File(about.getExternalFilesDir("Download"), "ilaw66.apk");
            try (ZipFile zip = new ZipFile(apk)) {
                assertTrue(zip.getEntry("version.txt") != null);
            }
        } finally {
            StubServer.state().releaseApk(old);
        }
    }

    /** MainActivity asks for the version when it comes to the front, once a day at most. */
    @Test
    public void theMainScreenChecksTheVersionOnceADay() throws Exception {
        // The once-a-day rule rests on the stored lastcheckversiontime: the first resume checks
        // and shows the dialog, a quick pause and resume do not, and back-dating the stamp makes
        // the next resume check again.
        ownAccount("19907150007");
        String old = StubServer.state().releaseApk("2");
        // The activity is built here rather than through openMain so that the test holds the
        // controller and can pause and resume it.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = screen.get();
        try {
            assertTrue(waitFor(() -> main.mVersionDialog != null && main.mVersionDialog.isShowing()));
            click(main.mVersionDialog.findViewById(R.id.hintdialog_confirm));
            screen.pause();
            screen.resume();
            waitFor(() -> main.mVersionDialog.isShowing()); // waits its full time: nothing is asked
            assertFalse(main.mVersionDialog.isShowing());
            screen.pause();
            // the app reads the wall clock here: the last check is made a day old
            SPUtils.saveLong("lastcheckversiontime", System.currentTimeMillis() - 24 * 60 * 60 * 1000 - 1);
            screen.resume();
            assertTrue(waitFor(() -> main.mVersionDialog.isShowing()));
        } finally {
            StubServer.state().releaseApk(old);
            // The controller is taken down in finally so that the activity does not outlive a
            // failed assertion.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Logging out empties the saved token, finishes the settings and main screens, is counted once
     * by the server, and leaves the old token rejected.
     */
    @Test
    public void logOutEndsTheSessionAndReturnsToLogin() throws Exception {
        String phone = ownAccount("19907150008");
        // The token is read before logging out, because logout empties it in SPUtils, and the
        // final request needs it.
        String token = SPUtils.getString("access_token");
        MainActivity main = openMain();
        SettingActivity settings = settings(main);
        tap(settings, R.id.setting_logout);
        opened(settings, LoginActivity.class);
        assertTrue(settings.isFinishing() && main.isFinishing());
        assertEquals("", SPUtils.getString("access_token"));
        synchronized (StubServer.state()) {
            assertEquals(1, StubServer.state().lawyerByPhone(phone).get("logouts").getAsInt());
        }
        // A plain OkHttp request outside the app carries the old token in its query; a 401 shows
        // that the server no longer accepts it.
        Request mine = new Request.Builder().url(StubServer.start() + "lawyer/v2/getLawyerId?access_token=" + token).build();
        try (Response answer = new OkHttpClient().newCall(mine).execute()) {
            assertEquals(401, answer.code());
        }
    }

    /**
     * An empty submission is refused with a toast; after a type is chosen and text is typed, the
     * server's stored record holds the text and opinionType 2.
     */
    @Test
    public void feedbackIsSentWithItsType() throws Exception {
        String phone = ownAccount("19907150009");
        MainActivity main = openMain();
        tap(main, R.id.ll_main_me);
        tap(main, R.id.my_retroaction_ll);
        FeedBackActivity feedback = opened(main, FeedBackActivity.class);
        png(feedback.getWindow().getDecorView(), "feedback");
        tap(feedback, R.id.feedback_submit);
        assertEquals("意见反馈内容不能为空！", ShadowToast.getTextOfLatestToast());

        RadioGroup types = feedback.findViewById(R.id.rg_group);
        // The type button is found by its label rather than its index, so the test holds however
        // the group orders its buttons.
        for (int i = 0; i < types.getChildCount(); i++) {
            RadioButton type = (RadioButton) types.getChildAt(i);
            if ("我要吐槽".equals(type.getText().toString())) click(type);
        }
        type(feedback, R.id.feedback_content, "抢单页面偶尔卡顿");
        tap(feedback, R.id.feedback_submit);
        assertTrue(waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(feedback.isFinishing());
        synchronized (StubServer.state()) {
            // get(0) is the first feedback recorded for this phone, which is the one submitted
            // above.
            JsonObject sent = StubServer.state().lawyerByPhone(phone).getAsJsonArray("feedback").get(0).getAsJsonObject();
            assertEquals("抢单页面偶尔卡顿", sent.get("opinion").getAsString());
            assertEquals("2", sent.get("opinionType").getAsString());
        }
    }
}
