/*
 * Plays the MAX host's part for OneMobMediationAdapter under Robolectric and records each listener
 * callback as its name plus arguments. A dynamic proxy stands in for the interstitial listener.
 * The main looper is idled between host calls so posted work finishes in order. If showing
 * requested an activity, the flow builds it from that intent and opens the full page through the
 * notice image. It then advances virtual time past the countdown, clicks close and polls for the
 * hidden callback. OneMobMediationAdapterTest asserts on the returned list.
 */
package com.applovin.mediation.adapters;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.welleno.CountdownSkipView;
import org.welleno.OneH5AdActivity;
import org.welleno.OneH5Sdk;

/** The example: plays the MAX host's part under Robolectric and prints each callback that reached it. */
@RunWith(RobolectricTestRunner.class)
public class AdapterExample {

    /** Initializes, loads and shows through the adapter, then clicks the window, waits and closes the page. */
    public static List<String> runHost() throws InterruptedException {
        List<String> events = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        // The adapter needs an AppLovinSdk instance to be constructed.
        AppLovinSdk sdk = AppLovinSdk.getInstance("example-sdk-key", new AppLovinSdkSettings(context), context);
        OneMobMediationAdapter adapter = new OneMobMediationAdapter(sdk);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The proxy implements every listener method at once; returning null suits their void
        // return types.
        MaxInterstitialAdapterListener listener = (MaxInterstitialAdapterListener) Proxy.newProxyInstance(
                AdapterExample.class.getClassLoader(), new Class<?>[] {MaxInterstitialAdapterListener.class},
                (proxy, method, args) -> {
                    events.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
                    return null;
                });

        adapter.initialize(null, host, (status, msg) -> events.add("init status: " + status));
        // Runs everything posted to the main looper, so initialization completes before loading
        // starts.
        shadowOf(getMainLooper()).idle();
        adapter.loadInterstitialAd(null, host, listener);
        shadowOf(getMainLooper()).idle();
        adapter.showInterstitialAd(null, host, listener);
        // Null when showing started no activity; the rest is then skipped and only the earlier
        // events are returned.
        Intent started = shadowOf(host).getNextStartedActivity();
        if (started != null) {
            Robolectric.buildActivity(OneH5AdActivity.class, started).setup();
            OneH5Sdk oneH5Sdk = OneH5Sdk.getInstance();
            // Clicking the notice image opens the full page, which is why fullPage is non-null on
            // the next line.
            oneH5Sdk.noticeView.imageView.performClick();
            CountdownSkipView skipView = (CountdownSkipView) oneH5Sdk.fullPage.getChildAt(0);
            // Advances virtual time 100 ms past TASK_TIME_MILLIS so the countdown finishes and the
            // close button is shown.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(OneH5Sdk.TASK_TIME_MILLIS + 100));
            skipView.closeButton.performClick();
            // The close report's callback arrives from off the main looper, so 20 ms real sleeps,
            // up to 250 of them (5 s), alternate with idling until it is delivered.
            for (int i = 0; i < 250 && !events.contains("onInterstitialAdHidden"); i++) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idle();
            }
        }
        return events;
    }

    @Test
    public void run() throws InterruptedException {
        for (String event : runHost()) {
            System.out.println(event);
        }
    }
}
