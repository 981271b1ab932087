/*
 * Holds immutable-by-convention placement settings (locations, margins, type, language, currency
 * symbol and status bar height) that are assembled through the nested Builder. Callers set only
 * the values they need on a Builder, then call build, which copies every Builder field into a new
 * ADSetting. Any field left unset keeps the Builder's default.
 */
package org.welleno;

import decoder.StringDecoder;

public class ADSetting {
    public AD_HOR_LOCATION horLocation;
    public AD_VER_LOCATION verLocation;
    public AD_TYPE type;
    public String lang = StringDecoder.decode("", "");
    public String currencySymbol = StringDecoder.decode("", "");
    public int verMargin;
    public int horMargin;
    public int statusBarHeight = 0;

    /**
     * Copies all eight Builder fields, so the initial values declared above for lang,
     * currencySymbol and statusBarHeight are always replaced. Nothing is checked, so null enums,
     * null strings and negative margins pass through unchanged.
     */
    public ADSetting(Builder builder) {
        this.verLocation = builder.verLocation;
        this.horLocation = builder.horLocation;
        this.verMargin = builder.verMargin;
        this.horMargin = builder.horMargin;
        this.type = builder.type;
        this.lang = builder.lang;
        this.currencySymbol = builder.currencySymbol;
        this.statusBarHeight = builder.statusBarHeight;
    }

    public AD_VER_LOCATION getVerLocation() {
        return verLocation;
    }

    public AD_HOR_LOCATION getHorLocation() {
        return horLocation;
    }

    public int getVerMargin() {
        return verMargin;
    }

    public int getHorMargin() {
        return horMargin;
    }

    public AD_TYPE getType() {
        return type;
    }

    public String getLang() {
        return lang;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    @Override
    public String toString() {
        // Concatenates decoded label strings with each field in a fixed order and closes with a
        // brace; a null field prints as the text null.
        return StringDecoder.decode("", "") + verLocation +
                StringDecoder.decode("", "") + horLocation +
                StringDecoder.decode("", "") + verMargin +
                StringDecoder.decode("", "") + horMargin +
                StringDecoder.decode("", "") + type +
                StringDecoder.decode("", "")
                + lang + '\''
                + StringDecoder.decode("", "") + currencySymbol + '\''
                + StringDecoder.decode("", "") + statusBarHeight +
                '}';
    }

    /**
     * Defaults are TOP, CENTER, FA_NORMAL and zero margins, and statusBarHeight is 0 because an
     * int field with no initializer starts at 0. Each setter overwrites one field and returns this
     * so calls can chain. For example, new Builder().verMargin(10).build() yields TOP, CENTER,
     * verMargin 10 and horMargin 0.
     */
    public static class Builder {
        public AD_HOR_LOCATION horLocation = AD_HOR_LOCATION.CENTER;
        public AD_VER_LOCATION verLocation = AD_VER_LOCATION.TOP;
        public AD_TYPE type = AD_TYPE.FA_NORMAL;
        public String lang = StringDecoder.decode("", "");
        public String currencySymbol = StringDecoder.decode("", "");
        public int verMargin = 0;
        public int horMargin = 0;
        public int statusBarHeight;

        public Builder verLocation(AD_VER_LOCATION verLocation) {
            this.verLocation = verLocation;
            return this;
        }

        public Builder horLocation(AD_HOR_LOCATION horLocation) {
            this.horLocation = horLocation;
            return this;
        }

        public Builder verMargin(int verMargin) {
            this.verMargin = verMargin;
            return this;
        }

        public Builder horMargin(int horMargin) {
            this.horMargin = horMargin;
            return this;
        }

        public Builder type(AD_TYPE type) {
            this.type = type;
            return this;
        }

        public Builder lang(String lang) {
            this.lang = lang;
            return this;
        }

        public Builder currencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
            return this;
        }

        public Builder statusBarHeight(int statusBarHeight) {
            this.statusBarHeight = statusBarHeight;
            return this;
        }

        /**
         * Each call creates a new ADSetting from the Builder's current values. The Builder can
         * therefore be reused, and later setter calls do not change settings that were already
         * built.
         */
        public ADSetting build() {
            return new ADSetting(this);
        }
    }
}
