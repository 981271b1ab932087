/*
 * Checks that a request to an unreachable local port ends in onError and that the callback is
 * delivered on the main looper.
 */
package org.welleno;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void failedRequestAnswersOnErrorOnTheMainThread() throws InterruptedException {
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Looper> looper = new AtomicReference<>();
        // Localhost port 1 normally refuses connections, so the request fails quickly.
        HttpUtils.requestAsync("http://localhost:1/", new HttpUtils.ResponseCallback() {
            @Override
            public void onResponse(String contentType, String body) {
            }

            @Override
            public void onError(Throwable e) {
                looper.set(Looper.myLooper());
                error.set(e);
            }
        });
        // Sleeps and idles in turns, up to 250 times 20 ms, because the failure arrives from
        // elsewhere and is then posted to the main looper.
        for (int i = 0; i < 250 && error.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(error.get());
        assertEquals(getMainLooper(), looper.get());
    }
}
