package com.branetra.marsmerchant.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.util.HashMap;

/**
 * Thumbnails of videos.
 */
public class VideoUtils {

    /** First frame of a remote video (http/https URL); null if it cannot be read. */
    public static Bitmap createVideoThumbnail(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<String, String>());
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Thumbnail of a local video file; null if it cannot be read. */
    public static Bitmap getVideoThumb2(String path) {
        if (path == null) {
            return null;
        }
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
    }
}
