/*
 * Hosts two note-list fragments, a shared list and the user's own list, in a tabbed ViewPager, and
 * lets the user filter whichever page is showing. On start it requests note categories and
 * province/city data; handleMessage parses them into picker lists. The left condition opens a
 * three-level category picker. The right condition opens a city picker on page 0, or a slide-in
 * date-range panel on page 1. Chosen filters live in string fields that toSearch sends to the
 * current fragment's handler as a what=1 message. Results from other activities are passed on to
 * the fragments as what=3 or what=2 messages.
 */
package com.example.ilaw66lawyer.ui.activitys.note;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.TimePickerView;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.entity.ilawentity.NoteClass;
import com.example.ilaw66lawyer.entity.ilawentity.NoteDetails;
import com.example.ilaw66lawyer.entity.ilawentity.ProvinceAndCity;
import com.example.ilaw66lawyer.ui.adapters.NoteFragmentAdapter;
import com.example.ilaw66lawyer.ui.view.MyCityOptionsPickerView;
import com.example.ilaw66lawyer.ui.view.MyOptionsPickerView;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoteActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout
            note_back,
            note_search,
            note_condition_right,
            note_condition_left;

    private TextView
            note_condition_right_title,
            note_condition_left_title;

    private ViewPager mViewPager;
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> list = new ArrayList<>();
    private NoteFragmentAdapter mAdapter;

    private TabLayout mTabLayout;

    /**
     * Kept as fields so toSearch and onActivityResult can reach each fragment's handler directly,
     * independent of the adapter.
     */
    private ShareNoteFragment shareNoteFragment;//共享
    private OriginalNoteFragment originalNoteFragment;//我的
    /**
     * Built lazily on the first tap of the left condition and then reused, so it keeps whatever
     * category lists existed at that moment.
     */
    MyOptionsPickerView pvOptions;
    MyCityOptionsPickerView cityOptionsPickerView;

    /**
     * endDate is the moment the activity object was created and startDate is moved back in
     * initWidget; together they bound both date pickers.
     */
    Calendar selectedDate = Calendar.getInstance();
    Calendar startDate = Calendar.getInstance();
    Calendar endDate = Calendar.getInstance();
    /**
     * Category code sent as "noteClass"; empty means no category filter, and it is shared by both
     * pages.
     */
    private String thisCodeStr = "";
    private String thisNameStr = "";
    /**
     * Start and end dates formatted by getTime; an empty string means that bound is not set.
     */
    private String chooseStartTime = "";
    private String chooseEndTime = "";
    /**
     * City code sent as "city"; used only when the shared page (index 0) is showing.
     */
    private String thisCityCode = "";
    private String thisCityName = "";

    private View
            note_screen,
            note_screen_top,
            screen_note_city_rl,
            screen_note_time_rl;

    private PopupWindow screenPopWindow;

    private TextView
            screen_note_commit,
            screen_note_cancle,
            screen_note_class,
            screen_note_city,
            screen_note_time1,
            screen_note_time2;

    private ImageView
            screen_note_class_reset,
            screen_note_city_reset,
            screen_note_time_reset;

    private ProvinceAndCity provinceAndCity;
    /**
     * Full parsed category list; the next three lists hold the entries sorted by level for the
     * three picker columns.
     */
    private ArrayList<NoteClass> noteClasses = new ArrayList<>();
    private ArrayList<NoteClass> noteClass1 = new ArrayList<>();
    private ArrayList<NoteClass> noteClass2 = new ArrayList<>();
    private ArrayList<NoteClass> noteClass3 = new ArrayList<>();

    /**
     * True while the filter panel is showing; onClick checks it so a tap on search first closes
     * the panel.
     */
    private boolean isScreenShow;
    /**
     * Mirrors the last colour passed to setScreenCommitColor: true for red, false for grey.
     */
    private boolean isBtnRed;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_note;
    }

    @Override
    protected void initBaseWidget() {
        setIsShowTitleBar(false);
    }

    /**
     * Message codes: two tag the network requests made in initWidget and are matched in
     * handleMessage, and SETNOTESCREENGONE hides the overlay after its exit animation.
     */
    private final int GETNOTETYPE = 10000;
    private final int SETNOTESCREENGONE = 10002;
    private final int GETPROVINCEANDCITY = 10003;

    TimePickerView timeOptions1;
    TimePickerView timeOptions2;

    @Override
    protected void initWidget() {
        // Turns on the loading state as soon as the page opens.
        isOpenOrderDialog(true);//开始进入页面时添加loading;

        mViewPager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tablayout);

        mTitle.add("共享");
        mTitle.add("我的");

        shareNoteFragment = new ShareNoteFragment();
        list.add(shareNoteFragment);

        originalNoteFragment = new OriginalNoteFragment();
        list.add(originalNoteFragment);

        mAdapter = new NoteFragmentAdapter(getSupportFragmentManager(), list, mTitle);

        // The tabs are filled from the adapter's titles first, then bound to the pager so that tab
        // taps and swipes stay in step.
        mTabLayout.setTabsFromPagerAdapter(mAdapter);

        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // With only two pages, a limit of 2 keeps both fragments alive, so messages sent to either
        // one are not lost when it is off screen.
        mViewPager.setOffscreenPageLimit(2);

        // Calendar months count from zero, so month 0 is January; the pickers offer nothing before
        // 1 January 2017.
        startDate.set(2017, 0, 1);

        note_screen = findViewById(R.id.note_screen);
        note_screen_top = findViewById(R.id.note_screen_top);
        screen_note_city_rl = findViewById(R.id.screen_note_city_rl);
        screen_note_time_rl = findViewById(R.id.screen_note_time_rl);
        screen_note_commit = findViewById(R.id.screen_note_commit);
        screen_note_cancle = findViewById(R.id.screen_note_cancle);
        screen_note_class = findViewById(R.id.screen_note_class);
        screen_note_city = findViewById(R.id.screen_note_city);
        screen_note_time1 = findViewById(R.id.screen_note_time1);
        screen_note_time2 = findViewById(R.id.screen_note_time2);
        screen_note_class_reset = findViewById(R.id.screen_note_class_reset);
        screen_note_city_reset = findViewById(R.id.screen_note_city_reset);
        screen_note_time_reset = findViewById(R.id.screen_note_time_reset);
        note_back = findViewById(R.id.note_back);
        note_search = findViewById(R.id.note_search);
        note_condition_right = findViewById(R.id.note_condition_right);
        note_condition_right_title = findViewById(R.id.note_condition_right_title);
        note_condition_left = findViewById(R.id.note_condition_left);
        note_condition_left_title = findViewById(R.id.note_condition_left_title);

        // 影藏层的点击事件
        note_screen.setOnClickListener(click);
        note_screen_top.setOnClickListener(click);

        screen_note_class.setOnClickListener(click);
        screen_note_city.setOnClickListener(click);
        screen_note_time1.setOnClickListener(click);
        screen_note_time2.setOnClickListener(click);

        screen_note_class_reset.setOnClickListener(click);
        screen_note_city_reset.setOnClickListener(click);
        screen_note_time_reset.setOnClickListener(click);

        screen_note_commit.setOnClickListener(click);
        screen_note_cancle.setOnClickListener(click);

        note_back.setOnClickListener(click);
        note_condition_right.setOnClickListener(click);
        note_condition_left.setOnClickListener(click);

        note_search.setOnClickListener(this);

        // Both requests run without waiting for each other; the pickers refuse to open, with a
        // wait toast, until their data has been parsed.
        analyzeJson.requestData(UrlConstant.GET_NOTE_TYPE_FOR_FIND, null, GETNOTETYPE, "get");
        analyzeJson.requestData(UrlConstant.GET_PROVINCE_AND_CITY_FOR_FIND, null, GETPROVINCEANDCITY, "get");

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the labels change on a page switch; the filter fields keep their values,
                // and the next toSearch sends them to the newly selected page.
                switch (position){
                    case 0:
                        note_condition_right_title.setText("作者城市");
                        note_condition_left_title.setText("笔记分类");
                        break;
                    case 1:
                        note_condition_right_title.setText("保存时间");
                        note_condition_left_title.setText("笔记分类");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.note_screen:
                    closeScreen();
                    break;
                case R.id.note_back:// 左边返回键的点击事件
                    onBackPressed();
                    break;
                case R.id.screen_note_cancle:
                    closeScreen();
                    break;
                case R.id.screen_note_commit:
                    toSearch();
                    break;
                case R.id.note_condition_left:
                    // Category data from GETNOTETYPE has not arrived yet, so the picker would have
                    // nothing to show.
                    if (noteClasses.size() == 0) {
                        ToastUtils.show("请等待数据加载");
                        return;
                    }
                    if (pvOptions == null) {
                        pvOptions = new MyOptionsPickerView.Builder(activity, new MyOptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(String codeStr, String nameStr, View v) {
                                // codeStr has three comma-separated level codes, with -1 for a
                                // level not chosen, and the deepest chosen level wins. For example
                                // "3,-1,-1" gives "3", "3,31,-1" gives "31", "3,31,311" gives
                                // "311", and "-1,…" clears the filter.
                                String[] s = codeStr.split(",");
                                if (s[0].equals("-1")) {
                                    thisCodeStr = "";
                                } else if (s[1].equals("-1")) {
                                    thisCodeStr = s[0];
                                } else if (s[2].equals("-1")) {
                                    thisCodeStr = s[1];
                                } else {
                                    thisCodeStr = s[2];
                                }
                                thisNameStr = nameStr;
                                note_condition_left_title.setText(nameStr);
                                // Picking a category applies it at once; no separate confirm step
                                // is needed.
                                toSearch();
                            }
                        }).build();
                        // The level lists are set only when the picker is first built, so data
                        // parsed later does not reach it.
                        pvOptions.setPicker(noteClass1, noteClass2, noteClass3);
                    }
                    pvOptions.show();
                    break;
                case R.id.note_condition_right:
                    filtrateNote();
                    break;
                // Both date pickers show year, month and day only, limited to the
                // startDate…endDate range; each one is built once and then reused.
                case R.id.screen_note_time1:
                    if (timeOptions1 == null) {
                        timeOptions1 = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                chooseStartTime = getTime(date);
                                screen_note_time1.setText(chooseStartTime);
                                screen_note_time1.setTextColor(Color.BLACK);
                                // Any date choice switches the time-reset icon to its active image
                                // and turns the commit button red.
                                screen_note_time_reset.setImageResource(R.mipmap.button_refresh_c);
                                setScreenCommitColor(true);
                            }
                        })
                                .setType(new boolean[]{true, true, true, false, false, false})
                                .setLabel("", "", "", "", "", "")
                                .setRangDate(startDate, endDate)
                                .build();
                    }
                    timeOptions1.show();
                    break;
                case R.id.screen_note_time2:
                    if (timeOptions2 == null) {
                        timeOptions2 = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                chooseEndTime = getTime(date);
                                screen_note_time2.setText(chooseEndTime);
                                screen_note_time2.setTextColor(Color.BLACK);
                                screen_note_time_reset.setImageResource(R.mipmap.button_refresh_c);
                                setScreenCommitColor(true);
                            }
                        }).setType(new boolean[]{true, true, true, false, false, false})
                                .setLabel("", "", "", "", "", "")
                                .setRangDate(startDate, endDate)
                                .build();
                    }
                    timeOptions2.show();
                    break;
                // Each reset clears only its own filter field, restores the placeholder text and
                // grey colour, and greys the commit button even if other filters are still set.
                case R.id.screen_note_class_reset:
                    thisCodeStr = "";
                    screen_note_class.setText("点击选择笔记分类");
                    screen_note_class.setTextColor(getResources().getColor(R.color.note_text3));
                    screen_note_class_reset.setImageResource(R.mipmap.button_refresh);
                    setScreenCommitColor(false);
                    break;
                case R.id.screen_note_city_reset:
                    thisCityCode = "";
                    screen_note_city.setText("点击选择律师所在城市");
                    screen_note_city.setTextColor(getResources().getColor(R.color.note_text3));
                    screen_note_city_reset.setImageResource(R.mipmap.button_refresh);
                    setScreenCommitColor(false);
                    break;
                case R.id.screen_note_time_reset:
                    // Both bounds are cleared together because one reset icon serves the whole
                    // time row.
                    chooseStartTime = "";
                    chooseEndTime = "";
                    screen_note_time1.setText("开始时间");
                    screen_note_time1.setTextColor(getResources().getColor(R.color.note_text3));
                    screen_note_time2.setText("截至时间");
                    screen_note_time2.setTextColor(getResources().getColor(R.color.note_text3));
                    screen_note_time_reset.setImageResource(R.mipmap.button_refresh);
                    setScreenCommitColor(false);
                    break;
            }
        }
    };

    /**
     * Builds the filter bundle for the page now showing: page 0 gets category and city, page 1
     * gets category and the start/end times. It sends the bundle as what=1 to that fragment's
     * handler and then calls closeScreen even if the panel was not open; that only schedules
     * hiding an overlay that is already hidden.
     */
    private void toSearch(){
        Message message = new Message();
        Bundle bundle = new Bundle();
        switch (mViewPager.getCurrentItem()) {
            case 0:
                bundle.putString("noteClass", thisCodeStr);
                bundle.putString("city", thisCityCode);
                message.setData(bundle);
                message.what = 1;
                shareNoteFragment.getHandler().sendMessage(message);
                break;
            case 1:
                bundle.putString("noteClass", thisCodeStr);
                bundle.putString("startTime", chooseStartTime);
                bundle.putString("endTime", chooseEndTime);
                message.setData(bundle);
                message.what = 1;
                originalNoteFragment.getHandler().sendMessage(message);
                break;
        }
        closeScreen();
    }

    /**
     * Only note_search is registered with this listener. While the panel is open, any tap just
     * closes the panel instead of opening search.
     */
    @Override
    public void onClick(View v) {
        if (isScreenShow) {
            closeScreen();
            return;
        }
        switch (v.getId()) {
            case R.id.note_search://跳转
                Intent intent = new Intent(activity, SearchNoteActivity.class);
                // Passes the current page index (0 shared, 1 own) so the search screen knows which
                // list to search.
                intent.putExtra("type", mViewPager.getCurrentItem());
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case GETNOTETYPE:
                // Replaces the full list with the parsed response; the three level lists below are
                // appended to, not cleared.
                noteClasses = gson.fromJson(msg.obj.toString(), new TypeToken<ArrayList<NoteClass>>() {
                }.getType());
                for (NoteClass nc : noteClasses) {
                    // Sorting rules are applied in order. parentCode 0 goes to level 1. A code
                    // from 10 to 99 goes to level 2. A code above 99 goes to level 3. For example,
                    // code 5 goes to level 1, code 52 with parent 5 to level 2, and code 521 to
                    // level 3.
                    if (nc.parentCode == 0) {
                        noteClass1.add(nc);
                        continue;
                    }
                    if (nc.code > 9 && nc.code <= 99) {
                        noteClass2.add(nc);
                        continue;
                    }
                    if (nc.code > 99) {
                        noteClass3.add(nc);
                    }
                    // An entry with parentCode -1 is added to all three levels only when no
                    // earlier rule matched with continue. One with a code of 9 or less reaches all
                    // three; one with a code above 99 ends up in level 3 twice.
                    if (nc.parentCode == -1) {
                        noteClass1.add(nc);
                        noteClass2.add(nc);
                        noteClass3.add(nc);
                    }
                }
                break;
            case SETNOTESCREENGONE:
                // Runs 250 ms after closeScreen, so the overlay disappears only after the exit
                // animation.
                note_screen.setVisibility(View.GONE);
                break;
            case GETPROVINCEANDCITY:
                provinceAndCity = gson.fromJson(msg.obj.toString(), ProvinceAndCity.class);
                break;
        }
        // The base class still sees every message, including the ones handled here.
        return super.handleMessage(msg);
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // The pattern includes a time of day even though the pickers only choose a date.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    /**
     * Clears the flag at once so the next tap is handled normally, starts the slide-out animation,
     * and hides the overlay later through SETNOTESCREENGONE rather than straight away.
     */
    private void closeScreen() {
        isScreenShow = false;
        handler.sendEmptyMessageDelayed(SETNOTESCREENGONE, 250);
        note_screen_top.clearAnimation();
        note_screen_top.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.note_screen_out));
    }

    /**
     * Records the state and colours the commit button red for an active filter or grey for none.
     */
    private void setScreenCommitColor(boolean isRed) {
        isBtnRed = isRed;
        if (isRed) {
            // 红色
            screen_note_commit.setTextColor(getResources().getColor(R.color.title_red));
        } else {
            // 灰色
            screen_note_commit.setTextColor(getResources().getColor(R.color.note_text2));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are matched against values the launching code must use. 456 passes a
        // changed note and its list position to the visible fragment as what=3. 789 makes both
        // fragments refresh with what=2. 123 does the same only when the result has saveNote set
        // to true.
        switch (requestCode) {
            case 456:
                if (data != null) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("position", data.getStringExtra("position"));
                    bundle.putSerializable("noteDetails", (NoteDetails) data.getSerializableExtra("noteDetails"));
                    message.setData(bundle);
                    message.what = 3;
                    // The note detail goes to whichever page is showing now, on the assumption
                    // that it is the page the note was opened from.
                    if (mViewPager.getCurrentItem() == 0) {
                        shareNoteFragment.getHandler().sendMessage(message);
                    } else if (mViewPager.getCurrentItem() == 1) {
                        originalNoteFragment.getHandler().sendMessage(message);
                    }
                }
                break;
            case 789:
                shareNoteFragment.getHandler().sendEmptyMessage(2);
                originalNoteFragment.getHandler().sendEmptyMessage(2);
                break;
            case 123:
                // A missing result or a missing extra means nothing was saved, so neither list is
                // reloaded.
                if (data != null && data.hasExtra("saveNote")) {
                    if (data.getBooleanExtra("saveNote", false)) {
                        shareNoteFragment.getHandler().sendEmptyMessage(2);
                        originalNoteFragment.getHandler().sendEmptyMessage(2);
                    }
                }
                break;
        }
    }

    /***
     * 共享页按城市筛选，我的页按时间筛选
     */
    private void filtrateNote() {
        // The shared page filters by city through a picker; the own page opens the slide-in panel
        // with the date range.
        switch (mViewPager.getCurrentItem()){
            case 0:
                // City data from GETPROVINCEANDCITY has not arrived yet.
                if (provinceAndCity == null) {
                    ToastUtils.show("请等待数据加载");
                    return;
                }
                if (cityOptionsPickerView == null) {
                    cityOptionsPickerView = new MyCityOptionsPickerView.Builder(activity, new MyCityOptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(String codeStr, String nameStr, View v) {
                            // The picker's code string is stored as it is and sent as "city";
                            // choosing a city searches at once.
                            thisCityCode = codeStr;
                            thisCityName = nameStr;
                            note_condition_right_title.setText(nameStr);
                            toSearch();
                        }
                    }).build();
                    // Province and city lists are bound once at build time, like the category
                    // picker's lists.
                    cityOptionsPickerView.setPicker(provinceAndCity.province, provinceAndCity.city);
                }
                cityOptionsPickerView.show();
                break;
            case 1:
                // The panel shares one layout between both uses, so the city row is hidden and the
                // time row shown for this page.
                screen_note_city_rl.setVisibility(View.GONE);
                screen_note_time_rl.setVisibility(View.VISIBLE);
                isScreenShow = true;
                // The overlay is made visible before the slide-in animation starts on its top
                // part.
                note_screen.setVisibility(View.VISIBLE);
                note_screen_top.clearAnimation();
                note_screen_top.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.note_screen_in));
                break;
        }
    }
}
