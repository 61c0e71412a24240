package com.misavan.android.lib.security;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * Stand-in for the native library behind EncryptUtils, which is not here: the two calls the key
 * exchange makes, done with the JDK's crypto. setRsaPubKey takes the server's RSA public key
 * (Base64 of its X.509 encoding); getSeal makes a fresh AES key and seals it with that RSA key.
 * Robolectric runs it in place of the native methods (robolectric.properties).
 */
@Implements(EncryptUtils.class)
public class ShadowEncryptUtils {
    private static PublicKey serverKey;

    @Implementation
    protected static boolean setRsaPubKey(byte[] data, int len) {
        try {
            byte[] der = Base64.getMimeDecoder().decode(new String(data, 0, len, "UTF-8").trim());
            serverKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            return true;
        } catch (GeneralSecurityException | IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return false;
        }
    }

    @Implementation
    protected static byte[] getSeal() {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, serverKey);
            KeyGenerator aes = KeyGenerator.getInstance("AES");
            aes.init(128);
            return rsa.doFinal(aes.generateKey().getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
