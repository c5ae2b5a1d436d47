/*
 * Stand-in for the outside library's com.loopj.android.image.SmartImageView, which no registry here serves.
 * Only what the app calls: inflation from a layout, and setImageUrl, which downloads the image off the
 * UI thread and shows it on the UI thread; a URL that can't be read leaves the view as it was.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SmartImageView extends ImageView {
    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every call starts a new thread and downloads again, with no cache, unlike the loopj library,
     * which fetches through a shared thread pool and keeps images in a memory and disk cache.
     */
    public void setImageUrl(final String url) {
        final Handler uiThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    uiThread.post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception ex) { }
            }
        }).start();
    }
}
