/*
 * Encrypts and decrypts strings with AES in CBC mode under a key and IV built in the constructor,
 * and moves the ciphertext as Base64 text. The transformation has no padding, so encrypt pads the
 * plaintext with spaces to a whole block and decrypt trims the result. Both methods re-initialise
 * the shared Cipher before each call, so every call starts from the same IV.
 */
package com.zenvevia.ui.widget.crypto;

import android.util.Base64;

import app.core.util.codec.Decoder;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private Cipher cipher;
    private String iv = "IV_PLACEHOLDER";
    private String key = "KEY_PLACEHOLDER";
    private final SecretKeySpec keySpec;
    private final IvParameterSpec ivSpec;

    public AesCipher() {

        // The IV and key come from decoded constants. Their default-charset bytes are used as the
        // raw IV and key, so AES needs a 16-byte IV and a 16, 24 or 32-byte key.
        this.iv = Decoder.decode("FQcCU1pZUgkGUVABVQANAkAFVgZaWVxbAAYGDg9cAVY=".getBytes());
        this.key = Decoder.decode("VlpcDQILDlMAUUoZTlVaUANYCFgCCwABBgYcFhQJVgQ=".getBytes());

        ivSpec = new IvParameterSpec(iv.getBytes());
        keySpec = new SecretKeySpec(key.getBytes(), "AES");
        try {
            // If this transformation is unavailable, the exception is ignored and cipher stays
            // null. Encrypt and decrypt then fail inside their try blocks and rethrow with their
            // prefix.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (Exception e) {
        }
    }

    // Pads with spaces until the UTF-8 bytes are a multiple of the AES block size
    private static String pad(String args) {
        // Example: 3 bytes gives n = 13 and a 16-byte result. 16 bytes gives n = 16, so a full
        // block of spaces is added whenever the length is already aligned.
        int n = 16 - args.getBytes(StandardCharsets.UTF_8).length % 16;
        for (int i = 0; i < n; i++)
            args += " ";
        return args;
    }

    public String decrypt(String text) throws Exception {
        if (text == null || text.length() == 0) {
            throw new Exception("Empty string");
        }
        byte[] decrypted = null;
        try {
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            decrypted = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
        } catch (Exception e) {
            throw new Exception("[decrypt] " + e.getMessage() + " {" + text + "}");
        }
        // trim removes the space padding added by pad, and also any leading or trailing whitespace
        // the original text had.
        return new String(decrypted, "UTF-8").trim();
    }

    public String encrypt(String text) throws Exception {
        if (text == null || text.length() == 0) {
            throw new Exception("Empty string");
        }
        byte[] encrypted = null;
        try {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            encrypted =  cipher.doFinal(pad(text).getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            throw new Exception("[encrypt] " + e.getMessage() + " {" + text + "}");
        }
    }
}
