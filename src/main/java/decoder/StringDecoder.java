/*
 * Returns the given text unchanged and ignores the key, so decoding is an identity mapping.
 */
package decoder;

/**
 * Stand-in for the hidden-string decoder: it decodes nothing and hands back the text it is given,
 * so every hidden string stays blank.
 */
public final class StringDecoder {

    public static String decode(String text, String key) {
        return text;
    }
}
