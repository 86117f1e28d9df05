/*
 * Reads a text file from the app's assets into one string.
 */
package com.example.funch5module.utils;

import android.content.Context;

import com.tencent.foundation.utility.TPIoUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HuoDongConstantUtil {
    /**
     * Being synchronized static, calls from all threads run one at a time on the class lock. A
     * null or empty name returns null, while a missing asset or read error returns "". readLine
     * drops line endings and "\n" is appended after every line, so CRLF becomes LF and the result
     * always ends with a newline unless it is empty.
     */
    public synchronized static String readAssetFile(Context context, String fileName) {
        if (fileName == null || fileName.equals("")) {
            return null;
        }
        String result = "";
        try {
            StringBuilder Result = new StringBuilder(4 * 1024);
            BufferedReader reader = null;
            try {
                InputStream is = context.getAssets().open(fileName);
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line = reader.readLine();
                while (line != null) {
                    Result.append(line);
                    Result.append("\n");
                    line = reader.readLine();
                }
                // The result is assigned only after the whole file is read, so a failure partway
                // through returns "" rather than partial text.
                result = Result.toString();
            } catch (IOException e) {
            } finally {
                // Closed after a read error too, so the asset stream is not left open.
                TPIoUtil.closeSafely(reader);
            }
        } catch (Exception e) {
        }
        return result;
    }
}
