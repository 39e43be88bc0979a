/*
 * Wraps AesCipher so its Base64 output uses '-' and '_' instead of '+' and '/', and reverses that
 * swap before decrypting. Each call builds a fresh AesCipher.
 */
package com.zenvevia.ui.widget.crypto;

import java.io.UnsupportedEncodingException;

public class UrlSafeCipher {

    public static String encrypt(String text) throws Exception, UnsupportedEncodingException {
        String result = new AesCipher().encrypt(text);
        result = result.replace('+','-').replace('/','_');
        return result;
    }

    public static String decrypt(String encoded) throws Exception {
        String base64 = encoded.replace('-','+').replace('_','/');
        AesCipher cipher = new AesCipher();
        return cipher.decrypt(base64);
    }
}
