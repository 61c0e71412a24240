/*
 * Signs text and checks signatures with RSA over an MD5 digest. Keys and signatures are Base64
 * strings, and the content is hashed as its UTF-8 bytes. sign and verify are independent and share
 * only the algorithm name. Both catch every exception and print its stack trace, so a bad key or
 * bad Base64 gives a false result or a null signature rather than a throw.
 */
package app.pay.union.codec;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RsaSigner {
    public static final String       SIGN_ALGORITHM = "MD5WithRSA";


    /**
     * RSA签名校验
     */
    public static boolean verify(String content, String sign, String publicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The public key must be Base64 of an X.509 SubjectPublicKeyInfo encoding.
            byte[] encodedKey = Base64Codec.decode(publicKey);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initVerify(pubKey);
            // The signer must hash the same bytes, so it has to encode the content as UTF-8 too.
            signature.update(content.getBytes("utf-8"));
            boolean bverify = signature.verify(Base64Codec.decode(sign));
            return bverify;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    public static String sign(String content, String privateKey) {
        try {
            // The private key must be Base64 of a PKCS#8 encoding; a key in any other encoding
            // fails in generatePrivate and sign returns null.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initSign(priKey);
            signature.update(content.getBytes("utf-8"));
            byte[] signed = signature.sign();
            return Base64Codec.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
