/*
 * Exercises the notes screens under Robolectric. Each test logs in a seed account and opens 我的笔记
 * from the Me tab, then browses, filters, likes, comments, searches or writes notes, checking the
 * screens and, by reloading, what the server kept. NoteActivity holds a ViewPager whose tab 0 and
 * tab 1 fragments each own a ListView, reached through list. rows, row and tapRow walk the
 * adapter's data positions, skipping header and footer views, and build fresh row views with
 * getView instead of reading what is on screen. Choices made in dialogs go through choose and day.
 * A screen that returns a result is closed out with returns, which must run after that screen has
 * finished.
 */
package com.example.ilaw66lawyer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.ilaw66lawyer.AppTest;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.ui.activitys.base.MainActivity;
import com.example.ilaw66lawyer.ui.activitys.base.WebActivity;
import com.example.ilaw66lawyer.ui.activitys.note.AwardLawyerDetailsActivity;
import com.example.ilaw66lawyer.ui.activitys.note.AwardNoteActivity;
import com.example.ilaw66lawyer.ui.activitys.note.CommentNoteActivity;
import com.example.ilaw66lawyer.ui.activitys.note.CommentNoteAllActivity;
import com.example.ilaw66lawyer.ui.activitys.note.EditNoteActivity;
import com.example.ilaw66lawyer.ui.activitys.note.EditNoteContentActivity;
import com.example.ilaw66lawyer.ui.activitys.note.EditNoteLawsActivity;
import com.example.ilaw66lawyer.ui.activitys.note.MeAwardNotesActivity;
import com.example.ilaw66lawyer.ui.activitys.note.NoteActivity;
import com.example.ilaw66lawyer.ui.activitys.note.NoteMessagesRepliesActivity;
import com.example.ilaw66lawyer.ui.activitys.note.NoteDetailsActivity;
import com.example.ilaw66lawyer.ui.activitys.note.NoteExampleActivity;
import com.example.ilaw66lawyer.ui.activitys.note.NoteExampleUpdateActivity;
import com.example.ilaw66lawyer.ui.activitys.note.NoteMessagesActivity;
import com.example.ilaw66lawyer.ui.activitys.note.SearchNoteActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The notes jobs, from the Me tab's 我的笔记 against the server stand-in (seed-notes.json): the shared and
 * mine tabs with their filters, details with likes and awards, comments and replies, note messages,
 * search, writing a first note and editing one; and the rules they rest on.
 */
public class NotesJobsTest extends AppTest {
    /** Seed accounts (seed-notes.json): 王芳 writes shared and private notes; 孙丽 (mark 1) is not certified. */
    private static final String WANG = "13816000001", SUN = "13816000005";
    /** Seed accounts of the tests that change notes, one each. */
    private static final String ZHOU = "13816000010", WU = "13816000011", ZHENG = "13816000012", FENG = "13816000013",
            HE = "13816000014";

    /**
     * The shared tab shows ten notes first and appends more at the end of the list. The class and
     * region filters combine: labour alone leaves 6 rows, and adding a region leaves 1. An empty
     * match shows the empty view, and tapping it restores the first ten.
     */
    @Test
    public void sharedTabPagesFiltersAndOpensTheBanner() throws Exception {
        NoteActivity n = notes(SUN, "孙丽");
        ListView list = list(n, 0);
        assertEquals(10, rows(list).size());
        assertTrue(String.join("\n", rows(list)).contains("婚前购房婚后共同还贷，离婚时如何分割？"));
        png(n.getWindow().getDecorView(), "notes-shared");

        scrollToEnd(list); // the next page is appended
        assertTrue(waitFor(() -> rows(list).size() > 10));
        assertTrue(String.join("\n", rows(list)).contains("公司拖欠工资能否申请先予执行？"));

        // note_condition_left opens the class picker. choose with one label turns only the first
        // wheel, so the lower wheels keep their defaults.
        tap(n, R.id.note_condition_left);
        choose("劳动争议"); // every level below stays 全部
        assertTrue(waitFor(() -> rows(list).size() == 6));
        for (String row : rows(list)) assertTrue(row, row.contains("劳动争议"));
        assertEquals("劳动争议", text(n, R.id.note_condition_left_title));

        tap(n, R.id.note_condition_right);
        choose("浙江省", "杭州市"); // the class chosen before still applies
        assertTrue(waitFor(() -> rows(list).size() == 1));
        assertTrue(rows(list).get(0).contains("试用期内解除劳动合同需要注意什么？"));
        assertTrue(rows(list).get(0).contains("赵敏·2009年"));

        tap(n, R.id.note_condition_right);
        choose("北京市", "北京市"); // no labour note by a Beijing author outside 工伤认定
        tap(n, R.id.note_condition_left);
        choose("交通事故");
        assertTrue(waitFor(() -> rows(list).size() == 1));
        tap(n, R.id.note_condition_right);
        choose("浙江省", "杭州市");
        // The empty view belongs to the shared page, so it is looked up there rather than in the
        // activity.
        View empty = page(n, R.id.viewpager).findViewById(R.id.empty);
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertTrue(texts(empty).contains("暂无符合条件的笔记"));
        click(empty); // all notes again
        assertTrue(waitFor(() -> rows(list).size() == 10));

        // The banner's first child is its ViewPager, and its first page is tapped. The shadow
        // WebView reports the URL that was loaded, which must end in the rules page.
        ViewPager banner = (ViewPager) ((ViewGroup) page(n, R.id.viewpager).findViewById(R.id.convenientBanner)).getChildAt(0);
        click(banner.getChildAt(0));
        WebActivity web = opened(n, WebActivity.class);
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("page/noteRules.html"));
    }

    /**
     * The author's mine tab shows 5 notes with the counts 5篇 and 3篇 and ￥17.00 of awards. A date
     * range keeps one note, and resetting it brings back all five. The author sees 编辑 and the
     * award avatars on a note, and a note being checked (审核中) refuses awards.
     */
    @Test
    public void mineTabCountsFiltersByDateAndOpensOwnNotes() throws Exception {
        NoteActivity n = notes(WANG, "王芳");
        mineTab(n);
        ListView mine = list(n, 1);
        assertTrue(waitFor(() -> rows(mine).size() == 5));
        assertTrue(shown(n, R.id.viewpager).containsAll(Arrays.asList(" 5篇", " 3篇", "￥17.00")));
        ImageView photo = page(n, R.id.viewpager).findViewById(R.id.original_note_img);
        // The photo loads asynchronously, so the test waits for a drawable instead of reading it
        // at once.
        assertTrue(waitFor(() -> photo.getDrawable() != null));
        assertTrue(rows(mine).get(0).contains("已获得打赏 ￥17.00"));
        assertTrue(texts(row(mine, "客户咨询记录整理：房产加名")).contains("私密"));
        png(n.getWindow().getDecorView(), "notes-mine");

        tap(n, R.id.note_condition_right);
        tap(n, R.id.screen_note_time1);
        // day takes 1-based months like pickDate, so the range is 1 April to 10 May 2024.
        day(2024, 4, 1);
        tap(n, R.id.screen_note_time2);
        day(2024, 5, 10);
        png(n.getWindow().getDecorView(), "notes-mine-filter");
        tap(n, R.id.screen_note_commit);
        assertTrue(waitFor(() -> rows(mine).size() == 1));
        assertTrue(rows(mine).get(0).contains("离婚后子女抚养费的标准与变更"));

        tap(n, R.id.note_condition_right);
        tap(n, R.id.screen_note_time_reset);
        tap(n, R.id.screen_note_commit);
        assertTrue(waitFor(() -> rows(mine).size() == 5));
        tapRow(mine, "婚前购房婚后共同还贷，离婚时如何分割？");
        NoteDetailsActivity d = opened(n, NoteDetailsActivity.class);
        assertTrue(waitFor(() -> screen(d).contains("编辑"))); // the author's entry
        assertEquals(View.VISIBLE, d.findViewById(R.id.note_details_award_head_portraits).getVisibility());
        tap(d, R.id.to_award_lawyer_details);
        AwardLawyerDetailsActivity awards = opened(d, AwardLawyerDetailsActivity.class);
        assertTrue(screen(awards).contains("陈伟") && screen(awards).contains("刘洋"));
        assertTrue(screen(awards).contains("游客 | 暂未认证")); // 孙丽 is not certified
        png(awards.getWindow().getDecorView(), "notes-award-list");

        tapRow(mine, "定金与订金的区别"); // under review (noteStatus 3)
        NoteDetailsActivity review = opened(n, NoteDetailsActivity.class);
        assertTrue(waitFor(() -> screen(review).contains("更新的内容正在审核中")));
        tap(review, R.id.note_details_award);
        assertTrue(waitFor(() -> "该笔记正在审核中，无法打赏".equals(toast())));

        click(page(n, R.id.viewpager).findViewById(R.id.to_my_award_notes));
        MeAwardNotesActivity mineAwards = opened(n, MeAwardNotesActivity.class);
        assertTrue(screen(mineAwards).contains("我打赏的笔记"));
        png(mineAwards.getWindow().getDecorView(), "notes-me-award");
    }

    /**
     * A non-author opens a shared note with 2 likes. A tap makes it 3 with 点赞成功, and the list row
     * follows once the details screen returns. Reopening reads 3 from the server, and a second tap
     * takes it back to 2 with 取消成功.
     */
    @Test
    public void detailsLikeTogglesAndTheAwardOpens() throws Exception {
        NoteActivity n = notes(HE, "何明");
        ListView shared = list(n, 0);
        tapRow(shared, "违法解除劳动合同的赔偿金如何计算？");
        NoteDetailsActivity d = opened(n, NoteDetailsActivity.class);
        assertTrue(waitFor(() -> screen(d).contains("按经济补偿标准的二倍支付赔偿金")));
        assertTrue(screen(d).contains("《劳动合同法》第八十七条") && screen(d).contains("《广东省工资支付条例》"));
        assertFalse(screen(d).contains("编辑"));
        assertEquals("2", text(d, R.id.note_details_likeCount));
        png(d.getWindow().getDecorView(), "notes-details");

        tap(d, R.id.note_details_click_like);
        assertTrue(waitFor(() -> "3".equals(text(d, R.id.note_details_likeCount))));
        assertEquals("点赞成功", toast());
        d.onBackPressed(); // the list follows
        // Closing the details screen sends its result to the notes list, which is how the row
        // comes to read 3点赞 without a reload.
        returns(d, n);
        assertTrue(waitFor(() -> row(shared, "违法解除劳动合同的赔偿金如何计算？") != null
                && texts(row(shared, "违法解除劳动合同的赔偿金如何计算？")).contains("3点赞")));

        tapRow(shared, "违法解除劳动合同的赔偿金如何计算？"); // loaded again: the server keeps the like
        NoteDetailsActivity again = opened(n, NoteDetailsActivity.class);
        assertTrue(waitFor(() -> "3".equals(text(again, R.id.note_details_likeCount))));
        tap(again, R.id.note_details_click_like);
        assertTrue(waitFor(() -> "2".equals(text(again, R.id.note_details_likeCount))));
        assertEquals("取消成功", toast());

        tap(again, R.id.note_details_award); // noteStatus 1
        AwardNoteActivity award = opened(again, AwardNoteActivity.class);
        assertTrue(waitFor(() -> screen(award).contains("作者：陈伟")));
        png(award.getWindow().getDecorView(), "notes-award");
    }

    /**
     * The comment list starts with 3 entries, the author's reply at index 1. A new comment goes to
     * the top, making 4. A reply sets the 正在回复 label and makes 5. The reply's thread opens as 3
     * entries, the root question first and the reply last.
     */
    @Test
    public void commentsAndRepliesAreKept() throws Exception {
        NoteActivity n = notes(ZHOU, "周杰");
        tapRow(list(n, 0), "用人单位未签书面劳动合同，劳动者可主张哪些权利？");
        NoteDetailsActivity d = opened(n, NoteDetailsActivity.class);
        assertTrue(waitFor(() -> "3".equals(text(d, R.id.note_details_commentCount))));
        tap(d, R.id.note_details_click_comment);
        CommentNoteActivity c = opened(d, CommentNoteActivity.class);
        ListView list = c.findViewById(R.id.order_list);
        assertTrue(waitFor(() -> rows(list).size() == 3));
        assertTrue(rows(list).get(1).contains("王芳（作者）")); // the author's reply to 赵敏

        tap(c, R.id.comment_note_submit);
        assertEquals("评论内容不能为空！", toast());
        type(c, R.id.comment_note_content, "未签合同期间的社保如何补缴？");
        tap(c, R.id.comment_note_submit);
        assertTrue(waitFor(() -> rows(list).size() == 4 && rows(list).get(0).contains("未签合同期间的社保如何补缴？")));
        assertTrue(rows(list).get(0).contains("周杰"));

        // row builds a fresh view of the adapter, so its reply button can be clicked even when
        // that row is off screen.
        click(row(list, "二倍工资最长能主张几个月？").findViewById(R.id.item_comment_note_reply));
        assertEquals("正在回复 赵敏", text(c, R.id.comment_note_no_submit_text));
        type(c, R.id.comment_note_content, "按月计算吗？");
        tap(c, R.id.comment_note_submit);
        assertTrue(waitFor(() -> rows(list).size() == 5));
        assertTrue(texts(row(list, "按月计算吗？")).contains("赵敏")); // replying to
        png(c.getWindow().getDecorView(), "notes-comments");

        click(row(list, "按月计算吗？").findViewById(R.id.item_comment_note_click)); // the whole thread
        CommentNoteAllActivity all = opened(c, CommentNoteAllActivity.class);
        ListView thread = all.findViewById(R.id.order_list);
        assertTrue(waitFor(() -> rows(thread).size() == 3));
        assertTrue(rows(thread).get(0).contains("二倍工资最长能主张几个月？"));
        assertTrue(rows(thread).get(2).contains("按月计算吗？"));
        png(all.getWindow().getDecorView(), "notes-comments-all");
    }

    /** A tapped push that names a comment's thread: its replies, then an answer under it to the one who asked. */
    @Test
    public void aThreadFromAPushListsItsRepliesAndTakesAnAnswer() throws Exception {
        // The pushed intent's extras name the note, its author, the parent comment and the person
        // being answered. The thread shows its 2 entries, and a typed answer is read back as a
        // third whose row names the person answered.
        logIn("13816000015");
        openMain();
        NoteMessagesRepliesActivity d = pushed(NoteMessagesRepliesActivity.class, "S.noteId", "16032", "S.authorId", "16015",
                "S.parentId", "16105", "S.toLid", "16002", "S.toLname", "陈伟");
        ListView list = d.findViewById(R.id.order_list);
        assertTrue(waitFor(() -> rows(list).size() == 2));
        assertTrue(rows(list).get(0).contains("七天无理由退货包括拆封的商品吗？"));
        assertTrue(rows(list).get(1).contains("拆封不影响二次销售的，仍可退货。"));
        type(d, R.id.comment_note_content, "定制商品除外。");
        tap(d, R.id.comment_note_submit);
        assertTrue(waitFor(() -> rows(list).size() == 3)); // read again from the thread
        assertTrue(rows(list).get(2).contains("定制商品除外。"));
        // The adapter position includes the header views, so the third data row is position 2 plus
        // the header count.
        assertTrue(texts(list.getAdapter().getView(2 + list.getHeaderViewsCount(), null, list)).contains("陈伟"));
        png(d.getWindow().getDecorView(), "notes-replies");
    }

    /**
     * An account without certification is stopped twice by a toast: when it comments, and when it
     * taps 创建笔记 on its empty mine tab. No screen is started after the second refusal.
     */
    @Test
    public void anUncertifiedLawyerMayNeitherCommentNorWrite() throws Exception {
        NoteActivity n = notes(SUN, "孙丽");
        tapRow(list(n, 0), "用人单位未签书面劳动合同，劳动者可主张哪些权利？");
        NoteDetailsActivity d = opened(n, NoteDetailsActivity.class);
        assertTrue(waitFor(() -> !text(d, R.id.note_details_commentCount).isEmpty()));
        tap(d, R.id.note_details_click_comment);
        CommentNoteActivity c = opened(d, CommentNoteActivity.class);
        type(c, R.id.comment_note_content, "我也想评论");
        tap(c, R.id.comment_note_submit);
        assertEquals("未通过平台认证无法评论笔记！", toast());

        mineTab(n);
        assertTrue(waitFor(() -> shown(n, R.id.viewpager).contains(" 0篇")));
        click(page(n, R.id.viewpager).findViewById(R.id.share_note_create));
        assertEquals("未通过平台认证无法创建笔记！", toast());
        assertEquals(null, shadowOf(n).getNextStartedActivity());
    }

    /**
     * The badge on the shared page shows 2 unread messages and opens them newest first. The
     * footer's load of older ones finds none and changes its text to 我是有底线的. A message opens its
     * note's comments. 清空 through the confirm dialog clears the list, and the badge is hidden once
     * the messages screen returns.
     */
    @Test
    public void noteMessagesOpenTheirCommentsAndClear() throws Exception {
        NoteActivity n = notes(ZHENG, "郑凯");
        View badge = page(n, R.id.viewpager).findViewById(R.id.item_head_share_note_ll);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", text(n, R.id.item_head_share_note_sum));
        click(badge);
        NoteMessagesActivity m = opened(n, NoteMessagesActivity.class);
        ListView list = m.findViewById(R.id.order_list);
        assertTrue(waitFor(() -> rows(list).size() == 2));
        assertTrue(rows(list).get(0).contains("刘律师评论了您的笔记")); // newest first
        assertTrue(rows(list).get(1).contains("王律师评论了您的笔记"));
        click(m.findViewById(R.id.footer_view_note_message_tv)); // older ones: there are none
        assertTrue(waitFor(() -> "我是有底线的".equals(text(m, R.id.footer_view_note_message_tv))));
        png(m.getWindow().getDecorView(), "notes-messages");

        tapRow(list, "先予执行需要提供担保吗？");
        CommentNoteActivity c = opened(m, CommentNoteActivity.class);
        ListView comments = c.findViewById(R.id.order_list);
        assertTrue(waitFor(() -> String.join("\n", rows(comments)).contains("先予执行需要提供担保吗？")));

        // right_text0 is tapped on the messages screen, which stays open under the comment screen.
        tap(m, R.id.right_text0); // 清空
        click(ShadowDialog.getLatestDialog().findViewById(R.id.hintdialog_confirm));
        assertTrue(waitFor(() -> "清空成功".equals(toast())));
        returns(m, n);
        assertTrue(waitFor(() -> badge.getVisibility() == View.GONE));
    }

    /**
     * An empty search is refused. Two space-separated words match only a note containing both. A
     * word found only in another account's private note gives the empty view with no rows. A
     * single match opens its details.
     */
    @Test
    public void searchMatchesEveryWordAmongReadableNotes() throws Exception {
        NoteActivity n = notes(SUN, "孙丽");
        tap(n, R.id.note_search);
        SearchNoteActivity s = opened(n, SearchNoteActivity.class);
        ListView list = s.findViewById(R.id.order_list);
        tap(s, R.id.search_note_search);
        assertEquals("请输入搜索内容", toast());

        type(s, R.id.search_note_et, "劳动合同 赔偿金");
        tap(s, R.id.search_note_search);
        assertTrue(waitFor(() -> rows(list).size() == 1));
        assertTrue(rows(list).get(0).contains("违法解除劳动合同的赔偿金如何计算？"));
        png(s.getWindow().getDecorView(), "notes-search");

        type(s, R.id.search_note_et, "房产加名"); // only in 王芳's private note
        tap(s, R.id.search_note_search);
        View empty = s.findViewById(R.id.empty);
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE && rows(list).isEmpty()));
        assertTrue(texts(empty).contains("没有您要搜索的笔记"));

        type(s, R.id.search_note_et, "工伤");
        tap(s, R.id.search_note_search);
        assertTrue(waitFor(() -> rows(list).size() == 1));
        tapRow(list, "工伤认定申请的时限与材料");
        NoteDetailsActivity d = opened(s, NoteDetailsActivity.class);
        assertTrue(waitFor(() -> screen(d).contains("单位三十日内、劳动者一年内申请")));
    }

    /**
     * A first note passes through the example page. Saving is refused first for a missing class,
     * then for missing content. The question counter shows 71/70 and that text is refused, and a
     * 2001-character answer is refused too. After content and laws are set, backing out keeps the
     * draft, reopening restores it, and saving makes the note 共享中 on both tabs.
     */
    @Test
    public void aFirstNoteIsWrittenAfterTheExampleAndItsDraftKept() throws Exception {
        NoteActivity n = notes(WU, "吴静");
        mineTab(n);
        assertTrue(waitFor(() -> shown(n, R.id.viewpager).contains(" 0篇")));
        EditNoteActivity e = editorOfAFirstNote(n);
        tap(e, R.id.right_text0); // 查看示例
        assertTrue(screen(opened(e, NoteExampleActivity.class)).contains("笔记示例"));
        tap(e, R.id.edit_note_save);
        assertEquals("请设置笔记分类", toast());
        // The class picker opens only once the editor's data has come, so a plain tap could find
        // no dialog.
        tapWhenLoaded(e, R.id.note_class_click);
        choose("合同纠纷", "借款合同", "民间借贷");
        assertEquals("民间借贷", text(e, R.id.edit_note_class));
        tap(e, R.id.edit_note_save);
        assertEquals("请完成问题、要点与详细讲解内容", toast());

        tap(e, R.id.note_details_click);
        EditNoteContentActivity t = opened(e, EditNoteContentActivity.class);
        type(t, R.id.note_content_question, repeat("问", 71));
        assertEquals("71/70", text(t, R.id.note_content_question_length));
        tap(t, R.id.note_content_save);
        assertEquals("问题字数过多，请精简", toast());
        type(t, R.id.note_content_question, "借款未约定利息，出借人能否主张利息？");
        type(t, R.id.note_content_points, "没有约定利息的视为没有利息");
        type(t, R.id.note_content_response, repeat("答", 2001));
        tap(t, R.id.note_content_save);
        assertEquals("回答字数过多，请精简", toast());
        type(t, R.id.note_content_response, "借贷双方没有约定利息，出借人主张支付利息的，人民法院不予支持。");
        png(t.getWindow().getDecorView(), "notes-edit-content");
        tap(t, R.id.note_content_save);
        returns(t, e);
        assertEquals("借款未约定利息，出借人能否主张利息？", text(e, R.id.edit_note_content_title));

        tap(e, R.id.note_law_click);
        EditNoteLawsActivity l = opened(e, EditNoteLawsActivity.class);
        type(l, R.id.note_laws_national, "《民法典》第六百八十条");
        png(l.getWindow().getDecorView(), "notes-edit-laws");
        tap(l, R.id.note_laws_save);
        returns(l, e);
        assertEquals("《民法典》第六百八十条", text(e, R.id.edit_note_laws));
        png(e.getWindow().getDecorView(), "notes-edit");

        // Leaving with content asks first. Confirming closes the editor, and the next editor finds
        // the class and question again.
        e.onBackPressed(); // leaving: the draft is kept
        click(ShadowDialog.getLatestDialog().findViewById(R.id.hintdialog_confirm));
        assertTrue(e.isFinishing());
        EditNoteActivity again = editorOfAFirstNote(n);
        assertEquals("民间借贷", text(again, R.id.edit_note_class));
        assertEquals("借款未约定利息，出借人能否主张利息？", text(again, R.id.edit_note_content_title));
        tap(again, R.id.edit_note_save);
        assertTrue(waitFor(() -> "笔记已完成".equals(toast())));
        assertTrue(again.isFinishing());

        // The mine and shared lists are pulled to reload, since the new note is known only to the
        // server until then.
        ListView mine = list(n, 1);
        pull(mine);
        assertTrue(waitFor(() -> rows(mine).size() == 1 && rows(mine).get(0).contains("借款未约定利息，出借人能否主张利息？")));
        assertTrue(rows(mine).get(0).contains("共享中"));
        ((TabLayout) n.findViewById(R.id.tablayout)).getTabAt(0).view.performClick();
        pass(1000);
        ListView shared = list(n, 0);
        pull(shared);
        assertTrue(waitFor(() -> rows(shared).get(0).contains("借款未约定利息，出借人能否主张利息？")));
    }

    /**
     * The author edits the only note on the mine tab. The class shows its three levels joined by
     * commas. A content edit is sent at once, and the content screen finishes only after that. The
     * note is switched to shared, and after saving, the details title, the list row and, after a
     * pull, 共享中 all reflect the change.
     */
    @Test
    public void editingANoteChangesIt() throws Exception {
        NoteActivity n = notes(FENG, "冯雪");
        mineTab(n);
        ListView mine = list(n, 1);
        assertTrue(waitFor(() -> rows(mine).size() == 1));
        tapRow(mine, "商品房逾期交房的违约金怎么算？");
        NoteDetailsActivity d = opened(n, NoteDetailsActivity.class);
        assertTrue(waitFor(() -> screen(d).contains("编辑")));
        tap(d, R.id.right_text0);
        EditNoteActivity e = opened(d, EditNoteActivity.class);
        assertTrue(screen(e).contains("编辑笔记"));
        assertEquals("合同纠纷,买卖合同,违约责任", text(e, R.id.edit_note_class));

        tap(e, R.id.note_details_click);
        EditNoteContentActivity t = opened(e, EditNoteContentActivity.class);
        type(t, R.id.note_content_question, "商品房逾期交房的违约金与损失怎么算？");
        tap(t, R.id.note_content_save); // an edit is saved at once
        assertTrue(waitFor(t::isFinishing)); // once the server has it
        returns(t, e);
        click(e.findViewById(R.id.edit_note_shared)); // shared from now on
        // The laws screen is left with back, and the content change saved above is not undone by
        // that.
        tap(e, R.id.note_law_click); // the laws are only looked at: the change above stays
        EditNoteLawsActivity l = opened(e, EditNoteLawsActivity.class);
        l.onBackPressed();
        returns(l, e);
        tap(e, R.id.edit_note_save);
        assertTrue(waitFor(() -> "笔记已完成".equals(toast())));
        returns(e, d);
        assertTrue(waitFor(() -> "商品房逾期交房的违约金与损失怎么算？".equals(text(d, R.id.note_details_noteTitle))));

        d.onBackPressed();
        returns(d, n);
        assertTrue(rows(mine).get(0).contains("商品房逾期交房的违约金与损失怎么算？"));
        pull(mine);
        assertTrue(waitFor(() -> rows(mine).get(0).contains("共享中")));

        // The account now has a note, so 创建笔记 opens the editor directly. Backing out of an empty
        // editor closes it without a dialog.
        click(page(n, R.id.viewpager).findViewById(R.id.share_note_create)); // not a first note: no example
        EditNoteActivity next = opened(n, EditNoteActivity.class);
        next.onBackPressed(); // nothing typed: it closes without asking
        assertTrue(next.isFinishing());
    }

    // ---------- steps ----------

    /** Logs in, opens the Me tab and its 我的笔记, and waits for the shared list. */
    private NoteActivity notes(String phone, String name) throws Exception {
        // Waiting for the name on the Me page makes sure the profile has loaded before 我的笔记 is
        // tapped. The final wait makes sure the shared list has rows before the test starts.
        logIn(phone);
        MainActivity a = openMain();
        tap(a, R.id.ll_main_me);
        assertTrue(waitFor(() -> shown(a, R.id.main_mypager).contains(name)));
        tap(a, R.id.note);
        NoteActivity n = opened(a, NoteActivity.class);
        assertTrue(waitFor(() -> rows(list(n, 0)).size() > 0));
        return n;
    }

    /** The list of a tab of the notes screen (0 shared, 1 mine). */
    private static ListView list(NoteActivity n, int tab) {
        // This works only while getItem hands back the fragment already attached to the pager,
        // since a new fragment would have no view to search.
        ViewPager pager = n.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.order_list);
    }

    /** The texts of each data row of a list, as scrolling shows them (header and footer rows left out). */
    private static List<String> rows(ListView list) {
        // Positions run from after the headers to before the footers. getView with a null
        // convertView builds every row, including rows off screen. Each row's texts are joined
        // with " | ".
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.add(String.join(" | ", texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    /** A tap on the first row that shows this text. */
    private static void tapRow(ListView list, String text) {
        // The click uses the adapter position, headers included, as both position and id. The main
        // looper is then idled so that any screen started by the click is recorded before the
        // caller looks for it.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // On a miss, the failure message lists every row so that the list's actual content is
        // visible.
        throw new AssertionError("no row shows " + text + ": " + rows(list));
    }

    /** The row (a fresh view of the adapter, with its buttons) that shows this text. */
    private static View row(ListView list, String text) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row shows " + text + ": " + rows(list));
    }

    /** Scrolls to the last row and lets go there. */
    private static void scrollToEnd(ListView list) {
        // The selection goes to the adapter's last index, footer included. A single ACTION_UP with
        // zero times and coordinates then stands for lifting the finger there.
        list.setSelection(list.getAdapter().getCount() - 1);
        pass(100);
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Turns the wheels of the picker dialog to these labels, left to right, and confirms. */
    private static void choose(String... labels) throws Exception {
        // Wheels are gathered in child order, and the i-th label turns the i-th wheel; wheels
        // beyond the labels are left alone. NumberPicker's private setValueInternal is invoked
        // with notify true, which fires the value-change listener that setValue does not. That
        // lets each wheel refill the next one, whose displayed values are only read after the
        // previous turn.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(d.getWindow().getDecorView(), wheels);
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        for (int i = 0; i < labels.length; i++) {
            int value = Arrays.asList(wheels.get(i).getDisplayedValues()).indexOf(labels[i]);
            // A label that is missing from its wheel fails with that wheel's choices in the
            // message, rather than turning the wheel to index -1.
            assertTrue(labels[i] + " not in " + Arrays.toString(wheels.get(i).getDisplayedValues()), value >= 0);
            turn.invoke(wheels.get(i), value, true);
        }
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Depth-first: a NumberPicker is collected without looking inside it, and any other ViewGroup
     * is searched child by child.
     */
    private static void collect(View v, List<NumberPicker> into) {
        if (v instanceof NumberPicker) into.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
    }

    /** Picks a day in the date dialog. */
    private static void day(int year, int month, int day) {
        // month is 1-based: (2024, 5, 10) becomes updateDate(2024, 4, 10) before the positive
        // button is clicked.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month - 1, day);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void mineTab(NoteActivity n) {
        ((TabLayout) n.findViewById(R.id.tablayout)).getTabAt(1).view.performClick();
        pass(1000); // the pager scrolls smoothly
    }

    /** A tap on 创建笔记 of the mine tab with no note yet: the example page counts down, then its dialog leads on. */
    private EditNoteActivity editorOfAFirstNote(NoteActivity n) throws Exception {
        // The example button's label starts as 创建笔记 followed by a countdown. After 7000 ms it must
        // read just 创建笔记, and only then does its tap open the dialog whose confirm opens the
        // editor.
        click(page(n, R.id.viewpager).findViewById(R.id.share_note_create));
        NoteExampleUpdateActivity x = opened(n, NoteExampleUpdateActivity.class);
        assertTrue(text(x, R.id.example_btn).startsWith("创建笔记 "));
        png(x.getWindow().getDecorView(), "notes-example");
        pass(7000);
        assertEquals("创建笔记", text(x, R.id.example_btn));
        tap(x, R.id.example_btn);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.hintdialog_confirm));
        return opened(x, EditNoteActivity.class);
    }

    /** Taps until the screen's data has come (the picker refuses to open before). */
    private static void tapWhenLoaded(Activity a, int id) throws Exception {
        // The click sits inside the condition, so it is repeated on each check until an
        // AlertDialog is showing.
        assertTrue(waitFor(() -> {
            click(a.findViewById(id));
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing();
        }));
    }

    /** Pulls the list down from its top and lets go: it reloads. */
    private static void pull(ListView list) {
        // A press at y 100, a move to y 500 10 ms later and a release 10 ms after that make a
        // 400-pixel drag down from the top.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 500, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    private static String repeat(String s, int times) {
        // A char array of times zero characters has each one replaced by s, so repeat("问", 71) is
        // 71 characters long and times 0 gives "".
        return new String(new char[times]).replace("\0", s);
    }

    /** The closed screen hands its result to the screen that started it for one. */
    private static void returns(Activity child, Activity parent) {
        // The child must have finished first, or it has no final result to hand over. Its result
        // code and intent go to the parent, and idling the main looper lets the parent act on them
        // before the caller continues.
        assertTrue(child.getClass().getSimpleName() + " is still open", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
