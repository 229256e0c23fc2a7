/*
 * Shows the bundled notification sounds as a list with the currently saved one marked, for the
 * user to choose from. initBaseWidget reads the saved raw resource id through SPUtils and builds
 * one Ring per sound, flagging the entry whose id equals it. initWidget then gives that list and a
 * shared SoundPool to RingAdapter and attaches it to the ListView. The SoundPool is created along
 * with the activity and released in onDestroy, so nothing may play through it after that point.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.media.AudioManager;
import android.media.SoundPool;
import android.widget.ListView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.entity.ilawentity.Ring;
import com.example.ilaw66lawyer.ui.adapters.RingAdapter;
import com.example.ilaw66lawyer.utils.SPUtils;

import java.util.ArrayList;

public class RingActivity extends BaseActivity {

    private ListView ring_listview;
    /**
     * Filled in display order with 20 entries, the default sound first; because each entry has a
     * distinct R.raw id, at most one can be flagged as selected.
     */
    private ArrayList<Ring> lists = new ArrayList<>();
    private RingAdapter ringAdapter;

    /**
     * Allows at most 2 sounds to play at once, routed through the system audio stream, and is
     * shared with the adapter so that previews reuse one pool.
     */
    private SoundPool mSoundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_ring;
    }

    @Override
    protected void initBaseWidget() {
        // Falls back to R.raw.message when nothing has been saved, so a fresh install shows the
        // default entry as checked. If the stored value matches none of the ids below, for example
        // one left from a resource that has since been removed, no entry is checked.
        int ring = (int) SPUtils.get("ring", R.raw.message);
        if (ring == R.raw.message) {
            // Only the default sound gets a display label ("default ringtone"); every other entry
            // shows its raw file name.
            lists.add(new Ring("默认铃声", R.raw.message, true));
        } else {
            lists.add(new Ring("默认铃声", R.raw.message, false));
        }

        // Every block from here on repeats the same comparison for one sound. For example, a saved
        // value equal to R.raw.guitar sets true only on the guitar entry. Adding a sound takes a
        // new raw resource plus a matching block.
        if (ring == R.raw.brook) {
            lists.add(new Ring("brook", R.raw.brook, true));
        } else {
            lists.add(new Ring("brook", R.raw.brook, false));
        }

        if (ring == R.raw.classicalarm) {
            lists.add(new Ring("classicalarm", R.raw.classicalarm, true));
        } else {
            lists.add(new Ring("classicalarm", R.raw.classicalarm, false));
        }

        if (ring == R.raw.clockbird) {
            lists.add(new Ring("clockbird", R.raw.clockbird, true));
        } else {
            lists.add(new Ring("clockbird", R.raw.clockbird, false));
        }
        if (ring == R.raw.cuckoo) {
            lists.add(new Ring("cuckoo", R.raw.cuckoo, true));
        } else {
            lists.add(new Ring("cuckoo", R.raw.cuckoo, false));
        }
        if (ring == R.raw.fluctuate) {
            lists.add(new Ring("fluctuate", R.raw.fluctuate, true));
        } else {
            lists.add(new Ring("fluctuate", R.raw.fluctuate, false));
        }
        if (ring == R.raw.flute) {
            lists.add(new Ring("flute", R.raw.flute, true));
        } else {
            lists.add(new Ring("flute", R.raw.flute, false));
        }

        if (ring == R.raw.getup) {
            lists.add(new Ring("getup", R.raw.getup, true));
        } else {
            lists.add(new Ring("getup", R.raw.getup, false));
        }
        if (ring == R.raw.guitar) {
            lists.add(new Ring("guitar", R.raw.guitar, true));
        } else {
            lists.add(new Ring("guitar", R.raw.guitar, false));
        }
        if (ring == R.raw.joyous) {
            lists.add(new Ring("joyous", R.raw.joyous, true));
        } else {
            lists.add(new Ring("joyous", R.raw.joyous, false));
        }

        if (ring == R.raw.miraculous) {
            lists.add(new Ring("miraculous", R.raw.miraculous, true));
        } else {
            lists.add(new Ring("miraculous", R.raw.miraculous, false));
        }
        if (ring == R.raw.morningsun) {
            lists.add(new Ring("morningsun", R.raw.morningsun, true));
        } else {
            lists.add(new Ring("morningsun", R.raw.morningsun, false));
        }
        if (ring == R.raw.morningsunshine) {
            lists.add(new Ring("morningsunshine", R.raw.morningsunshine, true));
        } else {
            lists.add(new Ring("morningsunshine", R.raw.morningsunshine, false));
        }

        if (ring == R.raw.mystery) {
            lists.add(new Ring("mystery", R.raw.mystery, true));
        } else {
            lists.add(new Ring("mystery", R.raw.mystery, false));
        }
        if (ring == R.raw.orchestral) {
            lists.add(new Ring("orchestral", R.raw.orchestral, true));
        } else {
            lists.add(new Ring("orchestral", R.raw.orchestral, false));
        }
        if (ring == R.raw.smartness) {
            lists.add(new Ring("smartness", R.raw.smartness, true));
        } else {
            lists.add(new Ring("smartness", R.raw.smartness, false));
        }

        if (ring == R.raw.smooth) {
            lists.add(new Ring("smooth", R.raw.smooth, true));
        } else {
            lists.add(new Ring("smooth", R.raw.smooth, false));
        }
        if (ring == R.raw.sunshineforest) {
            lists.add(new Ring("sunshineforest", R.raw.sunshineforest, true));
        } else {
            lists.add(new Ring("sunshineforest", R.raw.sunshineforest, false));
        }
        if (ring == R.raw.tita) {
            lists.add(new Ring("tita", R.raw.tita, true));
        } else {
            lists.add(new Ring("tita", R.raw.tita, false));
        }
        if (ring == R.raw.yawningcat) {
            lists.add(new Ring("yawningcat", R.raw.yawningcat, true));
        } else {
            lists.add(new Ring("yawningcat", R.raw.yawningcat, false));
        }
    }

    @Override
    protected void initWidget() {
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setTitleText("通知铃声");

        ring_listview = (ListView) findViewById(R.id.ring_listview);
        // The adapter receives the same list instance and pool, so it reads whatever
        // initBaseWidget added to lists.
        ringAdapter = new RingAdapter(this, lists, mSoundPool);
        ring_listview.setAdapter(ringAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the native pool's loaded samples and streams once the activity is finished.
        mSoundPool.release();
    }
}
