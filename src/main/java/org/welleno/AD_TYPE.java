/*
 * Two ad kinds, FA_NORMAL and GW.
 */
package org.welleno;

public enum AD_TYPE {
    FA_NORMAL, GW
}
