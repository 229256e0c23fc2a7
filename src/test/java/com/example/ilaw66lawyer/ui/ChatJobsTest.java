package com.example.ilaw66lawyer.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.AppTest;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.dbtable.BaiduMessage;
import com.example.ilaw66lawyer.eventBus.event.ImageEvent;
import com.example.ilaw66lawyer.stub.StubServer;
import com.example.ilaw66lawyer.ui.activitys.account.Notice2Activity;
import com.example.ilaw66lawyer.ui.activitys.account.PhotoViewActivity;
import com.example.ilaw66lawyer.ui.activitys.account.TextOrderListActivity;
import com.example.ilaw66lawyer.ui.activitys.textconsultation.BuyCluePhoneActivity;
import com.example.ilaw66lawyer.ui.activitys.textconsultation.ConsultWebSocketActivity;
import com.example.ilaw66lawyer.ui.activitys.textconsultation.TextWebSocketActivity;
import com.example.ilaw66lawyer.ui.fragments.ConsultFragment;
import com.example.ilaw66lawyer.ui.fragments.LawFragment;
import com.example.ilaw66lawyer.ui.view.TraditionListView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Text consultation over WebSocket, from where the program starts it: the service announcement that names
 * TextOrderListActivity. The hall and grabbing, my consultations and their filter, the chat (text, picture,
 * voice), the paid phone and the case number, closing; and the older chat of LawFragment.
 */
public class ChatJobsTest extends AppTest {

    /** The hall lists waiting consultations ten a page, of all regions or the lawyer's province or city. */
    @Test
    public void hallListsWaitingConsultationsByRegion() throws Exception {
        logIn("13819000001"); // 广东省 深圳市
        TextOrderListActivity a = openFromAnnouncement();
        assertTrue(waitFor(() -> rows(a).size() == 10));
        png(a.getWindow().getDecorView(), "chat-hall");

        click(page(a, R.id.viewpager).findViewById(R.id.city));
        assertTrue(waitFor(() -> rows(a).size() == 5));
        assertEquals("[19101, 19103, 19105, 19108, 19111]", ids(a).toString()); // 深圳市

        click(page(a, R.id.viewpager).findViewById(R.id.province));
        assertTrue(waitFor(() -> rows(a).size() == 10));
        list(a).scrollBy(0, 100000); // the end of the list loads the next page
        assertTrue(waitFor(() -> rows(a).size() == 12));
        for (String row : rows(a)) assertTrue(row, row.contains("广东省"));
    }

    /** 抢单 takes the consultation and opens its chat; it leaves the hall for my consultations. */
    @Test
    public void grabOpensTheChatAndMovesItToMine() throws Exception {
        logIn("13819000002"); // 浙江省 杭州市
        TextOrderListActivity a = openFromAnnouncement();
        click(page(a, R.id.viewpager).findViewById(R.id.province));
        assertTrue(waitFor(() -> ids(a).contains("19113")));
        click(button(a, "19113"));

        ConsultWebSocketActivity chat = opened(a, ConsultWebSocketActivity.class);
        assertEquals("19113", chat.getIntent().getStringExtra("chatId"));
        assertTrue(waitFor(() -> screen(chat).contains("工伤认定需要准备哪些材料？"))); // the user's question

        click(page(a, R.id.viewpager).findViewById(R.id.province));
        assertTrue(waitFor(() -> !ids(a).isEmpty() && !ids(a).contains("19113")));
        tab(a, 1);
        pullDown(find(page(a, R.id.viewpager), SmartRefreshLayout.class));
        assertTrue(waitFor(() -> ids(a).contains("19113")));
    }

    /** Rule: a consultation is taken once; one that another lawyer took meanwhile is refused with the server's word. */
    @Test
    public void aConsultationTakenMeanwhileIsRefused() throws Exception {
        logIn("13819000002");
        TextOrderListActivity a = openFromAnnouncement();
        click(page(a, R.id.viewpager).findViewById(R.id.province));
        assertTrue(waitFor(() -> ids(a).contains("19114")));

        call("requestText/grab?chatId=19114&lawyerId=19008&access_token=" + StubServer.state().tokenFor("13819000008"));
        click(button(a, "19114"));
        assertTrue(waitFor(() -> "该咨询已被其他律师抢走".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * My consultations, filtered in the drawer by status, province and dates (the end not before the
     * start); the filter button and the drawer are locked on the hall's tab.
     */
    @Test
    public void myConsultationsFilterByStatusProvinceAndDates() throws Exception {
        logIn("13819000003");
        TextOrderListActivity a = openFromAnnouncement();
        DrawerLayout drawer = a.findViewById(R.id.drawerLayout);
        assertEquals(View.GONE, a.findViewById(R.id.confirm_layout).getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.END));

        tab(a, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.confirm_layout).getVisibility());
        assertTrue(waitFor(() -> ids(a).size() == 4));
        png(a.getWindow().getDecorView(), "chat-mine");

        tap(a, R.id.confirm_layout);
        settle(a);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        png(a.getWindow().getDecorView(), "chat-filter");
        tap(a, R.id.consult_filter_status_four); // 已结束
        tap(a, R.id.consult_filter_confirm);
        assertTrue(waitFor(() -> ids(a).toString().equals("[19203]")));

        tap(a, R.id.confirm_layout);
        settle(a);
        tap(a, R.id.consult_filter_status_two); // 待回复
        ((Spinner) a.findViewById(R.id.consult_filter_province_spinner)).setSelection(2, false); // 浙江省
        pass(1000);
        tap(a, R.id.consult_filter_confirm);
        assertTrue(waitFor(() -> ids(a).toString().equals("[19204]")));

        tap(a, R.id.confirm_layout);
        settle(a);
        pickDate(a, R.id.consult_filter_start_time, 2024, 6, 15);
        pickDate(a, R.id.consult_filter_end_time, 2024, 5, 1);
        tap(a, R.id.consult_filter_confirm);
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        pickDate(a, R.id.consult_filter_start_time, 2024, 5, 15);
        pickDate(a, R.id.consult_filter_end_time, 2024, 6, 10);
        tap(a, R.id.consult_filter_confirm);
        assertTrue(waitFor(() -> ids(a).toString().equals("[19202, 19203]")));
    }

    /**
     * 回复 opens the chat over the WebSocket: its history, then a text and the user's answer. Rule: the
     * messages are stored once each, and reopening the chat shows them again.
     */
    @Test
    public void chatSendsTextAndShowsItAgainOnReopening() throws Exception {
        ConsultWebSocketActivity chat = openChat("13819000004", "19301");
        assertTrue(waitFor(() -> screen(chat).contains("我在网上被骗了两万元，报警后还能追回吗？")
                && screen(chat).contains("系统消息：用户已付费，请在30分钟内回复")));
        type(chat, R.id.socket_et, "请先保留转账记录");
        tap(chat, R.id.socket_push);
        assertTrue(waitFor(() -> screen(chat).contains("好的，您说的“请先保留转账记录”我明白了，谢谢律师。")));
        assertTrue(screen(chat).contains("请先保留转账记录"));
        png(chat.getWindow().getDecorView(), "chat-text");
        int stored = LitePal.where("chatId = ?", "19301").find(BaiduMessage.class).size();
        assertTrue(stored >= 4);

        Intent again = new Intent().putExtra("chatId", "19301").putExtra("msgRound", "2");
        ConsultWebSocketActivity reopened = open(ConsultWebSocketActivity.class, again);
        assertTrue(waitFor(() -> screen(reopened).contains("好的，您说的“请先保留转账记录”我明白了，谢谢律师。")));
        assertEquals(stored, LitePal.where("chatId = ?", "19301").find(BaiduMessage.class).size());
    }

    /** A picture from the gallery is uploaded with its key and sent; tapped, it shows big. */
    @Test
    public void chatSendsAPictureThatShowsBig() throws Exception {
        ConsultWebSocketActivity chat = openChat("13819000004", "19301");
        assertTrue(waitFor(() -> screen(chat).contains("我在网上被骗了两万元")));
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(chat, R.id.socket_select);
        tap(chat, R.id.socket_select_img);
        pickFromGallery(chat);
        assertTrue(waitFor(() -> screen(chat).contains("图片收到了，谢谢律师。")));

        ImageView picture = (ImageView) inChat(chat, R.id.item_right_pic);
        assertTrue(waitFor(() -> picture.getDrawable() != null));
        png(chat.getWindow().getDecorView(), "chat-picture");
        click(picture);
        PhotoViewActivity big = opened(chat, PhotoViewActivity.class);
        ImageView photo = big.findViewById(R.id.photoView_result);
        assertTrue(waitFor(() -> photo.getDrawable() != null));
        png(big.getWindow().getDecorView(), "chat-photo");
        String shown = EventBus.getDefault().getStickyEvent(ImageEvent.class).getUrl(); // the message's address
        assertArrayEquals(Files.readAllBytes(Gallery.picture.toPath()), served(shown));
    }

    /** Held down, the voice button records; the WAV is turned into MP3, uploaded and sent with its length. */
    @Test
    public void chatSendsVoiceAsMp3() throws Exception {
        ConsultWebSocketActivity chat = openChat("13819000004", "19301");
        assertTrue(waitFor(() -> screen(chat).contains("我在网上被骗了两万元")));
        tap(chat, R.id.socket_send_voice);
        View voice = chat.findViewById(R.id.socket_voice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.socket_et).getVisibility());

        touch(voice, MotionEvent.ACTION_DOWN);
        assertEquals("松开 结束", ((TextView) voice).getText().toString());
        pass(2500);
        touch(voice, MotionEvent.ACTION_UP);
        assertTrue(waitFor(() -> screen(chat).contains("语音听完了（2.5"))); // held 2.5 s
        String audio = null; // the stand-in names an upload by what its bytes are
        for (BaiduMessage m : LitePal.where("chatId = ? and dialogType = ?", "19301", "3").find(BaiduMessage.class)) {
            if (m.getContentStr().get("duration").startsWith("2.5")) audio = m.getContentStr().get("audio");
        }
        assertTrue(audio, audio.endsWith(".mp3"));
        File[] mp3 = chat.getCacheDir().listFiles((dir, name) -> name.endsWith(".mp3")); // beside the recording
        assertArrayEquals(Files.readAllBytes(mp3[0].toPath()), served(audio));

        // a tap plays it (MediaManager): the bubble blinks until the end
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(2500, 0));
        View bubble = inChat(chat, R.id.item_voice_right);
        click(bubble);
        assertTrue(bubble.getBackground() instanceof AnimationDrawable);
        pass(3000);
        assertFalse(bubble.getBackground() instanceof AnimationDrawable);
    }

    /**
     * The paid phone only from round 2 (the case number not before round 3); the user
     * agrees at once and the number in the system message can be called.
     */
    @Test
    public void paidPhoneOnlyFromTheSecondRound() throws Exception {
        ConsultWebSocketActivity chat = openChat("13819000005", "19302");
        assertTrue(waitFor(() -> screen(chat).contains("老板不签劳动合同")));
        tap(chat, R.id.socket_select);
        tap(chat, R.id.socket_select_consult);
        assertEquals("咨询2轮以后才能转付费咨询", ShadowToast.getTextOfLatestToast());
        tap(chat, R.id.socket_select_phone);
        assertEquals("成功回复一轮消息才可以申请案源号码哦", ShadowToast.getTextOfLatestToast());

        type(chat, R.id.socket_et, "有工资流水可以证明劳动关系");
        tap(chat, R.id.socket_push);
        assertTrue(waitFor(() -> "2".equals(chat.msgRound)));
        tap(chat, R.id.socket_select);
        tap(chat, R.id.socket_select_consult);
        assertTrue(waitFor(() -> "已向用户推荐付费电话咨询".equals(ShadowToast.getTextOfLatestToast())));
        String agreed = "系统消息：用户已同意付费电话咨询，13900019302，请及时拨打";
        assertTrue(waitFor(() -> screen(chat).contains("系统消息：已向用户推荐付费电话咨询，等待用户确认")
                && screen(chat).contains(agreed)));
        tap(chat, R.id.socket_select_phone);
        assertEquals("成功回复一轮消息才可以申请案源号码哦", ShadowToast.getTextOfLatestToast());

        click(shownText(chat, agreed));
        TextView number = ShadowDialog.getLatestDialog().findViewById(R.id.call_phone_number);
        assertEquals("13900019302", number.getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.call_phone_sumbit));
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900019302", dial.getDataString());
    }

    /** From round 3 the case number can be applied for: BuyCluePhoneActivity with the price and the consultation. */
    @Test
    public void caseNumberFromTheThirdRound() throws Exception {
        ConsultWebSocketActivity chat = openChat("13819000005", "19303");
        assertTrue(waitFor(() -> screen(chat).contains("好的，那我需要准备哪些证据？")));
        tap(chat, R.id.socket_select);
        tap(chat, R.id.socket_select_phone);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.hintdialog_confirm));
        BuyCluePhoneActivity buy = opened(chat, BuyCluePhoneActivity.class);
        assertTrue(screen(buy).contains("申请案源号码"));
        assertTrue(screen(buy).contains("咨询编号：19303\n费用：100元"));
        png(buy.getWindow().getDecorView(), "chat-case-number");
    }

    /** 关闭订单 with one of the four reasons ends the consultation; it then shows as 已结束. */
    @Test
    public void closeWithAReasonEndsTheConsultation() throws Exception {
        logIn("13819000006");
        TextOrderListActivity a = openFromAnnouncement();
        tab(a, 1);
        assertTrue(waitFor(() -> ids(a).contains("19304")));
        click(button(a, "19304"));
        ConsultWebSocketActivity chat = opened(a, ConsultWebSocketActivity.class);
        assertTrue(waitFor(() -> screen(chat).contains("快递丢失了")));

        tap(chat, R.id.right_text0);
        png(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "chat-close");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.close_order_2)); // 咨询问题已解答
        assertTrue(waitFor(chat::isFinishing));

        tap(a, R.id.confirm_layout);
        tap(a, R.id.consult_filter_status_four); // 已结束
        tap(a, R.id.consult_filter_confirm);
        assertTrue(waitFor(() -> ids(a).toString().equals("[19304]")));
    }

    /**
     * The older hall (LawFragment, which nothing hosts: a bare screen holds it here): 抢单 opens the
     * older chat; a text and the paid call get the user's answers; reopened, the chat shows its stored
     * history at once and the server adds nothing twice.
     */
    @Test
    public void olderChatGrabTalkAndReopen() throws Exception {
        logIn("13819000007");
        FragmentActivity host = hostLawFragment();
        assertTrue(waitFor(() -> rowTexts(list(host)).toString().contains("单位不给开离职证明怎么办？")));
        png(host.getWindow().getDecorView(), "chat-old-hall");
        click(buttonWith(list(host), "单位不给开离职证明怎么办？"));

        TextWebSocketActivity chat = opened(host, TextWebSocketActivity.class);
        type(chat, R.id.socket_et, "请提供劳动合同");
        tap(chat, R.id.socket_push);
        assertTrue(waitFor(() -> screen(chat).contains("好的，您说的“请提供劳动合同”我明白了，谢谢律师。")));
        tap(chat, R.id.right_text0); // 发起付费咨询
        assertTrue(waitFor(() -> screen(chat).contains("用户发起了付费电话咨询请求\n请注意接听来电")));
        assertTrue(screen(chat).contains("等待用户确认 | 我发起了付费电话咨询请求，未满60秒免费，满意再付费"));
        png(chat.getWindow().getDecorView(), "chat-old");

        TextWebSocketActivity reopened = open(TextWebSocketActivity.class, new Intent().putExtra("chatId", "19401"));
        assertTrue(screen(reopened).contains("请提供劳动合同")); // from LitePal, before the socket answers
        assertTrue(waitFor(() -> screen(reopened).equals(screen(chat))));
    }

    /** My older chats (read / unread); one that ended shows 服务已完成 and no input. */
    @Test
    public void olderChatThatEndedHidesTheInput() throws Exception {
        logIn("13819000007");
        FragmentActivity host = hostLawFragment();
        ((TabLayout) host.findViewById(R.id.tablayout)).getTabAt(1).view.performClick();
        pass(1000);
        assertTrue(waitFor(() -> rowTexts(list(host)).toString().contains("公司股东退股")));
        assertEquals(R.mipmap.icon_unread_msg, icon(buttonWith(list(host), "被狗咬伤")));
        assertEquals(R.mipmap.icon_read_msg, icon(buttonWith(list(host), "公司股东退股")));
        click(buttonWith(list(host), "公司股东退股"));

        TextWebSocketActivity chat = opened(host, TextWebSocketActivity.class);
        assertTrue(waitFor(() -> screen(chat).contains("服务已完成")));
        assertEquals(View.GONE, chat.findViewById(R.id.socket_chat_ll).getVisibility());
    }

    // ---------- the user's steps ----------

    /** Notice2Activity lists the announcements; the one that names TextOrderListActivity opens it. */
    private TextOrderListActivity openFromAnnouncement() throws Exception {
        Notice2Activity notices = open(Notice2Activity.class, null);
        assertTrue(waitFor(() -> notices.lists != null));
        int at = -1;
        for (int i = 0; i < notices.lists.size(); i++) {
            if ("图文咨询上线".equals(notices.lists.get(i).title)) at = i;
        }
        TraditionListView list = notices.findViewById(R.id.notice_tlv);
        list.performItemClick(null, at + 1, 0); // the list's header comes first
        return opened(notices, TextOrderListActivity.class);
    }

    /** The lawyer's consultation, opened from my consultations (回复). */
    private ConsultWebSocketActivity openChat(String phone, String chatId) throws Exception {
        logIn(phone);
        TextOrderListActivity a = openFromAnnouncement();
        tab(a, 1);
        assertTrue(waitFor(() -> ids(a).contains(chatId)));
        click(button(a, chatId));
        return opened(a, ConsultWebSocketActivity.class);
    }

    /** Lets the drawer slide: DrawerLayout moves it a step each time it is drawn. */
    private static void settle(Activity a) {
        Bitmap frame = Bitmap.createBitmap(a.getWindow().getDecorView().getWidth(), a.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            pass(16);
            a.getWindow().getDecorView().draw(new Canvas(frame));
        }
    }

    private static void tab(TextOrderListActivity a, int position) {
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(position).view.performClick();
        pass(1000); // the pager scrolls smoothly
    }

    /** A date picked in the filter's date dialog (month from 1). */
    private static void pickDate(TextOrderListActivity a, int field, int year, int month, int day) {
        tap(a, field);
        ConsultFragment filter = (ConsultFragment) a.getSupportFragmentManager().getFragments().get(0);
        DatePicker picker = filter.mDialog.getHintdialog_title();
        picker.updateDate(year, month - 1, day);
        click(filter.mDialog.findViewById(R.id.hintdialog_confirm));
    }

    /** The gallery answers the picker with a JPEG of the test (a content:// uri, as galleries do). */
    private static void pickFromGallery(Activity chat) throws Exception {
        File photo = new File(chat.getCacheDir(), "evidence.jpg");
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF3E8BD8);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.picture = photo;
        Robolectric.setupContentProvider(Gallery.class, "media");
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(chat).getNextStartedActivityForResult();
        } while (started != null && !Intent.ACTION_PICK.equals(started.intent.getAction()));
        shadowOf(chat).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/19")));
    }

    /** A pull down on a list: its SmartRefreshLayout reloads it. */
    private static void pullDown(View refreshLayout) {
        touch(refreshLayout, MotionEvent.ACTION_DOWN);
        long now = SystemClock.uptimeMillis();
        for (int y = 110; y <= 610; y += 100) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 610, 0));
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** A bare screen that holds LawFragment (the program has none). */
    private FragmentActivity hostLawFragment() {
        FragmentActivity host = open(FragmentActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LawFragment()).commitNow();
        return host;
    }

    // ---------- what the screens show ----------

    /** The list of the pager's current page. */
    private static RecyclerView list(FragmentActivity a) {
        View page = page(a, R.id.viewpager);
        return page == null ? null : find(page, RecyclerView.class);
    }

    /** Row i of a list, made and bound by the list's own adapter (rows out of sight too). */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        try {
            for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
                out.add(String.join(" ", texts(row(list, i))));
            }
        } catch (IndexOutOfBoundsException e) { // a refresh empties the fragment's data before the adapter's
            out.clear();
        }
        return out;
    }

    /** The texts of each row of the current page's list. */
    private static List<String> rows(TextOrderListActivity a) {
        return rowTexts(list(a));
    }

    /** The consultation ids (item_id) of the current page's rows. */
    private static List<String> ids(TextOrderListActivity a) {
        List<String> out = new ArrayList<>();
        for (String row : rows(a)) {
            if (row.matches("\\S+ \\d+ .*")) out.add(row.split(" ")[1]); // channel, id, province, question, button
        }
        return out;
    }

    /** The button (抢单 / 回复) of the row of this consultation. */
    private static View button(TextOrderListActivity a, String chatId) {
        RecyclerView list = list(a);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (chatId.equals(((TextView) row.findViewById(R.id.item_id)).getText().toString())) {
                return row.findViewById(R.id.item_user_submit);
            }
        }
        throw new AssertionError("no row " + chatId);
    }

    private static View buttonWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (texts(row).toString().contains(text)) return row.findViewById(R.id.item_user_submit);
        }
        throw new AssertionError("no row " + text);
    }

    /** The resource of the read / unread icon in the row of this button. */
    private static int icon(View button) {
        ImageView icon = ((View) button.getParent()).findViewById(R.id.item_user_img);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The last shown view of this id in the chat's list. */
    private static View inChat(Activity chat, int id) {
        RecyclerView list = chat.findViewById(R.id.socket_rv);
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE && ((View) v.getParent()).getVisibility() == View.VISIBLE
                    && ((View) v.getParent().getParent()).getVisibility() == View.VISIBLE) {
                return v;
            }
        }
        throw new AssertionError("not shown: " + chat.getResources().getResourceEntryName(id));
    }

    private static View shownText(Activity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.socket_rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView stop = list.getChildAt(i).findViewById(R.id.item_chat_stop);
            if (stop.getVisibility() == View.VISIBLE && text.equals(stop.getText().toString())) return stop;
        }
        throw new AssertionError("not shown: " + text);
    }

    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The system gallery: its content://media uris name the test's one picture (its file path as _data). */
    public static class Gallery extends ContentProvider {
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String[] columns = projection != null ? projection : new String[]{"_data", "mime_type"};
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = "_data".equals(columns[i]) ? picture.getPath() : "mime_type".equals(columns[i]) ? "image/jpeg" : null;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
