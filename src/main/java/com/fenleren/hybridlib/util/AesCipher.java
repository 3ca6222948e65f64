/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode with PKCS5 padding, and passes the
 * ciphertext around as Base64 text. initCipher builds the Cipher, the key and the IV once from the
 * key string. encrypt and decrypt both reuse that shared Cipher and re-initialise it in their own
 * mode on every call. Text therefore only decrypts when it was encrypted with the same derived key
 * bytes.
 */
package com.fenleren.hybridlib.util;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private volatile static AesCipher instance = null;
    private final String key = "YOUR_AES_KEY";
    private final String transformation = "AES/CBC/PKCS5Padding";
    private Cipher cipher = null;
    private SecretKeySpec secretKey = null;
    private IvParameterSpec ivSpec = null;

    public AesCipher() {
        initCipher();
    }

    private void initCipher() {
        try {

            cipher = Cipher.getInstance(transformation);
            // The AES key is always 16 bytes (AES-128). The UTF-8 key bytes are copied in and cut
            // off after 16, so a 20-byte string loses its last 4 bytes and a 10-byte string leaves
            // the last 6 bytes zero.
            byte[] keyBytes = new byte[16];
            byte[] rawKeyBytes = key.getBytes("utf-8");
            int len = rawKeyBytes.length;

            if (len > keyBytes.length)
                len = keyBytes.length;

            System.arraycopy(rawKeyBytes, 0, keyBytes, 0, len);
            secretKey = new SecretKeySpec(keyBytes, "AES");
            ivSpec = new IvParameterSpec(keyBytes);

        } catch (NoSuchAlgorithmException e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        } catch (NoSuchPaddingException e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        }
    }

    public static AesCipher getInstance() {
        if (instance == null)
            instance = new AesCipher();
        return instance;
    }

    public String decrypt(String value) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        if (cipher == null) {
            initCipher();
        }
        // Re-initialising on every call resets the shared Cipher to this call's mode, because the
        // same object serves both encrypt and decrypt.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        byte[] encrypted = Base64.decode(value, Base64.DEFAULT);
        // Input whose length is not a whole number of 16-byte blocks, or whose padding does not
        // check out (for example text from other key bytes), throws here.
        byte[] decrypted = cipher.doFinal(encrypted);
        return new String(decrypted, "utf-8");
    }

    public String encrypt(String value) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        if (cipher == null) {
            initCipher();
        }
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        byte[] plain = value.getBytes("utf-8");
        // PKCS5 padding always adds between 1 and 16 bytes, so 20 plaintext bytes become 32, and
        // exactly 16 bytes also become 32.
        byte[] encrypted = cipher.doFinal(plain);
        // Base64.DEFAULT wraps the output with a newline every 76 characters and at the end;
        // decrypt's DEFAULT decode accepts those newlines.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
}
