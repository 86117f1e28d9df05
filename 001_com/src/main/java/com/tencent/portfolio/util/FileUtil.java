/*
 * Detects an image format from the file's leading bytes, given a File, an InputStream or a byte
 * array. The File overload opens a stream and hands it to the stream overload. That overload reads
 * up to eight bytes for the byte-array overload, which tries four fixed signatures in turn. The
 * result is a short extension string, or null when nothing matches or the input can't be read.
 */
package com.tencent.portfolio.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil
{
    public static String getImageType(File file)
    {
        // A null or missing file gives null before any stream is opened.
        if(file == null || !file.exists()) {
            return null;
        }

        InputStream is = null;
        try {
            is = new FileInputStream(file);
            String imageType = getImageType(is);
            return imageType;
        } catch (IOException e) {
            return null;
        } finally {
            // The stream opened here is closed on every path; a failed close is only printed and
            // does not change the result.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getImageType(InputStream stream)
    {
        if (stream == null) {
            return null;
        }
        try {
            byte[] bytes = new byte[8];
            // One read fills at most eight bytes and its count is ignored, so a short stream
            // leaves the trailing slots at zero; this overload does not close the stream.
            stream.read(bytes);
            return getImageType(bytes);
        } catch (IOException e) {
            return null;
        }
    }

    public static String getImageType(byte[] bytes)
    {
        // Checks run in this order and the first match wins; eight bytes covers the longest
        // signature checked.
        if (isJpeg(bytes)) {
            return "jpg";
        }
        if (isGif(bytes)) {
            return "gif";
        }
        if (isPng(bytes)) {
            return "png";
        }
        if (isBmp(bytes)) {
            return "bmp";
        }
        return null;
    }

    private static boolean isJpeg(byte[] bytes)
    {
        if (bytes.length < 2) {
            return false;
        }
        // Java bytes are signed, so (byte)255 equals -1 and (byte)216 equals -40; the casts keep
        // the comparison on the raw bit pattern.
        return (bytes[0] == ((byte)255)) && (bytes[1] == ((byte)216));
    }

    private static boolean isGif(byte[] bytes)
    {
        if (bytes.length < 6) {
            return false;
        }
        return (bytes[0] == ((byte)71)) && (bytes[1] == ((byte)73)) && (bytes[2] == ((byte)70)) && (bytes[3] == ((byte)56)) && ((bytes[4] == ((byte)55)) || (bytes[4] == ((byte)57))) && (bytes[5] == ((byte)97));
    }

    private static boolean isPng(byte[] bytes)
    {
        if (bytes.length < 8) {
            return false;
        }
        return (bytes[0] == ((byte)-119)) && (bytes[1] == ((byte)80)) && (bytes[2] == ((byte)78)) && (bytes[3] == ((byte)71)) && (bytes[4] == ((byte)13)) && (bytes[5] == ((byte)10)) && (bytes[6] == ((byte)26)) && (bytes[7] == ((byte)10));
    }

    private static boolean isBmp(byte[] bytes)
    {
        if (bytes.length < 2) {
            return false;
        }
        return (bytes[0] == ((byte)66)) && (bytes[1] == ((byte)77));
    }
}
