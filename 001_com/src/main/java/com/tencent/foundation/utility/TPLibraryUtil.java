/*
 * Loads a native library by name and, when the system lookup throws, copies the library file into
 * app storage and loads it by absolute path. The static trace string, read through getDebugInfo,
 * is reset by each loader call and records each fallback step, including copy errors from
 * extractFileFromAssert. loadLibrary extracts the file from the installed package's lib/armeabi/
 * folder, into the files dir first and then, after an IOException, into the external cache dir.
 * loadLibrary2 instead copies an asset over the files-dir copy. Before the final load, both
 * loaders compare the file's MD5 with the given hash, ignoring case.
 */
package com.tencent.foundation.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPMD5;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TPLibraryUtil {

    /**
     * Shared by every caller of both loaders, so it reflects only the most recent load attempt.
     */
    private static String mSoInfo = "";

    public static String getDebugInfo() {
        return mSoInfo;
    }

    public static void loadLibrary(Context context, String soName, String md5) {
        try {
            // The Throwable catch also covers UnsatisfiedLinkError, which is an Error and not an
            // Exception.
            System.loadLibrary(soName);
            mSoInfo = "";
        } catch (Throwable e) {
            mSoInfo = e.getMessage() + " --> System.loadLibrary failed!" + "\n";
            ApplicationInfo appInfo = context.getApplicationInfo();
            // For soName "foo" this gives "libfoo.so", the file name System.loadLibrary itself
            // looks for.
            String fileName = "lib" + soName + ".so";
            String filesdir = context.getFilesDir().toString();
            try {
                String filePath = filesdir + File.separator + fileName;
                File realfile = new File(filePath);
                String realMd5 = TPMD5.getFileMD5(realfile);
                // A copy already in the files dir with the expected hash is loaded without
                // extracting again; any other existing copy is deleted before extraction.
                if (realfile.exists() && md5.equalsIgnoreCase(realMd5)) {
                    // try 1way
                    String tempFilePath = context.getFilesDir().toString() + File.separator + fileName;
                    mSoInfo += "try 1way, System.load() " + tempFilePath + "\n";
                    System.load(context.getFilesDir().toString() + File.separator + fileName);
                } else {
                    if (realfile.exists()) {
                        realfile.delete();
                    }
                    // try 2way
                    String tempZipFilePath = "sourceDir = " + appInfo.sourceDir
                            + " zipfile = " + "lib/armeabi/" + fileName
                            + " toFile = " + filesdir;
                    mSoInfo += "try 2way, Do TPZipUtil.extractFile() " + tempZipFilePath + "\n";
                    // sourceDir is the path of the installed package archive; only the armeabi
                    // entry is tried.
                    TPZipUtil.extractFile(appInfo.sourceDir, "lib/armeabi/" + fileName, filesdir);
                    mSoInfo += "try 2way, Do System.load() " + filePath + "\n";
                    System.load(filePath);
                }
            } catch (IOException ex) {
                mSoInfo += ex.getMessage() + "try 3way start!" + "\n";
                // A RuntimeException thrown inside this handler goes straight to the caller; the
                // sibling catch below does not see it.
                if (context.getExternalCacheDir() == null) {
                    throw new RuntimeException("context.getExternalCacheDir() == null");
                }
                String filesdir2 = context.getExternalCacheDir().toString();
                String filePath = filesdir2 + File.separator + fileName;
                File realfile = new File(filePath);
                // Same reuse-or-extract choice as in the files dir, now against the external cache
                // dir.
                if (realfile.exists() && md5.equalsIgnoreCase(TPMD5.getFileMD5(realfile))) {
                    // try 3way
                    mSoInfo += "try 3-1way System.load() " + filePath + "\n";
                    System.load(filePath);
                } else {
                    // try 4way
                    if (realfile.exists()) {
                        realfile.delete();
                    }
                    try {
                        TPZipUtil.extractFile(appInfo.sourceDir, "lib/armeabi/" + fileName, filesdir2);
                        mSoInfo += "try 3-2way System.load() " + filePath + "\n";
                        // The hash is checked after extraction, so a mismatched file reaches no
                        // System.load call; the RuntimeException leaves this method, since the
                        // inner catch takes only IOException.
                        if (!md5.equalsIgnoreCase(TPMD5.getFileMD5(realfile))) {
                            throw new RuntimeException("unload lib for md5 check failed!");
                        }
                        System.load(filePath);
                    } catch (IOException exx) {
                        mSoInfo += exx.getMessage() + " --> try 4way failed!" + "\n";
                        exx.printStackTrace();
                    }
                    // Reached both after a successful load above and after a recorded IOException,
                    // so the hash is checked and the path loaded again either way.
                    mSoInfo += "try 3-3way System.load() " + filePath + "\n";
                    if (!md5.equalsIgnoreCase(TPMD5.getFileMD5(realfile))) {
                        throw new RuntimeException("unload lib for md5 check failed!");
                    }
                    System.load(filePath);
                }
            } catch (Exception ex) {
                mSoInfo += "try 5way failed!" + "\n";
                ex.printStackTrace();
                throw new RuntimeException("load failed!");
            }
        }
    }

    /**
     * Three attempts in order: by name, then the existing files-dir file, then that file rebuilt
     * from the asset named fileName + ".mp3". Only the last attempt is hash-checked.
     */
    public static void loadLibrary2(Context context, String soName, String md5) {
        try {
            // try 1way
            mSoInfo = "";
            System.loadLibrary(soName);
        } catch (Throwable e) {
            mSoInfo = e.getMessage() + " --> System.loadLibrary() failed!" + "\n";
            String fileName = "lib" + soName + ".so";
            String tempFilePath = context.getFilesDir().toString() + File.separator + fileName;
            try {
                // try 2way
                System.load(tempFilePath);
            } catch (Throwable ex) {
                // Plain assignment, so this replaces the message from the loadLibrary failure
                // instead of adding to it.
                mSoInfo = ex.getMessage() + " --> System.load() failed!" + "\n";
                // try 3way
                extractFileFromAssert(fileName + ".mp3", tempFilePath);

                // try 4way
                File realfile = new File(tempFilePath);
                String realMd5 = TPMD5.getFileMD5(realfile);
                // Neither check is caught here, so both RuntimeExceptions reach the caller.
                if (!realfile.exists()) {
                    throw new RuntimeException("unload lib for so file not exist!");
                }
                if (!md5.equalsIgnoreCase(realMd5)) {
                    throw new RuntimeException("unload lib for md5 check failed!");
                }
                System.load(tempFilePath);
            }
        }
    }

    /**
     * Copies an asset to a ".tmp" file, then renames it over the target, so the target name only
     * appears once the copy has ended. Copy errors are printed and added to the debug info, and the
     * rename is then skipped.
     */
    public static void extractFileFromAssert(String fileNameFromAssets, String fileNameViaExtract) {
        // Target and leftover .tmp are removed first, so after a failed copy the target name does
        // not exist at all.
        if (TPFileSysUtil.isDirFileExist(fileNameViaExtract)) {
            TPFileSysUtil.deleteFile(fileNameViaExtract);
        }
        String tempFileName = fileNameViaExtract + ".tmp";
        if (TPFileSysUtil.isDirFileExist(tempFileName)) {
            TPFileSysUtil.deleteFile(tempFileName);
        }
        InputStream jis = null;
        BufferedInputStream bis = null;
        FileOutputStream bos = null;
        try {
            // Fixed 4 KB copy buffer.
            byte[] buf = new byte[4096];
            bos = new FileOutputStream(tempFileName);

            // copy the asset into the temporary file
            jis = JarEnv.sApplicationContext.getAssets().open(fileNameFromAssets);
            bis = new BufferedInputStream(jis);
            while (true) {
                int bytesRead = bis.read(buf);
                // With a non-empty buffer, read returns -1 only at end of stream and never 0, so
                // the loop ends only at end of stream.
                if (bytesRead <= 0) {
                    break;
                }
                bos.write(buf, 0, bytesRead);
            }
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            mSoInfo += e.toString() + " --> extract asset failed!" + "\n";
            // finally still runs, but the rename after it is skipped.
            return;
        } finally {
            // Each close has its own try so one failure does not stop the others; a stream left
            // null because opening failed throws here and is only logged.
            try {
                jis.close();
            } catch (Exception e) {
                QLog.de("PortfolioException", e.toString());
            }
            try {
                bis.close();
            } catch (Exception e) {
                QLog.de("PortfolioException", e.toString());
            }
            try {
                bos.close();
            } catch (Exception e) {
                QLog.de("PortfolioException", e.toString());
            }
        }

        TPFileSysUtil.rename(tempFileName, fileNameViaExtract);
    }

}
