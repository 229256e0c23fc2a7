/*
 * Treats the button as a push-to-talk control. Touch down opens a WAV file with a blank 44-byte
 * header and starts an AudioRecord. While held, a Runnable posted on the view every 100 ms drains
 * the recorder into the file. Touch up drains once more, fills in the header and calls the
 * listener. recorder, wav and file are shared by these steps; release clears recorder and wav,
 * which ends the reading loop and makes a later stop do nothing.
 */
package com.example.ilaw66lawyer.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 按住说话: while the button is held the microphone is recorded (16-bit mono PCM at 16 kHz) into a
 * WAV file in the cache; letting go stops it and hands the length in seconds and the file's path
 * to the listener.
 */
public class AudioRecorderButton extends AppCompatButton {

    private static final int SAMPLE_RATE = 16000;
    /**
     * The recording is read on the main thread every TICK ms, in chunks of TICK ms of samples until
     * none are waiting, and no more than the time since the start holds.
     */
    private static final long TICK = 100;

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    private AudioFinishRecorderListener listener;
    private AudioRecord recorder;
    private RandomAccessFile wav;
    private File file;
    private long startTime;
    private long samplesRead;
    /**
     * One tick of audio: 16000 × 100 / 1000 = 1600 samples, i.e. 3200 bytes.
     */
    private final short[] samples = new short[(int) (SAMPLE_RATE * TICK / 1000)];
    private final byte[] bytes = new byte[samples.length * 2];

    private final Runnable readTick = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            int read;
            do {
                // Non-blocking, so the main thread never waits; the call returns what is ready,
                // possibly 0, or a negative error code.
                read = recorder.read(samples, 0, samples.length, AudioRecord.READ_NON_BLOCKING);
                try {
                    for (int i = 0; i < read; i++) {
                        // Low byte first, because WAV stores 16-bit samples little-endian.
                        bytes[i * 2] = (byte) samples[i];
                        bytes[i * 2 + 1] = (byte) (samples[i] >> 8);
                    }
                    if (read > 0) {
                        wav.write(bytes, 0, read * 2);
                    }
                } catch (IOException e) {
                    LogUtil.d("录音写入失败 " + e);
                }
                // Negative error codes are not counted, and they also end the loop.
                samplesRead += Math.max(read, 0);
            } while (read == samples.length && samplesRead < (SystemClock.uptimeMillis() - startTime) * SAMPLE_RATE / 1000);
            // Re-posts itself every time, so it keeps running until removed or until recorder is
            // null.
            postDelayed(this, TICK);
        }
    };

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stop();
                break;
        }
        // Consuming every event keeps the rest of the gesture coming here; super is not called, so
        // normal click handling does not run.
        return true;
    }

    private void start() {
        try {
            file = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".wav");
            wav = new RandomAccessFile(file, "rw");
            // Truncates the file in case one with this name already exists, since "rw" does not.
            wav.setLength(0);
            wav.write(new byte[44]); // the header is written when the length is known
            // The buffer is at least ten ticks (32000 bytes, one second) or the device minimum,
            // whichever is larger, so samples can wait between ticks.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bytes.length * 10,
                    AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)));
            recorder.startRecording();
            // Time counts from when recording starts, both for the read limit and for the length
            // reported.
            startTime = SystemClock.uptimeMillis();
            samplesRead = 0;
            setText("松开 结束");
            postDelayed(readTick, TICK);
        } catch (IOException | RuntimeException e) {
            LogUtil.d("录音失败 " + e);
            release();
        }
    }

    private void stop() {
        // Nothing to finish when start failed or never ran.
        if (recorder == null) {
            return;
        }
        // Drains what is left. Because run re-posts itself, the callback must be removed after
        // this call, not before it.
        readTick.run();
        removeCallbacks(readTick);
        // The length comes from elapsed time, not from the bytes written.
        float seconds = (SystemClock.uptimeMillis() - startTime) / 1000f;
        try {
            recorder.stop();
            // Bytes of sample data after the header; e.g. 2 s gives 64000.
            long data = wav.length() - 44;
            wav.seek(0);
            wav.writeBytes("RIFF");
            // RandomAccessFile writes big-endian, so each number is byte-reversed for the
            // little-endian WAV header. The RIFF size is data + 36, the file length minus 8; e.g.
            // 64036.
            wav.writeInt(Integer.reverseBytes((int) (data + 36)));
            wav.writeBytes("WAVEfmt ");
            wav.writeInt(Integer.reverseBytes(16));
            wav.writeShort(Short.reverseBytes((short) 1)); // PCM
            wav.writeShort(Short.reverseBytes((short) 1)); // mono
            wav.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            // Byte rate: 16000 samples × 2 bytes = 32000 per second.
            wav.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
            // Block align is 2 bytes (one 16-bit sample), followed by 16 bits per sample.
            wav.writeShort(Short.reverseBytes((short) 2));
            wav.writeShort(Short.reverseBytes((short) 16));
            wav.writeBytes("data");
            wav.writeInt(Integer.reverseBytes((int) data));
        } catch (IOException | RuntimeException e) {
            LogUtil.d("录音失败 " + e);
            release();
            return;
        }
        // The file is closed before the listener gets its path, and it stays on disk.
        release();
        setText("按住 说话");
        if (listener != null) {
            listener.onFinish(seconds, file.getPath());
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            // Nulling it stops readTick at its next run and turns stop into a no-op.
            recorder = null;
        }
        if (wav != null) {
            try {
                wav.close();
            } catch (IOException ignored) {
            }
            wav = null;
        }
    }
}
