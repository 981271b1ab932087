package com.applovin.mediation.adapters;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welleno.OneH5Sdk;

@RunWith(RobolectricTestRunner.class)
public class OneMobMediationAdapterTest {

    @Test
    public void initializeLoadShowClickAndClose() throws InterruptedException {
        OneH5Sdk.instance = null;
        assertEquals(Arrays.asList("init status: INITIALIZED_SUCCESS", "onInterstitialAdLoaded",
                "onInterstitialAdDisplayed", "onInterstitialAdClicked", "onInterstitialAdHidden"),
                AdapterExample.runHost());
    }
}
