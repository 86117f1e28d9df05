/*
 * Loads an asset text file into one string, line by line, decoded as UTF-8.
 */
package com.example.func_h5module.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HuoDongConstantUtil {

    /**
     *  从assets文件夹中读取文件并以String形式返回
     */
    public synchronized static String readAssetFile(Context contexts, String defaultString) {
        String fileName = defaultString;
        // A null or empty name returns null, while a failed read returns an empty string, so
        // callers can tell the two apart.
        if (fileName == null || fileName.equals("")) {
            return null;
        }
        String result = "";

        try {
            // 初始化StringBuilder
            StringBuilder mStringBuilder = new StringBuilder(
                    4096);
            // 需要读取的文件
            InputStream inputStream = contexts.getAssets().open(fileName);
            BufferedReader mBufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream, "UTF-8"));
            // 读取文件，每次读取行，并附上换行符
            String readLine = "";
            while ((readLine = mBufferedReader.readLine()) != null) {
                // Every line, the last one included, gets a trailing "\n". A file without a final
                // newline therefore still ends in one, and CRLF endings come back as LF.
                mStringBuilder.append(readLine).append("\n");
            }
            // 记下读取的文件内容，并关闭输入流
            result = mStringBuilder.toString();
            mBufferedReader.close();

        } catch (IOException e) {
        } catch (Exception e) {
        }

        return result;
    }

}
