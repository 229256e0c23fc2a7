package com.example.ilaw66lawyer.utils;

import android.media.AudioManager;
import android.media.SoundPool;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.InitApplication;

public class RingsUtils {

    private SoundPool mSundPool;

    private int sourceid;

    private int streamid;

    public RingsUtils() {
        // At most two sounds play at once, on the system stream.
        mSundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
    }

    public void Player() {

        mSundPool.stop(streamid);
        mSundPool.unload(sourceid);

        // Ring resource id from preferences, defaulting to R.raw.message.
        int ring =(int) SPUtils.get("ring", R.raw.message);

        sourceid = mSundPool.load(InitApplication.getInstance(), ring, 0);

        // Plays only after loading completes, using the id from the latest load.
        mSundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

                streamid = mSundPool.play(sourceid, 1, 1, 0, 0, 1);

            }
        });
    }

    public void Release() {

        mSundPool.release();

    }

}
