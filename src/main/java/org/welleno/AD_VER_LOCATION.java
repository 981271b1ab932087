/*
 * Vertical ad position; OneH5Sdk.showAdImpl maps CENTER to vertical centring and any other value
 * to the top.
 */
package org.welleno;

public enum AD_VER_LOCATION {
    TOP, CENTER
}
