/*
 * Draws a ring countdown around centred text and drives it from a main-thread Handler. start()
 * resets progress to 100 and posts the step runnable. Each step decrements progress, notifies the
 * listener with its id, invalidates the view, and reposts itself every timeMillis / 100 until
 * progress reaches 0. onDraw reads the colour and width fields on every frame, so the setters take
 * effect at the next redraw even though they do not call invalidate themselves.
 */
package org.welleno;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/** A TextView with an inner circle, an outline and a progress arc round its text, counting down. */
public class CircleTextProgressbar extends TextView {

    public enum ProgressType {
        COUNT_BACK
    }

    public interface OnCountdownProgressListener {
        void onProgress(int id, int progress);
    }

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();
    /**
     * Bound to the main looper, so step always runs on the UI thread, the same thread that draws.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ProgressType progressType = ProgressType.COUNT_BACK;
    public int inCircleColor = Color.TRANSPARENT;
    public int outLineColor = Color.GRAY;
    public int outLineWidth = 2;
    public int progressColor = Color.BLACK;
    public int progressLineWidth = 2;
    /**
     * Total countdown length, split into 100 equal waits by integer division; 5000 gives 50 ms
     * steps, and anything under 100 gives 0 ms waits.
     */
    public long timeMillis;
    /**
     * Percent of the ring drawn, counting from 100 down to 0; only start and step change it.
     */
    public int progress = 100;
    public int listenerId;
    public OnCountdownProgressListener progressListener;

    /**
     * Progress drops by one before the listener sees it, so the first callback reports 99 and the
     * last reports 0.
     */
    public final Runnable step = new Runnable() {
        @Override
        public void run() {
            progress--;
            if (progressListener != null) {
                progressListener.onProgress(listenerId, progress);
            }
            invalidate();
            // Rescheduling stops once progress reaches 0, so each start() runs exactly 100 steps.
            if (progress > 0) {
                handler.postDelayed(this, timeMillis / 100);
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        super(context);
        // Keeps the text centred inside the circle that onDraw paints.
        setGravity(Gravity.CENTER);
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
    }

    public void setInCircleColor(int color) {
        this.inCircleColor = color;
    }

    public void setOutLineColor(int color) {
        this.outLineColor = color;
    }

    public void setOutLineWidth(int width) {
        this.outLineWidth = width;
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
    }

    public void setProgressLineWidth(int width) {
        this.progressLineWidth = width;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setCountdownProgressListener(int id, OnCountdownProgressListener listener) {
        // The id is passed back in every onProgress call, so one listener can tell several bars
        // apart.
        this.listenerId = id;
        this.progressListener = listener;
    }

    /** Starts the countdown: progress steps from 100 down to 0 over the time. */
    public void start() {
        // Cancels any step still queued; without this, calling start() twice would run two
        // interleaved countdowns at double speed.
        handler.removeCallbacks(step);
        progress = 100;
        handler.postDelayed(step, timeMillis / 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Insets the radius by the wider stroke so neither the outline nor the arc is clipped. For
        // example, a 100x80 view with widths 2 and 4 gives 80 / 2 - 4 = 36.
        float radius = size / 2f - Math.max(outLineWidth, progressLineWidth);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The fill and the outline share one circle; the fill is drawn first so the outline and
        // arc paint over its edge.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inCircleColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(outLineColor);
        paint.setStrokeWidth(outLineWidth);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(progressColor);
        paint.setStrokeWidth(progressLineWidth);
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at -90 degrees, which is 12 o'clock, and sweeps clockwise; progress 25 gives 360
        // * 25 / 100 = a 90-degree quarter arc.
        canvas.drawArc(arcBounds, -90, 360f * progress / 100, false, paint);
        // Drawing the text after the shapes keeps it on top of the filled inner circle.
        super.onDraw(canvas);
    }
}
