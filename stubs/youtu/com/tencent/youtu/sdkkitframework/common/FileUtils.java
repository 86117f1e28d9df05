// Stand-in for the Youtu SDK kit's file helpers (Youtu face/OCR SDK, not available).
package com.tencent.youtu.sdkkitframework.common;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
}
