/*
 * Static helpers that work on absolute paths through java.io.File. They check paths, create files
 * and folders, and delete single files, files matched by name, or whole directory trees. They also
 * rename, copy, and read or write raw bytes, text and serialized objects. A null path is answered
 * with false, null, 0 or an empty list before any File is made. The stream helpers share two
 * private workers that use an 8 KB buffer: copy pipes an input stream into a file after creating
 * its parent folders, and readAll drains a stream into memory.
 */
package com.tencent.foundation.utility;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件系统工具：路径为绝对路径；失败时返回 false / null，不抛异常
 */
public class TPFileSysUtil {

    public static boolean isDirFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean createDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // True both when the directory already existed and when mkdirs made it along with any
        // missing parents. False when a plain file occupies the path.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean makeSureFileExist(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        // Parent folders are made first because createNewFile throws when they are missing. The
        // result of mkdirs is not checked, so createNewFile's outcome decides the return value.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            // Returns false if the file was created by someone else between the exists check and
            // this call.
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Only plain files are deleted; a directory path gives false.
        return file.isFile() && file.delete();
    }

    /** Deletes a file, or a directory with all it holds. */
    public static boolean removeFileAtPath(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        return file.isDirectory() ? deleteDirectory(path) : file.delete();
    }

    public static boolean deleteDirectory(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return false;
        }
        // Children are removed depth first so that each directory is empty when its own delete
        // runs. A child that fails to delete is not reported, but it leaves the folder non-empty,
        // so the final delete returns false.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child.getAbsolutePath());
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    public static void deleteFilesByExtName(String dirPath, String extName) {
        // A null extName lists every plain file, so every file in dirPath is deleted. A null
        // dirPath lists nothing, so nothing is deleted.
        for (String name : getFileListInDir(dirPath, extName)) {
            deleteFile(dirPath + File.separator + name);
        }
    }

    public static void deleteFilesByContaintName(String dirPath, String part) {
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null || part == null) {
            return;
        }
        for (File file : files) {
            // Matches anywhere in the name; for example, part "tmp" removes both a.tmp and
            // tmp_1.log. Subfolders are left alone.
            if (file.isFile() && file.getName().contains(part)) {
                file.delete();
            }
        }
    }

    /** Names (not paths) of the files in dirPath that end with suffix; an empty list if none. */
    public static List<String> getFileListInDir(String dirPath, String suffix) {
        List<String> names = new ArrayList<>();
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return names;
        }
        for (File file : files) {
            // A null suffix accepts every plain file. Subdirectories are never listed.
            if (file.isFile() && (suffix == null || file.getName().endsWith(suffix))) {
                names.add(file.getName());
            }
        }
        return names;
    }

    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        // Gives 0 both for a missing path and for a directory, so an empty file cannot be told
        // apart from an absent one.
        return file.isFile() ? file.length() : 0;
    }

    public static long getFileModifiedDate(String path) {
        // File.lastModified gives 0 when the file does not exist.
        return path == null ? 0 : new File(path).lastModified();
    }

    public static String getFileName(String path) {
        return path == null ? null : new File(path).getName();
    }

    public static String getFileDir(String path) {
        return path == null ? null : new File(path).getParent();
    }

    public static String getFullPath(Context context, String fileName) {
        // fileName is appended as given, so a name that contains separators points into subfolders
        // of the app's files directory.
        return context.getFilesDir().getAbsolutePath() + File.separator + fileName;
    }

    public static boolean rename(String from, String to) {
        if (from == null || to == null) {
            return false;
        }
        File target = new File(to);
        // An existing target is removed first so that renameTo can take its place. If the rename
        // then fails, the old target stays deleted.
        if (target.exists()) {
            target.delete();
        }
        return new File(from).renameTo(target);
    }

    public static boolean copyFile(String from, String to) {
        if (!isDirFileExist(from) || to == null) {
            return false;
        }
        try {
            // copy closes the input stream whether or not the copy succeeds.
            return copy(new FileInputStream(from), to);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyAssetFile(Context context, String assetName, String to) {
        try {
            return copy(context.getAssets().open(assetName), to);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Shared by copyFile and copyAssetFile. FileOutputStream truncates any existing file at to, so
     * the copy replaces it rather than appending.
     */
    private static boolean copy(InputStream in, String to) {
        OutputStream out = null;
        try {
            File parent = new File(to).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            TPIoUtil.closeSafely(in);
            TPIoUtil.closeSafely(out);
        }
    }

    /**
     * isDirFileExist is also true for directories. Opening a directory with FileInputStream
     * throws, which ends in null.
     */
    public static byte[] readDataFromFile(String path) {
        if (!isDirFileExist(path)) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return readAll(in);
        } catch (IOException e) {
            return null;
        } finally {
            TPIoUtil.closeSafely(in);
        }
    }

    /**
     * Holds the whole stream in memory, so the returned array is as large as the file.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static boolean writeDataToFile(byte[] data, String path) {
        if (data == null || path == null) {
            return false;
        }
        OutputStream out = null;
        try {
            File parent = new File(path).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // An existing file is truncated, so data replaces its old content.
            out = new FileOutputStream(path);
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            TPIoUtil.closeSafely(out);
        }
    }

    public static String readFileContentStr(String path, String charset) {
        byte[] data = readDataFromFile(path);
        if (data == null) {
            return null;
        }
        try {
            // An unknown charset name throws UnsupportedEncodingException, a subclass of
            // IOException, which makes this return null.
            return new String(data, charset);
        } catch (IOException e) {
            return null;
        }
    }

    public static String getFromAssets(Context context, String assetName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            // Asset text is decoded as UTF-8 whatever its actual encoding.
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            TPIoUtil.closeSafely(in);
        }
    }

    public static Object readObjectFromFile(String path) {
        if (!isDirFileExist(path)) {
            return null;
        }
        ObjectInputStream in = null;
        InputStream fileIn = null;
        try {
            fileIn = new FileInputStream(path);
            in = new ObjectInputStream(fileIn);
            // Any Exception gives null, including ClassNotFoundException for a class missing from
            // this build and a corrupted stream header.
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            TPIoUtil.closeSafely(in);
            // fileIn is closed separately for the case where the ObjectInputStream constructor
            // threw before in was assigned.
            TPIoUtil.closeSafely(fileIn);
        }
    }

    public static boolean writeObjectToFile(Object object, String path) {
        if (object == null || path == null) {
            return false;
        }
        ObjectOutputStream out = null;
        try {
            File parent = new File(path).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new ObjectOutputStream(new FileOutputStream(path));
            // Everything the object refers to must be Serializable. Otherwise
            // NotSerializableException, an IOException, makes this return false, possibly after
            // part of the file has been written.
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            TPIoUtil.closeSafely(out);
        }
    }
}
