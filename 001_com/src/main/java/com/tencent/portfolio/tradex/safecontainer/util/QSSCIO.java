/*
 * Stream, reader, bitmap and string I/O helpers, all forwarding to trade. The methods declared
 * with throws IOException oblige callers to handle that checked exception, even though each body
 * only makes the trade call.
 */
package com.tencent.portfolio.tradex.safecontainer.util;

import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

import yaq.trade;

public class QSSCIO {

    /**
     * Both buffer sizes are 32768 bytes, that is 32 KiB.
     */
    private static final int READ_BUFFER_SIZE = 32768;
    private static final int WRITE_BUFFER_SIZE = 32768;

    /**
     * The private constructor means the class offers only static methods and cannot be
     * instantiated from outside.
     */
    private QSSCIO() {
    }

    public static void closeQuietly(Closeable closeable) {
        trade.getVresult(368, 1, closeable);
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        trade.getVresult(369, 1, inputStream, outputStream);
    }

    public static byte[] inputStream2ByteArray(InputStream inputStream) throws IOException {
        return (byte[]) trade.getobjresult(370, 1, inputStream);
    }

    public static String readFully(Reader reader) throws IOException {
        return (String) trade.getobjresult(371, 1, reader);
    }

    /**
     * 把bitmap转换成文件file并保存
     */
    public static void saveBitmap(Bitmap bitmap, File filepath) {
        // This overload takes a File target; the String overload below uses a different trade
        // code, so the two calls are routed separately.
        trade.getVresult(372, 1, bitmap, filepath);
    }

    /**
     * 把bitmap转换成文件并保存
     */
    public static void saveBitmap(Bitmap bitmap, String savePath) {
        trade.getVresult(373, 1, bitmap, savePath);
    }

    /**
     * streamToString and stringToStream convert in opposite directions, and each uses its own
     * trade code.
     */
    public static String streamToString(InputStream inputStream) throws IOException {
        return (String) trade.getobjresult(374, 1, inputStream);
    }

    public static InputStream stringToStream(String str) {
        return (InputStream) trade.getobjresult(375, 1, str);
    }
}
