/*
 * Checks CountdownSkipView on Robolectric's virtual clock. The shown seconds fall each second, and
 * the close button stays hidden until time runs out, then replaces the countdown bar. A zero
 * length shows the button at once.
 */
package org.welleno;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountdownSkipViewTest {
    private final CountdownSkipView view = new CountdownSkipView(RuntimeEnvironment.getApplication());

    @Test
    public void secondsCountDownThenTheCloseButtonShows() {
        view.startCountdown(3000);
        assertEquals(View.GONE, view.closeButton.getVisibility());
        // Within 30 ms of a 3000 ms start the text already reads 2, so the first update lands
        // early rather than after a full second.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(30));
        assertEquals("2", view.countdownBar.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("1", view.countdownBar.getText().toString());
        assertEquals(View.GONE, view.closeButton.getVisibility());
        // 3030 ms have now passed in total, just over the 3000 ms length.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, view.closeButton.getVisibility());
        assertEquals(View.GONE, view.countdownBar.getVisibility());
    }

    @Test
    public void zeroMillisShowsTheCloseButtonAtOnce() {
        // Checked without idling, so a zero length must switch the views synchronously.
        view.startCountdown(0);
        assertEquals(View.VISIBLE, view.closeButton.getVisibility());
        assertEquals(View.GONE, view.countdownBar.getVisibility());
    }
}
