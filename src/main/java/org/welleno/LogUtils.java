/*
 * Writes debug messages under one fixed tag; a null message is logged as the text "null".
 */
package org.welleno;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "OneH5Sdk";

    public static void logMessage(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
