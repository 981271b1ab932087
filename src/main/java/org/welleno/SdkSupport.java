/*
 * Groups small helpers: a view that draws an X for a close button, a wrapper that reads the
 * device's Android ID, and a request helper that takes the SDK version from the OneH5Sdk
 * singleton.
 */
package org.welleno;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.provider.Settings;
import android.view.View;

public class SdkSupport {

    /** A close button that draws an X in the given colour. */
    public static class CloseView extends View {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public CloseView(Context context, int color) {
            super(context);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            // A fixed 4 px stroke, whatever the view's size.
            paint.setStrokeWidth(4);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The inset comes from the width only, so a 40x40 view draws from (10,10) to (30,30),
            // and on a non-square view the vertical inset is also a quarter of the width.
            float pad = getWidth() / 4f;
            float right = getWidth() - pad;
            float bottom = getHeight() - pad;
            canvas.drawLine(pad, pad, right, bottom, paint);
            canvas.drawLine(right, pad, pad, bottom, paint);
        }
    }

    public static class DeviceSettings {
        public final Context context;

        public DeviceSettings(Context context) {
            this.context = context;
        }

        public static DeviceSettings getSettings(Context context) {
            // Returns a new wrapper on every call; nothing is cached.
            return new DeviceSettings(context);
        }

        public String getDeviceId() {
            // Reads ANDROID_ID from the secure settings through the stored context's content
            // resolver.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    public static class HttpRequest {
        public static String getSuffix() {
            // Creates the OneH5Sdk singleton if none exists yet.
            return OneH5Sdk.getInstance().getSdkVersion();
        }
    }
}
