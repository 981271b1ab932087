/*
 * Holds AdPlacement, a mutable carrier of one integer mode that AdSettings fills in.
 */
package org.welleno;

public class AdModels {

    public static class AdPlacement {
        public int mode;

        public AdPlacement(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }
}
