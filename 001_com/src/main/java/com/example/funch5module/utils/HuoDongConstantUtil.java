package com.example.funch5module.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HuoDongConstantUtil {
    /**
     * Returns null for a null or empty name, and an empty string if the asset can't be read.
     */
    public synchronized static String readAssetFile(Context context, String fileName) {
        if (fileName == null || fileName.equals("")) {
            return null;
        }
        String result = "";
        try {
            // Each line gets a trailing newline, so the result ends with one even when the file
            // does not.
            StringBuilder Result = new StringBuilder(4 * 1024);
            try {
                InputStream is = context.getAssets().open(fileName);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line = reader.readLine();
                while (line != null) {
                    Result.append(line);
                    Result.append("\n");
                    line = reader.readLine();
                }
                result = Result.toString();
                // The reader is closed only on success; a read error leaves the stream open.
                reader.close();
            } catch (IOException e) {
            }
        } catch (Exception e) {
        }
        return result;
    }
}
