package com.drameria.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.drameria.common.R;
import com.drameria.common.executor.JobExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Binding adapter that loads a picture from a URL into an ImageView.
 */
public class ImageViewBindingAdapter {

    private static final int TIMEOUT_MS = 15000;

    private ImageViewBindingAdapter() {
    }

    /**
     * Downloads the picture in the background and shows it when it arrives, unless the view was
     * given another URL meanwhile (rows are reused). A null or empty URL, or a failed download,
     * leaves the view as it is.
     */
    public static void loadImage(final ImageView imageView, final String url) {
        imageView.setTag(R.id.common_image_url, url);
        if (url == null || url.isEmpty()) {
            return;
        }
        JobExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap == null) {
                    return;
                }
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageView.getTag(R.id.common_image_url))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
