/*
 * Helpers for network and image I/O. They load bitmaps from assets or from file paths, POST JSON
 * and read the reply back as one string, and fire report pings whose success is judged by the
 * status code. getHttpJson retries only on socket timeouts and reads the body through
 * readInputStreamAsString. Every ping overload passes its work to the four-argument form, which
 * falls back to GET. In the usual I/O failure cases the helpers return null or false rather than
 * throwing.
 */
package com.tencent.tads.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.tads.main.SLog;
import com.tencent.tads.report.PingEvent;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

public class TadHttpUtils {
    private static final String TAG = "AdHttpUtils";

    /*
     * get bitmap from assets
     */
    public static Bitmap bitmapFromFile(Context context, String fileName) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 1 decodes at full resolution, and inJustDecodeBounds false makes
            // the decoder return pixels rather than only the dimensions.
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            options.inDither = false;
            // A missing asset throws IOException here, which gives a null bitmap.
            InputStream assetStream = context.getAssets().open(fileName);
            try {
                bitmap = BitmapFactory.decodeStream(assetStream, null, options);
            } finally {
                // The stream is closed in finally, so it is released even when decoding throws.
                assetStream.close();
            }
        } catch (IOException e) {
        }
        return bitmap;
    }

    public static Bitmap fromFileToBitmap(String picName) {
        Bitmap img = null;
        File pic = new File(picName);
        // A missing path returns null without any decode attempt.
        if (pic.exists()) {
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 1;
                opts.inJustDecodeBounds = false;
                opts.inDither = false;

                // Running out of memory on a large image, or an illegal argument, yields null.
                // Other errors propagate to the caller.
                img = BitmapFactory.decodeFile(picName, opts);
            } catch (OutOfMemoryError e) {
            } catch (IllegalArgumentException e) {
            }
        }
        return img;
    }

    /*
     * read inputstream as strings
     */
    public static String readInputStreamAsString(InputStream in) throws IOException {

        // Uses the platform default charset. The stream is not closed here, so the caller still
        // owns it.
        InputStreamReader is = new InputStreamReader(in);
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(is);
        String read = br.readLine();

        while (read != null) {
            // Lines are joined without separators, so "a\nb" comes back as "ab".
            sb.append(read);
            read = br.readLine();
        }

        return sb.toString();
    }

    public static String getHttpJson(String path, String jsonString, int timeOut) {
        String response = null;
        if (path != null && jsonString != null) {
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            DataOutputStream dataOutputStream = null;
            // These two values drive the retry loop. Only a socket timeout sets needRetry again
            // after an attempt.
            boolean needRetry = true;
            int retryTimes = 0;
            try {
                URL myurl = new URL(path);
                while (needRetry) {
                    try {
                        // Each attempt opens a new connection, because the previous one was
                        // disconnected.
                        connection = (HttpURLConnection) myurl.openConnection();
                        connection.setInstanceFollowRedirects(true);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Accept", "application/json");
                        connection.setRequestProperty("Charset", "UTF-8");
                        connection.setRequestProperty("Content-Type", "application/json");
                        connection.setConnectTimeout(timeOut);
                        connection.setReadTimeout(timeOut);
                        connection.setDoOutput(true);

                        dataOutputStream = new DataOutputStream(connection.getOutputStream());
                        dataOutputStream.write(jsonString.getBytes());
                        dataOutputStream.flush();
                        // If the server returns an HTTP error status, HttpURLConnection throws an
                        // IOException here. The outer catch handles it, with no retry, and
                        // response stays null.
                        inputStream = connection.getInputStream();
                        if (null != inputStream) {
                            response = readInputStreamAsString(inputStream);
                        }
                        needRetry = false;
                    } catch (SocketTimeoutException e) {
                        // up to three retries after a timeout
                        if (retryTimes < 3) {
                            // The timed-out attempt's streams and connection are released and
                            // nulled, so the finally block closes only the last attempt's
                            // resources.
                            TadUtil.close(inputStream);
                            inputStream = null;
                            TadUtil.close(dataOutputStream);
                            dataOutputStream = null;
                            if (connection != null) {
                                connection.disconnect();
                                connection = null;
                            }
                            SLog.d(TAG, "retryTimes " + retryTimes);
                            // Timeouts at retryTimes 0, 1 and 2 each allow another try, so there
                            // are at most four attempts. A fourth timeout ends the loop with
                            // response still null.
                            retryTimes++;
                            needRetry = true;
                        } else {
                            needRetry = false;
                        }
                    }
                }

            } catch (Throwable e) {
                // Any other failure, such as a malformed URL, ends every attempt and returns null.
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Throwable e) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (dataOutputStream != null) {
                    try {
                        dataOutputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return response;
    }

    /**
     * ping url报告,成功返回true,失败返回false
     */
    public static boolean ping(String urlPath) {
        // The empty params are ignored because GET sends no body.
        return ping(urlPath, "GET", "", false);
    }

    public static boolean ping(PingEvent event) {
        // event is dereferenced before the delegated try block, so a null event throws
        // NullPointerException to the caller.
        return ping(event.url, "GET", "", false);
    }

    public static boolean ping(String urlPath, String method, String params, boolean isGzip) {
        HttpURLConnection connection = null;
        DataOutputStream out = null;
        try {
            URL destUrl = new URL(urlPath);

            connection = (HttpURLConnection) destUrl.openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);

            // The method is matched without regard to case. Any other value, null included, falls
            // through to GET.
            if ("post".equalsIgnoreCase(method)) {
                connection.setRequestMethod("POST");

                connection.setRequestProperty("Accept", "application/json");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setRequestProperty("Content-Type", "application/json");

                if (params != null) {
                    connection.setDoOutput(true);
                    if (isGzip) {
                        // This header has to be set before getOutputStream opens the connection,
                        // because headers cannot be changed after that.
                        connection.setRequestProperty("Content-Encoding", "gzip");
                    }
                    out = new DataOutputStream(connection.getOutputStream());
                    SLog.d("post:", params);

                    // 添加参数
                    if (isGzip) {
                        GZIPOutputStream zipOut = new GZIPOutputStream(out);
                        zipOut.write(params.getBytes());
                        zipOut.flush();
                        // Closing the GZIP stream writes its trailer and also closes the
                        // underlying out stream.
                        zipOut.close();
                    } else {
                        out.write(params.getBytes());
                        out.flush();
                    }
                }

            } else {
                connection.setRequestMethod("GET");
            }

            // Writing a body has already connected, so this call only opens the connection for GET
            // or for a POST without params.
            connection.connect();

            int responseCode = connection.getResponseCode();

            // Codes 0 to 399 count as success, for example 204 or 304. A 404 fails, and so does
            // -1, which is returned when the reply is not valid HTTP.
            if (responseCode > -1 && responseCode < 400) {
                SLog.d(TAG, "ping success: " + destUrl);
                return true;
            }
            SLog.d(TAG, "ping failed: " + destUrl);
        } catch (Throwable e) {
            SLog.d(TAG, "ping exception: " + e.getMessage());
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Throwable e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ioe) {
                }
            }
        }

        // Reached after a failing status code or after any throwable.
        return false;
    }
}
