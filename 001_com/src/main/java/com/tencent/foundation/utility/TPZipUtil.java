/*
 * Packs files and folders into zip archives and unpacks them through java.util.zip streams,
 * copying bytes in fixed-size buffer chunks. decompress writes each entry with a usable name under
 * a destination directory. extractFile scans for one named entry and hands the positioned stream
 * to a private overload that copies its bytes out. zipFolder walks a directory tree through the
 * recursive private zipFiles, keeping entry names relative to the folder's parent, while the
 * public zipFiles and zipFile store each given file as one flat entry under its base name. No
 * state is shared between calls.
 */
package com.tencent.foundation.utility;

import android.text.TextUtils;

import com.tencent.qmethod.pandoraex.monitor.PMZipOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * TPZipUtil
 */
public class TPZipUtil {

    /**
     * Chunk size of 4096 bytes for the copy loops; the list-based zipFiles uses its own 10240-byte
     * buffer instead.
     */
    private static final int BUFFER_SIZE = 4 * 1024;

    /**
     * 解压文件.
     */
    public static boolean decompress(String zipFilePath, String destPath) {
        //以/结尾
        if (destPath.endsWith("/") == false) {
            // The trailing slash lets entry names be joined by plain concatenation, e.g. dest
            // "/data/out" and entry "a/b.txt" give "/data/out/a/b.txt".
            destPath = destPath + "/";
        }
        byte[] buffer = new byte[BUFFER_SIZE];

        ZipInputStream in = null;
        try {
            in = new ZipInputStream(new BufferedInputStream(
                    new FileInputStream(zipFilePath)));
            ZipEntry entry = null;

            // getNextEntry positions the stream at the start of each entry's data, so the inner
            // read loop sees only that entry's bytes.
            while ((entry = in.getNextEntry()) != null) {

                String outFileName = entry.getName();

                // Entries with no name or any ".." are skipped rather than failing the whole run,
                // so the joined path cannot climb above destPath through "..".
                if ((outFileName == null) || (outFileName.length() == 0)
                        || (outFileName.contains("..")) //   不允许出现..
                        || (outFileName.contains("../") == true)) {                   //不允许出现../
                    continue;
                }
                File f = new File(destPath + outFileName);
                if (entry.isDirectory()) {
                    f.mkdirs();
                } else {
                    // Parent directories are made on demand because an archive can list a file
                    // before its directory entry, or without one.
                    File nf = f.getParentFile();

                    if (!nf.exists()) {
                        nf.mkdirs();
                    }

                    FileOutputStream out = new FileOutputStream(destPath + outFileName);
                    try {
                        int len;
                        // Reading stops at the end of the current entry; the next getNextEntry
                        // call then moves on to the following entry.
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                }
            }

            in.closeEntry();

            in.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            TPIoUtil.closeSafely(in);
            return false;
        }
    }

    /**
     * Copies the first non-directory entry whose full name equals inZipFilePath into directory
     * outFileName, keeping only the part after the last File.separator, e.g. "x/y/z.bin" with
     * "/tmp" becomes "/tmp/z.bin" when the separator is "/". If nothing matches, no file is
     * written and no error is raised.
     */
    public static void extractFile(String zipFilePath, String inZipFilePath, String outFileName) throws IOException {
        // A null inZipFilePath passes this check but throws NullPointerException at the equals
        // call once a file entry is reached.
        if (inZipFilePath != null && inZipFilePath.contains("../") == true) {
            throw new IOException("inZipFilePath contains ../ !!!!!!");
        }
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
        ZipEntry entry = in.getNextEntry();

        while (entry != null) {
            if (!entry.isDirectory()) {
                if (!inZipFilePath.equals(entry.getName())) {
                    in.closeEntry();
                    entry = in.getNextEntry();
                    continue;
                }
                String outFileName2 = entry.getName();

                // Only names already equal to inZipFilePath reach here, so a match that is empty
                // or holds ".." is skipped and the scan continues.
                if ((outFileName2 == null) || (outFileName2.length() == 0)
                        || (outFileName2.contains("..")) //   不允许出现..
                        || (outFileName2.contains("../") == true)) {                   //不允许出现../
                    in.closeEntry();
                    entry = in.getNextEntry();
                    continue;
                }
                int nPos = outFileName2.lastIndexOf(File.separator);
                if (nPos > -1) {
                    outFileName2 = outFileName2.substring(nPos + 1, outFileName2.length());
                }
                extractFile(in, outFileName + File.separator + outFileName2);
                // Stopping after the first copy lets the finally block close the archive at once.
                break;
            }
            in.closeEntry();
            entry = in.getNextEntry();
        }
        } finally {
            in.close();
        }
    }

    /**
     * Reads from the entry the caller already positioned the stream in; -1 marks the end of that
     * entry, not of the archive. An existing file at outFilePath is overwritten.
     */
    private static void extractFile(ZipInputStream in, String outFilePath) throws IOException {
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outFilePath));
        byte[] buffer = new byte[BUFFER_SIZE];
        int readCount = -1;

        while ((readCount = in.read(buffer)) != -1) {
            out.write(buffer, 0, readCount);
        }

        out.close();
    }

    /**
     * to compress some files to zip file.
     *
     * @param srcPath the path of the need ziped folder.
     * @param zipedFileName the path of the ziped file after compressing.
     * @throws Exception
     */
    public static void zipFolder(String srcPath, String zipedFileName) throws Exception {
        // Entries are rooted at the folder's own name: for srcPath "/a/logs" the walk starts with
        // folder "/a/" and name "logs", so a file inside is stored as "logs/x.txt".
        ZipOutputStream zos = new PMZipOutputStream(new FileOutputStream(zipedFileName));
        try {
            File file = new File(srcPath);
            zipFiles(file.getParent() + File.separator, file.getName(), zos);
            // finish writes the archive's central directory; close still runs in finally when
            // zipping fails, leaving the partial file on disk.
            zos.finish();
        } finally {
            zos.close();
        }
    }

    /**
     * zip file function.
     *
     * @param folderPath the parent folder path of the file to be ziped.
     * @param fileName   the name of the file after compressing.
     * @param zos        ZipOutputStream.
     * @throws Exception
     */
    private static void zipFiles(String folderPath, String fileName, ZipOutputStream zos) throws Exception {
        if (zos == null) {
            return;
        }

        // fileName serves both as the path below folderPath and as the entry name, so names grow
        // by one segment per level of recursion.
        File file = new File(folderPath + fileName);
        if (file.isFile()) {
            ZipEntry zentry = new ZipEntry(fileName);
            FileInputStream fis = new FileInputStream(file);
            try {
                zos.putNextEntry(zentry);
                byte[] buffer = new byte[BUFFER_SIZE];
                while (true) {
                    int readLength = fis.read(buffer);
                    if (readLength == -1) {
                        break;
                    }
                    zos.write(buffer, 0, readLength);
                }
                zos.closeEntry();
            } finally {
                fis.close();
            }
        } else {
            // Anything that is not a regular file is listed as a directory; an empty one still
            // gets an entry ending in the separator so it appears in the archive.
            String fileList[] = file.list();
            if (fileList.length <= 0) {
                ZipEntry zentry = new ZipEntry(fileName + File.separator);
                zos.putNextEntry(zentry);
                zos.closeEntry();
            }

            for (int i = 0; i < fileList.length; i++) {
                // Depth-first: each child is fully written, subfolders included, before the next
                // sibling.
                zipFiles(folderPath, fileName + File.separator + fileList[i], zos);
            }
        }
    }


    /**
     * to compress group of files into a zip file
     *
     * @param srcFiles   a list which stores the waiting files' path.
     * @param zipedFile  the path of the ziped file after compressing.
     */
    public static void zipFiles(List<String> srcFiles, String zipedFile) {
        // Each path becomes one entry named only by its base name, so two files with the same base
        // name in different folders make putNextEntry throw a ZipException, which is printed
        // below.
        List<File> listFiles = new ArrayList<File>();
        for (String filePath : srcFiles) {
            listFiles.add(new File(filePath));
        }
        ZipOutputStream zos = null;
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        try {
            // An empty list returns before any output file is created.
            if (listFiles.size() > 0) {
                fos = new FileOutputStream(zipedFile);
                zos = new PMZipOutputStream(new BufferedOutputStream(fos));
            } else {
                return;
            }

            byte[] buffer = new byte[1024 * 10];
            for (int i = 0; i < listFiles.size(); i++) {
                zos.putNextEntry(new ZipEntry(listFiles.get(i).getName()));
                fis = new FileInputStream(listFiles.get(i));
                bis = new BufferedInputStream(fis, 1024 * 10);
                int read = 0;
                while ((read = bis.read(buffer, 0, 1024 * 10)) != -1) {
                    zos.write(buffer, 0, read);
                }
                bis.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing zos first finishes the archive and closes the buffered stream and fos
                // beneath it.
                if (zos != null) {
                    zos.flush();
                    zos.close();
                }
                if (fis != null) {
                    fis.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * to compress a file into zip
     *
     * @param srcFile the file's path waiting to be ziped.
     * @param zipFile the path of the ziped file after compressing.
     * @throws Exception
     */
    public static void zipFile(String srcFile, String zipFile) throws Exception {
        // Null or empty paths, and a srcFile that is not an existing regular file, return without
        // creating anything.
        if (TextUtils.isEmpty(srcFile) || TextUtils.isEmpty(zipFile)) {
            return;
        }
        File file = new File(srcFile);
        if (file.isFile()) {
            // Writes a one-entry archive named by the source file's base name, e.g.
            // "/sdcard/log.txt" becomes entry "log.txt".
            ZipOutputStream zos = new PMZipOutputStream(new FileOutputStream(zipFile));
            String fileName = file.getName();
            ZipEntry zentry = new ZipEntry(fileName);
            FileInputStream fis = new FileInputStream(srcFile);
            zos.putNextEntry(zentry);
            byte[] buffer = new byte[BUFFER_SIZE];
            while (true) {
                int readLength = fis.read(buffer);
                if (readLength == -1) {
                    break;
                }
                zos.write(buffer, 0, readLength);
            }
            zos.closeEntry();

            fis.close();
            zos.finish();
            zos.close();
        }
    }
}
