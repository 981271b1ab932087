/*
 * Horizontal ad position, with centring as the only choice.
 */
package org.welleno;

public enum AD_HOR_LOCATION {
    CENTER
}
