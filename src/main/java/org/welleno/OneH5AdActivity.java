/*
 * Hosts an ad shown through the OneH5Sdk singleton in a fullscreen window with the navigation bar
 * hidden. onCreate wraps the app's ShowAdListener in a listener that forwards each event. It then
 * finishes the activity after a window close or an error, and after a full close only when the
 * closeSelf extra is set. Back presses are consumed while the SDK can go back or an ad is showing.
 * onDestroy resets the SDK state whenever the activity goes away.
 */
package org.welleno;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import decoder.StringDecoder;

public class OneH5AdActivity extends Activity {

    @Override
    public void onBackPressed() {
        // The press is consumed here and the activity stays open.
        if (OneH5Sdk.getInstance().canGoBack()) return;
        // While an ad is showing, back does nothing.
        if (!OneH5Sdk.getInstance().isAdShow()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure to set the UI flags is only logged, and showing the ad goes ahead.
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception e) {
            LogUtils.logMessage(StringDecoder.decode("", ""));
        }

        // Read once and defaulting to false, in which case a full-screen ad closing leaves the
        // activity open.
        final boolean closeSelf = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        // Both listeners are captured now, so later changes to the SDK's listeners do not reach
        // this wrapper.
        final OneH5Sdk.ShowAdListener showAdListener = OneH5Sdk.getInstance().getShowAdListener();
        final OneH5Sdk.TaskListener taskListener = OneH5Sdk.getInstance().getTaskListener();

        OneH5Sdk.ShowAdListener activityListener = new OneH5Sdk.ShowAdListener() {
            @Override
            public void onShowWin() {
                if (showAdListener != null) {
                    showAdListener.onShowWin();
                }
            }

            @Override
            public void onWinClose() {
                if (showAdListener != null) {
                    showAdListener.onWinClose();
                }
                // Forwarding first lets the app's callback run before the activity finishes.
                finish();
            }

            @Override
            public void onShowFull() {
                if (showAdListener != null) {
                    showAdListener.onShowFull();
                }
            }

            @Override
            public void onFullClose(H5OneTask task, boolean isSkip, long reward, boolean reportSuccess) {
                if (showAdListener != null) {
                    showAdListener.onFullClose(task, isSkip, reward, reportSuccess);
                }
                if (closeSelf) {
                    finish();
                }
            }

            @Override
            public void onError(String msg) {
                if (showAdListener != null) {
                    showAdListener.onError(msg);
                }
                finish();
            }
        };

        try {
            OneH5Sdk.getInstance().showAdImpl(this, activityListener, taskListener, closeSelf);
        } catch (Exception e) {
            if (showAdListener != null) {
                showAdListener.onError(StringDecoder.decode("", "") + e.getMessage());
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Runs on every destroy, including after the finish() calls in the listener paths.
        OneH5Sdk.getInstance().resetState();
        super.onDestroy();
    }
}
