/*
 * Robolectric UI tests for the lawyer Q&A screens, each reached from the Me tab by answers(),
 * which logs in and returns the answer list. The rows, count and filter helpers read the shared
 * mRecyclerView id and the search dialog, so they work on both the answer list and the
 * waiting-question list. One test only reads a seeded lawyer's answers by status. The other two
 * change the writer's data by picking, publishing and drafting, then reopen the list to check the
 * result.
 */
package com.example.ilaw66lawyer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.AppTest;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.ui.activitys.base.MainActivity;
import com.example.ilaw66lawyer.ui.activitys.mylawyerquestion.LawyerQuestionActivity;
import com.example.ilaw66lawyer.ui.activitys.mylawyerquestion.LawyerQuestionDetailActivity;
import com.example.ilaw66lawyer.ui.activitys.mylawyerquestion.LawyerQuestionEditActivity;
import com.example.ilaw66lawyer.ui.activitys.mylawyerquestion.LawyerQuestionEditDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lawyer Q&A from the Me tab's 问答管理: my answers by status, the detail, picking a question, publishing and drafts. */
public class QuestionsJobsTest extends AppTest {
    /** Seed lawyers (seed-questions.json): 18001 is only read here, 18002 picks and writes. */
    private static final String READER = "13818000001", WRITER = "13818000002";

    /**
     * Each call logs in and reopens the main screen, so a test can call it again to reload the
     * list after an edit, as the publish and draft tests do.
     */
    private LawyerQuestionActivity answers(String phone) throws Exception {
        logIn(phone);
        MainActivity main = openMain();
        tap(main, R.id.ll_main_me);
        tap(main, R.id.my_question_management);
        return opened(main, LawyerQuestionActivity.class);
    }

    /** The items' texts of a list, one string per row. */
    private static List<String> rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        List<String> out = new ArrayList<>();
        // Only attached children are read, so rows can be fewer than count; each row is its views'
        // texts joined by spaces, e.g. title, type, time and status.
        for (int i = 0; i < list.getChildCount(); i++) out.add(String.join(" ", texts(list.getChildAt(i))));
        return out;
    }

    /** The number of items the list holds (only those on screen are laid out). */
    private static int count(Activity a) {
        // Uses the adapter's total rather than getChildCount, since off-screen items have no child
        // view.
        return ((RecyclerView) a.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    /** The title bar's search icon, then one entry of the dialog it shows. */
    private static void filter(Activity a, int entry) {
        tap(a, R.id.right_igame0_relative);
        // The entry is looked up in the latest dialog, so it must follow the tap at once; the same
        // ids stand for statuses on the answer list but for question types on the waiting list
        // (seach_2 is 审核通过 there and 劳动纠纷 here).
        click(ShadowDialog.getLatestDialog().findViewById(entry));
    }

    @Test
    public void myAnswersByStatusAndTheirDetail() throws Exception {
        LawyerQuestionActivity list = answers(READER);
        TextView counts = list.findViewById(R.id.lawyer_question_tv);
        // The header totals must agree: 2 + 1 + 1 = 4, matching the four adapter items checked
        // next.
        assertTrue(waitFor(() -> "共4篇问答（2篇已审核、1篇待审核、1篇待提交）".equals(counts.getText().toString())));
        assertTrue(waitFor(() -> count(list) == 4));
        png(list.getWindow().getDecorView(), "questions-mine");

        filter(list, R.id.seach_3); // 审核不通过
        assertTrue(waitFor(() -> rows(list).equals(Arrays.asList("借条没写还款日期 债权债务 2024-05-10 13:00 审核不通过"))));
        // A rejected answer opens the edit screen, while an approved one (below) opens the
        // read-only detail.
        click(((ViewGroup) list.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.item_lawyer_question_ll));
        opened(list, LawyerQuestionEditDetailActivity.class);

        filter(list, R.id.seach_2); // 审核通过
        assertTrue(waitFor(() -> rows(list).size() == 1 && rows(list).get(0).endsWith("审核通过")));
        click(((ViewGroup) list.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.item_lawyer_question_ll));
        LawyerQuestionDetailActivity detail = opened(list, LawyerQuestionDetailActivity.class);
        assertTrue(waitFor(() -> screen(detail).contains("公司拖欠工资怎么办 | 可先向劳动监察大队投诉，也可以申请劳动仲裁，要求支付欠薪及经济补偿。")));
        png(detail.getWindow().getDecorView(), "questions-detail");

        filter(list, R.id.seach_4); // 待提交
        assertTrue(waitFor(() -> rows(list).size() == 1 && rows(list).get(0).endsWith("待提交")));
        filter(list, R.id.seach_1); // 待审核
        assertTrue(waitFor(() -> rows(list).size() == 1 && rows(list).get(0).startsWith("离婚时婚前房产如何分割")));
        // seach_all clears the status filter, bringing back all four answers.
        filter(list, R.id.seach_all);
        assertTrue(waitFor(() -> count(list) == 4));
    }

    /** Pick a waiting question of one type: it is locked (gone from the waiting list) and the editor opens with its call. */
    @Test
    public void pickAQuestionThenPublishIt() throws Exception {
        LawyerQuestionActivity mine = answers(WRITER);
        tap(mine, R.id.lawyer_question_iv);
        LawyerQuestionEditActivity waiting = opened(mine, LawyerQuestionEditActivity.class);
        // The waiting list must have loaded before filtering, or the dialog would filter an empty
        // list.
        assertTrue(waitFor(() -> count(waiting) > 0));
        filter(waiting, R.id.seach_2); // 劳动纠纷
        assertTrue(waitFor(() -> rows(waiting).equals(Arrays.asList("咨询时长：8分钟 劳动纠纷 2024-05-13 15:00 选择",
                "咨询时长：11分钟 劳动纠纷 2024-05-13 16:00 选择"))));
        png(waiting.getWindow().getDecorView(), "questions-waiting");
        // item_question_state is the row's 选择 button; the first row is the 8-minute question.
        click(((ViewGroup) waiting.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.item_question_state));
        LawyerQuestionEditDetailActivity editor = opened(waiting, LawyerQuestionEditDetailActivity.class);
        assertTrue(waitFor(() -> screen(editor).contains("用户：试用期被辞退有补偿吗？")));
        png(editor.getWindow().getDecorView(), "questions-editor");

        // Filtering again by 劳动纠纷 reloads the list; only the 11-minute question is left, which
        // shows the picked one is locked.
        tap(waiting, R.id.right_igame0_relative); // the waiting list no longer offers it
        click(ShadowDialog.getLatestDialog().findViewById(R.id.seach_2));
        assertTrue(waitFor(() -> rows(waiting).size() == 1 && rows(waiting).get(0).startsWith("咨询时长：11分钟")));

        // With both fields empty, submit only shows a toast, so the later isFinishing check is the
        // proof of success.
        tap(editor, R.id.lawyer_resume_submit); // empty title and text
        assertEquals("请维护标题和正文内容", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.edit_question_title, "试用期被辞退能否要求补偿");
        type(editor, R.id.edit_question_et, "用人单位在试用期解除合同需证明劳动者不符合录用条件，否则应支付赔偿金。");
        tap(editor, R.id.lawyer_resume_submit);
        assertTrue(waitFor(() -> "成功发布，待审核后自动生效".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(editor.isFinishing());

        LawyerQuestionActivity again = answers(WRITER);
        // The new answer keeps the picked question's type and time (2024-05-13 15:00) and starts
        // as 待审核.
        assertTrue(waitFor(() -> rows(again).equals(Arrays.asList("试用期被辞退能否要求补偿 劳动纠纷 2024-05-13 15:00 待审核"))));
    }

    /** 保存草稿 in the title bar saves through the code's Event: the answer stays 待提交 with its text. */
    @Test
    public void saveADraft() throws Exception {
        LawyerQuestionActivity list = answers(WRITER);
        tap(list, R.id.lawyer_question_iv);
        LawyerQuestionEditActivity waiting = opened(list, LawyerQuestionEditActivity.class);
        assertTrue(waitFor(() -> rows(waiting).size() >= 1));
        // On the waiting list seach_4 is 交通事故, which the seed data holds exactly one question for.
        filter(waiting, R.id.seach_4); // 交通事故
        assertTrue(waitFor(() -> rows(waiting).size() == 1));
        click(((ViewGroup) waiting.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.item_question_state));
        LawyerQuestionEditDetailActivity editor = opened(waiting, LawyerQuestionEditDetailActivity.class);
        type(editor, R.id.edit_question_title, "伤残等级如何评定");
        // right_text0 is the title bar's 保存草稿; with only a title, the draft is refused and the
        // editor stays open, so a draft needs both fields as well.
        tap(editor, R.id.right_text0);
        assertEquals("请维护标题和正文内容", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        type(editor, R.id.edit_question_et, "伤残等级由有资质的司法鉴定机构依据国家标准评定。");
        tap(editor, R.id.right_text0);
        assertTrue(waitFor(() -> "保存草稿成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(editor.isFinishing());

        LawyerQuestionActivity mine = answers(WRITER);
        // Uses contains rather than equals, since the writer's list can also hold answers made by
        // the other test.
        assertTrue(waitFor(() -> rows(mine).contains("伤残等级如何评定 交通事故 2024-05-13 18:00 待提交")));
    }
}
