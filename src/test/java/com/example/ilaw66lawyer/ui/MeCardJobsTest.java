/*
 * Robolectric tests for the Me tab's card and the screens reached from it, run against the stub
 * server with seed lawyers 14001, 14003 and 14004 and one fresh account. Most tests log in, open
 * MainActivity or UserCardActivity, then move from screen to screen by tapping and collecting each
 * started activity with opened. Each step waits for the server data to appear before asserting.
 * Several results are checked on the server side too: the stub's lawyer JSON is read through
 * MeJobsTest.lawyer and written through setOnServer under the state object's monitor. Storage
 * permissions are granted before every test, so the card and preview screens open without stopping
 * at a prompt.
 */
package com.example.ilaw66lawyer.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.ilaw66lawyer.AppTest;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.stub.StubServer;
import com.example.ilaw66lawyer.ui.activitys.account.BaiDuActivity;
import com.example.ilaw66lawyer.ui.activitys.account.BaiDuAgreementActivity;
import com.example.ilaw66lawyer.ui.activitys.account.IlawLawyerLevelProtocolActivity;
import com.example.ilaw66lawyer.ui.activitys.account.MyScoreActivity;
import com.example.ilaw66lawyer.ui.activitys.account.MyScoreListActivity;
import com.example.ilaw66lawyer.ui.activitys.account.PreviewUserCardActivity;
import com.example.ilaw66lawyer.ui.activitys.account.UpdateLawyerInfoActivity;
import com.example.ilaw66lawyer.ui.activitys.account.UserCardActivity;
import com.example.ilaw66lawyer.ui.activitys.base.MainActivity;
import com.example.ilaw66lawyer.ui.activitys.base.WebActivity;
import com.example.ilaw66lawyer.ui.view.TraditionListView;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * The Me tab's lawyer card and its QR code, the profile update with its draft and review, score and
 * level, and the Baidu certification, started from the Me tab; and the quarterly rule of the card.
 */
public class MeCardJobsTest extends AppTest {
    /** The user has allowed storage (the card and preview screens ask for it when they open). */
    @Before
    public void storageAllowed() {
        // Both permissions are granted for every test, as the card, preview and form screens all
        // start right after this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Seed lawyer 14001 (certified, mark 4), read only. */
    @Test
    public void cardShowsTheProfileAndTheQrCodeOfItsShareLink() throws Exception {
        logIn("13814000001");
        MainActivity a = openMain();
        tap(a, R.id.ll_main_me);
        assertTrue(waitFor(() -> shown(a, R.id.main_mypager).contains("王建国")));
        tap(a, R.id.me_edit);
        UserCardActivity card = opened(a, UserCardActivity.class);
        // The city line only appears once the card's data has loaded, which is why only this first
        // assertion waits.
        assertTrue(waitFor(() -> "执业地区: 杭州市".equals(text(card, R.id.lawyer_cityName))));
        // Years of practice are counted from 2012 up to the current year, so a run in 2025 expects
        // 13年. The expected text is computed the same way, which keeps the test valid in any year.
        assertEquals("执业时间: " + (Calendar.getInstance().get(Calendar.YEAR) - 2012) + "年", text(card, R.id.lawyer_workExperience));
        assertEquals("好评率: 95.0%", text(card, R.id.lawyer_goodCommentRate));
        // The field list puts two spaces between items and a line break after every second one, so
        // three fields give two on the first line and one on the second.
        assertEquals("婚姻家庭  合同纠纷\n债权债务", text(card, R.id.lawyer_field));
        // Reads back the QR bitmap the card drew, copies its ARGB pixels and decodes them with the
        // zxing QRCodeReader to recover the encoded text.
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.lawyer_ewm)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The share link is the stub server's base address followed by the card page with the
        // lawyer id. A wrong id or base address fails here even when the image looks fine.
        assertEquals(StubServer.start() + "page/card.html?lawyerId=14001", link);
        png(card.getWindow().getDecorView(), "me-card");

        tap(card, R.id.lawyer_card_save);
        // Saving the card is checked only through its toast.
        assertEquals("图片已保存,请去相册中查看", ShadowToast.getTextOfLatestToast());

        tap(card, R.id.right_text0); // 补充资料
        WebActivity web = opened(card, WebActivity.class);
        // Supplementary info opens the web screen on the lawyerReinf page for the same lawyer id.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl()
                .endsWith("page/lawyerReinf.html?lawyerId=14001"));
        assertTrue(screen(web).contains("补充资料"));
    }

    /**
     * Seed lawyer 14003 (mark 2): the update form starts from the card's values; its submit stores a
     * draft and shows the preview; back to the form the draft is restored; the preview's submit sends
     * it for review, after which the card refuses a second change.
     */
    @Test
    public void updateDraftPreviewAndSubmitForReview() throws Exception {
        String phone = "13814000003";
        logIn(phone);
        SPUtils.saveString("phone", phone); // as the login leaves it
        MainActivity a = openMain();
        tap(a, R.id.ll_main_me);
        assertTrue(waitFor(() -> shown(a, R.id.main_mypager).contains("孙立")));
        tap(a, R.id.me_edit);
        UserCardActivity card = opened(a, UserCardActivity.class);
        assertTrue(waitFor(() -> "执业地区: 上海市".equals(text(card, R.id.lawyer_cityName))));
        tap(card, R.id.lawyer_info_update);
        UpdateLawyerInfoActivity update = opened(card, UpdateLawyerInfoActivity.class);
        GridView grid = update.findViewById(R.id.lawyer_resume_gridview);
        Spinner city = update.findViewById(R.id.lawyer_resume_city);
        // The form is ready when the field grid holds 9 items and the city spinner holds the 1
        // city of the loaded province. Tapping grid cells earlier could hit views that are not
        // laid out yet.
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 9 && city.getAdapter().getCount() == 1));
        assertEquals("上海明德律师事务所", text(update, R.id.lawyer_resume_name));

        choosePhoto(update, R.id.lawyer_info_formal_wear_upload_imageview, Color.MAGENTA);
        // The photo is uploaded as soon as it is chosen, before any submit, and this success toast
        // confirms it.
        assertTrue(waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast())));
        type(update, R.id.lawyer_resume_name, "上海浦江律师事务所");
        grid.performItemClick(grid.getChildAt(7), 7, 7); // 公司法务 off, 知识产权 on
        grid.performItemClick(grid.getChildAt(8), 8, 8);
        // Gives the toggled grid cells a moment to redraw before the screenshot.
        pass(100);
        png(update.getWindow().getDecorView(), "me-update");
        // The submit stores a draft on the server and opens the preview. It does not yet send the
        // change for review.
        tap(update, R.id.lawyer_resume_submit);

        PreviewUserCardActivity preview = opened(update, PreviewUserCardActivity.class);
        // After the toggles the preview lists the remaining fields, 合同纠纷 and 知识产权, together with
        // the new firm name.
        assertTrue(waitFor(() -> "合同纠纷  知识产权".equals(text(preview, R.id.user_field))
                && "上海浦江律师事务所".equals(text(preview, R.id.user_company))));
        assertTrue(waitFor(() -> screen(preview).contains("新信息预览")));
        // Name, years since 2014, city and phone are joined with " | " to compare them at once.
        // The phone 13814000003 is shown grouped 3-4-4 as 138-1400-0003.
        assertEquals("孙立 | 执业" + (Calendar.getInstance().get(Calendar.YEAR) - 2014) + "年 | 上海市 | 138-1400-0003",
                String.join(" | ", text(preview, R.id.user_name), text(preview, R.id.user_year),
                        text(preview, R.id.user_city), text(preview, R.id.user_phone)));
        png(preview.getWindow().getDecorView(), "me-preview");
        JsonObject me = MeJobsTest.lawyer(phone);
        // The lawyer's live office is still the old one, while the photo path already points to
        // the uploaded file under cdn/.
        assertEquals("上海明德律师事务所", MeJobsTest.s(me, "lawyerOffice")); // only a draft so far
        assertTrue(MeJobsTest.s(me, "formalPhoto").startsWith("cdn/"));
        // the Me header's photo, at the address built from the lawyer id, is the one uploaded
        assertArrayEquals(served(StubServer.start() + MeJobsTest.s(me, "formalPhoto")), served(SPUtils.getString("formalPhoto")));

        tap(preview, R.id.user_card_save); // back to the form: the draft comes back from getLawyerCache
        UpdateLawyerInfoActivity again = opened(preview, UpdateLawyerInfoActivity.class);
        Spinner city2 = again.findViewById(R.id.lawyer_resume_city);
        assertTrue(waitFor(() -> "上海浦江律师事务所".equals(text(again, R.id.lawyer_resume_name))
                && city2.getAdapter().getCount() == 1));
        // Submitting the restored form opens a second preview, so the review is sent from a draft
        // that has gone through the cache once.
        tap(again, R.id.lawyer_resume_submit);
        PreviewUserCardActivity preview2 = opened(again, PreviewUserCardActivity.class);
        assertTrue(waitFor(() -> "上海浦江律师事务所".equals(text(preview2, R.id.user_company))));
        tap(preview2, R.id.lawyer_info_update);
        // The review submit shows a toast and closes the preview.
        assertTrue(waitFor(() -> "已提交审核".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(preview2.isFinishing());
        me = MeJobsTest.lawyer(phone);
        // On the server, updateState becomes 1 and the cache object holds the new office,
        // province, city and field codes. The live profile itself is left alone.
        assertEquals("1", MeJobsTest.s(me, "updateState"));
        assertEquals("上海浦江律师事务所|31|3101|103,109,", String.join("|", MeJobsTest.s(me.getAsJsonObject("cache"), "lawyerOffice"),
                MeJobsTest.s(me.getAsJsonObject("cache"), "province"), MeJobsTest.s(me.getAsJsonObject("cache"), "city"),
                MeJobsTest.s(me.getAsJsonObject("cache"), "lawyerFields")));

        // A fresh card reads updateState 1 and refuses a second change with a toast, instead of
        // opening the form.
        UserCardActivity card2 = open(UserCardActivity.class, null);
        assertTrue(waitFor(() -> "执业地区: 上海市".equals(text(card2, R.id.lawyer_cityName))));
        tap(card2, R.id.lawyer_info_update);
        assertTrue(waitFor(() -> "新信息已提交，通过审核后会在本页面刷新".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Seed lawyer 14004: one approved change a quarter (the back office records it in updatedAt);
     * a rejected change (updateState 2) may be made again at once.
     */
    @Test
    public void cardAllowsOneChangeAQuarter() throws Exception {
        String phone = "13814000004";
        logIn(phone);
        // Setting updatedAt to the current time puts the last approved change inside this quarter,
        // which is what makes the card refuse.
        setOnServer(phone, "updatedAt", System.currentTimeMillis());
        UserCardActivity card = open(UserCardActivity.class, null);
        assertTrue(waitFor(() -> "执业地区: 北京市".equals(text(card, R.id.lawyer_cityName))));
        tap(card, R.id.lawyer_info_update);
        assertTrue(waitFor(() -> "抱歉，每个季度只能修改一次信息".equals(ShadowToast.getTextOfLatestToast())));
        // The refusal must not start any activity, so the form never opens.
        assertEquals(null, shadowOf(card).getNextStartedActivity()); // no form

        // A rejected review (updateState 2) overrides the quarter rule: a different toast appears
        // and the form opens at once, filled with the current values.
        setOnServer(phone, "updateState", 2);
        tap(card, R.id.lawyer_info_update);
        assertTrue(waitFor(() -> "审核已被拒，请您重新填写资料".equals(ShadowToast.getTextOfLatestToast())));
        UpdateLawyerInfoActivity update = opened(card, UpdateLawyerInfoActivity.class);
        assertTrue(waitFor(() -> "北京大成律师事务所".equals(text(update, R.id.lawyer_resume_name))));
    }

    /** Seed lawyer 14001 (score 85): privileges from the score, the records page by page, the rules page, the level page. */
    @Test
    public void scoreRecordsAndLevelPage() throws Exception {
        logIn("13814000001");
        MainActivity a = openMain();
        tap(a, R.id.ll_main_me);
        assertTrue(waitFor(() -> shown(a, R.id.main_mypager).contains("王建国")));
        tap(a, R.id.my_score);
        MyScoreActivity score = opened(a, MyScoreActivity.class);
        // The note count is the last field to load, so once it appears the score and both
        // privilege rows can be read directly.
        assertTrue(waitFor(() -> "当前已共享【优质】笔记：3篇".equals(text(score, R.id.my_score_high_quality))));
        assertEquals("85", text(score, R.id.my_score_score));
        // At score 85, the privilege that needs 80 is shown as obtained, while the one that needs
        // 90 is not.
        assertEquals("已获得", text(score, R.id.my_score_qiangdan_status)); // 80 and more
        assertTrue(!"已获得".equals(text(score, R.id.my_score_income_status))); // under 90
        png(score.getWindow().getDecorView(), "me-score");

        tap(score, R.id.right_text0); // 积分明细
        MyScoreListActivity records = opened(score, MyScoreListActivity.class);
        ListView list = records.findViewById(R.id.score_list);
        // The first page holds 10 records. rows does not count header or footer views, so a
        // loading footer cannot change the count.
        assertTrue(waitFor(() -> rows(list) == 10));
        assertTrue(screen(records).contains("完成订单（订单2024050100） | 2024-05-20 10:00 | +1"));
        png(records.getWindow().getDecorView(), "me-score-list");
        // Jumps to the last row and calls the list's scroll callback by hand with the idle state.
        // This is what asks for the next page, which brings the total to 12.
        list.setSelection(list.getCount() - 1);
        pass(100);
        ((TraditionListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(waitFor(() -> rows(list) == 12));
        // A second request at the end returns nothing more, and the list shows a toast instead of
        // adding rows.
        list.setSelection(list.getCount() - 1);
        pass(100);
        ((TraditionListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast())));

        tap(score, R.id.my_score_how_to_get_score);
        WebActivity rules = opened(score, WebActivity.class);
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("page/integration.html"));

        // The tap is sent to the main screen while the score screen is open. With mark 4, the name
        // badge opens the level page for lawyer 14001.
        tap(a, R.id.my_name_v); // mark 4: the level page
        IlawLawyerLevelProtocolActivity level = opened(a, IlawLawyerLevelProtocolActivity.class);
        assertTrue(shadowOf((WebView) level.findViewById(R.id.ilaw_level_protocol_webview)).getLastLoadedUrl()
                .endsWith("page/lawyerLevel.html?lawyerId=14001"));
        png(level.getWindow().getDecorView(), "me-level");
    }

    /**
     * The 百度熊掌号 row opens the form: provinces and TPCITY's cities load; the signature needs ten
     * characters and the agreement its tick; the commit is stored and the form shows it next time.
     */
    @Test
    public void baiduCertificationIsCommittedAndShownAgain() throws Exception {
        ownAccount("19907140004");
        MainActivity a = openMain();
        tap(a, R.id.ll_main_me);
        tap(a, R.id.my_xzh_ll);
        BaiDuActivity bd = opened(a, BaiDuActivity.class);
        Spinner province = bd.findViewById(R.id.bd_province);
        Spinner city = bd.findViewById(R.id.bd_city);
        // The form is ready when there are 4 provinces, 1 city for the default province and
        // settled() holds. Choosing a province before then could be overwritten by the first load.
        assertTrue(waitFor(() -> province.getAdapter().getCount() == 4 && city.getAdapter().getCount() == 1) && settled());
        // Selecting province 2 reloads the city spinner, which must reach 2 entries before city 1
        // can be picked.
        province.setSelection(2); // 浙江省: 杭州市, 宁波市
        assertTrue(waitFor(() -> city.getAdapter().getCount() == 2) && settled());
        city.setSelection(1);
        type(bd, R.id.bd_name, "宁波陈律师");
        // This signature has 8 characters, under the minimum of ten, so the submit stops at the
        // first check.
        type(bd, R.id.bd_signatur, "专业解答婚姻家庭");
        tap(bd, R.id.bd_submit);
        assertEquals("熊掌号签名不能少于10个字符", ShadowToast.getTextOfLatestToast());
        // The new signature has 12 characters and passes. The next check that fails is the missing
        // ID photo, which shows the order of the checks: signature, then photo, then agreement.
        type(bd, R.id.bd_signatur, "专业解答婚姻家庭纠纷问题");
        tap(bd, R.id.bd_submit);
        assertEquals("手持身份证照片不能空", ShadowToast.getTextOfLatestToast());
        choosePhoto(bd, R.id.bd_upload_img_ll, Color.CYAN);
        // After the photo is chosen, the form's image caption gets text and becomes visible.
        assertTrue(waitFor(() -> text(bd, R.id.bd_update_img_text).length() > 0 && bd.findViewById(R.id.bd_update_img_text).isShown()));
        type(bd, R.id.bd_lawyer_url1, "https://example.org/goodat/chen");
        type(bd, R.id.bd_lawyer_url2, "https://example.org/license/chen");
        type(bd, R.id.bd_lawyer_introduce, "执业八年，擅长婚姻家庭。");
        tap(bd, R.id.bd_submit);
        assertEquals("请同意百度熊掌号代运营协议", ShadowToast.getTextOfLatestToast());
        // The agreement link opens its web page without ticking the box. The tick is a separate
        // tap on bd_isagree back on the form.
        tap(bd, R.id.bd_agreement);
        BaiDuAgreementActivity agreement = opened(bd, BaiDuAgreementActivity.class);
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.ilaw_infoprotocol_webview)).getLastLoadedUrl()
                .endsWith("page/baiduProtocol.html"));
        png(agreement.getWindow().getDecorView(), "me-baidu-agreement");
        tap(bd, R.id.bd_isagree);
        png(bd.getWindow().getDecorView(), "me-baidu");
        tap(bd, R.id.bd_submit);
        // The accepted commit shows a toast with the chosen name, province and city, and closes
        // the form.
        assertTrue(waitFor(() -> "熊掌号“宁波陈律师”（浙江省宁波市）资料已提交，等待百度审核".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(bd.isFinishing());

        tap(a, R.id.my_xzh_ll);
        BaiDuActivity again = opened(a, BaiDuActivity.class);
        Spinner city2 = again.findViewById(R.id.bd_city);
        // The reopened form restores the stored commit: the name, the two cities of the saved
        // province with index 1 selected, the signature and a photo in the image view.
        assertTrue(waitFor(() -> "宁波陈律师".equals(text(again, R.id.bd_name)) && city2.getAdapter().getCount() == 2
                && city2.getSelectedItemPosition() == 1));
        assertEquals("专业解答婚姻家庭纠纷问题", text(again, R.id.bd_signatur));
        assertTrue(((ImageView) again.findViewById(R.id.bd_upload_imageview)).getDrawable() != null);
    }

    // ---------- steps ----------

    private static void setOnServer(String phone, String key, long value) {
        // Writes under the same monitor that the readers take. An int argument such as updateState
        // 2 is widened to long and stored as a number.
        synchronized (StubServer.state()) {
            StubServer.state().lawyerByPhone(phone).addProperty(key, value);
        }
    }

    private static int rows(ListView list) {
        // Counts only the data rows by taking header and footer views out of the adapter count.
        // For example, an adapter count of 11 with one footer gives 10.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
