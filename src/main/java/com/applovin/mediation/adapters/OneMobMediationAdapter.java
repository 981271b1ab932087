/*
 * Connects AppLovin MAX interstitial calls to OneH5Sdk. The first initialize call in the process
 * posts OneH5Sdk.init to the main thread and records the outcome in the static sStatus, which
 * later initialize calls report straight back. Loads are posted to the main thread as a preload,
 * while shows call showAd on the caller's thread. Each SDK callback is turned into the matching
 * MAX listener callback. The SDK instance is built lazily with a centred GW ad setting, released
 * in onDestroy, and rebuilt on next use.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;

import java.util.concurrent.atomic.AtomicBoolean;

import org.welleno.ADSetting;
import org.welleno.AD_HOR_LOCATION;
import org.welleno.AD_TYPE;
import org.welleno.AD_VER_LOCATION;
import org.welleno.H5OneTask;
import org.welleno.OneH5Sdk;

public class OneMobMediationAdapter
        extends MediationAdapterBase
        implements MaxInterstitialAdapter{

    /**
     * Static, so only one initialization runs across all adapter instances; compareAndSet lets
     * exactly one caller win even when calls race.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean();

    private Handler handler;
    /**
     * Shared by all instances so that callers after the first can be told the current state.
     */
    private static MaxAdapter.InitializationStatus sStatus;
    /**
     * Filled lazily by getOneH5Sdk and set back to null by onDestroy.
     */
    private OneH5Sdk oneH5Sdk;

    public OneMobMediationAdapter(final AppLovinSdk appLovinSdk) {
        super(appLovinSdk);
    }

    @Override
    public void initialize(MaxAdapterInitializationParameters parameters, Activity activity, MaxAdapter.OnCompletionListener onCompletionListener) {
        // Later calls get sStatus at once, which can still be INITIALIZING if the posted init has
        // not yet reported back.
        if (initialized.compareAndSet(false, true)) {
            d("Initializing OneMob SDK..." );
            // Set before init is posted so that later initialize calls report INITIALIZING rather
            // than a null or stale status.
            sStatus = MaxAdapter.InitializationStatus.INITIALIZING;
            // The completion listener is not called here; it is called later from the InitListener
            // callbacks in initOneMobSdk.
            getMainHandler().post(() -> initOneMobSdk(activity, onCompletionListener));

            // Runs synchronously, before the posted init executes, so the instance and its ad
            // setting already exist when OneH5Sdk.init is called.
            oneH5Sdk = getOneH5Sdk();
        }else {
            onCompletionListener.onCompletion(sStatus, null);
        }
    }

    private void initOneMobSdk(Activity activity, MaxAdapter.OnCompletionListener onCompletionListener) {
        // The Application passed here is null when there is no activity and the application
        // context cannot be cast to Application.
        OneH5Sdk.init(getApplication(activity), "welleno", new OneH5Sdk.InitListener() {
            @Override
            public void onFail(String msg) {
                d("OneH5Sdk init fail>>" + msg);
                sStatus = MaxAdapter.InitializationStatus.INITIALIZED_FAILURE;
                onCompletionListener.onCompletion(sStatus, msg);
            }

            @Override
            public void onSuccess(String msg) {
                d("OneH5Sdk init success>>");
                sStatus = MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS;
                onCompletionListener.onCompletion(sStatus, null);
            }
        });
    }

    /**
     * Created on first use and reused afterwards; each adapter instance keeps its own handler.
     */
    private Handler getMainHandler() {
        if (handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Prefers the activity's Application and falls back to the adapter's application context.
     */
    private Application getApplication(Activity activity) {
        Application application = null;
        if(activity != null){
            application = activity.getApplication();
        }else {
            try {
                // A failed cast is caught, so the method returns null instead of throwing.
                application = (Application) getApplicationContext();
            } catch (Exception e) {
                // context is not an Application; fall through with null
            }
        }
        return application;
    }

    private OneH5Sdk getOneH5Sdk() {
        if (oneH5Sdk == null){

            // Built only while no instance is cached, so the ad setting is applied once per
            // instance lifetime.
            ADSetting adSetting = new ADSetting.Builder()
                    .verLocation(AD_VER_LOCATION.CENTER)
                    .horLocation(AD_HOR_LOCATION.CENTER)
                    .type(AD_TYPE.GW)
                    .build();

            // The cached value is whatever setAdSetting returns.
            oneH5Sdk = OneH5Sdk.getInstance().setAdSetting(adSetting);
        }
        return oneH5Sdk;
    }

    @Override
    public String getSdkVersion() {
        return getOneH5Sdk().getSdkVersion();
    }

    @Override
    public String getAdapterVersion() {
        return getOneH5Sdk().getSdkVersion();
    }

    @Override
    public void onDestroy() {
        // The null check makes repeated onDestroy calls do nothing; a later getOneH5Sdk call
        // builds a fresh instance.
        if (oneH5Sdk != null){
            oneH5Sdk.release();
            oneH5Sdk = null;
        }
    }

    @Override
    public void loadInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {
        // The outcome reaches the listener only through the LoadAdListener callbacks in loadAd.
        getMainHandler().post(() -> loadAd(activity, listener));
    }

    private void loadAd(Activity activity, MaxInterstitialAdapterListener listener) {
        OneH5Sdk oneH5Sdk = getOneH5Sdk();

        // Falls back to the application context when no activity is supplied.
        Context context = activity == null ? getApplicationContext() : activity;
        oneH5Sdk.preloadAdAdapter(context, new OneH5Sdk.LoadAdListener() {
            @Override
            public void onLoadStart() {
                d("onemob sdk loadAd start");
            }

            @Override
            public void onLoadFail(String msg) {
                d("onemob sdk loadAd fail>>" + msg);
                if (listener != null){
                    // Load failures are reported as an unspecified error, with 400 and the SDK's
                    // message passed as the third-party code and message.
                    MaxAdapterError adapterError = new MaxAdapterError(
                            MaxAdapterError.ERROR_CODE_UNSPECIFIED, MaxAdapterError.UNSPECIFIED.getErrorMessage(),
                            400,
                            msg
                    );
                    listener.onInterstitialAdLoadFailed(adapterError);
                }
            }

            @Override
            public void onLoadSuccess(String msg) {
                d("onemob sdk loadAd success");
                if (listener != null){
                    listener.onInterstitialAdLoaded();
                }
            }
        });
    }

    @Override
    public void showInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {
        // Unlike loading, showing is not posted to the main handler, so showAd runs on whatever
        // thread calls this method.
        getOneH5Sdk().showAd(activity, new OneH5Sdk.ShowAdListener() {
            @Override
            public void onError(String msg) {
                d("onemob sdk Ad show error>>" + msg);
                if (listener != null){
                    // Show errors map to AD_DISPLAY_FAILED, using the same 400 code and the SDK
                    // message.
                    MaxAdapterError adapterError = new MaxAdapterError(
                            MaxAdapterError.ERROR_CODE_AD_DISPLAY_FAILED, MaxAdapterError.AD_DISPLAY_FAILED.getErrorMessage(),
                            400,
                            msg
                    );

                    listener.onInterstitialAdDisplayFailed(adapterError);
                }
            }

            @Override
            public void onShowWin() {
                d("onemob sdk Ad show success");
                if (listener != null){
                    listener.onInterstitialAdDisplayed();
                }
            }

            @Override
            public void onWinClose() {
                d("onemob sdk Ad close");
                if (listener != null){
                    listener.onInterstitialAdHidden();
                }
            }

            // This SDK event is reported to MAX as a click.
            @Override
            public void onShowFull() {
                if (listener != null){
                    listener.onInterstitialAdClicked();
                }
            }

            // No MAX callback is sent for this event, and its arguments are not read.
            @Override
            public void onFullClose(H5OneTask h5OneTask, boolean closeByReward, long rewardTime, boolean paidClick) {

            }
        });
    }
}
