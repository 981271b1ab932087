/*
 * Wraps a Codec that is loaded by reflection from a class name, and forwards isSupported,
 * encodeToBytes and decodeToString to it. All loading happens in the constructor, so an instance
 * is ready to use once construction returns.
 */
package codec;

import java.lang.reflect.InvocationTargetException;

import decoder.StringDecoder;

// Delegates every call to a Codec implementation instantiated by class name.
public final class ReflectiveCodec implements Codec {

    public final Codec delegate;

    /**
     * The named class needs a no-argument constructor. Lookup, access and construction failures
     * all surface as IllegalArgumentException, but a class that does not implement Codec fails the
     * cast with a ClassCastException that is not caught here.
     */
    public ReflectiveCodec(String className) {
        try {
            delegate = (Codec) Class.forName(className)
                    .getDeclaredConstructor()
                    .newInstance();
        } catch (ClassNotFoundException e) {
            // Only this branch appends the requested class name; the other branches append the
            // caught exception's message instead.
            throw new IllegalArgumentException(StringDecoder.decode("", "") + className);
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(StringDecoder.decode("", "") + e.getMessage());
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            throw new IllegalArgumentException(StringDecoder.decode("", "") + e.getMessage());
        }
    }

    @Override
    public boolean isSupported(String cipher) {
        return delegate != null && delegate.isSupported(cipher);
    }

    @Override
    public byte[] encodeToBytes(String text, byte[] timestamp) {
        return delegate == null ? text.getBytes() : delegate.encodeToBytes(text, timestamp);
    }

    @Override
    public String decodeToString(byte[] encryptedData, byte[] timestamp) {
        return delegate == null ? new String(encryptedData) : delegate.decodeToString(encryptedData, timestamp);
    }
}
