/*
 * Reads a whole file into a byte array in 8 KB chunks, and closes streams while swallowing checked
 * exceptions.
 */
package com.tencent.portfolio.tradex.hs.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * IO相关操作
 */
public class TradeIO {

    public static byte[] readFileBytes(File file) {
        // A null or missing file gives an empty array, and so does an IOException while reading,
        // so callers never get null from here.
        if (file == null || !file.exists())
            return new byte[0];
        FileInputStream fileIn = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024 * 8);
        byte[] content = null;
        try {
            fileIn = new FileInputStream(file);
            byte[] cache = new byte[1024 * 8];
            int i = 0;
            while ((i = fileIn.read(cache)) != -1) {  // 每次读取一组字节到buffer中
                outputStream.write(cache, 0, i);
            }
            content = outputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            content = new byte[0];
        } finally {
            closeQuietly(outputStream);
            closeQuietly(fileIn);
        }

        return content;
    }

    /**
     * A RuntimeException from close is rethrown; only checked exceptions are printed and
     * swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
