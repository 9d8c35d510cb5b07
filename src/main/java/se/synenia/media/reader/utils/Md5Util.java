/*
 * Hashes the string's bytes, in the platform default charset, with MD5 and returns lowercase hex.
 */
package se.synenia.media.reader.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String getMD5EncryptedString(String encTarget) throws NoSuchAlgorithmException {
        MessageDigest mdEnc = MessageDigest.getInstance("MD5");
        byte[] bytes = encTarget.getBytes();
        mdEnc.update(bytes, 0, bytes.length);
        String md5 = new BigInteger(1, mdEnc.digest()).toString(16);
        // BigInteger drops leading zero digits, so a digest whose first byte is 0x0f gives 31
        // characters; padding restores 32.
        while (md5.length() < 32) {
            md5 = "0" + md5;
        }
        return md5;
    }

}
