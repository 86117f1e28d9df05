/*
 * Reads and writes UTF-8 text files, deletes files or whole directory trees, and answers small
 * questions about paths: extension, size, and the cache folders under the app's external cache
 * directory. All methods are static and share no state. readFile and writeFile use closeQuietly to
 * release their readers and writers, deletePath hands off to deleteRecursively, and getDataDirPath
 * builds on getBaseDir. Each method brackets its work with a matching AppMethodBeat.i and
 * AppMethodBeat.o call using one fixed number, and every exit path reaches the o call.
 */
package com.tencent.portfolio.shdynamic.cache;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;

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

/**
 * 文件操作工具类
 */

public class FileUtilsNew {

    /**
     * 将文件中的文本读出来
     *
     * @param filePath 文件路径
     * @return 如果文件不存在、或者读取异常返回为空字符串
     */
    public static String readFile(String filePath) {
        AppMethodBeat.i(24855);
        InputStreamReader isr = null;
        BufferedReader br = null;
        FileInputStream in;
        StringBuffer buffer = new StringBuffer("");
        try {
            in = new FileInputStream(filePath);
            isr = new InputStreamReader(in, "utf-8");
            br = new BufferedReader(isr);
            String mimeTypeLine = null;
            // The first line is appended with no separator and each later line is preceded by \n,
            // so lines are rejoined with single newlines. A trailing newline is lost and \r\n
            // endings become \n, because readLine strips them. For "a\nb\n" the result is "a\nb".
            String firstLine = br.readLine();
            if (firstLine != null) {
                buffer.append(firstLine);
            }
            while ((mimeTypeLine = br.readLine()) != null) {
                buffer.append("\n");
                buffer.append(mimeTypeLine);
            }
        } catch (Exception e) {
            AppMethodBeat.o(24855);
            return "";
        } finally {
            closeQuietly(br);
            closeQuietly(isr);
        }
        String result = buffer.toString();
        AppMethodBeat.o(24855);
        return result;

    }


    /**
     * 数据写入文件
     *
     * @param filePath 写入的文件路径
     * @param jsonStr  文本内容
     * @return 是否保存成功
     */
    public static boolean writeFile(String filePath, String jsonStr) {
        AppMethodBeat.i(24856);
        File file = null;
        FileOutputStream fOut = null;
        OutputStreamWriter ot = null;
        BufferedWriter bw = null;
        PrintWriter pw = null;
        try {
            file = new File(filePath);
            // Parent directories must exist before the file can be created. If mkdirs or
            // createNewFile fails, the method returns false without opening a stream.
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                if (!parentFile.exists() && !parentFile.mkdirs()) {//create dir
                    return false;
                }
                boolean success = file.createNewFile();//create file
                if (!success) {
                    return false;
                }
            }
            // FileOutputStream truncates an existing file, so the new content replaces the old
            // rather than being appended.
            fOut = new FileOutputStream(filePath);
            ot = new OutputStreamWriter(fOut, "utf-8");
            bw = new BufferedWriter(ot);
            pw = new PrintWriter(bw);
            pw.write(jsonStr);
            pw.flush();
            // PrintWriter never throws IOException, so checkError after the flush is how a failed
            // write becomes a false result here.
            if (pw.checkError()) {
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(fOut);
            closeQuietly(ot);
            closeQuietly(bw);
            closeQuietly(pw);
            AppMethodBeat.o(24856);
        }
    }

    /**
     * 关闭流，捕获异常
     */
    public static void closeQuietly(Closeable closeable) {
        AppMethodBeat.i(24857);
        // Null is accepted so callers can pass streams that were never opened. Close failures are
        // printed and not rethrown.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(24857);
    }

    /**
     * 删除文件或者文件夹
     */
    public static void deletePath(String path) {
        AppMethodBeat.i(24858);
        deleteRecursively(new File(path));
        AppMethodBeat.o(24858);
    }


    /**
     * 删除文件或者文件夹
     * <p>
     * 如果给的一个空文件夹，直接删除；
     * 如果给的一个非空的文件夹，递归删除文件夹下面所有文件，然后删除空的文件夹；
     * 如果给的一个文件，则直接删除
     */
    public static void deleteRecursively(File file) {
        AppMethodBeat.i(24859);
        if (file == null) {
            AppMethodBeat.o(24859);
            return;
        }
        if (!file.exists()) {
            AppMethodBeat.o(24859);
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be listed. In that case, and when
            // the directory is empty, a single delete is attempted.
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                // Children are removed depth-first before the directory itself, because a
                // non-empty directory cannot be deleted.
                for (File file1 : files) {
                    deleteRecursively(file1);
                }
                file.delete();
            }
        }
        AppMethodBeat.o(24859);
    }

    /**
     * e.g.: 1234567.jpeg  ----->  jpeg
     *
     * @param path 文件路径
     */
    public static String getFileExtension(String path) {
        AppMethodBeat.i(24860);
        if (TextUtils.isEmpty(path)) {
            AppMethodBeat.o(24860);
            return "";
        }
        // A dot only counts if it comes after the last separator, so a dot in a folder name is
        // ignored. For "/a.b/c", dot index 2 is before separator index 4, so "" is returned.
        // "/x/1234567.jpeg" gives "jpeg", and "name." gives "".
        int lastPointIndex = path.lastIndexOf(".");
        int lastSeparatorIndex = path.lastIndexOf(File.separator);
        if (lastPointIndex == -1) {
            AppMethodBeat.o(24860);
            return "";
        }

        if (lastSeparatorIndex < lastPointIndex) {
            String path1 = path.substring(lastPointIndex + 1);
            AppMethodBeat.o(24860);
            return path1;
        }
        AppMethodBeat.o(24860);
        return "";
    }

    /**
     * 获得文件大小
     */
    public static long getFileSize(String filePath) {
        AppMethodBeat.i(24861);
        if (TextUtils.isEmpty(filePath)) {
            AppMethodBeat.o(24861);
            return -1;
        }
        File file = new File(filePath);
        // -1 covers an empty path, a missing file or a directory, keeping these apart from a real
        // zero-length file.
        if (file.exists() && file.isFile()) {
            long j = file.length();
            AppMethodBeat.o(24861);
            return j;
        } else {
            long j = -1;
            AppMethodBeat.o(24861);
            return j;
        }
    }

    /**
     * 获取缓存根目录
     */
    public static File getBaseDir(Context cxt) {
        AppMethodBeat.i(24862);
        if (cxt == null) {
            AppMethodBeat.o(24862);
            return null;
        }
        // getExternalCacheDir can return null when external storage is unavailable, and new
        // File(null, child) then gives the relative path "app_base_dir". The folder is not created
        // here.
        File externalCacheDir = cxt.getApplicationContext().getExternalCacheDir();
        File baseDir = new File(externalCacheDir, "app_base_dir");
        AppMethodBeat.o(24862);
        return baseDir;
    }

    /**
     * 获取数据文件保存路径
     */
    public static String getDataDirPath(Context context) {
        AppMethodBeat.i(24863);
        File baseDir = getBaseDir(context);
        File dataDir = new File(baseDir, "data");
        // Both branches return the same path. mkdirs is tried only when the folder is missing and
        // its failure is not reported, so the directory may still not exist.
        if (!dataDir.exists() && dataDir.mkdirs()) {//create data dir
            String path = dataDir.getPath();
            AppMethodBeat.o(24863);
            return path;
        }
        String path = dataDir.getPath();
        AppMethodBeat.o(24863);
        return path;
    }

}
