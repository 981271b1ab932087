/*
 * Derives an ad placement only from the running app's ApplicationInfo flags; no network or stored
 * settings are read.
 */
package org.welleno;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AdSettings {

    /** The app's placement: mode 1 when the app is debuggable, else 0. */
    public static AdModels.AdPlacement getConfig(Context context) {
        // A nonzero result of masking with FLAG_DEBUGGABLE means the app was built as debuggable.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return new AdModels.AdPlacement(debuggable ? 1 : 0);
    }
}
