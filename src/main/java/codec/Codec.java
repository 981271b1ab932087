/*
 * Defines a codec that says which cipher names it supports and converts text to bytes and back,
 * given a timestamp.
 */
package codec;

public interface Codec {
    boolean isSupported(String cipher);

    byte[] encodeToBytes(String text, byte[] timestamp);

    String decodeToString(byte[] encryptedData, byte[] timestamp);
}
