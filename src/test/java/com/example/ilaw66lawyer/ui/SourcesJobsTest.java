package com.example.ilaw66lawyer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.ilaw66lawyer.AppTest;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.ui.activitys.account.Notice2Activity;
import com.example.ilaw66lawyer.ui.activitys.source.HasRobbedActivity;
import com.example.ilaw66lawyer.ui.activitys.source.MySourceActivity;
import com.example.ilaw66lawyer.ui.activitys.source.SourceInfoActivity;
import com.example.ilaw66lawyer.ui.activitys.source.SourceManageActivity;
import com.example.ilaw66lawyer.ui.activitys.source.SourceReleaseActivity;
import com.example.ilaw66lawyer.ui.view.TraditionListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Customer sources (issue 16, job 1), started from the service announcement that names the source hall:
 * the hall, my sources and the grabbed ones by state, the detail, publishing and re-editing, grabbing,
 * completing and taking a source offline, and the rules the server holds them to.
 */
public class SourcesJobsTest extends AppTest {
    private static final String HALL = "案源管理上线";

    /** The hall from its service announcement lists the published sources; one opens in the detail. */
    @Test
    public void hallListsPublishedSourcesAndOpensOne() throws Exception {
        logIn("13820000002");
        SourceManageActivity hall = hall();
        assertTrue(screen(hall).contains("返回 | 案源管理 | 我的案源"));

        String divorce = "离婚诉讼，涉及房产分割与子女抚养，需杭州本地律师代理。";
        assertTrue(waitFor(() -> listed(hall, divorce)));
        toTop(hall);
        png(hall.getWindow().getDecorView(), "sources-hall");
        assertFalse(listed(hall, "公司股权转让合同审查，草稿待完善。")); // drafts, grabbed and closed ones are not in the hall
        assertFalse(listed(hall, "建设工程款纠纷，一审已立案，需律师出庭。"));
        assertFalse(listed(hall, "借款合同纠纷，客户已自行和解。"));

        tapText(hall, divorce);
        SourceInfoActivity info = opened(hall, SourceInfoActivity.class);
        assertTrue(waitFor(() -> screen(info).contains("进行中")));
        assertTrue(screen(info).contains("民法 | 律师所在地 | 浙江省 杭州市"));
        assertTrue(screen(info).contains("抢单"));
        png(info.getWindow().getDecorView(), "sources-info");
    }

    /** My sources by state tab (all, publishing, grabbed, drafts) and the sources I grabbed (running, done). */
    @Test
    public void mySourcesAndGrabbedOnesByState() throws Exception {
        logIn("13820000001");
        SourceManageActivity hall = hall();
        tap(hall, R.id.confirm_layout);
        MySourceActivity mine = opened(hall, MySourceActivity.class);
        String draft = "公司股权转让合同审查，草稿待完善。", published = "离婚诉讼，涉及房产分割与子女抚养，需杭州本地律师代理。";
        String grabbedOne = "建设工程款纠纷，一审已立案，需律师出庭。";
        assertTrue(waitFor(() -> listed(mine, draft)));
        assertTrue(listed(mine, published) && listed(mine, grabbedOne) && listed(mine, "借款合同纠纷，客户已自行和解。"));
        toTop(mine);
        png(mine.getWindow().getDecorView(), "sources-mine");

        tap(mine, R.id.pending_release);
        assertTrue(waitFor(() -> listed(mine, "状态 | 待发布") && !listed(mine, published)));
        assertTrue(listed(mine, draft));
        tap(mine, R.id.announcing);
        assertTrue(waitFor(() -> listed(mine, "状态 | 进行中") && !listed(mine, draft)));
        assertTrue(listed(mine, published));
        tap(mine, R.id.has_been_robbed);
        assertTrue(waitFor(() -> listed(mine, grabbedOne) && !listed(mine, published)));

        logIn("13820000002");
        tap(mine, R.id.confirm_layout);
        HasRobbedActivity grabbed = opened(mine, HasRobbedActivity.class);
        String running = "建设工程款纠纷，一审已立案，需律师出庭。", done = "劳动仲裁，追索加班工资。";
        assertTrue(waitFor(() -> listed(grabbed, running) && listed(grabbed, done)));
        toTop(grabbed);
        png(grabbed.getWindow().getDecorView(), "sources-grabbed");
        tap(grabbed, R.id.running);
        assertTrue(waitFor(() -> listed(grabbed, running) && !listed(grabbed, done)));
        tap(grabbed, R.id.has_robbed);
        assertTrue(waitFor(() -> listed(grabbed, done) && !listed(grabbed, running)));
    }

    /** Publishing: an empty form gets the server's message for the first required field; a filled one is listed as mine. */
    @Test
    public void publishSource() throws Exception {
        ownAccount("19907200001");
        SourceManageActivity hall = hall();
        tap(hall, R.id.floatView);
        SourceReleaseActivity form = opened(hall, SourceReleaseActivity.class);
        assertTrue(screen(form).contains("发布案源"));

        tap(form, R.id.confirm);
        assertTrue(waitFor(() -> "请选择案件类型".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(form).getNextStartedActivity());

        tap(form, R.id.type_layout);
        pickItem("民法");
        tap(form, R.id.lawyer_address_layout);
        pickPlace("浙江省", "杭州市");
        tap(form, R.id.sex_layout);
        pickItem("女");
        type(form, R.id.years, "8");
        tap(form, R.id.user_address_layout);
        pickPlace("广东省", "深圳市");
        tap(form, R.id.source_address_layout);
        pickPlace("浙江省", "宁波市");
        type(form, R.id.money, "150000");
        tap(form, R.id.grab_order_date_layout);
        pickDate(2030, 0, 15);
        tap(form, R.id.carry_out_date_layout);
        pickDate(2030, 2, 1);
        type(form, R.id.description, "商铺租赁合同纠纷，承租人拖欠租金三个月。");
        assertTrue(screen(form).contains("民法 | 律师所在地 | 浙江省 杭州市 | 律师性别 | 女"));
        png(form.getWindow().getDecorView(), "sources-release");

        tap(form, R.id.confirm);
        MySourceActivity mine = opened(form, MySourceActivity.class);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> screen(mine).contains("民法 | 律师所在地 | 浙江省 杭州市 | 律师性别 | 女 | 执业年限 | 8 | 标的额 | 150000 | 状态 | 进行中 | 抢单截止 | 2030-01-15")));
        assertTrue(screen(mine).contains("商铺租赁合同纠纷，承租人拖欠租金三个月。"));
    }

    /** A draft is re-edited from its detail: the form comes filled in, the change is saved and published. */
    @Test
    public void reEditDraft() throws Exception {
        logIn("13820000007");
        SourceInfoActivity info = mySource("继承纠纷，草稿。");
        assertTrue(waitFor(() -> screen(info).contains("待发布")));
        assertTrue(info.findViewById(R.id.update).isSelected());

        tap(info, R.id.update);
        SourceReleaseActivity form = opened(info, SourceReleaseActivity.class);
        assertTrue(screen(form).contains("民法 | 律师所在地 | 北京市 北京市"));
        assertEquals(View.GONE, form.findViewById(R.id.confirm_layout).getVisibility());
        type(form, R.id.description, "继承纠纷，三兄弟分割父母遗留房产。");
        tap(form, R.id.confirm);
        assertTrue(waitFor(form::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> screen(info).contains("发布中")
                && screen(info).contains("继承纠纷，三兄弟分割父母遗留房产。")));
    }

    /** Another lawyer grabs a published source; its publisher sees it grabbed and marks it completed. */
    @Test
    public void grabThenComplete() throws Exception {
        String accident = "交通事故人身损害赔偿，客户已做伤残鉴定。";
        ownAccount("19907200003");
        SourceManageActivity hall = hall();
        assertTrue(waitFor(() -> listed(hall, accident)));
        tapText(hall, accident);
        SourceInfoActivity info = opened(hall, SourceInfoActivity.class);
        assertTrue(waitFor(() -> screen(info).contains("抢单")));
        tap(info, R.id.confirm);
        assertTrue(waitFor(() -> screen(info).contains("已被抢") && screen(info).contains("联系对方")));
        assertEquals(View.VISIBLE, info.findViewById(R.id.confirm_img).getVisibility());

        logIn("13820000003");
        closeScreens(); // the grabber's phone is put away
        SourceInfoActivity own = mySource(accident);
        assertTrue(waitFor(() -> screen(own).contains("已被抢")));
        assertTrue(screen(own).contains("联系对方 | 标记已完成"));
        png(own.getWindow().getDecorView(), "sources-info-grabbed");
        tap(own, R.id.off_line);
        assertTrue(waitFor(() -> screen(own).contains("状态 | 已完成")));
        assertEquals(View.GONE, own.findViewById(R.id.tips_layout).getVisibility());
    }

    /** The publisher takes a published source offline: it leaves the hall. */
    @Test
    public void takeOffline() throws Exception {
        String goods = "买卖合同货款纠纷，欠款已逾期半年。";
        logIn("13820000004");
        SourceInfoActivity own = mySource(goods);
        assertTrue(waitFor(() -> screen(own).contains("发布中")));
        assertFalse(own.findViewById(R.id.update).isSelected());
        tap(own, R.id.off_line);
        assertTrue(waitFor(() -> screen(own).contains("已取消")));

        SourceManageActivity hall = hall();
        assertTrue(waitFor(() -> listed(hall, "离婚诉讼，涉及房产分割与子女抚养，需杭州本地律师代理。")));
        assertFalse(listed(hall, goods));
    }

    /** A source that another lawyer grabbed meanwhile (on his phone) is refused to the one still looking at it. */
    @Test
    public void aSourceGrabbedMeanwhileCannotBeGrabbedAgain() throws Exception {
        String loan = "民间借贷纠纷，有借条和转账记录。";
        String other = ownAccount("19907200005");
        ownAccount("19907200004");
        SourceManageActivity hall = hall();
        assertTrue(waitFor(() -> listed(hall, loan)));
        tapText(hall, loan);
        SourceInfoActivity info = opened(hall, SourceInfoActivity.class);
        assertTrue(waitFor(() -> screen(info).contains("抢单")));

        post("businessClue/updateClue", "{\"id\":20012,\"state\":\"2\",\"grabLawyer\":\"\"}", other);
        tap(info, R.id.confirm);
        assertTrue(waitFor(() -> "该案源已被抢或已下架".equals(ShadowToast.getTextOfLatestToast())));
        SourceManageActivity again = hall();
        assertTrue(waitFor(() -> listed(again, "离婚诉讼，涉及房产分割与子女抚养，需杭州本地律师代理。")));
        assertFalse(listed(again, loan));
    }

    // ---------- steps ----------

    /** The hall, opened from its service announcement. */
    private SourceManageActivity hall() throws Exception {
        return announcement(open(Notice2Activity.class, null), HALL, SourceManageActivity.class);
    }

    /** The detail of one of my sources, through the hall's "我的案源". */
    private SourceInfoActivity mySource(String description) throws Exception {
        SourceManageActivity hall = hall();
        tap(hall, R.id.confirm_layout);
        MySourceActivity mine = opened(hall, MySourceActivity.class);
        assertTrue(waitFor(() -> listed(mine, description)));
        tapText(mine, description);
        return opened(mine, SourceInfoActivity.class);
    }

    /** Taps the service announcement with this title (loading further pages as the list's end is reached). */
    <T extends Activity> T announcement(Notice2Activity notices, String title, Class<T> type) throws Exception {
        TraditionListView list = notices.findViewById(R.id.notice_tlv);
        int[] at = {-1};
        assertTrue("no announcement " + title, waitFor(() -> {
            for (int i = 0; notices.lists != null && i < notices.lists.size(); i++) {
                if (title.equals(notices.lists.get(i).title)) {
                    at[0] = i;
                    return true;
                }
            }
            list.setSelection(list.getCount() - 1);
            list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            return false;
        }));
        list.performItemClick(null, at[0] + list.getHeaderViewsCount(), 0);
        return opened(notices, type);
    }

    /** Whether the screen's list shows the text in one of its rows, scrolled through from the top (it stays at the end). */
    static boolean listed(Activity a, String text) {
        androidx.recyclerview.widget.RecyclerView list = toTop(a);
        while (true) {
            if (screen(a).contains(text)) return true;
            if (!list.canScrollVertically(1)) return false;
            list.scrollBy(0, list.getHeight() / 2);
            pass(10);
        }
    }

    static androidx.recyclerview.widget.RecyclerView toTop(Activity a) {
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.recyclerView);
        list.scrollToPosition(0);
        pass(10);
        return list;
    }

    /** A POST of JSON to the stand-in by another client of the account with this phone. */
    static void post(String path, String json, String phone) throws Exception {
        String token = com.example.ilaw66lawyer.stub.StubServer.state().tokenFor(phone);
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(com.example.ilaw66lawyer.stub.StubServer.start() + path + "?access_token=" + token)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), json)).build()).execute().close();
    }

    /** A tap on the shown text, where its row or button takes it. */
    static void tapText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        pass(1000);
        click(v);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks the item with this text in the list dialog that is showing. */
    private static void pickItem(String item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(null, i, i);
                pass(100);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Picks province, then city, in the two lists of the place popup that is showing. */
    private static void pickPlace(String province, String city) throws Exception {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView provinces = popup.getContentView().findViewById(R.id.list_left);
        ListView cities = popup.getContentView().findViewById(R.id.list_right);
        pick(provinces, province);
        pick(cities, city);
        assertFalse(popup.isShowing());
    }

    private static void pick(ListView list, String name) throws Exception {
        int[] at = {-1};
        assertTrue(waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (((com.example.ilaw66lawyer.entity.ilawentity.Province) list.getAdapter().getItem(i)).getName().equals(name)) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        }));
        list.performItemClick(null, at[0], at[0]);
    }

    /** Sets the date in the date dialog that is showing and confirms it (month from 0). */
    private static void pickDate(int year, int month, int day) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.hintdialog_title)).updateDate(year, month, day);
        click(dialog.findViewById(R.id.hintdialog_confirm));
    }
}
