// Stand-in for MediaRetriever (com.kk.taurus.mediadataretriever): shows a frame of a video, local or over HTTP, as
// a thumbnail in an ImageView, read off the main thread with Android's MediaMetadataRetriever.
package com.kk.taurus.mediadataretriever;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import java.util.HashMap;

public class MediaRetriever {

    // thumbnail kinds, as MediaStore.Video.Thumbnails names them: MINI_KIND 1 (512 x 384), MICRO_KIND 3 (96 x 96)
    private static final int MICRO_KIND = 3;

    private final String path;
    private int thumbnailType = 1;

    private MediaRetriever(String path) {
        this.path = path;
    }

    public static MediaRetriever withVideo(String path) {
        return new MediaRetriever(path);
    }

    public MediaRetriever thumbnailType(int type) {
        this.thumbnailType = type;
        return this;
    }

    public void into(ImageView imageView) {
        // a recycled view shows only the thumbnail asked for last
        imageView.setTag(imageView.getId(), path);
        new Thread(() -> {
            Bitmap frame = frameOf(path, thumbnailType == MICRO_KIND ? 96 : 512, thumbnailType == MICRO_KIND ? 96 : 384);
            if (frame == null) return;
            imageView.post(() -> {
                if (path.equals(imageView.getTag(imageView.getId()))) imageView.setImageBitmap(frame);
            });
        }, "MediaRetriever").start();
    }

    private static Bitmap frameOf(String path, int maxWidth, int maxHeight) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) retriever.setDataSource(path, new HashMap<>());
            else retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime(-1);
            if (frame == null) return null;
            float scale = Math.min(1f, Math.min((float) maxWidth / frame.getWidth(), (float) maxHeight / frame.getHeight()));
            return scale < 1f ? Bitmap.createScaledBitmap(frame, Math.round(frame.getWidth() * scale), Math.round(frame.getHeight() * scale), true) : frame;
        } catch (RuntimeException e) {
            return null;   // no thumbnail: the view keeps what it shows
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
