/*
 * Records NoticeView's listener callbacks as strings. A null URL shows the bundled drawable and
 * reports loaded true synchronously. An unreachable URL reports loaded false but still shows that
 * drawable. The close button and an upward swipe both slide the view out of its parent and report
 * close. One image click reports click then close, and a second click adds nothing.
 */
package org.welleno;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeViewTest {
    private final List<String> events = new ArrayList<>();
    private final NoticeView view = new NoticeView(RuntimeEnvironment.getApplication());
    private final NoticeView.NoticeListener listener = new NoticeView.NoticeListener() {
        @Override
        public void onImageClick() {
            events.add("click");
        }

        @Override
        public void onClose() {
            events.add("close");
        }

        @Override
        public void onImageLoaded(boolean loaded) {
            events.add("loaded " + loaded);
        }
    };

    private int shownImage() {
        // Robolectric's shadow reports the resource the drawable was created from, which
        // identifies the built-in image.
        return shadowOf(view.imageView.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void noAddressShowsTheBuiltInImage() {
        view.setImageUrl(null, listener);
        assertEquals(R.drawable.one_h5_notice_img, shownImage());
        // No idling was needed, so the null-URL path calls back synchronously.
        assertEquals(List.of("loaded true"), events);
    }

    @Test
    public void unfetchableAddressFallsBackToTheBuiltInImage() throws InterruptedException {
        view.setImageUrl("http://localhost:1/missing.png", listener);
        // Polls with real sleeps because the fetch fails away from the main looper before its
        // result is posted back.
        for (int i = 0; i < 250 && events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(List.of("loaded false"), events);
        assertEquals(R.drawable.one_h5_notice_img, shownImage());
    }

    @Test
    public void closeTipSlidesOutAndCloses() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        view.show(container);
        view.setImageUrl(null, listener);
        view.closeButton.performClick();
        // 600 ms of virtual time lets the slide-out finish before the test checks that the view
        // was removed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(view.getParent());
        assertEquals(List.of("loaded true", "close"), events);
    }

    @Test
    public void imageClickCallsClickThenClose() {
        view.setImageUrl(null, listener);
        view.imageView.performClick();
        // The second click must not repeat any events.
        view.imageView.performClick();
        assertEquals(List.of("loaded true", "click", "close"), events);
    }

    @Test
    public void upwardSwipeOnTheImageSlidesOutWithoutAClick() {
        // Puts the view into an activity so it is laid out before the touches arrive.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        view.setImageUrl(null, listener);
        shadowOf(getMainLooper()).idle();
        // A 60 px upward drag from y 80 to y 20 at a fixed x must count as a swipe, not a click.
        view.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 80, 0));
        view.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 20, 0));
        view.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 20, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(view.getParent());
        assertEquals(List.of("loaded true", "close"), events);
    }
}
