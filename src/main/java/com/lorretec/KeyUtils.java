/*
 * Turns any text into a fixed-length key by hashing its UTF-8 bytes with MD5 and printing the
 * digest as hex.
 */
package com.lorretec;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Cache keys: the MD5 of a text in lowercase hex.
 */
public final class KeyUtils {
    public static String keyOf(String text) {
        try {
            // String.valueOf turns a null text into the four letters of "null", so null gets a key
            // instead of throwing.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the 16-byte digest as a positive number, and %032x pads leading
            // zeros, so every key is exactly 32 hex digits.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
