/*
 * Checks the adapter's full callback sequence through AdapterExample. It also checks that two
 * adapters initialized before the first initialization finishes report INITIALIZING and then
 * INITIALIZED_SUCCESS. Each test resets static state first, because the SDK singleton and the
 * adapter's static fields persist between tests in one process.
 */
package com.applovin.mediation.adapters;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.welleno.OneH5Sdk;

@RunWith(RobolectricTestRunner.class)
public class OneMobMediationAdapterTest {

    @Test
    public void initializeLoadShowClickAndClose() throws InterruptedException {
        // Clears the singleton so a loaded view or listener from an earlier test cannot leak in.
        OneH5Sdk.instance = null;
        assertEquals(Arrays.asList("init status: INITIALIZED_SUCCESS", "onInterstitialAdLoaded",
                "onInterstitialAdDisplayed", "onInterstitialAdClicked", "onInterstitialAdHidden"),
                AdapterExample.runHost());
    }

    @Test
    public void secondAdapterInitializedBeforeInitRunsReportsInitializing() throws Exception {
        // Reflection resets the adapter's private static flag and status so the test starts as if
        // no adapter had ever been initialized.
        Field initialized = OneMobMediationAdapter.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        Field status = OneMobMediationAdapter.class.getDeclaredField("sStatus");
        status.setAccessible(true);
        status.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        AppLovinSdk sdk = AppLovinSdk.getInstance("example-sdk-key", new AppLovinSdkSettings(context), context);
        List<MaxAdapter.InitializationStatus> statuses = new ArrayList<>();
        // The second call runs before the main looper idles, so it sees the first initialization
        // still in progress.
        new OneMobMediationAdapter(sdk).initialize(null, null, (s, msg) -> statuses.add(s));
        new OneMobMediationAdapter(sdk).initialize(null, null, (s, msg) -> statuses.add(s));
        shadowOf(getMainLooper()).idle();
        // Only two entries: the second adapter reports INITIALIZING right away, and the first
        // adapter's success arrives only after idling.
        assertEquals(Arrays.asList(MaxAdapter.InitializationStatus.INITIALIZING,
                MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS), statuses);
    }
}
