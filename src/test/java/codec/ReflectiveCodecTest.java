/*
 * Checks that a ReflectiveCodec built from a class name forwards support checks, encoding and
 * decoding to that class. It also checks that an unknown name is rejected with
 * IllegalArgumentException.
 */
package codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReflectiveCodecTest {

    /**
     * A string-reversing codec makes the forwarding visible: encoding "abc" yields the bytes of
     * "cba", and decoding restores "abc".
     */
    public static class ReversingCodec implements Codec {
        @Override
        public boolean isSupported(String cipher) {
            return "reverse".equals(cipher);
        }

        @Override
        public byte[] encodeToBytes(String text, byte[] timestamp) {
            // Uses the default charset on both sides, which round-trips the ASCII test text.
            return new StringBuilder(text).reverse().toString().getBytes();
        }

        @Override
        public String decodeToString(byte[] encryptedData, byte[] timestamp) {
            return new StringBuilder(new String(encryptedData)).reverse().toString();
        }
    }

    @Test
    public void handsOnToTheNamedCodec() {
        // getName gives the nested class's binary name, which contains a $ separator.
        ReflectiveCodec codec = new ReflectiveCodec(ReversingCodec.class.getName());
        assertTrue(codec.isSupported("reverse"));
        // The null timestamps are harmless because ReversingCodec ignores them.
        assertArrayEquals("cba".getBytes(), codec.encodeToBytes("abc", null));
        assertEquals("abc", codec.decodeToString("cba".getBytes(), null));
    }

    @Test
    public void unknownClassIsRejected() {
        assertThrows(IllegalArgumentException.class, () -> new ReflectiveCodec("codec.NoSuchCodec"));
    }
}
