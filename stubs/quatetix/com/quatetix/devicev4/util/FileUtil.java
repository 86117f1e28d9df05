// Stand-in for the crypto SDK's file helper (com.quatetix.devicev4.util, missing from the tree).
package com.quatetix.devicev4.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtil {

    /** The folder that holds the file; "." for a bare name. */
    public static String getFileDirectory(String path) {
        String parent = new File(path).getAbsoluteFile().getParent();
        return parent == null ? "." : parent;
    }

    public static void writeData(String path, byte[] data) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Files.write(file.toPath(), data);
    }

    /** null when the file is not there or cannot be read. */
    public static byte[] readData(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
