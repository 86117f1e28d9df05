/*
 * Serializes string form fields and local files onto an output stream as request bodies, either
 * URL-encoded (key=value pairs joined by "&") or as multipart form data. Each writer walks the
 * field Hashtable first, then any files Hashtable, in the tables' own iteration order. Files are
 * streamed through a 3072-byte buffer, so a file is never held whole in memory. The methods write
 * only the body and never flush or close the caller's stream.
 */
package com.tencent.foundation.connection;

import android.util.Base64;

import com.tencent.foundation.connection.solution.LocalFileParam;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

public class TPUrlEncodeFormHelper {

    /**
     * The multipart writer hard-codes PREFIX + BOUNDARY as its separator line and PREFIX +
     * BOUNDARY + PREFIX as its closing line, so editing these constants does not change its
     * output.
     */
    public static final String BOUNDARY = "------ANDROID-MULTIPART-DATA------";

    public static final String PREFIX = "--";

    public static final String LINE_END = "\r\n";

    public static final String CHARTSET = "utf-8";

    /**
     * If the charset name is rejected, the stack trace is printed and str comes back unencoded, so
     * callers cannot tell failure from success.
     */
    public static String encodedForm(String str, String charset) {
        try {
            return URLEncoder.encode(str, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        }
    }

    public static void writeUrlEncodedForm(OutputStream outputStream, Hashtable<String, String> hashtable) throws Exception {
        // i counts pairs written so far and only decides whether an "&" goes before the next pair.
        int i = 0;
        for (String str : hashtable.keySet()) {
            if (i != 0) {
                outputStream.write("&".getBytes(CHARTSET));
            }
            // Keys are written verbatim while values are URL-encoded as UTF-8, so keys must
            // already be URL-safe.
            outputStream.write(str.getBytes(CHARTSET));
            outputStream.write("=".getBytes(CHARTSET));
            outputStream.write(URLEncoder.encode(hashtable.get(str), "UTF-8").getBytes(CHARTSET));
            i++;
        }
    }

    public static void writeUrlEncodedFormBase64(OutputStream outputStream, Hashtable<String, String> hashtable, Hashtable<String, LocalFileParam> files) throws Exception {
        int i = 0;
        for (String str : hashtable.keySet()) {
            if (i != 0) {
                outputStream.write("&".getBytes(CHARTSET));
            }
            outputStream.write(str.getBytes(CHARTSET));
            outputStream.write("=".getBytes(CHARTSET));
            outputStream.write(URLEncoder.encode(hashtable.get(str), "UTF-8").getBytes(CHARTSET));
            i++;
        }
        // i carries over from the field loop, so the first file gets a leading "&" only when at
        // least one field was written. With an empty field table, the body starts with the file's
        // key.
        if (files != null && files.size() > 0) {
            byte[] buffer = new byte[3072];
            FileInputStream fileInputStream = null;
            for (String fileKey : files.keySet()) {
                if (i != 0) {
                    outputStream.write("&".getBytes(CHARTSET));
                }
                outputStream.write(fileKey.getBytes(CHARTSET));
                outputStream.write("=".getBytes(CHARTSET));
                try {
                    fileInputStream = new FileInputStream(files.get(fileKey).localFilePathName);
                    // Each chunk is Base64-encoded on its own, then URL-encoded. 3072 is a
                    // multiple of 3, so a full chunk (3072 bytes to 4096 characters) adds no '='
                    // padding mid-value. Flag 0 is Base64.DEFAULT, which line-wraps, so newlines
                    // reach the value as %0A.
                    int read = fileInputStream.read(buffer, 0, 3072);
                    while (read > 0) {
                        outputStream.write(URLEncoder.encode(Base64.encodeToString(buffer, 0, read, 0), "UTF-8").getBytes(CHARTSET));
                        read = fileInputStream.read(buffer, 0, 3072);
                    }
                    fileInputStream.close();
                    i++;
                } catch (Throwable th) {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    throw th;
                }
            }
        }
    }

    public static void writeLargeFileMultiPartForm(OutputStream outputStream, Hashtable<String, String> hashtable, Hashtable<String, LocalFileParam> files) throws Exception {
        for (Map.Entry<String, String> entry : hashtable.entrySet()) {
            // Each text field becomes a part made of a boundary line, a Content-Disposition
            // header, a blank line and the value, with the name and value inserted verbatim.
            outputStream.write("--------ANDROID-MULTIPART-DATA------\r\n".getBytes(CHARTSET));
            outputStream.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n").getBytes(CHARTSET));
            outputStream.write(("\r\n" + entry.getValue() + LINE_END).getBytes(CHARTSET));
        }
        if (files != null && files.size() > 0) {
            byte[] buffer = new byte[3072];
            FileInputStream fileInputStream = null;
            for (String str : files.keySet()) {
                LocalFileParam localFileParam = files.get(str);
                outputStream.write("--------ANDROID-MULTIPART-DATA------\r\n".getBytes(CHARTSET));
                outputStream.write(("Content-Disposition: form-data; name=\"" + str + "\"; filename=\"" + localFileParam.formFileName + "\"\r\n").getBytes(CHARTSET));
                outputStream.write(("Content-Type: " + localFileParam.formContentType + "\r\n\r\n").getBytes(CHARTSET));
                try {
                    fileInputStream = new FileInputStream(localFileParam.localFilePathName);
                    int read = fileInputStream.read(buffer, 0, 3072);
                    while (read > 0) {
                        // encodeMethod 1 sends the file as line-wrapped Base64, one chunk at a
                        // time. Any other value sends the raw bytes.
                        if (localFileParam.encodeMethod == 1) {
                            byte[] encode = Base64.encode(buffer, 0, read, 0);
                            outputStream.write(encode, 0, encode.length);
                        } else {
                            outputStream.write(buffer, 0, read);
                        }
                        read = fileInputStream.read(buffer, 0, 3072);
                    }
                    fileInputStream.close();
                    // Each file part ends with a line break before the next boundary.
                    outputStream.write(LINE_END.getBytes(CHARTSET));
                } catch (Throwable th) {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    throw th;
                }
            }
        }
        // The closing boundary, with the trailing "--", is written once after all parts.
        outputStream.write("--------ANDROID-MULTIPART-DATA--------\r\n".getBytes(CHARTSET));
    }
}
