/*
 * Runs the ad flow through one process-wide singleton whose fields carry state between calls. init
 * stores the application and key and loads the sound. preloadAdAdapter builds a NoticeView and
 * keeps it only if its image loads. showAd then starts OneH5AdActivity. showAdImpl places the
 * notice window on an activity's content view. Clicking the image opens a full-page overlay with a
 * countdown skip bar above a WebView. Closing the overlay plays a sound and sends an async report,
 * then ends with onFullClose followed by onWinClose. init must precede preload, and preload must
 * succeed before showAd.
 */
package org.welleno;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import decoder.StringDecoder;

/** The SDK's entry point: loads the ad's window, shows it, and opens and closes the full page. */
public class OneH5Sdk {
    public static final String SDK_VERSION = "1.0.0";
    /** How long the full page counts down before it can be closed. */
    public static final long TASK_TIME_MILLIS = 5000;

    /**
     * Tests reset this to null; getInstance then builds a new one.
     */
    public static OneH5Sdk instance;
    /**
     * Set by init from the application; it is static, so it is not tied to any one instance.
     */
    public static String packageName;

    public Application application;
    public String appKey;
    /**
     * Default placement settings until setAdSetting replaces them; they are read only when the
     * window or full page is laid out.
     */
    public ADSetting adSetting = new ADSetting.Builder().build();
    /**
     * Non-null only after a successful image load; showAd refuses to start without it.
     */
    public NoticeView noticeView;
    public ShowAdListener showAdListener;
    public TaskListener taskListener;
    /**
     * Also serves as the open flag: isAdShow is true, and closeFullPage acts, only while this is
     * non-null.
     */
    public LinearLayout fullPage;
    public WebView webView;
    public H5OneTask task;
    /**
     * The elapsedRealtime value when the full page opened, later subtracted to get showTime on
     * close.
     */
    public long fullOpenedAt;

    public interface InitListener {
        void onFail(String msg);

        void onSuccess(String msg);
    }

    public interface LoadAdListener {
        void onLoadStart();

        void onLoadFail(String msg);

        void onLoadSuccess(String msg);
    }

    public interface ShowAdListener {
        void onError(String msg);

        void onShowWin();

        void onWinClose();

        void onShowFull();

        void onFullClose(H5OneTask task, boolean isSkip, long showTime, boolean reportSuccess);
    }

    public interface TaskListener {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized OneH5Sdk getInstance() {
        if (instance == null) {
            instance = new OneH5Sdk();
        }
        return instance;
    }

    public static void init(Application application, String appKey, InitListener listener) {
        OneH5Sdk sdk = getInstance();
        // A null application reports the error and returns without touching state, so a later init
        // with a real application still works.
        if (application == null) {
            listener.onFail(sdk.report(null, "application is null"));
            return;
        }
        sdk.application = application;
        sdk.appKey = appKey;
        packageName = application.getPackageName();
        // Loads the sound now so closeFullPage can play it later.
        SoundPlayer.getInstance(application).loadSound();
        // On success the listener receives the SDK version string, not a message.
        listener.onSuccess(SDK_VERSION);
    }

    public OneH5Sdk setAdSetting(ADSetting adSetting) {
        this.adSetting = adSetting;
        return this;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public void preloadAdAdapter(Context context, final LoadAdListener listener) {
        // onLoadStart always fires first, even when the load then fails at once.
        listener.onLoadStart();
        if (application == null) {
            listener.onLoadFail(report(context, "OneH5Sdk is not initialized"));
            return;
        }
        final NoticeView view = new NoticeView(context);
        // NoticeViewTest shows that a null URL makes the view use its built-in image and report
        // loaded true synchronously.
        view.setImageUrl(null, new NoticeView.NoticeListener() {
            @Override
            public void onImageClick() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onImageLoaded(boolean loaded) {
                if (loaded) {
                    // The view is stored only on success, so a failed load leaves any previously
                    // loaded view in place.
                    noticeView = view;
                    listener.onLoadSuccess(SDK_VERSION);
                } else {
                    listener.onLoadFail(report(context, "ad image failed to load"));
                }
            }
        });
    }

    public void showAd(Activity activity, ShowAdListener listener) {
        if (noticeView == null) {
            listener.onError(report(activity, "no ad is loaded"));
            return;
        }
        showAdListener = listener;
        Intent intent = new Intent(activity, OneH5AdActivity.class);
        // Marks the launch with a boolean extra whose key comes from StringDecoder.decode.
        intent.putExtra(StringDecoder.decode("", ""), true);
        activity.startActivity(intent);
    }

    public ShowAdListener getShowAdListener() {
        return showAdListener;
    }

    public TaskListener getTaskListener() {
        return taskListener;
    }

    public void showAdImpl(final Activity activity, final ShowAdListener listener, TaskListener taskListener, boolean closeSelf) {
        this.showAdListener = listener;
        this.taskListener = taskListener;
        // The cast on the next line needs show to have given the view FrameLayout layout params.
        noticeView.show((ViewGroup) activity.findViewById(android.R.id.content));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) noticeView.getLayoutParams();
        // Vertical gravity comes from the settings, with CENTER giving the middle and anything
        // else the top; the view is always centred horizontally.
        params.gravity = (adSetting.getVerLocation() == AD_VER_LOCATION.CENTER ? Gravity.CENTER_VERTICAL : Gravity.TOP)
                | Gravity.CENTER_HORIZONTAL;
        // The same horizontal margin is applied left and right, and the same vertical margin top
        // and bottom.
        params.setMargins(adSetting.getHorMargin(), adSetting.getVerMargin(), adSetting.getHorMargin(), adSetting.getVerMargin());
        noticeView.setLayoutParams(params);
        // Replaces the listener set during preload, so clicks and closes now drive the full page
        // and the window callbacks.
        noticeView.listener = new NoticeView.NoticeListener() {
            @Override
            public void onImageClick() {
                openFullPage(activity, listener);
            }

            @Override
            public void onClose() {
                // NoticeViewTest shows an image click is followed by onClose after the full page
                // has opened; this guard stops onWinClose firing here as well as from
                // closeFullPage.
                if (!isAdShow()) {
                    listener.onWinClose();
                }
            }

            @Override
            public void onImageLoaded(boolean loaded) {
            }
        };
        listener.onShowWin();
    }

    public void openFullPage(Activity activity, final ShowAdListener listener) {
        // Passes TASK_TIME_MILLIS twice, once divided down to 5 and once as 5000.
        task = new H5OneTask(appKey, TASK_TIME_MILLIS / 1000, TASK_TIME_MILLIS, 0);
        fullPage = new LinearLayout(activity);
        fullPage.setOrientation(LinearLayout.VERTICAL);
        CountdownSkipView skipView = new CountdownSkipView(activity);
        // The skip bar sits on top at its natural height; the WebView below has zero height and
        // weight 1, so it fills the remaining space.
        fullPage.addView(skipView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        webView = new WebView(activity);
        fullPage.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        webView.loadUrl(HttpUtils.buildRequestUrl(HttpUtils.getBaseUrl()));
        skipView.setStatusBar(adSetting.getStatusBarHeight());
        // CountdownSkipViewTest shows the close button appears once this many milliseconds have
        // passed.
        skipView.startCountdown(task.getMiniSecTime());
        skipView.setClickListener(v -> closeFullPage(listener));
        // Added over the existing content, so the notice window stays underneath the full page.
        activity.addContentView(fullPage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullOpenedAt = SystemClock.elapsedRealtime();
        listener.onShowFull();
    }

    public void closeFullPage(final ShowAdListener listener) {
        // A repeated close, such as a second skip click, does nothing once the page is gone.
        if (fullPage == null) {
            return;
        }
        ((ViewGroup) fullPage.getParent()).removeView(fullPage);
        // Cleared before the report is sent, so isAdShow turns false at once and canGoBack no
        // longer uses the old WebView.
        fullPage = null;
        webView = null;
        // Copied to a final local because the task field may be replaced or reset before the async
        // callback runs.
        final H5OneTask closedTask = task;
        final long showTime = SystemClock.elapsedRealtime() - fullOpenedAt;
        SoundPlayer.getInstance(application).play();
        // The report URL is the base URL, then the task's own URL part, then a signature computed
        // over its id and seconds.
        String reportUrl = HttpUtils.getBaseUrl() + closedTask.toUrl()
                + HttpUtils.computeSignature(closedTask.getId(), closedTask.getSecTime());
        HttpUtils.requestAsync(reportUrl, new HttpUtils.ResponseCallback() {
            @Override
            public void onResponse(String contentType, String body) {
                closed(true);
            }

            @Override
            public void onError(Throwable error) {
                closed(false);
            }

            void closed(boolean reportSuccess) {
                // isSkip is always true here, and both success and failure also end the window.
                listener.onFullClose(closedTask, true, showTime, reportSuccess);
                listener.onWinClose();
            }
        });
    }

    public boolean isAdShow() {
        return fullPage != null;
    }

    /**
     * Handles a back press by stepping back in the WebView's history; false tells the caller that
     * nothing was consumed.
     */
    public boolean canGoBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Forgets the current page, task and listeners but keeps the loaded noticeView; release also
     * drops that view.
     */
    public void resetState() {
        fullPage = null;
        webView = null;
        task = null;
        showAdListener = null;
        taskListener = null;
    }

    public void release() {
        resetState();
        noticeView = null;
    }

    /** Sends the error to the error reporter and hands the message back. */
    public String report(Context context, String msg) {
        // context may be null, as it is when init reports a missing application.
        ErrorReporter.getInstance(context, appKey).report(msg);
        return msg;
    }
}
