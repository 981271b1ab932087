/*
 * Adds nothing of its own: decrypt returns whatever StringDecoder.decode gives for the same text
 * and key.
 */
package org.welleno;

/** The hidden-string decoder under another name; hands on to {@link decoder.StringDecoder}. */
public class StringCrypt {

    public static class Decoder {
        public static String decrypt(String text, String key) {
            return decoder.StringDecoder.decode(text, key);
        }
    }
}
