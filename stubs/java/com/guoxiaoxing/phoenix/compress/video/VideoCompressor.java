/*
 * Stand-in for Phoenix's VideoCompressor (com.guoxiaoxing.phoenix), which no registry here serves.
 * No video transcoder can run here, so the "compressed" output is the input itself: the input file
 * is copied to the output path on a worker thread, and the listener, on the caller's looper, is
 * told progress 1.0 and then completion (or the copy's failure).
 */
package com.guoxiaoxing.phoenix.compress.video;

import android.os.Handler;
import android.os.Looper;

import com.guoxiaoxing.phoenix.compress.video.format.MediaFormatStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompressor {

    public interface Listener {
        void onTranscodeProgress(double progress);

        void onTranscodeCompleted();

        void onTranscodeCanceled();

        void onTranscodeFailed(Exception exception);
    }

    private VideoCompressor() {
    }

    public static VideoCompressor with() {
        return new VideoCompressor();
    }

    public void asyncTranscodeVideo(final String inPath, final String outPath, MediaFormatStrategy strategy,
                                    final Listener listener) throws IOException {
        final File in = new File(inPath);
        if (!in.canRead()) {
            throw new IOException("cannot read " + inPath);
        }
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final Handler handler = new Handler(looper);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(in, new File(outPath));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTranscodeProgress(1.0);
                            listener.onTranscodeCompleted();
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTranscodeFailed(e);
                        }
                    });
                }
            }
        }, "VideoCompressor").start();
    }

    private static void copy(File from, File to) throws IOException {
        if (from.getCanonicalPath().equals(to.getCanonicalPath())) return;
        InputStream is = new FileInputStream(from);
        try {
            OutputStream os = new FileOutputStream(to);
            try {
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = is.read(buf)) > 0) os.write(buf, 0, n);
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }
}
