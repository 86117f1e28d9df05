/*
 * Copies an asset into a directory only when the file there is missing or has a different MD5, and
 * reads text files back. computeMd5 hashes both the asset and the existing file so that
 * copyAssetIfChanged can return early; readFileText decodes a file as UTF-8, line by line, through
 * readStreamText. Failures are printed and reported as null instead of being thrown.
 */
package com.tencent.portfolio.tradex.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class TradeOcrFileUtil {

    /**
     * 将assets里面的资源复制到指定目录。
     * 如果文件已存在且Md5值相同，则不复制。
     * @param dirPath 保存文件的目标目录
     * @return 保存文件的绝对路径，失败时返回null
     */
    public static String copyAssetIfChanged(Context context, String filename, String dirPath) {
        InputStream is = null;
        OutputStream os = null;
        // A slash is added only when dirPath lacks one, so "dir" and "dir/" both give "dir/name".
        // dirPath must not be null.
        String filePath = dirPath + ((dirPath.endsWith("/")) ? "" : "/") + filename;
        AssetManager manager = context.getAssets();

        try {
            /* 如果文件存在并且和assets中资源的Md5值相同，则不执行复制操作 */
            File file = new File(filePath);
            // A matching existing file returns its path at once; the finally block still closes
            // both streams on that early return.
            if (file.exists()) {
                InputStream assetIs = manager.open(filename);
                InputStream fileIs = null;
                try {
                    fileIs = new FileInputStream(file);
                    if (TextUtils.equals(computeMd5(assetIs), computeMd5(fileIs))) return filePath;
                } finally {
                    assetIs.close();
                    if (fileIs != null) fileIs.close();
                }
            }

            File tempFolder = file.getParentFile();
            // Parent directories are created when they are missing, before the file is opened.
            if (!tempFolder.exists()) tempFolder.mkdirs();

            // createNewFile does nothing if the file exists; FileOutputStream then truncates it,
            // so a file with a different hash is overwritten.
            file.createNewFile();
            os = new FileOutputStream(file);

            //开始copy
            int byteCount;
            byte[] buffer = new byte[1024];
            is = manager.open(filename);
            // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the asset.
            while ((byteCount = is.read(buffer)) != -1) {
                os.write(buffer, 0, byteCount);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing asset, makes the method return null.
            filePath = null;
        } finally {
            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    filePath = null;
                }
            }
            if(os != null){
                try {
                    // Output is flushed and closed last; an IOException here also returns null,
                    // since the written copy may be incomplete.
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    filePath = null;
                }
            }
        }

        return filePath;
    }

    /**
     * 读取文件的字符串数据
     * @param path 文件路径
     * @return 文件字符串数据
     */
    public static String readFileText(String path) {
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            // Gives readStreamText's result, which is null when decoding fails; a missing file is
            // caught and also yields null.
            return readStreamText(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    private static String readStreamText(InputStream is) {
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line, including the last, ends with "\n", and "\r\n" endings become "\n",
                // so "a\r\nb" reads back as "a\nb\n".
                sb.append(line).append("\n");
            }
            return sb.toString();
        } catch(Exception e){
            e.printStackTrace();
        } finally{
            if(reader != null){
                try {
                    // Closing the reader also closes the stream passed in, and readFileText then
                    // closes that stream a second time.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * 计算文件流的 md5
     * @param is 文件流数据
     * @return md5字符串
     */
    public static String computeMd5(InputStream is) {
        byte[] buffer = new byte[1024];
        int len;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            // The stream is read to its end but not closed here; the caller owns it.
            while ((len = is.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            // Signum 1 makes the digest a positive number. toString(16) drops leading zeros, so
            // the text can be shorter than 32 characters, but both sides of the comparison in
            // copyAssetIfChanged use this same form.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return bigInt.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
