/*
 * Decrypts Triple DES data with a key given either as raw bytes or as a Base64 string.
 * decryptString Base64-decodes its input before decryptBytes, which builds a fresh key and cipher
 * on each call. Every failure along the way comes back as null instead of an exception.
 */
package security.codec;

import android.util.Base64;

import app.util.Logger;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class TripleDesCipher {

    /**
     * Key material for DESedeKeySpec, which reads the first 24 bytes and rejects shorter keys.
     */
    public byte[] key;

    public TripleDesCipher(String key) {
        this.key = Base64.decode(key.getBytes(), Base64.DEFAULT);
    }

    public TripleDesCipher(byte[] key) {
        this.key = key;
    }

    public String decryptString(String content) {
        try {
            if (content == null) {
                Logger.d("decrypt content为null");
            }
            // A null content is logged above and then fails here, ending in the catch with a null
            // result. The plaintext is decoded with the platform default charset.
            byte[] encryptData = decryptBytes(Base64.decode(content.getBytes(), Base64.DEFAULT));
            return new String(encryptData);
        } catch (Exception ex) {
            return null;
        }
    }


    public byte[] decryptBytes(byte[] content) {
        try {
            Key key = createKeyFromPassword();
            return createCipher(key).doFinal(content);
        } catch (Exception ex) {
            return null;
        }
    }

    private Cipher createCipher(Key key)
            throws Exception {
        SecureRandom sr = new SecureRandom();
        // Plain "DESede" leaves the mode and padding to the provider's defaults.
        Cipher c = Cipher.getInstance("DESede");
        c.init(Cipher.DECRYPT_MODE, key, sr);
        return c;
    }

    private Key createKeyFromPassword() throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        DESedeKeySpec keySpec = new DESedeKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        return keyFactory.generateSecret(keySpec);
    }
}
