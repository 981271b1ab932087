/*
 * Downloads an image on a background thread, decodes it scaled down toward the size its ImageView
 * will show, and hands the bitmap to a callback on the main thread. loadBitmapAsync calls
 * downloadBitmap, which passes the body to decodeSampledBitmap. That method reads the bounds
 * first, asks calculateInSampleSize for a factor based on getTargetSize, and decodes again with
 * it. A null bitmap is the single failure signal for network, status and decode errors.
 */
package org.welleno;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;

public class ImageLoader {
    /**
     * The factor is the larger of two ratios: the width ratio is rounded and the height ratio
     * truncated. A 4000x3000 image for a 1080x1920 target gives round(3.70)=4 and (int)1.56=1, so
     * 4. An image within both limits, or one whose bounds failed to decode, keeps 1.
     */
    public static int calculateInSampleSize(Context context, BitmapFactory.Options options, ImageView imageView) {
        Pair<Integer, Integer> targetSize = getTargetSize(context, imageView);
        int reqWidth = targetSize.first;
        int reqHeight = targetSize.second;
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        int inSampleSize = 1;
        if (imageWidth > reqWidth || imageHeight > reqHeight) {
            int widthRatio = (int)Math.round((double)imageWidth / reqWidth);
            int heightRatio = (int)((double)imageHeight / reqHeight);
            inSampleSize = Math.max(widthRatio, heightRatio);
        }

        return inSampleSize;
    }

    /**
     * The whole stream is buffered in memory first because a network stream cannot be rewound for
     * the second decode; a read error returns null.
     */
    public static Bitmap decodeSampledBitmap(Context context, InputStream inputStream, ImageView imageView) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {
            byte[] buffer = new byte[1024];

            int len;
            while((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }

            byteArrayOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // the data is read twice: once for the bounds, once for the sampled decode
        ByteArrayInputStream boundsInput = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        ByteArrayInputStream decodeInput = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(boundsInput, null, boundsOptions);
        // The decoder applies inSampleSize as a power of two, rounding down, so a factor of 3
        // decodes like 2.
        boundsOptions.inSampleSize = calculateInSampleSize(context, boundsOptions, imageView);
        boundsOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(decodeInput, null, boundsOptions);
    }

    public static Bitmap downloadBitmap(ImageView imageView, String imageUrl) {
        Bitmap bitmap = null;

        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod(StringCrypt.Decoder.decrypt("",""));
            // Connecting and reading each time out after 5 seconds; any exception is printed and
            // yields null, as does any status other than 200.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                bitmap = decodeSampledBitmap(imageView.getContext(), inputStream, imageView);
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Each dimension falls back in order: laid-out size, layout-params size, the view's max size,
     * then the screen size. A value of 0 or below moves on to the next source, so the negative
     * MATCH_PARENT and WRAP_CONTENT params are skipped.
     */
    public static Pair<Integer, Integer> getTargetSize(Context context, ImageView imageView) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        if (width <= 0) {
            width = lp.width;
        }

        if (width <= 0) {
            width = imageView.getMaxWidth();
        }

        if (width <= 0) {
            width = displayMetrics.widthPixels;
        }

        if (height <= 0) {
            height = lp.height;
        }

        if (height <= 0) {
            height = imageView.getMaxHeight();
        }

        if (height <= 0) {
            height = displayMetrics.heightPixels;
        }

        return new Pair<>(width, height);
    }

    public static void loadBitmapAsync(ImageView imageView, String imageUrl, BitmapCallback callback) {
        // The null check on the callback happens on the main thread, and a null bitmap is still
        // passed on so the caller can choose a fallback.
        Executors.newCachedThreadPool().execute(() -> {
            Bitmap bitmap = downloadBitmap(imageView, imageUrl);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.onBitmapLoaded(bitmap);
                }

            });
        });
    }

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
