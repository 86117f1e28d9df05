/*
 * Downloads a patch in two steps. The first response, once decoded, gives the patch address; the
 * second response, once decoded, is the patch itself. The patch bytes are hashed with MD5 and
 * compared with the expected value, and are written to AdPatchManager's new-patch path only when
 * the hashes match. Any failure, including errors while closing streams, makes the method delete
 * that file and return false. The network work is blocking and runs on the calling thread.
 */
package com.tencent.ads.service;

import com.tencent.ads.utility.EncryptUtil;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.tads.main.AdPatchManager;
import com.tencent.tads.main.SLog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class AdPatchHelper {

    /**
     * 下载补丁并校验md5，校验通过后写入新补丁文件；失败时删除新补丁文件
     * @param patchInfoUrl 返回加密补丁地址的地址
     * @param behalfMd5 补丁数据的md5
     * @return 补丁是否下载并写入成功
     */
    public static boolean checkPatch(String patchInfoUrl, String behalfMd5) {

        // These are declared outside the try so that finally can close them.
        FileOutputStream fileOS = null;
        BufferedOutputStream bos = null;
        InputStream in = null;
        HttpURLConnection conn = null;
        AdPatchManager apm = AdPatchManager.getInstance(AdCoreUtils.CONTEXT);
        // The path is resolved first so that the failure branch can delete the file.
        String patchFile = apm.getNewPatchFilePath();

        // Starts true, and every failure branch sets it to false.
        boolean success = true;
        try {
            conn = getHttpConnection(patchInfoUrl);
            in = conn.getInputStream();

            // The decoded first response is taken as the patch URL text, converted with the
            // platform default charset.
            byte[] urlBytes = decodeFile(in);
            // The first connection is closed before conn is reused for the patch download.
            conn.disconnect();

            // decodeFile returns null after an IOException.
            if (urlBytes == null) {
                success = false;
            } else {
                String patchUrl = new String(urlBytes);

                SLog.d("patchUrl:" + patchUrl);

                conn = getHttpConnection(patchUrl);
                in = conn.getInputStream();
                byte[] pathData = decodeFile(in);

                // Hashes the decoded patch bytes and compares them as hex without separators,
                // ignoring case. A null behalfMd5 throws, which the catch below treats as failure.
                MessageDigest msgDigest = MessageDigest.getInstance("MD5");

                msgDigest.update(pathData);
                String patchMd5 = AdCoreUtils.toHexString(msgDigest.digest(), "");

                SLog.d("tempMd5:" + patchMd5);

                if (!behalfMd5.equalsIgnoreCase(patchMd5)) {
                    SLog.d("md5 not match");
                    success = false;
                } else {
                    SLog.d("md5 ok");
                    // The file is opened only after the hash matches, so a mismatch never creates
                    // it here.
                    fileOS = new FileOutputStream(patchFile);
                    bos = new BufferedOutputStream(fileOS);
                    bos.write(pathData);

                    bos.flush();
                }
            }
        } catch (Throwable e) {
            // Any Throwable means failure, including a null connection returned by
            // getHttpConnection.
            e.printStackTrace();
            success = false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (fileOS != null) {
                    fileOS.close();
                }

                if (bos != null) {
                    bos.close();
                }

                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Throwable e1) {
                // An error while closing also counts as failure, so even a fully written file gets
                // deleted.
                e1.printStackTrace();
                success = false;
            }
        }

        // Removes any partly written or earlier file at the new-patch path.
        if (!success) {
            File appendFile = new File(patchFile);
            if (appendFile.exists()) {
                appendFile.delete();
            }
        }

        return success;
    }

    /**
     * Returns null on any setup error, such as a malformed URL. openConnection does not connect
     * yet; connecting happens at getInputStream, with 30-second connect and read timeouts.
     */
    private static HttpURLConnection getHttpConnection(String url) {
        HttpURLConnection conn = null;
        try {
            URL patchUrl = new URL(url);
            conn = (HttpURLConnection) patchUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
        } catch (Throwable e) {
        }
        return conn;
    }

    /**
     * Reads the whole stream in chunks of 1000 bytes, closes the stream, base64-decodes the data,
     * drops the first byte and passes the rest to EncryptUtil.decode. Only IOException is caught
     * here and gives null; other exceptions reach the caller.
     */
    private static byte[] decodeFile(InputStream in) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
        byte[] temp = new byte[1000];
        int n;
        byte[] result = null;

        try {
            while ((n = in.read(temp)) != -1) {
                bos.write(temp, 0, n);
            }

            byte[] buf = bos.toByteArray();
            in.close();
            bos.close();
            byte[] oriData = EncryptUtil.base64Decode(buf);

            // 去掉首字节后再解密
            result = new byte[oriData.length - 1];
            // For example, 17 base64-decoded bytes leave 16 bytes for EncryptUtil.decode.
            System.arraycopy(oriData, 1, result, 0, oriData.length - 1);
            result = EncryptUtil.decode(result);
            SLog.d("decodeFile OK");
        } catch (IOException e) {
            SLog.d("decodeFile FAILED");
            e.printStackTrace();
        }

        return result;
    }

}
