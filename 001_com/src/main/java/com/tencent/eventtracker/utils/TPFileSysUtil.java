/*
 * Reads and writes text configuration: copyConfig empties the xpath folder under the app's
 * internal files directory, recreates it and then writes content through writeJsonString, while
 * getFullPath builds paths inside that folder. getFromAssets reads a packaged asset as UTF-8 and
 * readJsonString reads a file with the platform default charset. Both readers drop line breaks, so
 * multi-line text comes back joined on one line.
 */
package com.tencent.eventtracker.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;

public class TPFileSysUtil {
    private static final String FOLDER_FOR_XPATH = "xpath";

    public static boolean copyConfig(Context context, String sFileName, String sFileContent) {
        String gDirForXpath = context.getFilesDir().getAbsolutePath();
        File xpathDir = new File(gDirForXpath + "/" + FOLDER_FOR_XPATH);
        // Only direct children are deleted; File.delete fails on a subdirectory that has entries,
        // so such subdirectories remain.
        if (xpathDir.exists() && xpathDir.isDirectory()) {
            File[] files = xpathDir.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
        // mkdirs returns false when the folder already exists, and its result is ignored;
        // sFileName is written exactly as given, not joined to this folder.
        xpathDir.mkdirs();
        return writeJsonString(sFileName, sFileContent);
    }

    public static synchronized String getFromAssets(Context context, String fileName) {
        // A null or empty name gives null, while a read failure gives an empty string, so callers
        // can tell the two cases apart.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        String result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder Result = new StringBuilder();
            while ((line = bufReader.readLine()) != null)
                Result.append(line);
            result = Result.toString();
            bufReader.close();
        } catch (Exception e) {
            return "";
        }
        return result;
    }

    public static String getFullPath(Context context, String cfgFile) {
        String gDirForXpath = context.getFilesDir().getAbsolutePath();
        return gDirForXpath + "/" + FOLDER_FOR_XPATH + "/" + cfgFile;
    }

    public static String readJsonString(String sFileName) {
        String pValue = "";
        BufferedReader pReader = null;
        try {
            // FileReader decodes with the platform default charset; a missing file ends in the
            // catch and returns an empty string.
            FileReader pFileReader = new FileReader(sFileName);
            pReader = new BufferedReader(pFileReader);

            StringBuilder pBuilder = new StringBuilder();
            String szLine;
            while ((szLine = pReader.readLine()) != null) {
                pBuilder.append(szLine);
            }
            pValue = pBuilder.toString();
        } catch (Exception e) {
            if (pReader != null) {
                try {
                    pReader.close();
                } catch (Exception e2) {
                }
            }
        } finally {
            if (pReader != null) {
                try {
                    pReader.close();
                } catch (Exception e2) {
                }
            }
        }
        return pValue;
    }

    public static boolean writeJsonString(String sFileName, String sValue) {
        boolean bResult = true;
        FileWriter pWriter = null;
        try {
            // FileWriter truncates an existing file and encodes with the platform default charset.
            pWriter = new FileWriter(sFileName);
            pWriter.write(sValue);
            pWriter.flush();
            pWriter.close();
        } catch (Exception e) {
            bResult = false;
            if (pWriter != null) {
                try {
                    pWriter.close();
                } catch (Exception e2) {

                }
            }
        } finally {
            if (pWriter != null) {
                try {
                    pWriter.close();
                } catch (Exception e2) {

                }
            }
        }
        return bResult;
    }
}
