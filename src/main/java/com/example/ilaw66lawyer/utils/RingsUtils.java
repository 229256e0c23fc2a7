/*
 * Plays one notification sound whose raw resource id comes from the stored "ring" setting, or
 * R.raw.message if none is stored.
 */
package com.example.ilaw66lawyer.utils;

import android.media.AudioManager;
import android.media.SoundPool;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.InitApplication;

public class RingsUtils {

    private SoundPool mSoundPool;

    private int sourceid;

    private int streamid;

    public RingsUtils() {
        mSoundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
    }

    public void Player() {

        // Stops the previous stream and frees its sample first, so repeated calls neither overlap
        // nor keep old samples loaded.
        mSoundPool.stop(streamid);
        mSoundPool.unload(sourceid);

        int ring =(int) SPUtils.get("ring", R.raw.message);

        sourceid = mSoundPool.load(InitApplication.getInstance(), ring, 0);

        // Playback waits for the load to finish, because a sample is not playable until then.
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

                streamid = mSoundPool.play(sourceid, 1, 1, 0, 0, 1);

            }
        });
    }

    public void Release() {

        mSoundPool.release();

    }

}
