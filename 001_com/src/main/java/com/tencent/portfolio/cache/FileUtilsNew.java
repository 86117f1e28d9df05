/*
 * Reads and writes whole UTF-8 text files, deletes files or directory trees, inspects file names
 * and sizes, and builds paths under the app's external cache directory. Streams are released
 * through closeQuietly. Failures come back as an empty string, false or -1, and a null context as
 * a null directory. getDataDir builds on getAppBaseDir to place a data folder under app_base_dir.
 */
package com.tencent.portfolio.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class FileUtilsNew {
    /**
     * 用于读取TXT文档
     */
    public static String readFileText(String filePath) {
        StringBuffer stringBuffer = new StringBuffer("");
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(filePath), "utf-8");
            bufferedReader = new BufferedReader(inputStreamReader);

            // The first line is appended on its own so no leading separator appears, and later
            // lines are joined with a newline. No trailing newline is kept, so a file holding
            // "a\nb\n" reads back as "a\nb".
            String readString = bufferedReader.readLine();
            if (readString != null) {
                stringBuffer.append(readString);
            }
            while ((readString = bufferedReader.readLine()) != null) {
                stringBuffer.append("\n").append(readString).toString();
            }
        } catch (Exception e) {
            // Any failure, including a missing file, gives an empty string, which a caller cannot
            // tell apart from an empty file.
            return "";
        } finally {
            closeQuietly(bufferedReader);
            closeQuietly(inputStreamReader);
        }
        return stringBuffer.toString();
    }

    public static boolean writeFileText(String filePath, String fileData) {
        FileOutputStream fileOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufferedWriter = null;
        PrintWriter printWriter = null;
        try {
            // Missing parent directories and the file itself are created first. FileOutputStream
            // then truncates any existing content, so the text replaces what was there rather than
            // being appended.
            File f = new File(filePath);
            if (!f.exists()) {
                File dir = f.getParentFile();
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        return false;
                    }
                }
                if (!f.createNewFile()) {
                    return false;
                }
            }

            fileOutputStream = new FileOutputStream(filePath);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream, "utf-8");
            bufferedWriter = new BufferedWriter(outputStreamWriter);
            printWriter = new PrintWriter(bufferedWriter);
            printWriter.write(fileData);
            // The flush pushes the text through the buffered writer before true is returned. Any
            // exception is only printed, and the method then returns false.
            printWriter.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed separately and closeQuietly skips nulls, so a failure part-way
            // through construction still releases whatever was opened.
            closeQuietly(fileOutputStream);
            closeQuietly(outputStreamWriter);
            closeQuietly(bufferedWriter);
            closeQuietly(printWriter);
        }
        return false;
    }


    /**
     * Closes the resource when it is non-null and prints any IOException instead of rethrowing it,
     * so cleanup in finally blocks does not fail on one.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void deleteFile(String path) {
        deleteRecursively(new File(path));
    }

    /**
     * Deletes depth-first: children go before their directory, since File.delete fails on a
     * non-empty directory. Null or missing paths are ignored, and delete results are not checked.
     */
    public static void deleteRecursively(File path) {
        if (path == null) {
            return;
        }
        if (!path.exists()) {
            return;
        }
        if (path.isFile()) {
            path.delete();
            return;
        }
        if (path.isDirectory()) {
            // listFiles returns null when the directory cannot be listed. That case and an empty
            // directory both go straight to deleting the directory itself.
            File[] childFiles = path.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                path.delete();
                return;
            }
            for (File childFile : childFiles) {
                deleteRecursively(childFile);
            }
            path.delete();
        }
    }

    public static String getFileExtension(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return "";
        }
        // A dot counts only if it comes after the last separator. So "/a.b/c" gives "",
        // "/a/c.tar.gz" gives "gz", and a trailing dot as in "c." gives "".
        int dotIndex = fileUrl.lastIndexOf(".");
        int separatorIndex = fileUrl.lastIndexOf(File.separator);
        String fileExt = "";
        if (dotIndex == -1) {
            return fileExt;
        }
        if (separatorIndex < dotIndex) {
            fileExt = fileUrl.substring(dotIndex + 1);
        }
        return fileExt;
    }

    public static long getFileSize(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return -1;
        }

        File file = new File(fileUrl);

        // -1 stands for an empty path, a missing file or a directory, which keeps it distinct from
        // the 0 of an empty file.
        if (!file.exists() || !file.isFile()) {
            return -1;
        }
        return file.length();
    }

    public static File getAppBaseDir(Context context) {
        if (context == null) {
            return null;
        }
        // Only the File object is built here; the directory itself is not created.
        File appBaseDir = new File(context.getApplicationContext().getExternalCacheDir(), "app_base_dir");
        return appBaseDir;
    }

    public static String getDataDir(Context context) {
        File appBaseDir = getAppBaseDir(context);
        File dataFile = new File(appBaseDir, "data");
        // Both branches return the same path. mkdirs is tried only when the folder is absent, and
        // its result does not change what is returned.
        if (!dataFile.exists() && dataFile.mkdirs()) {
            return dataFile.getPath();
        } else {
            return dataFile.getPath();
        }
    }

}
