/*
 * Loads image files into bitmaps scaled down toward the screen size, and posts JSON bodies over
 * HTTP with retries. loadBitmapFromFile decodes each file twice. The first pass reads only the
 * bounds, which calculateInSampleSize turns into a power-of-two divisor, and the second decodes
 * the full image with that divisor. postJson writes the body, reads the reply through
 * readInputStreamAsString and passes cookies through CookieHelper on each attempt. Both public
 * loaders return null instead of throwing for the failures they catch.
 */
package com.tencent.tads.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.tencent.adcore.network.CookieHelper;
import com.tencent.adcore.network.HttpRequester;
import com.tencent.adcore.utility.SLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdHttpUtils extends HttpRequester {

    public static Bitmap loadBitmapFromFile(String path) {
        boolean isFileExists = new File(path).exists();
        Bitmap bitmap = null;
        if (isFileExists) {
            BufferedInputStream bis = null;
            try {
                // The screen size comes from TadUtil. If either side is zero or negative, the
                // bounds pass is skipped and the image decodes at full size with inSampleSize 1.
                int screenWidth = TadUtil.sWidth;
                int screenHeight = TadUtil.sHeight;
                Options opts = new Options();
                opts.inSampleSize = 1;
                if (screenWidth > 0 && screenHeight > 0) {
                    // With inJustDecodeBounds set, the decode returns no bitmap but fills
                    // opts.outWidth and opts.outHeight, which calculateInSampleSize reads.
                    opts.inJustDecodeBounds = true;
                    // The bounds pass consumes this stream. It is closed here before being
                    // replaced below, and the last stream is closed in finally.
                    bis = new BufferedInputStream(new FileInputStream(path));
                    BitmapFactory.decodeStream(bis, null, opts);
                    TadUtil.close(bis);
                    opts.inSampleSize = calculateInSampleSize(opts, screenWidth, screenHeight);
                }
                SLog.d("AdHttpUtils", "fromFileToBitmap, screenWidth: " + screenWidth + ", screenHeight: " + screenHeight + ", imSampleSize: " + opts.inSampleSize);

                // A fresh stream is needed because the bounds pass has already read the first one.
                bis = new BufferedInputStream(new FileInputStream(path));
                opts.inJustDecodeBounds = false;
                opts.inDither = false;
                bitmap = BitmapFactory.decodeStream(bis, null, opts);
            } catch (OutOfMemoryError e) {
                return null;
            } catch (IllegalArgumentException e) {
                return null;
            } catch (FileNotFoundException e) {
                return null;
            } finally {
                try {
                    if (bis != null) {
                        bis.close();
                    }
                } catch (Exception ignored) {
                }

            }
        }

        SLog.d("AdHttpUtils", "fromFileToBitmap, mPath: " + path + ", bitmap: " + bitmap + ", isFileExists: " + isFileExists);
        return bitmap;
    }

    /**
     * Doubles the divisor while both halved dimensions, divided by it, stay above the request.
     * This gives the largest power of two that keeps the decoded image at least as big as
     * requested. Example: a 4320x7680 image for a 1080x1920 screen halves to 2160x3840. Since
     * 3840/1 > 1920 and 2160/1 > 1080, the divisor becomes 2, and then 3840/2 = 1920 is not above
     * 1920, so the result is 2. An image no larger than the request in both dimensions returns 1.
     */
    private static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (options != null && reqWidth > 0 && reqHeight > 0) {
            int outHeight = options.outHeight;
            int outWidth = options.outWidth;
            SLog.d("AdHttpUtils", "calculateInSampleSize, imageWidth: " + outWidth + ", imageHeight: " + outHeight + ", reqWidth: " + reqWidth + ", reqHeight: " + reqHeight);
            if (outHeight > reqHeight || outWidth > reqWidth) {
                int halfHeight = outHeight / 2;

                for (int halfWidth = outWidth / 2; halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth; inSampleSize *= 2) {
                }
            }
        }

        return inSampleSize;
    }

    /**
     * Joins all lines with their line terminators dropped, decoding with the platform default
     * charset. The stream is left open for the caller.
     */
    public static String readInputStreamAsString(InputStream in) throws IOException {
        InputStreamReader is = new InputStreamReader(in);
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(is);

        String read;
        for (read = br.readLine(); read != null; read = br.readLine()) {
            sb.append(read);
        }

        return sb.toString();
    }

    /**
     * Makes at most maxRetryTimes + 1 attempts, so maxRetryTimes 2 gives three. The timeout
     * applies separately to connecting and to reading. Returns null for a null url or body, for a
     * malformed url, or when no attempt set a response.
     */
    public static String postJson(String url, String requestJson, int timeout, int maxRetryTimes) {
        if (url != null && requestJson != null) {
            String response = null;
            boolean isRetry = true;
            int retryTimes = 0;
            HttpURLConnection conn = null;

            try {
                URL urlObj = new URL(url);
                while (isRetry) {
                    try {
                        SLog.d("AdHttpUtils", "getHttpJson, start request.");
                        // Each retry opens a new connection. Earlier ones are disconnected here,
                        // and the last one is disconnected in finally.
                        if (conn != null) {
                            conn.disconnect();
                        }
                        conn = (HttpURLConnection) urlObj.openConnection();
                        conn.setInstanceFollowRedirects(true);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Accept", "application/json");
                        conn.setRequestProperty("Charset", "UTF-8");
                        conn.setRequestProperty("Content-Type", "application/json");
                        conn.setConnectTimeout(timeout);
                        conn.setReadTimeout(timeout);
                        // Cookies are attached before the body is written, because request headers
                        // must be set before getOutputStream opens the connection.
                        CookieHelper.injectCookieIfNecessary(url, conn);
                        conn.setDoOutput(true);
                        DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                        os.write(requestJson.getBytes());
                        os.flush();
                        InputStream inputStream = conn.getInputStream();
                        if (inputStream != null) {
                            response = readInputStreamAsString(inputStream);
                        }
                        // Cookies are saved only after the reply has been read in full.
                        CookieHelper.saveCookiesFromResponse(url, conn);
                        // Clearing isRetry ends the loop at its next check, so continue leaves
                        // after one success.
                        isRetry = false;
                        continue;
                    } catch (Exception e) {
                        SLog.e("AdHttpUtils", "network error.", e);
                        // Any exception, not only a timeout, uses up one retry. Once retryTimes
                        // reaches maxRetryTimes the loop stops and whatever response holds is
                        // returned.
                        if (retryTimes < maxRetryTimes) {
                            SLog.d("AdHttpUtils", "timeout, retryTimes " + retryTimes);
                            ++retryTimes;
                        } else {
                            isRetry = false;
                        }
                    }
                }
            } catch (Throwable t) {
                SLog.e("AdHttpUtils", "network error.", t);
            } finally {
                if (conn != null) {
                    try {
                        conn.disconnect();
                    } catch (Throwable ignored) {
                    }
                }

            }

            return response;
        } else {
            return null;
        }
    }
}
