// Stand-in for HtmlTextView 4.x (org.sufficientlysecure.htmltextview): loads the images of the HTML over HTTP and
// shows each in the TextView once it has come, scaled down to the view's width.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        this.container = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable drawable = new UrlDrawable();
        String url = source != null && source.startsWith("//") ? "http:" + source : source;
        // Each image gets a new thread of its own here, while HtmlTextView loads images through an
        // AsyncTask.
        new Thread(() -> {
            Bitmap bitmap = download(url);
            if (bitmap != null) container.post(() -> show(drawable, bitmap));
        }, "HtmlHttpImageGetter").start();
        return drawable;
    }

    private static Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;   // the image stays empty
        }
    }

    private void show(UrlDrawable drawable, Bitmap bitmap) {
        BitmapDrawable image = new BitmapDrawable(container.getResources(), bitmap);
        int width = image.getIntrinsicWidth(), height = image.getIntrinsicHeight();
        int maxWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        if (maxWidth > 0 && width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        image.setBounds(0, 0, width, height);
        drawable.image = image;
        drawable.setBounds(0, 0, width, height);
        // laid out again so the line makes room for the image
        container.setText(container.getText());
    }

    /** Stands in the text for an image until it has loaded. */
    private static class UrlDrawable extends Drawable {
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) image.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
