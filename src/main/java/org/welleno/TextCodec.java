/*
 * Decoder.decode passes the text and key through and returns StringDecoder's result as it is.
 */
package org.welleno;

/** The hidden-string decoder under another name; hands on to {@link decoder.StringDecoder}. */
public class TextCodec {

    public static class Decoder {
        public static String decode(String text, String key) {
            return decoder.StringDecoder.decode(text, key);
        }
    }
}
