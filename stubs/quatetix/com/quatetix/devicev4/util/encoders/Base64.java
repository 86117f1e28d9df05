// Stand-in for the crypto SDK's Base64 codec (com.quatetix.devicev4.util.encoders, missing from the tree):
// hands on to java.util.Base64.
package com.quatetix.devicev4.util.encoders;

import java.nio.charset.StandardCharsets;

public class Base64 {

    public static byte[] decode(String data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }

    public static byte[] decode(byte[] data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }

    public static String toBase64String(byte[] data) {
        return new String(java.util.Base64.getEncoder().encode(data), StandardCharsets.US_ASCII);
    }
}
