/*
 * Computes MD5 digests as hex text: getFileMD5 streams a file in 1 KB chunks and returns lowercase
 * hex, while the two md5String overloads hash a string or byte array and return uppercase hex. All
 * three print the exception and return null on failure. replaceBlank strips spaces, '-' and ':'
 * from a string.
 */
package com.tencent.eventtracker.utils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class TPMD5 {
    /**
     * 获取文件md5值
     *
     * @param file 文件
     * @return 32位十六进制md5字符串，失败返回null
     */
    public static String getFileMD5(File file) {
        // A missing path or a directory returns null before any hashing.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Signum 1 makes the 16 digest bytes a positive number; toString(16) drops leading zeros,
        // so a digest starting with byte 0x0A gives 31 characters and the loop prepends one '0' to
        // reach 32.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        String result = bigInt.toString(16);
        int leng = 32 - result.length();
        for (int i = 0; i < leng; i++) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * 计算字符串的md5值（大写十六进制）.
     *
     * @param toBeEncry 字符串
     * @return String
     */
    public static final String md5String(String toBeEncry) {
        char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // getBytes uses the platform default charset, so the same text can hash differently
            // under different charset settings.
            byte[] strTemp = toBeEncry.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);

            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte becomes two characters, high nibble then low; byte 0xA5 is -91, whose
                // >>> 4 gives 0x0FFFFFFA, and & 0xf keeps 0xA, so the output is "A5".
                str[k++] = hex[byte0 >>> 4 & 0xf];
                str[k++] = hex[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 字节数组MD5编码
     *
     * @param toBeEncry 字节数组
     * @return String
     */
    public static final String md5String(byte[] toBeEncry) {
        char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(toBeEncry);

            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[k++] = hex[byte0 >>> 4 & 0xf];
                str[k++] = hex[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 去掉字符串中的空格、'-'和':'
     *
     * @param str 原始字符串
     * @return String
     */
    public static String replaceBlank(String str) {
        StringBuilder sb = new StringBuilder();
        // A null str throws NullPointerException here.
        char[] result = str.toCharArray();
        for (char c : result) {
            if (c != ' ' && c != '-' && c != ':') {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
