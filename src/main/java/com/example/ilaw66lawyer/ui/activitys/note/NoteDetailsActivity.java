/*
 * Shows one note's details to a lawyer and lets them like it, comment on it, award it, open its
 * list of awarders and, if they wrote it, edit it. Each request goes through analyzeJson with a
 * message code and the shared params map. Its response comes back to handleMessage under that same
 * code, so the code passed to requestData and the case label must match. onResume and
 * onActivityResult both refetch the details, and each detail response rebuilds the views from a
 * fresh NoteDetails stored in noteDetails. The click handlers and finishActivity read that field,
 * and it stays null until the first detail response arrives.
 */
package com.example.ilaw66lawyer.ui.activitys.note;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.AwardLawyerData;
import com.example.ilaw66lawyer.entity.ilawentity.NoteDetails;
import com.example.ilaw66lawyer.utils.ImageLoadUtils;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the six views wired in initWidget. For authors it also handles
 * the title bar's edit text, and onClick tells the sources apart by view id.
 */
public class NoteDetailsActivity extends BaseActivity implements View.OnClickListener {


    private TextView note_details_commentCount;//评论数量
    private TextView note_details_noteMain;//案例描述
    private TextView note_details_noteAnswer;//智能答复
    private TextView note_details_name_authorizedTime;//发布者名字时间

    private TextView note_details_likeCount;//点赞数量
    private TextView note_details_noteQuality;//优质笔记标签

    private TextView note_details_noteTitle;//笔记标题
    private LinearLayout note_details_noteType;//笔记类型
    private TextView note_details_updateTime;//更新时间
    private TextView note_details_noteNationallaws;//全国性法规
    private TextView note_details_noteLocallaws;//地方性法规
    private LinearLayout note_details_hint;//审核提醒
    private LinearLayout note_details_color;//审核提醒颜色背景
    private ImageView note_details_img;//审核提醒图标
    private TextView note_details_title;//审核提醒标题
    private TextView note_details_reason;//审核提醒原因
    private LinearLayout note_details_right_ll;
    private ImageView note_details_img_right;//审核提醒叉

    private ImageView note_details_image;//头像

    private RelativeLayout note_details_click_like;
    private RelativeLayout note_details_click_comment;
    private ImageView note_details_like_img;//喜欢图标
    private LinearLayout note_details_noteLocallaws_ll;//地方性法规
    private LinearLayout note_details_noteNationallaws_ll;//全国性法规
    private LinearLayout note_details_noteAnswer_isgone;//智能答复
    private TextView note_details_award;//打赏
    private ImageView note_details_award_hint;//最近打赏提示

    /**
     * Holds the five award avatar slots in layout order. They are added in initWidget and indexed
     * 0 to 4 by the award loop in handleMessage, which is why that loop also stops at i < 5.
     */
    private List<ImageView> imgs = new ArrayList<>();
    private ImageView note_details_img_award1;
    private ImageView note_details_img_award2;
    private ImageView note_details_img_award3;
    private ImageView note_details_img_award4;
    private ImageView note_details_img_award5;
    private FrameLayout note_details_award_head_portraits;
    private ImageView note_details_img_jt;

    /**
     * Replaced as a whole by each detail response. Between refetches the like toggle changes it
     * locally, so its liked flag and likeCount reflect local taps until the next detail response.
     */
    private NoteDetails noteDetails;
    /**
     * Read from the launching intent's "noteId" extra and sent with the like, award-status and
     * detail requests. Because it is concatenated with "", a missing extra is sent as the text
     * "null".
     */
    private String noteid;
    /**
     * Never read by this screen itself; finishActivity only copies it back out into the result
     * intent.
     */
    private String position;
    private LinearLayout to_award_lawyer_details;

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {

            // Status check run before opening the award screen. Only status 1 opens
            // AwardNoteActivity. Statuses 0, 2, 3 and 4 each get their own toast, and any other
            // value gets a generic one.
            case 1001: //获取笔记状态
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    int noteStatus = jsonObject.getInt("noteStatus");
                    if (noteStatus == 1) {
                        Intent intent = new Intent(this, AwardNoteActivity.class);
                        // Takes the id from the loaded details rather than from the launch extra,
                        // and passes it as a string.
                        intent.putExtra("noteId", noteDetails.getNoteId() + "");
                        startActivity(intent);
                    } else if (noteStatus == 2) {
                        ToastUtils.show("该笔记违规已被关闭，无法打赏");
                    } else if (noteStatus == 0) {
                        ToastUtils.show("该笔记正在编辑中，无法打赏");
                    } else if (noteStatus == 3) {
                        ToastUtils.show("该笔记正在审核中，无法打赏");
                    } else if (noteStatus == 4) {
                        ToastUtils.show("该笔记审核被拒，无法打赏");
                    } else {
                        ToastUtils.show("无法打赏该笔记");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2222:
                Log.e("购买", "" + msg.obj);


                break;
            // Detail response from onResume or onActivityResult. It runs again after every resume
            // and after editing, so the screen is redrawn from the new object each time.
            case REQUEST_SUCCESS:
                //笔记详情
                String json = msg.obj + "";
                noteDetails = gson.fromJson(json, NoteDetails.class);
                if (noteDetails != null) {
                    // Only the author gets the edit text and its listener in the title bar.
                    if (noteDetails.isAuthor()){
                        titleBar.setRightText0("编辑");
                        titleBar.setRightText0Listener(this);
                    }
                }
                note_details_commentCount.setText("" + noteDetails.getCommentCount());
                note_details_likeCount.setText("" + noteDetails.getLikeCount());
                note_details_name_authorizedTime.setText(noteDetails.getLawyerName() + "·" + noteDetails.getAuthorizedTime());
                note_details_noteMain.setText(noteDetails.getNoteMain());
                note_details_noteTitle.setText(noteDetails.getNoteTitle());
                note_details_noteAnswer.setText(noteDetails.getNoteAnswer());
                note_details_updateTime.setText(noteDetails.getUpdateTimeStr());
                ImageLoadUtils.getInstance().loadImageView(note_details_image, noteDetails.getFormalPhoto());
                // Status banner. Statuses 0 and 1 hide it. Status 2 (closed), 3 (under review), 4
                // (rejected) and 5 (approved) show it only to the author, each with its own icon,
                // text color and reason from getDescription. A non-author with status 2 to 5, or
                // any other status value, leaves the banner's visibility as it already was.
                if ("0".equals(noteDetails.getNoteStatus())) {
                    note_details_color.setVisibility(View.GONE);
                } else if ("1".equals(noteDetails.getNoteStatus())) {
                    note_details_color.setVisibility(View.GONE);
                } else if ("2".equals(noteDetails.getNoteStatus()) &&noteDetails.isAuthor() ) {
                    note_details_color.setVisibility(View.VISIBLE);
                    note_details_color.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_FFFAE4));
                    note_details_img.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.bw_icon_close));
                    note_details_title.setText("该笔记已被关闭，将不在共享空间显示");
                    note_details_reason.setText("" + noteDetails.getDescription());
                    note_details_title.setTextColor(ContextCompat.getColor(this, R.color.red_d43b33));//审核提醒标题字体颜色d43b33
                    note_details_reason.setTextColor(ContextCompat.getColor(this, R.color.red_d43b33));//审核提醒原因字体颜色d43b33
                    // Closed notes get no close icon, so this banner cannot be dismissed in
                    // onClick.
                    note_details_right_ll.setVisibility(View.GONE);
                } else if ("3".equals(noteDetails.getNoteStatus()) &&noteDetails.isAuthor() ) {
                    note_details_color.setVisibility(View.VISIBLE);
                    note_details_color.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_FFFAE4));
                    note_details_img.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.bw_icon_to_examine));
                    note_details_title.setText("更新的内容正在审核中");
                    note_details_reason.setText("" + noteDetails.getDescription());
                    note_details_title.setTextColor(ContextCompat.getColor(this, R.color.red_8F3F20));//审核提醒标题字体颜色
                    note_details_reason.setTextColor(ContextCompat.getColor(this, R.color.red_8F3F20));//审核提醒原因字体颜色
                    note_details_right_ll.setVisibility(View.GONE);
                } else if ("4".equals(noteDetails.getNoteStatus()) &&noteDetails.isAuthor() ) {
                    note_details_color.setVisibility(View.VISIBLE);
                    note_details_color.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_FFFAE4));
                    note_details_img.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.bw_icon_close));
                    note_details_title.setText("更新的内容被拒绝");
                    note_details_reason.setText("" + noteDetails.getDescription());
                    note_details_title.setTextColor(ContextCompat.getColor(this, R.color.red_d43b33));
                    note_details_reason.setTextColor(ContextCompat.getColor(this, R.color.red_d43b33));
                    // The close icon is shown only for statuses 4 and 5, the two that onClick lets
                    // the user dismiss.
                    note_details_right_ll.setVisibility(View.VISIBLE);
                } else if ("5".equals(noteDetails.getNoteStatus()) &&noteDetails.isAuthor()) {
                    note_details_color.setVisibility(View.VISIBLE);
                    note_details_color.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_FFFAE4));
                    note_details_img.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.bw_icon_adopt));
                    note_details_title.setText("通过审核,内容已更新");
                    note_details_reason.setText("" + noteDetails.getDescription());
                    note_details_title.setTextColor(ContextCompat.getColor(this, R.color.green_1FBA85));
                    note_details_reason.setTextColor(ContextCompat.getColor(this, R.color.green_1FBA85));
                    note_details_right_ll.setVisibility(View.VISIBLE);
                }



                //加载笔记类型
                note_details_noteType.removeAllViews();
                // Holds the comma-separated list of type names.
                String noteType1 = noteDetails.getNoteType();
                // The empty check matters because "".split(",") returns one empty item, which
                // would draw a blank chip. As an example, "A,B" gives two chips, "A" and "B".
                if (!"".equals(noteType1)) {
                    String[] split = noteType1.split(",");
                    for (int i = 0; i < split.length; i++) {
                        TextView textView = new TextView(this);
                        textView.setText(split[i]);
                        textView.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
                        textView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_grey_textview));
                        // setTextSize with a bare float is in sp. The 9 below is a LayoutParams
                        // margin, so it is in raw pixels.
                        textView.setTextSize(12);
                        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        pp.setMargins(0, 0, 9, 0);
                        textView.setLayoutParams(pp);
                        note_details_noteType.addView(textView);
                    }
                }


                //笔记详情里面的打赏信息显示，最多显示5个头像
                List<AwardLawyerData> awardLawyerDetails = noteDetails.getAwardLawyerDetails();
                // Fills the slots in order. For example, seven awards fill slots 0 to 4 with the
                // first five awarders and leave the other two unshown.
                if (awardLawyerDetails.size() > 0) {
                    for (int i = 0; i < awardLawyerDetails.size() && i < 5; i++) {
                        ImageLoadUtils.getInstance().loadImageView(imgs.get(i), awardLawyerDetails.get(i).getFormalPhoto());
                        imgs.get(i).setVisibility(View.VISIBLE);
                    }
                }


                //加载智能答复等内容
                note_details_noteAnswer.setText(noteDetails.getNoteAnswer());

                // The literal text "null" is handled like an empty value, so a field that was
                // serialized as null shows the fallback notice instead of the word null.
                if (!TextUtils.isEmpty(noteDetails.getNoteNationallaws()) && !"null".equals(noteDetails.getNoteNationallaws())) {
                    note_details_noteNationallaws.setText(noteDetails.getNoteNationallaws());
                } else {
                    note_details_noteNationallaws.setText("暂未查询到全国性法规对于此问题的规定。");
                }

                if (!TextUtils.isEmpty(noteDetails.getNoteLocallaws()) && !"null".equals(noteDetails.getNoteLocallaws())) {
                    note_details_noteLocallaws.setText(noteDetails.getNoteLocallaws());
                } else {
                    note_details_noteLocallaws.setText("暂未查询到地方性法规对于此问题的细化规定。");
                }


                //无打赏记录则显示提示图标，否则显示最近打赏人头像集合
                if (noteDetails.getAwardLawyerDetails().size() == 0) {
                    note_details_award_hint.setVisibility(View.VISIBLE);
                    note_details_award_head_portraits.setVisibility(View.GONE);
                    note_details_img_jt.setVisibility(View.GONE);
                } else {
                    note_details_award_hint.setVisibility(View.GONE);
                    note_details_award_head_portraits.setVisibility(View.VISIBLE);
                    note_details_img_jt.setVisibility(View.VISIBLE);
                }

                //打赏按钮始终显示
                if (noteDetails.isAuthor()) {
                    note_details_award.setVisibility(View.VISIBLE);
                } else {
                    note_details_award.setVisibility(View.VISIBLE);
                }

                //判断是否已点过赞，已点则显示点赞后的图标，反之则显示刚开始的状态
                if (noteDetails.isLiked()) {
                    note_details_like_img.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.button_hand_c));
                } else {
                    note_details_like_img.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.button_hand));
                }

                //判断是否是优质笔记，如果是则显示关于优质笔记的标致，否则不显示
                if ("1".equals(noteDetails.getNoteQuality())) {
                    note_details_noteQuality.setVisibility(View.VISIBLE);
                } else if ("0".equals(noteDetails.getNoteQuality())) {
                    note_details_noteQuality.setVisibility(View.GONE);
                }


                break;
            // Like response. The response body is not read: the local liked flag and count are
            // simply flipped. For example, a count of "7" that is not yet liked becomes "8" and
            // liked, and the next successful tap returns it to "7" and unliked.
            case 1111: //点赞
                // The like button is wired before any details load, so a tap can return here while
                // noteDetails is still null.
                if (noteDetails == null) {
                    break;
                }
                if (!noteDetails.isLiked()) {
                    ToastUtils.show("点赞成功");
                    noteDetails.setLiked(true);//点过赞了
                    note_details_like_img.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.button_hand_c));//已点赞

                    // The count is stored as a string and parsed here. A value that is not an
                    // integer makes Integer.parseInt throw NumberFormatException.
                    int i = Integer.parseInt(noteDetails.getLikeCount()) + 1;
                    noteDetails.setLikeCount(i + "");
                } else {
                    ToastUtils.show("取消成功");
                    noteDetails.setLiked(false);//没点过赞
                    note_details_like_img.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.button_hand));//未点赞

                    int y = Integer.parseInt(noteDetails.getLikeCount()) - 1;
                    noteDetails.setLikeCount(y + "");
                }
                note_details_likeCount.setText(noteDetails.getLikeCount() + "");
                break;
            default:
                break;
        }


        // Each case breaks instead of returning, so every message also reaches the base class
        // handler.
        return super.handleMessage(msg);
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_note_details;
    }

    @Override
    protected void initWidget() {
        isOpenOrderDialog(true);
        titleBar.setTitleText("笔记详情");
        titleBar.setLeftImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        Intent intent = getIntent();
        // noteid has to be set before onResume sends the first detail request.
        noteid = intent.getStringExtra("noteId");
        position = intent.getStringExtra("position");


        note_details_commentCount = findViewById(R.id.note_details_commentCount);
        note_details_noteMain = findViewById(R.id.note_details_noteMain);
        note_details_noteAnswer = findViewById(R.id.note_details_noteAnswer);
        note_details_name_authorizedTime = findViewById(R.id.note_details_name_authorizedTime);

        note_details_likeCount = findViewById(R.id.note_details_likeCount);
        note_details_noteQuality = findViewById(R.id.note_details_noteQuality);

        note_details_noteTitle = findViewById(R.id.note_details_noteTitle);
        note_details_noteType = findViewById(R.id.note_details_noteType);
        note_details_updateTime = findViewById(R.id.note_details_updateTime);
        note_details_noteNationallaws = findViewById(R.id.note_details_noteNationallaws);
        note_details_noteLocallaws = findViewById(R.id.note_details_noteLocallaws);
        note_details_hint = findViewById(R.id.note_details_hint);
        note_details_color = findViewById(R.id.note_details_color);
        note_details_img = findViewById(R.id.note_details_img);
        note_details_title = findViewById(R.id.note_details_title);
        note_details_reason = findViewById(R.id.note_details_reason);
        note_details_right_ll = findViewById(R.id.note_details_right_ll);
        note_details_img_right = findViewById(R.id.note_details_img_right);

        note_details_image = findViewById(R.id.note_details_image);
        note_details_click_like = findViewById(R.id.note_details_click_like);
        note_details_click_comment = findViewById(R.id.note_details_click_comment);
        note_details_like_img = findViewById(R.id.note_details_like_img);

        note_details_noteLocallaws_ll = findViewById(R.id.note_details_noteLocallaws_ll);
        note_details_noteNationallaws_ll = findViewById(R.id.note_details_noteNationallaws_ll);
        note_details_noteAnswer_isgone = findViewById(R.id.note_details_noteAnswer_isgone);
        note_details_award = findViewById(R.id.note_details_award);
        note_details_award_hint = findViewById(R.id.note_details_award_hint);

        note_details_award_head_portraits = findViewById(R.id.note_details_award_head_portraits);
        note_details_img_award1 = findViewById(R.id.note_details_award1);
        note_details_img_award2 = findViewById(R.id.note_details_award2);
        note_details_img_award3 = findViewById(R.id.note_details_award3);
        note_details_img_award4 = findViewById(R.id.note_details_award4);
        note_details_img_award5 = findViewById(R.id.note_details_award5);
        note_details_img_jt = findViewById(R.id.note_details_img_jt);
        to_award_lawyer_details = findViewById(R.id.to_award_lawyer_details);

        // Order matters: slot i shows the i-th entry of the award list.
        imgs.add(note_details_img_award1);
        imgs.add(note_details_img_award2);
        imgs.add(note_details_img_award3);
        imgs.add(note_details_img_award4);
        imgs.add(note_details_img_award5);

        note_details_click_like.setOnClickListener(this);
        note_details_click_comment.setOnClickListener(this);
        note_details_img_right.setOnClickListener(this);
        note_details_award.setOnClickListener(this);
        to_award_lawyer_details.setOnClickListener(this);
        note_details_award_head_portraits.setOnClickListener(this);
    }


    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Hiding the banner only lasts until the next detail response, which shows it again
            // for statuses 4 and 5.
            case R.id.note_details_img_right:
                // The rejected (4) and approved (5) banners are hidden by the close icon.
                if ("4".equals(noteDetails.getNoteStatus()) || "5".equals(noteDetails.getNoteStatus())) {
                    note_details_color.setVisibility(View.GONE);
                }
                break;
            case R.id.note_details_click_like:
                //点击点赞，1秒内禁止重复点击
                v.setEnabled(false);
                // The re-enable is posted on the view itself, so it runs on the main thread after
                // 1000 ms whether or not the like response has arrived.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 1000);

                // The params map is shared by every request, so it is cleared before being
                // refilled. The like request also carries the signed-in lawyer's id from SPUtils,
                // and its response arrives as 1111 in handleMessage.
                params.clear();
                params.put("noteId", noteid + "");
                params.put("lawyerId", SPUtils.getString("lawyerId"));
                analyzeJson.requestData(UrlConstant.LIKE, params, 1111, "post");
                break;
            case R.id.note_details_click_comment://笔记评论
                Intent intent2 = new Intent(this, CommentNoteActivity.class);
                intent2.putExtra("isFlag", true);
                // Unlike the like and award requests, the note id and author id here come from the
                // loaded details, not from the launch extra.
                intent2.putExtra("noteId", noteDetails.getNoteId());
                intent2.putExtra("authorId", noteDetails.getAuthorId());
                startActivity(intent2);
                break;
            case R.id.note_details_award://打赏
                // Cleared so that a lawyerId left over from an earlier request is not sent. The
                // award screen itself opens only from the status response in case 1001.
                params.clear();
                params.put("noteId", noteid + "");
                analyzeJson.requestData(UrlConstant.getNoteStatus, params, 1001, "get");
                break;
            case R.id.to_award_lawyer_details://打赏列表
            case R.id.note_details_award_head_portraits://打赏列表

                // Both the link row and the avatar strip open the same list and hand over the
                // whole details object, which putSerializable requires to be Serializable.
                Intent intent1 = new Intent(this, AwardLawyerDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("noteDetails",noteDetails);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            // Reached through the title-bar listener, which is set only for authors. The editor
            // receives a SaveNoteDetail built from the current details.
            case R.id.right_text0://编辑笔记
                Intent intent = new Intent(this, EditNoteActivity.class);
                intent.putExtra("SaveNoteDetail",noteDetails.toSaveNoteDetail());
                // The result is never checked by request code; onActivityResult refetches for any
                // return.
                startActivityForResult(intent, 159);

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取笔记详情
        params.clear();
        params.put("noteId", noteid + "");
        params.put("lawyerId", SPUtils.getString("lawyerId"));
        analyzeJson.requestData(UrlConstant.GETNOTEDETAIL, params, REQUEST_SUCCESS, "get");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refetches whatever the requestCode and resultCode, so a cancelled edit also reloads the
        // details.
        super.onActivityResult(requestCode, resultCode, data);

            //获取笔记详情
            params.clear();
            params.put("noteId", noteid + "");
            params.put("lawyerId", SPUtils.getString("lawyerId"));
            analyzeJson.requestData(UrlConstant.GETNOTEDETAIL, params, REQUEST_SUCCESS, "get");

    }

    @Override
    public void onBackPressed() {
        // Back goes through finishActivity so that the result is set before the screen closes.
        finishActivity();
    }

    @Override
    protected void finishActivity() {
        // The list that opened these details updates its row from them (NoteActivity, request 456).
        if (noteDetails != null) {
            // Skipped when no details ever loaded. Otherwise the caller receives the current
            // object, including any local like toggles.
            setResult(RESULT_OK, new Intent().putExtra("position", position).putExtra("noteDetails", noteDetails));
        }
        super.finishActivity();
    }
}
