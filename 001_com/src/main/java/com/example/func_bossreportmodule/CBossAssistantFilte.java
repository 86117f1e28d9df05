/*
 * Gathers report codes to filter from two sources. A preference string is split into a static set
 * shared by all instances, and column 0 of the first sheet of filte.xls in the bossReport sdcard
 * folder fills a per-instance set. The constructor parses the preference first, so
 * configuredFilters is rebuilt on every construction, then reads the spreadsheet. Unlike the
 * comment sheet, nothing copies this file into place, so a missing file is printed and leaves
 * filterCodes empty. Codes are stored as keys with the value "yes", which makes the maps act as
 * sets.
 */
package com.example.func_bossreportmodule;

import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

import jxl.Sheet;
import jxl.Workbook;

public class CBossAssistantFilte {

    private HashMap<String, String> filterCodes;
    /**
     * Static, so each construction or direct call to parseFilteConfig replaces this set for every
     * instance at once.
     */
    private static HashMap<String, String> configuredFilters = new HashMap<String, String>();

    public CBossAssistantFilte() {
        filterCodes = new HashMap<String, String>();
        InputStream eStream = null;
        try {
            parseFilteConfig(getFilteSetting());
            String filepath = getFilteFilePath();
            eStream = new FileInputStream(filepath);
            Workbook book = Workbook.getWorkbook(eStream);
            Sheet sheet = book.getSheet(0);
            int rows = sheet.getRows();
            QLog.e("CBossAssistantFilte", rows + "-------rows-------");
            String readCode;
            for (int i = 0; i < rows; i++) {
                readCode = sheet.getCell(0, i).getContents();
                if (!TextUtils.isEmpty(readCode))
                    filterCodes.put(readCode, "yes");
                QLog.e("CBossAssistantFilte", "i: " + i + " code: " + readCode);
            }
            book.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (eStream != null) {
                try {
                    eStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getFilteSetting() {
        // Yields an empty string when the key was never saved, which parseFilteConfig turns into
        // an empty filter set.
        String value = TPPreferenceUtil.getString("BOSS_FILTE_KEY", "");
        return value;
    }

    public static void parseFilteConfig(String config) {
        configuredFilters.clear();
        if (TextUtils.isEmpty(config))
            return;
        // All spaces are stripped first, so "a ~ b" produces the codes "a" and "b".
        config = config.replace(" ", "");
        // entries are separated by an ASCII or a full-width tilde
        String[] configFilterList = config.split("~");
        // Fewer than two pieces means the ASCII tilde split nothing, so the full-width tilde is
        // tried: "a～b" gives ["a～b"] and then ["a","b"], while a lone code "a" stays a single
        // entry either way.
        if (configFilterList.length < 2)
            configFilterList = config.split("\uff5e");
        for (int i = 0; i < configFilterList.length; i++) {
            configuredFilters.put(configFilterList[i], "yes");
        }
    }

    private static String getFilteFilePath() {
        String commentFilePath = TPPathUtil.getPortfolioPrivacySdcardPath("bossReport");
        return TPPathUtil.combine(commentFilePath, "filte.xls");
    }


}
