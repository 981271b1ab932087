/*
 * Builds a request URL from four decoded text pieces plus the host app's package name, and fetches
 * it on a background thread. The response body and content type, or an error, are then delivered
 * to a ResponseCallback on the main thread. getBaseUrl joins the decodeBase64Text pieces, and
 * buildRequestUrl wraps the package name from OneH5Sdk in decrypted fragments. computeSignature
 * and digestHex produce a hex digest of a value, a timestamp and a decrypted suffix. isConfigured
 * reads two system properties and depends on no other member.
 */
package org.welleno;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.Executors;

public class HttpUtils {

    public interface ResponseCallback {
        void onResponse(String contentType, String body);

        void onError(Throwable error);
    }

    /**
     * Each of the four decodeBase64Text methods decrypts a stored string, Base64-decodes it and
     * turns the bytes into text with the platform default charset.
     */
    public static String decodeBase64Text4() {
        String base64Text = StringCrypt.Decoder.decrypt("", "");
        byte[] decodedBytes = android.util.Base64.decode(base64Text, android.util.Base64.DEFAULT);
        return new String(decodedBytes);
    }

    public static String decodeBase64Text3() {
        String base64Text = StringCrypt.Decoder.decrypt("", "");
        byte[] decodedBytes = android.util.Base64.decode(base64Text, android.util.Base64.DEFAULT);
        return new String(decodedBytes);
    }

    public static String decodeBase64Text2() {
        String base64Text = StringCrypt.Decoder.decrypt("", "");
        byte[] decodedBytes = android.util.Base64.decode(base64Text, android.util.Base64.DEFAULT);
        return new String(decodedBytes);
    }

    public static String decodeBase64Text1() {
        String base64Text = StringCrypt.Decoder.decrypt("", "");
        byte[] decodedBytes = android.util.Base64.decode(base64Text, android.util.Base64.DEFAULT);
        return new String(decodedBytes);
    }

    /**
     * The four pieces form the URL only in the order 1, 2, 3, 4; changing the call order changes
     * the resulting string.
     */
    public static String getBaseUrl() {
        return decodeBase64Text1() + decodeBase64Text2() + decodeBase64Text3() + decodeBase64Text4();
    }

    /**
     * baseUrl is prepended unchanged with no separator added, and the package name sits between
     * two decrypted fragments, so the URL differs for each host app.
     */
    public static String buildRequestUrl(String baseUrl) {
        return baseUrl + StringCrypt.Decoder.decrypt("", "") + OneH5Sdk.packageName + StringCrypt.Decoder.decrypt("", "");
    }

    /**
     * The timestamp is appended in decimal, e.g. value "a" and 42 give "a42" followed by a
     * decrypted suffix, which digestHex then hashes; an empty string comes back if hashing fails.
     */
    public static String computeSignature(String value, long timestamp) {
        return digestHex(value + timestamp + StringCrypt.Decoder.decrypt("", ""));
    }

    /**
     * Each call creates its own cached pool. Results are posted to the main looper, so onResponse
     * or onError always runs on the UI thread.
     */
    public static void requestAsync(final String baseUrl, final ResponseCallback callback) {
        Executors.newCachedThreadPool().execute(new Runnable() {
            public void run() {
                StringBuilder result = new StringBuilder();

                try {
                    String requestUrl = buildRequestUrl(baseUrl);
                    LogUtils.logMessage(StringCrypt.Decoder.decrypt("", "") + requestUrl);
                    URL url = new URL(requestUrl);
                    HttpURLConnection httpConn = (HttpURLConnection)url.openConnection();
                    httpConn.setRequestMethod(StringCrypt.Decoder.decrypt("", ""));
                    // Connecting and reading each give up after 30 seconds, surfacing as an
                    // exception that reaches onError.
                    httpConn.setConnectTimeout(30000);
                    httpConn.setReadTimeout(30000);
                    String headerValue = System.getProperty(StringCrypt.Decoder.decrypt("", ""));
                    httpConn.setRequestProperty(StringCrypt.Decoder.decrypt("", ""), headerValue);
                    // getContentType connects the request, so the response has been fetched by
                    // this point; this value is used only for the log line.
                    String contentType = StringCrypt.Decoder.decrypt("", "") + httpConn.getContentType();
                    LogUtils.logMessage(contentType);
                    int responseCode = httpConn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));

                        String line;
                        // readLine strips line terminators, so a multi-line body reaches
                        // onResponse with its lines joined and no newlines between them.
                        while((line = reader.readLine()) != null) {
                            result.append(line);
                        }

                        reader.close();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                callback.onResponse(httpConn.getContentType(), result.toString());
                            }
                        });
                    } else {
                        // Any status other than 200, including redirects and 204, is reported as
                        // an IOException whose message ends with the numeric code.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                callback.onError(new IOException(StringCrypt.Decoder.decrypt("", "") + responseCode));
                            }
                        });
                    }
                } catch (Exception e) {
                    // Malformed URLs, connection failures and timeouts all land here and are
                    // passed to onError unchanged.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }

            }
        });
    }

    /**
     * Returns true only when the first property is non-empty and the second parses to something
     * other than -1. An absent second property is replaced by a decrypted default, and a
     * non-numeric value makes Integer.parseInt throw NumberFormatException to the caller.
     */
    public static boolean isConfigured(Context context) {
        String s = System.getProperty(StringCrypt.Decoder.decrypt("", ""));
        String status = System.getProperty(StringCrypt.Decoder.decrypt("", ""));
        if (status == null) {
            status = StringCrypt.Decoder.decrypt("", "");
        }

        int statusCode = Integer.parseInt(status);
        return !TextUtils.isEmpty(s) && statusCode != -1;
    }

    public static String digestHex(String value) {
        StringBuilder sb = new StringBuilder();

        try {
            // The algorithm name is decrypted at call time. An unknown name throws and leaves the
            // builder empty, so the method returns an empty string.
            MessageDigest md = MessageDigest.getInstance(StringCrypt.Decoder.decrypt("", ""));
            byte[] digest = md.digest(value.getBytes(StandardCharsets.UTF_8));

            for (byte b : digest) {
                // Masking with 255 turns the signed byte into 0..255. For example, -1 becomes 255
                // and prints as "ff", while 10 prints as the single digit "a" and needs padding.
                String h = Integer.toHexString(255 & b);
                // pad single hex digits
                if (h.length() < 2) {
                    sb.append(StringCrypt.Decoder.decrypt("", ""));
                }

                sb.append(h);
            }
        } catch (Exception e) {
            // Any failure, including a null value, is only printed; the caller gets the hex
            // produced so far, which is empty when the digest never ran.
            e.printStackTrace();
        }

        return sb.toString();
    }
}
