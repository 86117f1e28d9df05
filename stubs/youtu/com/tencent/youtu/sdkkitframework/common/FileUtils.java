// Stand-in for the Youtu SDK kit's file helpers (Youtu face/OCR SDK, not available).
package com.tencent.youtu.sdkkitframework.common;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /** false when the native library is not on the device. */
    public static boolean loadLibrary(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (UnsatisfiedLinkError e) {
            YtLogger.e("FileUtils", "load " + name + " failed", e);
            return false;
        }
    }

    /** Copies the asset to the path, creating its folder; false when it cannot. */
    public static boolean copyAsset(AssetManager assets, String assetName, String path) {
        File target = new File(path);
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = assets.open(assetName); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            YtLogger.e("FileUtils", "copy " + assetName + " failed", e);
            return false;
        }
    }

    /** The file's text; null when there is no such file or it cannot be read. */
    public static StringBuilder readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readText(in);
        } catch (IOException e) {
            YtLogger.e("FileUtils", "read " + path + " failed", e);
            return null;
        }
    }

    /** The asset's text; null when the asset is missing. */
    public static StringBuilder readAssetFile(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return readText(in);
        } catch (IOException e) {
            YtLogger.e("FileUtils", "read asset " + assetName + " failed", e);
            return null;
        }
    }

    private static StringBuilder readText(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            text.append(line).append('\n');
        }
        return text;
    }
}
