/*
 * Static helpers for MRAID ads: density lookup and dp/pixel conversion, reading assets as bitmaps
 * or text, fetching a URL over HTTP, saving a stream to a timestamped file in the public Pictures
 * directory, and parsing base URLs and date strings. The download helpers can be combined:
 * writeToDisk closes the stream it is given, and closing a stream from fetchUrl also shuts down
 * that call's HTTP client. The asset text read by getMraidBridgeJavascript is cached in a static
 * field shared by all callers.
 */
package com.tencent.adcore.mraid;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.tencent.adcore.utility.AdCoreUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * A util file to hold a set of static functions pertaining to MRAID
 */
public class AdCoreMraidUtils {
    /**
     * Once set, later calls return this value whatever file name they pass; it stays null after a
     * failed read, so a failure is retried on the next call.
     */
    private static String mraidBridgeJavascript = null;

    public static float getDensity() {
        // Returns the density kept in AdCoreUtils; nothing in this class sets it.
        return AdCoreUtils.sDensity;
    }

    //convert assets files to bitmaps
    public static Bitmap bitmapFromFile(Context context, String filename) {
        AssetManager mngr = context.getAssets();
        InputStream is = null;
        Bitmap bitImage = null;

        // Returns null when the asset cannot be opened or BitmapFactory cannot decode it; errors
        // while closing are ignored.
        try {
            is = mngr.open(filename);
            bitImage = BitmapFactory.decodeStream(is);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                    is = null;
                }
            } catch (Throwable t) {
            }
        }
        return bitImage;
    }
    
    public static InputStream fetchUrl(String url) {
    	// Each call creates its own client, and on a 200 response it stays open until the returned
    	// stream is closed.
    	final HttpClient httpClient = new DefaultHttpClient();
    	try {
    		HttpGet get = new HttpGet(url);
    		HttpResponse response = httpClient.execute(get);
    		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
    			HttpEntity entity = response.getEntity();
    			// The wrapper's close shuts the client down in a finally block, so the connection
    			// manager is released even if closing the content throws.
    			return new FilterInputStream(entity.getContent()) {
    				@Override
    				public void close() throws IOException {
    					try {
    						super.close();
    					} finally {
    						httpClient.getConnectionManager().shutdown();
    					}
    				}
    			};
    		}
    	} catch (Exception e) {
    	}
    	// Reached for any non-200 status or any exception; the client is shut down and the caller
    	// gets null.
    	httpClient.getConnectionManager().shutdown();
    	return null;
    	
    }

    public static File generateImageFilePath(String url) {
        long millis = System.currentTimeMillis();
        File directory = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        directory.mkdirs();
        File f = new File(directory, "picture-" + millis + parseImageExtension(url));
        return f;
    }

    public static String parseImageExtension(String url) {
        int index = url.lastIndexOf(".");
        if (index < 0) {
            return "";
        }
        String ext = url.substring(index);
        if (ext.indexOf('/') >= 0 || ext.indexOf('\\') >= 0) {
            return "";
        }
        return ext;
    }

    public static String writeToDisk(InputStream in, File f)
            throws IOException {
        // A null stream is rejected before any file is created.
        if (in == null)
            throw new IOException("NULL input stream in writeToDisk");
        FileOutputStream outStream = null;
        byte[] buffer = new byte[1024];
        try {
            outStream = new FileOutputStream(f);
           
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            int count = in.read(buffer);
            while (count > 0) {
                outStream.write(buffer, 0, count);
                count = in.read(buffer);
            }
        } catch (IOException ioe) {
            throw ioe;
        } finally {
            // Both streams are closed in finally even after a failure, input first, and errors
            // while closing are ignored.
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Throwable t) {
                // ignore
            }
            try {
                if (outStream != null) {
                    outStream.close();
                    outStream = null;
                }
            } catch (Throwable t) {
                // ignore
            }
        }
        return f.getAbsolutePath();
    }

    public static String getMraidBridgeJavascript(Context context, String jsAssetFileName) {
        if (mraidBridgeJavascript != null) {
            return mraidBridgeJavascript;
        } else {
            InputStream stream = null;
            BufferedReader br = null;
            try {
                stream = context.getAssets().open(jsAssetFileName);
                // Decodes the asset as UTF-8 through a 16384-character reader buffer and appends
                // 4096-character chunks until read returns -1.
                br = new BufferedReader(new InputStreamReader(stream, "UTF-8"),
                        16384);
                final StringBuilder data = new StringBuilder();
                final char[] buffer = new char[4096];
                int readSize;
                while ((readSize = br.read(buffer)) != -1) {
                    data.append(buffer, 0, readSize);
                }
                mraidBridgeJavascript = data.toString();

            } catch (Throwable e1) {

            } finally {

                // Any read failure is swallowed above, leaving the cache null so the method
                // returns null.
                try {
                    if (stream != null) {
                        stream.close();
                        stream = null;
                    }
                } catch (Throwable t) {
                }

                try {
                    if (br != null) {
                        br.close();
                        br = null;
                    }
                } catch (Throwable t) {
                }
            }
        }

        return mraidBridgeJavascript;
    }

    public static String parseBaseUrl(String url) {
        String baseUrl = null;

        try {
            URL link = new URL(url);
            String file = link.getPath();
            if (!file.equalsIgnoreCase("")) {
                int index = url.lastIndexOf("/");
                if (index > -1) {
                    baseUrl = url.substring(0, index + 1);
                }
            } else {
                baseUrl = url;
            }
        } catch (Exception e) {
        }

        return baseUrl;
    }

    public static Long parseDateString(String string) throws ParseException {
        // Expects a date, a literal T, hours and minutes, then an RFC 822 zone such as +0800, and
        // returns epoch milliseconds; text that does not match throws ParseException to the
        // caller.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ", Locale.getDefault());
        Date date = formatter.parse(string);

        return date.getTime();
    }

    /**
     * Convert dp(int) to pixel(int).
     *
     * @param px      value in dp.
     * @param density display density.
     * @return the value in pixels
     */
    public static int dpToPixel(int px, float density) {
        // The cast truncates toward zero: 10 at density 1.5 gives 15, but 3 gives 4.5, which
        // becomes 4.
        return (int) (px * density);
    }

    /**
     * Convert pixel(int) to dp(int).
     *
     * @param dp      value in pixels.
     * @param density display density.
     * @return the value in dp
     */
    public static int pixelToDp(int dp, float density) {
        // Truncates like dpToPixel, so 100 at density 3.0 gives 33; a density of 0 turns a
        // positive value into Integer.MAX_VALUE and 0 into 0.
        return (int) (dp / density);
    }
}
