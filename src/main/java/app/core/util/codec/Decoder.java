package app.core.util.codec;

/**
 * Stand-in for the decoder that hides AesCipher's key and IV. By the owner's rule it decodes
 * nothing: it hands the encoded text back as it is, so AesCipher gets no usable key and every
 * payload fails to decrypt (the games list then shows its network error).
 */
public class Decoder {

    public static String decode(byte[] encoded) {
        return new String(encoded);
    }
}
