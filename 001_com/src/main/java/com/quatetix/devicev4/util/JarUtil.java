package com.quatetix.devicev4.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class JarUtil {
    private String jarName;
    private String jarPath;

    public JarUtil(Class cls) {
        // The code source location is URL-encoded (spaces become %20), so it is decoded before
        // being used as a file path.
        String path = cls.getProtectionDomain().getCodeSource().getLocation()
                .getFile();
        try {
            path = URLDecoder.decode(path, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        File file = new File(path);

        jarName = file.getName();
        File parent = file.getParentFile();
        // jarPath stays null when the location has no parent directory, and getJarPath then returns
        // null.
        if (parent != null)
            jarPath = parent.getAbsolutePath();
    }

    public String getJarName() {
        // The name was already decoded in the constructor, so it is returned as is.
        return jarName;
    }

    public String getJarPath() {
        // The path was already decoded in the constructor, so it is returned as is.
        return jarPath;
    }
}
