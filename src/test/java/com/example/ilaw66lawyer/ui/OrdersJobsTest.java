/*
 * Robolectric tests of the orders tab that drive MainActivity and the screens it opens, using
 * pushes, grab taps, form input and clock advances. Each test builds an account through the
 * AppTest helpers, then feeds push payloads to the push SDK through deliver, push or pushedAt. It
 * checks the outcome on three sides: the views on screen, the app's stored data (SPUtils, LitePal)
 * and the stub server's records (StubServer, OrdersArea). The private helpers at the end find
 * cards, list rows, intents, the ring's sound pool and views by text. The Contacts provider keeps
 * inserted contact rows in one static list shared by every instance, so a test must clear it
 * before registering the provider.
 */
package com.example.ilaw66lawyer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.SoundPool;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.AppTest;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.dbtable.PushOrder;
import com.example.ilaw66lawyer.moudle.casemanager.CaseDetailActivity;
import com.example.ilaw66lawyer.stub.OrdersArea;
import com.example.ilaw66lawyer.stub.StubServer;
import com.example.ilaw66lawyer.ui.activitys.account.NoticeSettingActivity;
import com.example.ilaw66lawyer.ui.activitys.base.MainActivity;
import com.example.ilaw66lawyer.ui.activitys.base.WebActivity;
import com.example.ilaw66lawyer.ui.activitys.base.WebLastMonthRankingListActivity;
import com.example.ilaw66lawyer.ui.activitys.base.WebRankingListActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.ConsultingSummaryActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.ContinuerQuestionActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.LesClientsActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.MyOrderDetailsActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.PhoneAccessActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.PhoneAccessPinganActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.PingAnSummaryActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.PushOrderRecommendActivity;
import com.example.ilaw66lawyer.ui.activitys.note.NoteExampleActivity;
import com.example.ilaw66lawyer.ui.fragments.OrderFragment;
import com.example.ilaw66lawyer.ui.view.QiangDanAnimationView;
import com.example.ilaw66lawyer.ui.view.QiangDanCardView;
import com.example.ilaw66lawyer.ui.view.TraditionListView;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The orders tab: pushes, cards and grabbing, the call and its summary, continue-ask, push record, rankings. */
public class OrdersJobsTest extends AppTest {

    /** After login the push client id is registered again, now with the lawyer's id. */
    @Test
    public void thePushClientIdIsRegisteredWithTheLawyer() throws Exception {
        // ownAccount returns the phone it was given, and id(phone) turns that phone into the
        // lawyer id the server should link to the push client id.
        String phone = ownAccount("19907110001");
        MainActivity a = openMain();
        // The client id comes from the push SDK for this activity. The test passes only when the
        // stub server has stored this lawyer's id against that client id.
        String cid = PushManager.getInstance().getClientid(a);
        assertTrue(waitFor(() -> id(phone).equals(StubServer.state().pushClient(cid))));
    }

    /** Two pushed orders stack as two cards with their texts, and the chosen ring plays only while ringing is on. */
    @Test
    public void pushedOrdersStackAsCardsAndRing() throws Exception {
        logIn("13811000003");
        // Stores the ring resource in preferences before the main screen opens, so R.raw.brook is
        // the resource later checked on the sound pool.
        SPUtils.put("ring", R.raw.brook);
        MainActivity a = openMain();
        // Waits until the pager shows the on-duty label, so the tab is ready to show pushed orders
        // as cards.
        assertTrue(waitFor(() -> shown(a, R.id.main_mypager).contains("上班中")));
        // The pool is reached by reflection through soundPool(). clearPlayed drops anything played
        // during startup, so the later wasResourcePlayed check only sees plays after this point.
        ShadowSoundPool ring = shadowOf(soundPool());
        ring.clearPlayed();

        // The first push arrives while ringing is still off.
        push(a, "11000001", "13811000003");
        assertTrue(waitFor(() -> cards(a).size() == 1));
        // Besides the card, the push is saved as a LitePal PushOrder row keyed by requestid, and
        // its question type is read from that row.
        assertEquals("婚姻家庭", LitePal.where("requestid = ?", "11000001").find(PushOrder.class).get(0).getQuestionType());
        // ShadowSoundPool.notifyResourceLoaded throws IllegalArgumentException for a resource the
        // pool never loaded. Reaching fail() means the ring was loaded even though ringing was
        // off.
        try {
            ring.notifyResourceLoaded(R.raw.brook, true);
            fail("the ring was loaded while ringing is off");
        } catch (IllegalArgumentException notLoaded) {
            // nothing to play
        }

        // Clicks the ring switch on the notice settings screen to turn ringing on. pass(3000) then
        // moves time forward before the second push.
        click(open(NoticeSettingActivity.class, null).findViewById(R.id.notice_setting_ring)); // 消息提醒: ring on
        pass(3000);
        push(a, "11000002", "13811000003");
        assertTrue(waitFor(() -> cards(a).size() == 2));
        // This time the resource was loaded, so marking it loaded lets the shadow record that the
        // ring was played.
        ring.notifyResourceLoaded(R.raw.brook, true);
        assertTrue(ring.wasResourcePlayed(R.raw.brook));
        pass(1000);
        // A second later both cards are on the pager with their type, source, order number and a
        // countdown value.
        List<String> shown = shown(a, R.id.main_mypager);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("婚姻家庭", "APP", "订单编号: 11000001",
                "劳动纠纷", "微信公众号", "订单编号: 11000002", "58秒")));
        png(page(a, R.id.main_mypager), "order-cards");
        // the cards leave when their 60 seconds are over
        pass(60_000);
        // After another 60 s no card is left, not even the second one, which arrived later than
        // the first.
        assertEquals(0, cards(a).size());
    }

    /** A card shows only inside the 60 s after the server pushed it, on the server's clock (saved offset). */
    @Test
    public void onlyOrdersPushedWithinSixtySecondsShow() throws Exception {
        ownAccount("19907110003");
        // A saved timeDifference of 120000 ms means local time minus server time. serverNow below
        // subtracts it, giving the server's current time.
        SPUtils.put("timeDifference", 120_000L); // this phone's clock is two minutes ahead of the server's
        MainActivity a = openMain();
        long serverNow = System.currentTimeMillis() - 120_000;
        // Pushed 61 s before server now, one second past the 60 s window, so no card appears.
        deliver(a, pushedAt("11000009", serverNow - 61_000));
        // Stamped five seconds ahead of the server's clock, so this push is rejected too.
        deliver(a, pushedAt("11000009", serverNow + 5_000));
        pass(1000);
        assertEquals(0, cards(a).size());
        // All three pushes share one request id, so the single card can only come from this push,
        // stamped 2 s ago.
        deliver(a, pushedAt("11000009", serverNow - 2_000));
        assertTrue(waitFor(() -> cards(a).size() == 1));
    }

    /** A pushed msgType "2" asks to look at the continue-ask list, "3" shows its text, other types show nothing. */
    @Test
    public void continueAskAndAlertPushesShowDialogs() throws Exception {
        ownAccount("19907110004");
        MainActivity a = openMain();
        pass(1000);
        // The latest dialog is saved first. The msgType 4 and 9 pushes must leave the identical
        // Dialog object in place, which is why the check uses == and not equals.
        Dialog before = ShadowDialog.getLatestDialog();
        deliver(a, "{\"msgType\":\"4\",\"content\":\"x\"}");
        deliver(a, "{\"msgType\":\"9\",\"content\":\"x\"}");
        pass(1000);
        assertTrue(ShadowDialog.getLatestDialog() == before);

        // msgType 3 shows its content in a dialog. It is dismissed so that the next
        // getLatestDialog returns the continue-ask dialog.
        deliver(a, "{\"msgType\":\"3\",\"content\":\"平台将于今晚22点维护\"}");
        pass(1000);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("平台将于今晚22点维护"));
        ShadowDialog.getLatestDialog().dismiss();

        deliver(a, "{\"msgType\":\"2\",\"content\":\"用户继续追问了您的订单\"}");
        pass(1000);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("用户继续追问了您的订单"));
        // button1 is the dialog's positive button. opened() then requires
        // ContinuerQuestionActivity to have been started from the main activity.
        click(ask.findViewById(android.R.id.button1));
        opened(a, ContinuerQuestionActivity.class);
    }

    /** Grab from the card, wait for the call, fill the summary (the code's checks first), submit. */
    @Test
    public void grabThenSaveTheCallSummary() throws Exception {
        // Both contacts permissions are granted because the call screen writes the caller into the
        // phone's contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        // rows is static and outlives earlier tests, so it is cleared before the provider is
        // registered under ContactsContract.AUTHORITY.
        Contacts.rows.clear();
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        String phone = ownAccount("19907110005");
        MainActivity a = openMain();
        push(a, "11000001", phone);
        assertTrue(waitFor(() -> cards(a).size() == 1));
        // A tap on the card's grab button must open PhoneAccessActivity, show the success toast,
        // remove the card and set the server's lawyerId to this lawyer.
        tap(a, R.id.qiangdan_tv);
        PhoneAccessActivity call = opened(a, PhoneAccessActivity.class);
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cards(a).size());
        assertEquals(id(phone), OrdersArea.order("11000001").get("lawyerId").getAsString());
        // The expected string lists the call screen's texts in order: order number, consult type,
        // client phone, source and region.
        assertTrue(screen(call), screen(call).contains("订单编号:11000001 | 咨询类型: |  婚姻家庭 | 用户电话:  | 13911000001 | 订单来源: APP | 用户地域:  | 广东省 深圳市"));
        // the caller's number is in the contacts under the app's name
        assertTrue(Contacts.rows.toString(), Contacts.has(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, "分秒律师端"));
        assertTrue(Contacts.has(ContactsContract.CommonDataKinds.Phone.NUMBER, "13911000001"));

        Spinner province = call.findViewById(R.id.clue_user_province);
        Spinner city = call.findViewById(R.id.clue_user_city);
        // Before any choice the province spinner has 4 entries and the city spinner 1.
        assertTrue(waitFor(() -> province.getCount() == 4 && city.getCount() == 1) && settled());
        // Index 3 is the province whose cities then fill the second spinner. Its second entry,
        // index 1, gives userProvince 44 and userCity 4403 in the stored summary.
        province.setSelection(3);
        // the spinner reports the choice (twice) when it is laid out: the last answer sets the cities
        assertTrue(waitFor(() -> city.getCount() == 2) && settled());
        city.setSelection(1);
        pass(100);
        assertEquals("深圳市", ((TextView) city.getSelectedView()).getText().toString());

        // Each submit below meets the next check in order: service state, a document price of at
        // least 300 (299 fails, 300 passes), a document need, then at least one other need.
        click(call.findViewById(R.id.cs_submit));
        assertEquals("请选择本次服务情况，再提交", ShadowToast.getTextOfLatestToast());
        click(call.findViewById(R.id.cs_call_fl4));
        type(call, R.id.et_docPrice, "299");
        click(call.findViewById(R.id.cs_submit));
        assertEquals("文书报价不能低于300元", ShadowToast.getTextOfLatestToast());
        type(call, R.id.et_docPrice, "300");
        click(call.findViewById(R.id.cs_submit));
        assertEquals("请选择文书需求", ShadowToast.getTextOfLatestToast());
        click(call.findViewById(R.id.tv_contract_3));
        type(call, R.id.clue_money, "50000");
        click(call.findViewById(R.id.cs_submit));
        assertEquals("请至少选择一项其它需求", ShadowToast.getTextOfLatestToast());
        click(call.findViewById(R.id.other_1));
        type(call, R.id.clue_content, "女方起诉离婚，要求分割婚后购买的房产");
        png((View) call.findViewById(R.id.cs_submit).getParent(), "phone-access");
        // No summary is stored before this submit, so the value checked afterwards can only come
        // from it.
        assertNull(OrdersArea.order("11000001").get("consultingSummary"));
        click(call.findViewById(R.id.cs_submit));
        assertTrue(waitFor(call::isFinishing));
        JsonObject summary = OrdersArea.order("11000001").getAsJsonObject("consultingSummary");
        // sorted() fixes the field order, so the whole summary can be compared as one string.
        // docPrice and valuation are the typed 300 and 50000.
        assertEquals("{\"state\":\"0\",\"contractLawyerdemand\":\"0\",\"letterLawyerdemand\":\"2\",\"suitLawyerdemand\":\"2\","
                + "\"meetLawyerdemand\":\"0\",\"docPrice\":\"300\",\"userProvince\":\"44\",\"userCity\":\"4403\","
                + "\"valuation\":\"50000\",\"clueDescription\":\"女方起诉离婚，要求分割婚后购买的房产\"}", sorted(summary));
    }

    /** "call dropped" confirms the SMS to the client; after 24 s the order's clue flag picks the next screen. */
    @Test
    public void aDroppedCallTextsTheClientAndAfter24sTheNextScreenOpens() throws Exception {
        String phone = ownAccount("19907110006");
        MainActivity a = openMain();
        push(a, "11000005", phone);
        assertTrue(waitFor(() -> cards(a).size() == 1));
        tap(a, R.id.qiangdan_tv);
        PhoneAccessActivity call = opened(a, PhoneAccessActivity.class);
        // cs_call_fl3 is the dropped-call choice. It opens mPhoneAccessDialog, and confirming that
        // dialog closes it and sends the SMS that OrdersArea.sms records.
        click(call.findViewById(R.id.cs_call_fl3));
        Dialog dropped = call.mPhoneAccessDialog;
        assertTrue(dropped.isShowing());
        click(dropped.findViewById(R.id.hintdialog_confirm));
        assertFalse(dropped.isShowing());
        assertTrue(waitFor(() -> OrdersArea.sms("11000005").size() == 1));
        assertTrue(OrdersArea.sms("11000005").get(0).startsWith("抱歉，咨询通话意外中断"));

        // After 24 s the screen moves on by itself. Order 11000005 has no clue flag, so
        // MyOrderDetailsActivity starts with an orderId extra.
        pass(24_000); // no clue on this order: its details
        Intent next = nextScreen(call);
        assertEquals(MyOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11000005", next.getStringExtra("orderId"));
        assertTrue(call.isFinishing());

        push(a, "11000004", phone);
        assertTrue(waitFor(() -> cards(a).size() == 1));
        tap(a, R.id.qiangdan_tv);
        PhoneAccessActivity call2 = opened(a, PhoneAccessActivity.class);
        // Order 11000004 carries the clue flag, so CaseDetailActivity starts. Its extra key is id,
        // not orderId.
        pass(24_000); // a clue order: the case page to mark it
        next = nextScreen(call2);
        assertEquals(CaseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11000004", next.getStringExtra("id"));
    }

    /** An order that another lawyer took is refused with the server's message; the cards go. */
    @Test
    public void anOrderAlreadyTakenIsRefused() throws Exception {
        String phone = ownAccount("19907110007");
        MainActivity a = openMain();
        push(a, "11000006", phone);
        assertTrue(waitFor(() -> cards(a).size() == 1));
        // Another lawyer grabs the request directly on the stub server with that lawyer's token,
        // before this lawyer taps. requestIds is a comma-ended list.
        String other = id("13811000003");
        call("grabRequest/v2?lawyerId=" + other + "&requestIds=11000006,&access_token="
                + StubServer.state().tokenFor("13811000003"));
        tap(a, R.id.qiangdan_tv);
        // The refusal toast appears, the card goes, no screen starts, and the order stays with the
        // other lawyer.
        assertTrue(waitFor(() -> "手慢了，该订单已被其他律师抢单".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, cards(a).size());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(other, OrdersArea.order("11000006").get("lawyerId").getAsString());
    }

    /** A tap on the card body grabs only for a lawyer with scorePrivilege. */
    @Test
    public void aTapOnTheCardBodyGrabsOnlyWithScorePrivilege() throws Exception {
        ownAccount("19907110008");
        MainActivity a = openMain();
        pass(1000);
        push(a, "11000008", "19907110008");
        assertTrue(waitFor(() -> cards(a).size() == 1));
        // This lawyer has no scorePrivilege, so a tap on the card body leaves the card in place
        // and creates no order on the server.
        tap(a, R.id.qiangdan_view);
        pass(1000);
        assertEquals(1, cards(a).size());
        assertNull(OrdersArea.order("11000008"));
        // closeScreens comes first so the second login starts fresh. That lawyer's preferences
        // must gain scorePrivilege before the push.
        closeScreens();

        logIn("13811000003");
        MainActivity b = openMain();
        assertTrue(waitFor(() -> SPUtils.getBoolean("scorePrivilege", false)));
        push(b, "11000008", "13811000003");
        assertTrue(waitFor(() -> !cards(b).isEmpty())); // the app keeps every push: the same order twice
        tap(b, R.id.qiangdan_view);
        opened(b, PhoneAccessActivity.class);
        assertEquals(id("13811000003"), OrdersArea.order("11000008").get("lawyerId").getAsString());
    }

    /** Grabbing on a screen that opens the order popup (isOpenOrderDialog(true)): grab from the popup. */
    @Test
    public void theOrderPopupGrabs() throws Exception {
        String phone = ownAccount("19907110009");
        MainActivity a = openMain();
        // The push goes to NoteExampleActivity, a screen that shows the order popup instead of
        // cards. BaseActivity.flPopupWindow is static, so the test reads it there.
        NoteExampleActivity note = open(NoteExampleActivity.class, null);
        push(note, "11000007", phone);
        assertTrue(waitFor(() -> BaseActivity.flPopupWindow != null && BaseActivity.flPopupWindow.isShowing()));
        View popup = BaseActivity.flPopupWindow.getContentView();
        assertTrue(texts(popup).containsAll(Arrays.asList("刑事辩护", "订单编号:11000007", "待抢订单:1", "订单来源:微信公众号")));
        png(popup, "order-popup");
        // order_submit on the popup grabs the order and opens the call screen from the note
        // screen, not from the main activity.
        click(popup.findViewById(R.id.order_submit));
        PhoneAccessActivity call = opened(note, PhoneAccessActivity.class);
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(call), screen(call).contains("订单编号:11000007 | 咨询类型: |  刑事辩护 | 用户电话:  | 13911000007 | 订单来源: 微信公众号"));
        assertEquals(id(phone), OrdersArea.order("11000007").get("lawyerId").getAsString());
    }

    /** The Ping An summary (state, need tags, text); after 24 s the case page. */
    @Test
    public void pingAnSummary() throws Exception {
        String phone = ownAccount("19907110010");
        MainActivity a = openMain();
        push(a, "11000003", phone);
        assertTrue(waitFor(() -> cards(a).size() == 1));
        tap(a, R.id.qiangdan_tv);
        // Order 11000003 opens PhoneAccessPinganActivity, not the usual call screen.
        PhoneAccessPinganActivity call = opened(a, PhoneAccessPinganActivity.class);
        assertTrue(screen(call).contains("交通事故 | 订单编号:11000003 | 用户电话:  | 13911000003 | 订单来源: 平安好车主"));
        // The first submit lacks a service state and the second lacks a need, each failing with
        // its own toast.
        click(call.findViewById(R.id.pingan_summary_submit));
        assertEquals("请选择本次服务情况，再提交", ShadowToast.getTextOfLatestToast());
        click(call.findViewById(R.id.cs_call_fl1));
        click(call.findViewById(R.id.pingan_summary_submit));
        assertEquals("请选择用户需求后提交", ShadowToast.getTextOfLatestToast());
        RecyclerView needs = call.findViewById(R.id.mRecyclerView);
        // Needs are clicked in the order 3 then 0, but the stored userNeeds is 00,03, so the
        // indexes are sent in ascending order whatever the click order.
        click(needs.getChildAt(3).findViewById(R.id.user_needs_title)); // 医疗费
        click(needs.getChildAt(0).findViewById(R.id.user_needs_title)); // 伤残鉴定
        type(call, R.id.pingan_summary_question, "十级伤残，医疗费约三万元");
        png((View) call.findViewById(R.id.pingan_summary_submit).getParent(), "phone-access-pingan");
        click(call.findViewById(R.id.pingan_summary_submit));
        // The screen finishes right after submit. The server's copy is awaited separately on the
        // next line.
        assertTrue(call.isFinishing());
        assertTrue(waitFor(() -> OrdersArea.order("11000003").has("consultingSummary")));
        assertEquals("{\"state\":\"2\",\"userNeedsContent\":\"十级伤残，医疗费约三万元\",\"userNeeds\":\"00,03\"}",
                sorted(OrdersArea.order("11000003").getAsJsonObject("consultingSummary")));

        pass(24_000);
        Intent next = nextScreen(call);
        assertEquals(CaseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11000003", next.getStringExtra("id"));
    }

    /** A tapped push that names the consulting summary with an order: the order's type, then the summary stored on it. */
    @Test
    public void consultingSummaryFromAPush() throws Exception {
        logIn("13811000004");
        openMain();
        // pushed() opens the summary as if from a tapped push, with S.id as the order and S.type
        // as the consult type shown with a leading space.
        ConsultingSummaryActivity form = pushed(ConsultingSummaryActivity.class, "S.id", "11040001", "S.type", "婚姻家庭");
        assertEquals(" 婚姻家庭", text(form, R.id.cs_channel));
        Spinner city = form.findViewById(R.id.clue_user_city);
        assertTrue(waitFor(() -> city.getCount() > 0) && settled());
        click(form.findViewById(R.id.cs_call_fl2));
        click(form.findViewById(R.id.tv_contract_1));
        type(form, R.id.clue_content, "协议离婚，需要起草离婚协议");
        // 350.5 is refused. The price is then emptied, and the stored summary has no docPrice
        // field at all.
        type(form, R.id.et_docPrice, "350.5"); // whole yuan only
        click(form.findViewById(R.id.cs_submit));
        assertEquals("请输入正确的文书报价", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_docPrice, "");
        click(form.findViewById(R.id.cs_submit));
        assertTrue(waitFor(form::isFinishing));
        // userProvince 11 and userCity 1101 are what the spinners hold with no choice made.
        assertEquals("{\"state\":\"1\",\"contractLawyerdemand\":\"2\",\"letterLawyerdemand\":\"0\",\"suitLawyerdemand\":\"0\","
                + "\"meetLawyerdemand\":\"0\",\"userProvince\":\"11\",\"userCity\":\"1101\",\"clueDescription\":\"协议离婚，需要起草离婚协议\"}",
                sorted(OrdersArea.order("11040001").getAsJsonObject("consultingSummary")));
    }

    /** A tapped push that names the Ping An summary with an order: the summary is stored on that order. */
    @Test
    public void pingAnSummaryFromAPush() throws Exception {
        logIn("13811000004");
        openMain();
        // Only S.id is passed here. The submit stores state, the typed text and the need index on
        // that order.
        PingAnSummaryActivity form = pushed(PingAnSummaryActivity.class, "S.id", "11040002");
        assertTrue(screen(form).contains("律师小结"));
        click(form.findViewById(R.id.cs_call_fl4));
        RecyclerView needs = form.findViewById(R.id.mRecyclerView);
        // The child at index 4 becomes the stored userNeeds value 04.
        click(needs.getChildAt(4).findViewById(R.id.user_needs_title)); // 误工费
        type(form, R.id.pingan_summary_question, "误工三个月，月薪八千");
        click(form.findViewById(R.id.pingan_summary_submit));
        assertTrue(form.isFinishing());
        assertTrue(waitFor(() -> OrdersArea.order("11040002").has("consultingSummary")));
        assertEquals("{\"state\":\"0\",\"userNeedsContent\":\"误工三个月，月薪八千\",\"userNeeds\":\"04\"}",
                sorted(OrdersArea.order("11040002").getAsJsonObject("consultingSummary")));
    }

    /** The badge counts the server's missed continue-asks; the list shows them (sent ones greyed). */
    @Test
    public void continueAskBadgeAndList() throws Exception {
        logIn("13811000001");
        MainActivity a = openMain();
        TextView badge = a.findViewById(R.id.order_fragment_continuer_sum);
        // The badge shows the server's count of missed continue-asks and must also be visible.
        assertTrue(waitFor(() -> "1".equals(badge.getText().toString()) && badge.isShown()));
        tap(a, R.id.order_fragment_continuer);
        ContinuerQuestionActivity list = opened(a, ContinuerQuestionActivity.class);
        // The rows show date, type, duration and a masked phone. The already-sent item shows a
        // different status label.
        assertTrue(waitFor(() -> screen(list).contains("2024-05-12 10:05 | 婚姻家庭 | 12分钟 | 139****1101 | 通知客户继续问")
                && screen(list).contains("2024-05-10 17:30 | 劳动纠纷 | 16分钟 | 139****1102 | 已发送短信")));
        png(list.getWindow().getDecorView(), "continue-ask");
    }

    /** The SMS to a client who asked again (date and times checked by the code), then the item is done. */
    @Test
    public void notifyAClientBySms() throws Exception {
        logIn("13811000002");
        MainActivity a = openMain();
        TextView badge = a.findViewById(R.id.order_fragment_continuer_sum);
        assertTrue(waitFor(() -> "1".equals(badge.getText().toString())));
        tap(a, R.id.order_fragment_continuer);
        ContinuerQuestionActivity list = opened(a, ContinuerQuestionActivity.class);
        assertTrue(waitFor(() -> screen(list).contains("通知客户继续问")));
        RecyclerView rows = list.findViewById(R.id.continuer_question_recyclerview);
        // The first row's button opens LesClientsActivity, which is prefilled with the lawyer's
        // text and the time of the missed ask.
        click(rows.getChildAt(0).findViewById(R.id.item_continuer_question_btn));
        LesClientsActivity sms = opened(list, LesClientsActivity.class);
        assertTrue(waitFor(() -> screen(sms).contains("我是吴律师。 | 您在2024-05-11 09:20继续问，我有事未能接听。")));

        click(sms.findViewById(R.id.les_clients_send_btn));
        // Sending with no date gives the date toast first.
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        click(sms.findViewById(R.id.les_clients_send_year));
        // Here the title of mIlawDialog is a date picker, set to tomorrow before confirming.
        sms.mIlawDialog.getHintdialog_title().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(sms.mIlawDialog.findViewById(R.id.hintdialog_confirm));
        // %tF formats as year-month-day, the form the date field must show after confirming.
        String date = String.format("%tF", day);
        assertEquals(date, ((TextView) sms.findViewById(R.id.les_clients_send_year)).getText().toString());
        pickTime(sms, R.id.les_clients_send_time_start, 14, 0);
        // An end of 09:30 is before the 14:00 start and is refused. 15:05 is accepted.
        pickTime(sms, R.id.les_clients_send_time_end, 9, 30);
        click(sms.findViewById(R.id.les_clients_send_btn));
        assertEquals("截止时间必须晚于起始时间", ShadowToast.getTextOfLatestToast());
        pickTime(sms, R.id.les_clients_send_time_end, 15, 5);
        png(sms.getWindow().getDecorView(), "continue-ask-sms");
        click(sms.findViewById(R.id.les_clients_send_btn));
        assertTrue(waitFor(sms::isFinishing));
        // Exactly one SMS is recorded, built from the chosen date and the 14:00-15:05 range.
        assertEquals(Arrays.asList("您好，我是吴律师。您在2024-05-11 09:20继续问，我有事未能接听。我将于" + date + " 14:00-15:05回复您。"),
                OrdersArea.sms("11020001"));
        // The reopened main screen hides the badge, since the only missed ask has now been
        // handled.
        MainActivity again = openMain();
        TextView badge2 = again.findViewById(R.id.order_fragment_continuer_sum);
        assertTrue(waitFor(() -> shown(again, R.id.main_mypager).contains("上班中")));
        pass(1000);
        assertFalse(badge2.isShown());
    }

    /** The push record pages by 10, newest first; its entry shows only while the lawyer_push switch is on. */
    @Test
    public void pushRecordPages() throws Exception {
        logIn("13811000001");
        MainActivity a = openMain();
        assertTrue(waitFor(() -> a.findViewById(R.id.qiangdan_record).isShown()));
        tap(a, R.id.qiangdan_record);
        PushOrderRecommendActivity record = opened(a, PushOrderRecommendActivity.class);
        TraditionListView list = record.findViewById(R.id.notice_tlv);
        // rows() leaves out header and footer views, so 10 is the first page alone.
        assertTrue(waitFor(() -> rows(list) == 10));
        assertTrue(screen(record), screen(record).contains(
                "咨询时间: 2024-05-12 10:00 | 咨询类型: 婚姻家庭 | 咨询来源: APP | 抢单成功 | 咨询时间: 2024-05-11 19:35"));
        png(record.getWindow().getDecorView(), "push-record");
        // Selecting position 10 and releasing a touch at the end of the list loads the next page.
        // The total becomes 12, so the second page holds 2 rows.
        list.setSelection(10);
        pass(100);
        list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(waitFor(() -> rows(list) == 12));
        closeScreens();

        // A fresh account is off duty, and the push record entry stays hidden.
        ownAccount("19907110011");
        MainActivity b = openMain();
        assertTrue(waitFor(() -> shown(b, R.id.main_mypager).contains("下班")));
        assertFalse(b.findViewById(R.id.qiangdan_record).isShown());
    }

    /** The ranking tabs and last month's lists, pages computed by the server; the service notice. */
    @Test
    public void rankingAndServiceNoticePages() throws Exception {
        logIn("13811000001");
        MainActivity a = openMain();
        tap(a, R.id.me_list_of);
        WebRankingListActivity ranking = opened(a, WebRankingListActivity.class);
        // pages and mine are parallel arrays: tab i loads pages[i], and the lawyer's own row must
        // read mine[i].
        String[] pages = {"goodReputation", "IncomeRanking", "goodReviewRanking"};
        String[] mine = {"周文博 97分", "周文博 240.00元", "周文博 99.0%"};
        assertTrue(screen(ranking).contains("综合榜 | 收入榜 | 好评榜"));
        for (int i = 0; i < 3; i++) {
            ((androidx.viewpager.widget.ViewPager) ranking.findViewById(R.id.view_pager)).setCurrentItem(i);
            pass(1000);
            // Each tab's WebView must have loaded the server's page for that list with lawyerId
            // 11001.
            String url = shadowOf((WebView) page(ranking, R.id.view_pager).findViewById(R.id.top_list_webview)).getLastLoadedUrl();
            assertEquals(UrlConstant.URL_ROOT_HTTP + "jasmine/" + pages[i] + "?lawyerId=11001", url);
            String html = get(url);
            List<String> rows = new ArrayList<>();
            // Each li match captures the row text and its first number. The row before is stripped
            // to digits and dots (97分 gives 97), so the rows must be in descending order.
            Matcher row = Pattern.compile("<li>(\\S+ ([0-9.]+)\\D*)</li>").matcher(html);
            while (row.find()) {
                assertTrue(html, rows.isEmpty() || Double.parseDouble(rows.get(rows.size() - 1).replaceAll("[^0-9.]", ""))
                        >= Double.parseDouble(row.group(2)));
                rows.add(row.group(1));
            }
            // indexOf is zero-based, so adding one gives the place. A missing row gives 0, which
            // fails.
            int place = rows.indexOf(mine[i]) + 1;
            assertTrue(html, place > 0 && html.contains("我的排名：第" + place + "名"));
        }
        png(ranking.getWindow().getDecorView(), "ranking");

        click(viewWithText(ranking.getWindow().getDecorView(), "上月榜单"));
        WebLastMonthRankingListActivity last = opened(ranking, WebLastMonthRankingListActivity.class);
        WebView web = last.findViewById(R.id.webview);
        assertEquals(UrlConstant.URL_ROOT_HTTP + "jasmine/lastMonthReputationList?lawyerId=11001", shadowOf(web).getLastLoadedUrl());
        // The income button on the last-month screen switches the WebView to the income list.
        click(last.findViewById(R.id.web_list_of));
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(UrlConstant.URL_ROOT_HTTP + "jasmine/lastMonthIncomeRanking?lawyerId=11001", url);
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        String html = get(url);
        // The month is written as %tY-%<tm, where the < flag reuses the same Calendar. For
        // example, a previous month of March prints the year followed by -03.
        assertTrue(html, html.contains(String.format("<p>%tY-%<tm</p>", month)) && html.contains("我的排名："));
        png(last.getWindow().getDecorView(), "ranking-last-month");

        // The service notice opens from the main activity, not from the ranking screens.
        tap(a, R.id.order_fragment_des_services);
        WebActivity help = opened(a, WebActivity.class);
        assertTrue(screen(help).contains("服务须知"));
        assertEquals(UrlConstant.HELPURL, shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(get(UrlConstant.HELPURL).contains("24秒内接听"));
    }

    // ---------- steps ----------

    private static void deliver(Activity a, String payload) {
        // The payload's bytes go to the push SDK's deliver, as if the push service had brought
        // them to this activity.
        PushManager.getInstance().deliver(a, payload.getBytes());
    }

    /** The server pushes the request to the lawyer with this phone; the push service brings it to the app. */
    private static void push(Activity a, String requestId, String phone) {
        deliver(a, OrdersArea.push(requestId, phone));
    }

    /** A push of the request as if the server had sent it at this time of its clock (not recorded). */
    private static String pushedAt(String requestId, long serverTime) {
        // Parses the server's push for a fixed account and replaces content.createdTime with the
        // given server time as a string.
        JsonObject p = new JsonParser().parse(OrdersArea.push(requestId, "19907110003")).getAsJsonObject();
        p.getAsJsonObject("content").addProperty("createdTime", String.valueOf(serverTime));
        return p.toString();
    }

    /** The next screen that the activity starts (its contacts permission request aside). */
    private static Intent nextScreen(Activity from) throws Exception {
        // A one-slot array lets the lambda store the found intent.
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            // Each getNextStartedActivity call consumes one intent. Intents with no component,
            // such as a permission request, are skipped until a screen intent appears.
            return next[0] != null && next[0].getComponent() != null;
        }));
        return next[0];
    }

    private static int rows(TraditionListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Only the children of the animation view that are QiangDanCardView count as cards. Other
     * children are ignored.
     */
    private static List<QiangDanCardView> cards(MainActivity a) {
        QiangDanAnimationView stack = a.findViewById(R.id.qiangdan_animation_view);
        List<QiangDanCardView> out = new ArrayList<>();
        for (int i = 0; i < stack.getChildCount(); i++) {
            if (stack.getChildAt(i) instanceof QiangDanCardView) out.add((QiangDanCardView) stack.getChildAt(i));
        }
        return out;
    }

    /** The orders tab's ring player (no public handle). */
    private static SoundPool soundPool() throws Exception {
        // ringsUtils is a static field of OrderFragment, which is why ring.get(null) works. The
        // pool is that object's private mSoundPool.
        Field ring = OrderFragment.class.getDeclaredField("ringsUtils");
        ring.setAccessible(true);
        Field pool = ring.getType().getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        return (SoundPool) pool.get(ring.get(null));
    }

    /**
     * Clicks the time field, sets hour and minute on the dialog's picker, then confirms.
     */
    private static void pickTime(LesClientsActivity sms, int button, int hour, int minute) {
        click(sms.findViewById(button));
        sms.timeHeureDialog.getHintdialog_title().setHour(hour);
        sms.timeHeureDialog.getHintdialog_title().setMinute(minute);
        click(sms.timeHeureDialog.findViewById(R.id.hintdialog_heure_confirm));
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given string, or null
     * if none matches.
     */
    private static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = viewWithText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static String get(String url) throws Exception {
        // Plain GET through a new OkHttpClient. try-with-resources closes the response after the
        // body is read.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().string();
        }
    }

    /** The summary's fields in the order the screen sends them. */
    private static String sorted(JsonObject summary) {
        // Copies only the known keys, in the screen's order, so two summaries compare as equal
        // strings.
        JsonObject o = new JsonObject();
        for (String k : new String[]{"state", "contractLawyerdemand", "letterLawyerdemand", "suitLawyerdemand",
                "meetLawyerdemand", "docPrice", "userProvince", "userCity", "valuation", "clueDescription",
                "userNeedsContent", "userNeeds"}) {
            if (summary.has(k)) o.add(k, summary.get(k));
        }
        // Equal sizes mean the summary has no key missing from the list. An unexpected field fails
        // the test here.
        assertEquals(summary.size(), o.size());
        return o.toString();
    }

    /** The phone's contacts as far as PhoneAccessActivity uses them (Robolectric has none): rows kept in memory. */
    public static class Contacts extends ContentProvider {
        /**
         * One list shared by all provider instances and the test, so each test clears it itself.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        /**
         * True when any stored row holds this value under the column.
         */
        static boolean has(String column, String value) {
            for (ContentValues v : rows) if (value.equals(v.getAsString(column))) return true;
            return false;
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Always an empty cursor with _ID and NAME_RAW_CONTACT_ID columns, whatever the query.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.NAME_RAW_CONTACT_ID});
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // Stores a copy of the values, and the new row count becomes the id in the returned
            // uri. The first insert gives id 1.
            rows.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, rows.size());
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Delete and update change nothing and report zero rows.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
