/*
 * Builds a signed request URL from the static account id and login key. getAccountCoin joins the
 * id, a secret and the current millisecond timestamp, hashes that string with md5Decode, and
 * appends the hex digest, timestamp, id and key as query parameters. The URL is only returned, not
 * fetched, and any exception yields null.
 */
package com.prinovik.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AccountUtils {

    /**
     * Read on every call to getAccountCoin, both in the signed string and as a plain query value,
     * so changing it affects later URLs.
     */
    public static String ACCOUNT_ID = "YOUR_ACCOUNT_ID";
    public static String LOGIN_KEY = "YOUR_LOGIN_KEY";
    public static String getAccountCoin() {
        try {
            long _timestamp = System.currentTimeMillis();
            String secret = "YOUR_SIGN_SECRET";

            // The hashed text is "account_id=<id>;" followed directly by the secret and then the
            // timestamp, with no separator; any change in order or punctuation changes the digest.
            StringBuilder sequence = new StringBuilder();
            sequence
                    .append("account_id=").append(ACCOUNT_ID).append(";")
                    .append(secret).append(_timestamp);

            String sign = "&sign=" + md5Decode(sequence.toString());
            // Reuses the timestamp that went into the hash, so the signed value and the sent
            // _timestamp agree.
            String _timestampUrl = "&_timestamp=" + _timestamp;
            String aId = "&account_id=" + ACCOUNT_ID;
            String lId = "&login_key=" + LOGIN_KEY;

            String host = "https://gmall.m.qq.com/ext/point/getPointNum"+"?"+"appid=YOUR_APP_ID";
            String url = host + sign + _timestampUrl+aId+lId;

            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, including a RuntimeException thrown by md5Decode.
        return null;
    }

    private static String md5Decode(String inStr) throws Exception {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] encryption = md5.digest(inStr.getBytes("UTF-8"));
            StringBuilder strBuf = new StringBuilder(encryption.length * 2);
            int i;

            for (byte anEncryption : encryption) {
                // Masking turns the signed byte into 0–255, e.g. byte -1 becomes 255, "ff".
                i = anEncryption & 0xff;
                // Pads single-digit values so every byte gives two characters: 0x0a gives "0a",
                // not "a". The result is always 32 lowercase hex characters.
                if (i < 0x10)
                    strBuf.append("0");
                strBuf.append(Integer.toHexString(i));
            }

            return strBuf.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
    }
}
