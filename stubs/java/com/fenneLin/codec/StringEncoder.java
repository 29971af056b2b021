// Stand-in for the Ym reader/ad SDK (com.fenneLin, not served): turns a cache key into a file name (MD5 hex).
package com.fenneLin.codec;

import java.math.BigInteger;
import java.security.MessageDigest;

public class StringEncoder {
    public static String encode(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
