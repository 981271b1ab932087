/*
 * Shows a white header strip with a small circular countdown that is replaced by a close button in
 * the same left-hand spot once the countdown ends. init stacks a zero-height spacer above a 40dp
 * top bar, and setStatusBar later resizes the spacer. startCountdown styles and starts the
 * progress bar, and its listener swaps the two views at progress 0. setClickListener wires the
 * caller's handler to the close button, which stays hidden until the countdown finishes or is
 * skipped.
 */
package org.welleno;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.welleno.SdkSupport.CloseView;

public class CountdownSkipView extends FrameLayout {
    public CircleTextProgressbar countdownBar;
    public CloseView closeButton;
    public View statusBarSpacer;

    public CountdownSkipView(Context context) {
        super(context);
        init();
    }

    /**
     * Scales by the system display density and rounds to nearest; e.g. 15dp at density 2.75 gives
     * 41.25 + 0.5 = 41.75, cast to 41.
     */
    public final int dpToPx(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public final void init() {
        LinearLayout container = new LinearLayout(getContext());
        container.setBackgroundColor(Color.WHITE);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        statusBarSpacer = new View(getContext());
        // Zero height means no gap shows until setStatusBar gives the spacer a real height.
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        container.addView(statusBarSpacer, spacerParams);

        FrameLayout topBar = new FrameLayout(getContext());
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(40));
        container.addView(topBar, topParams);

        closeButton = new CloseView(getContext(), Color.BLACK);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(dpToPx(28), dpToPx(28));
        closeParams.leftMargin = dpToPx(14);
        closeParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        topBar.addView(closeButton, closeParams);
        // Hidden at first; it shares the left slot with the countdown and only appears when the
        // countdown is done or skipped.
        closeButton.setVisibility(View.GONE);

        countdownBar = new CircleTextProgressbar(getContext());
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(dpToPx(15), dpToPx(15));
        progressParams.leftMargin = dpToPx(14);
        progressParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        topBar.addView(countdownBar, progressParams);
    }

    public void startCountdown(final long millis) {
        // A zero or negative duration skips the countdown and shows the close button at once.
        if (millis <= 0) {
            closeButton.setVisibility(View.VISIBLE);
            countdownBar.setVisibility(View.GONE);
            return;
        }
        countdownBar.setProgressType(CircleTextProgressbar.ProgressType.COUNT_BACK);
        countdownBar.setProgressLineWidth(dpToPx(1));
        countdownBar.setTimeMillis(millis);
        countdownBar.setProgressColor(Color.BLACK);
        countdownBar.setTextSize(10);
        countdownBar.setTextColor(Color.BLACK);
        countdownBar.setOutLineColor(Color.GRAY);
        countdownBar.setOutLineWidth(dpToPx(1));
        countdownBar.setInCircleColor(Color.TRANSPARENT);
        countdownBar.setCountdownProgressListener(1, new CircleTextProgressbar.OnCountdownProgressListener() {
            @Override
            public void onProgress(int id, int progress) {
                // Scales the percentage back to whole seconds with truncating integer math; e.g.
                // 5000 ms at progress 60 gives 5000*60/100/1000 = 3.
                countdownBar.setText(String.valueOf(millis * progress / 100 / 1000));
                // Progress 0 marks the end, so the countdown is swapped for the close button.
                if (progress == 0) {
                    closeButton.setVisibility(View.VISIBLE);
                    countdownBar.setVisibility(View.GONE);
                }
            }
        });
        countdownBar.start();
    }

    public void setClickListener(OnClickListener listener) {
        // A null listener is ignored, leaving any earlier listener on the button.
        if (listener != null) {
            closeButton.setOnClickListener(listener);
        }
    }

    public void setStatusBar(int height) {
        // The height is taken in dp and converted here, replacing the spacer's initial zero
        // height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(height));
        statusBarSpacer.setLayoutParams(params);
    }
}
