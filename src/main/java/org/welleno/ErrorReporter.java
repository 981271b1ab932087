/*
 * Reports error messages to a remote endpoint by building one URL from the base URL, the tag, the
 * URL-encoded message and a timestamp in seconds. The shared instance is created lazily by
 * getInstance, and later calls keep the first context and tag. Both report overloads and
 * reportSilently pass into send and differ only in the verbose flag. That flag decides whether
 * device model, brand and a request suffix are appended when the stored config's mode is 1.
 * Messages containing MARKER also get the device id appended.
 */
package org.welleno;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import decoder.StringDecoder;

import org.welleno.AdModels.AdPlacement;
import org.welleno.SdkSupport.DeviceSettings;
import org.welleno.SdkSupport.HttpRequest;

public class ErrorReporter {
    /**
     * Once set, it is reused by every getInstance call; the constructor is public, so separate
     * instances can still be built directly.
     */
    public static ErrorReporter instance;
    public Context context;
    public String tag;

    public static final String PREFIX = StringDecoder.decode("", "");
    /**
     * When the composed message contains this value and a context exists, send appends the device
     * id.
     */
    public static final String MARKER = StringDecoder.decode("", "");
    public static final String DELIM_1 = StringDecoder.decode("", "");
    public static final String DELIM_4 = StringDecoder.decode("", "");
    public static final String DELIM_5 = StringDecoder.decode("", "");
    public static final String DELIM_6 = StringDecoder.decode("", "");
    public static final String DELIM_7 = StringDecoder.decode("", "");
    public static final String DELIM_8 = StringDecoder.decode("", "");
    public static final String DELIM_9 = StringDecoder.decode("", "");
    public static final String DELIM_10 = StringDecoder.decode("", "");
    public static final String DELIM_11 = StringDecoder.decode("", "");
    public static final String DELIM_12 = StringDecoder.decode("", "");
    public static final String DELIM_13 = StringDecoder.decode("", "");
    public static final String DELIM_14 = StringDecoder.decode("", "");
    public static final String DELIM_15 = StringDecoder.decode("", "");
    public static final String DELIM_16 = StringDecoder.decode("", "");
    public static final String DELIM_17 = StringDecoder.decode("", "");
    public static final String DELIM_18 = StringDecoder.decode("", "");
    public static final String DELIM_19 = StringDecoder.decode("", "");
    public static final String DELIM_20 = StringDecoder.decode("", "");

    public ErrorReporter(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    public static ErrorReporter getInstance(Context context, String tag) {
        // Only the first call's arguments take effect; later context and tag values are ignored.
        if (instance == null) {
            instance = new ErrorReporter(context, tag);
        }
        return instance;
    }

    public void report(String message) {
        this.send(message, "", true);
    }

    public void report(String message, String detail) {
        this.send(message, detail, true);
    }

    // Builds the report URL and sends it asynchronously; the response is only logged.
    public void send(String message, String detail, boolean verbose) {
        String deviceInfo = "";
        // Device details need a verbose send, a non-null context and a config whose mode is 1;
        // otherwise deviceInfo stays empty.
        if (verbose && context != null) {
            AdPlacement placement = AdSettings.getConfig(context);
            if (placement != null && placement.getMode() == 1) {
                deviceInfo = StringDecoder.decode("", "") + Build.MODEL + StringDecoder.decode("", "") + Build.BRAND
                        + StringDecoder.decode("", "") + HttpRequest.getSuffix();
            }
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing detail leaves the message
        // unchanged.
        String errorMsg = TextUtils.isEmpty(detail) ? message : (message + StringDecoder.decode("", "") + detail);
        // The context check guards the DeviceSettings lookup, so without a context no device id is
        // added even if MARKER matches.
        if (errorMsg.contains(MARKER) && context != null) {
            DeviceSettings settings = DeviceSettings.getSettings(context);
            String deviceId = settings.getDeviceId();
            errorMsg += StringDecoder.decode("", "") + deviceId;
        }
        // Whole seconds, truncated; e.g. 12,345 ms becomes 12.
        long time = System.currentTimeMillis() / 1000;
        // Only errorMsg is URL-encoded; tag, time and deviceInfo go into the URL as they are.
        String fullUrl = HttpUtils.getBaseUrl() + StringDecoder.decode("", "")
                + tag + StringDecoder.decode("", "") + StringDecoder.decode("", "")
                + StringDecoder.decode("", "") + Uri.encode(errorMsg) + StringDecoder.decode("", "") + time + deviceInfo;
        HttpUtils.requestAsync(fullUrl, new HttpUtils.ResponseCallback() {
            @Override
            public void onResponse(String contentType, String body) {
                LogUtils.logMessage(body);
            }

            @Override
            public void onError(Throwable error) {
                LogUtils.logMessage(error.getMessage());
            }
        });
    }

    /**
     * Non-verbose, so device details are never added, though a MARKER match can still append the
     * device id.
     */
    public void reportSilently(String errorMsg) {
        this.send(errorMsg, "", false);
    }
}
