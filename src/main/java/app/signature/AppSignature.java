/*
 * Derives a signature string from the package's signing certificates, using the Application that
 * setApplication stores. setApplication must run before getAppSignature. md5Hex is a separate
 * helper that hex-encodes an MD5 digest.
 */
package app.signature;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppSignature {

    public static Application application;

    public static void setApplication(Application application) {
        AppSignature.application = application;
    }

    /**
     * Returns the MD5 digest of the given bytes as a lowercase hex string.
     *
     * @param bytes
     * @return
     */
    public static String md5Hex(byte[] bytes) {
        // 16 digest bytes give 32 characters; for example, 0x0a gives 0a and 0xff gives ff. If MD5
        // is unavailable, the result is empty.
        MessageDigest md = null;
        StringBuffer result = new StringBuffer();
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(bytes);

            byte[] b = md.digest();

            // single-digit hex values get a leading zero
            for (int i = 0; i < b.length; i++) {
                if (Integer.toHexString(0xFF & b[i]).length() == 1) {
                    result.append("0").append(Integer.toHexString(0xFF & b[i]));
                } else {
                    result.append(Integer.toHexString(0xFF & b[i]));
                }
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Hashes each signing certificate with SHA, Base64-encodes the digest and keeps only the last
     * one. If application is unset or the lookup throws, the exception is logged and the result is
     * empty.
     */
    public static String getAppSignature() {
        String sign = "";
        try {
            String appPackageName = application.getPackageName();
            PackageInfo p = application.getPackageManager().getPackageInfo(appPackageName, PackageManager.GET_SIGNATURES);
            Signature[] signs = p.signatures;
            for (Signature sig : signs) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(sig.toByteArray());
                sign = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.e("Sign Base64 API < 28 ", sign);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        // Example: Base64 text "Ab" becomes "6598", and the newline that Base64.DEFAULT appends
        // shows up as a trailing 10.
        StringBuffer ssssssssssssssss = new StringBuffer();
        // each character is appended as its decimal code
        for (int i = 0; i < sign.length(); i++) {
            char s = sign.charAt(i);
            int ss = (int) s;
            ssssssssssssssss.append((byte) ss);
        }
        return ssssssssssssssss.toString();
    }
}
