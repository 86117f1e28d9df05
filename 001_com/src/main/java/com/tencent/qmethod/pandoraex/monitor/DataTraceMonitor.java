/*
 * Wraps Cipher.doFinal so that, when NetworkCaptureHelper.a() returns true, each output is
 * recorded against its input in a shared concurrent map keyed by the output's MD5 hex digest.
 * getSourceData then walks that map backwards from a captured output to the earliest input it can
 * reach.
 */
package com.tencent.qmethod.pandoraex.monitor;

import com.tencent.qmethod.pandoraex.core.ext.netcap.NetworkCaptureHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class DataTraceMonitor {

    /**
     * Keys are lowercase MD5 hex of an output; values are the input arrays, stored by reference.
     */
    private static ConcurrentHashMap<String, byte[]> sourceTrace = new ConcurrentHashMap<>();

    public static byte[] cipherDoFinal(Cipher cipher, byte[] source) throws BadPaddingException, IllegalBlockSizeException {
        // If doFinal throws, nothing is recorded.
        byte[] result = cipher.doFinal(source);
        if (NetworkCaptureHelper.a()) {
            record(result, source);
        }
        return result;
    }


    public static String getMD5(byte[] source) {
        try {
            // 创建MD5摘要算法实例
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // 计算摘要
            byte[] messageDigest = digest.digest(source);
            // 将摘要转换为16进制
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // %02x keeps leading zeros, so every digest becomes 32 characters.
                hexString.append(String.format("%02x", aMessageDigest));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("MD5 algorithm is not available", e);
        }
    }

    public static void record(byte[] target, byte[] source) {
        sourceTrace.put(getMD5(target), source);
    }

    /**
     * Follows the chain output to input, then that input treated as an output, until a lookup
     * misses or an entry already visited is reached again. It returns the earliest input reached
     * before that, or null if the first lookup misses.
     */
    public static byte[] getSourceData(byte[] target) {
        byte[] result = null;
        Set<String> visited = new HashSet<>();
        // A null target yields a null key, so the loop is skipped and null is returned.
        String key = target == null ? null : getMD5(target);
        while (key != null && visited.add(key)) {
            byte[] source = sourceTrace.get(key);
            if (source == null) {
                break;
            }
            key = getMD5(source);
            // With a cycle T to S1 to T, S1 is kept because T's key was already visited.
            if (!visited.contains(key)) {
                result = source;
            }
        }
        return result;
    }
}
