// Stand-in for AndroidAudioConverter (not served by any registry; the real one runs FFmpeg): converts a
// WAV file with the served pure-Java MP3 encoder jump3r (a LAME port) into a file of the same name
// with the format's extension beside it, on a background thread, and calls back on the main thread.
// Only the calls the app makes.
package cafe.adriel.androidaudioconverter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import de.sciss.jump3r.Main;

import java.io.File;
import java.io.IOException;

public class AndroidAudioConverter {

    private File file;
    private AudioFormat format;
    private IConvertCallback callback;

    private AndroidAudioConverter() {
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter();
    }

    public AndroidAudioConverter setFile(File file) {
        this.file = file;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    public void convert() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                final File out = new File(file.getParentFile(),
                        (dot < 0 ? name : name.substring(0, dot)) + "." + format.getFormat());
                try {
                    // LAME's command line: no output on the console, input, output
                    if (new Main().run(new String[]{"--quiet", "--noreplaygain", file.getPath(), out.getPath()}) != 0) {
                        throw new IOException("cannot convert " + file);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(out);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }
}
