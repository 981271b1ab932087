/*
 * Checks OneH5Sdk through recorded listener calls. With no application every step fails and no
 * activity starts. With a real application, loading, the window and the full page all proceed, and
 * a back press while the full page is open leaves the ad activity running.
 */
package org.welleno;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OneH5SdkTest {
    private final List<String> events = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type) {
        // Logs only method names, so any listener interface can be recorded with this one helper.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            events.add(method.getName());
            return null;
        });
    }

    @Before
    public void freshSdk() {
        // Each test starts from a new singleton so state from other tests does not carry over.
        OneH5Sdk.instance = null;
    }

    @Test
    public void errorPathsAnswerFailures() {
        // A null application makes init fail, so preload then fails as uninitialized and showAd
        // errors because no view was loaded.
        OneH5Sdk.init(null, "key", record(OneH5Sdk.InitListener.class));
        OneH5Sdk.getInstance().preloadAdAdapter(host, record(OneH5Sdk.LoadAdListener.class));
        OneH5Sdk.getInstance().showAd(host, record(OneH5Sdk.ShowAdListener.class));
        assertEquals(List.of("onFail", "onLoadStart", "onLoadFail", "onError"), events);
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void backWhileFullPageIsOpenKeepsTheActivity() {
        OneH5Sdk.init(app, "key", record(OneH5Sdk.InitListener.class));
        OneH5Sdk.getInstance().preloadAdAdapter(host, record(OneH5Sdk.LoadAdListener.class));
        OneH5Sdk.getInstance().showAd(host, record(OneH5Sdk.ShowAdListener.class));
        ActivityController<OneH5AdActivity> ad =
                Robolectric.buildActivity(OneH5AdActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        OneH5Sdk.getInstance().noticeView.imageView.performClick();
        // Lets posted work run before checking that the full page is open.
        shadowOf(getMainLooper()).idle();
        assertTrue(OneH5Sdk.getInstance().isAdShow());

        // A back press with the full page open must leave the activity running.
        ad.get().onBackPressed();
        assertFalse(ad.get().isFinishing());
        assertEquals(List.of("onSuccess", "onLoadStart", "onLoadSuccess", "onShowWin", "onShowFull"), events);
    }
}
