/*
 * Builds a map from report codes to comment text, loaded once in the constructor from the first
 * sheet of an .xls spreadsheet and then answered by lookup. On each construction the bundled asset
 * boss/comment.xls is copied into the bossReport sdcard folder, after deleting the old copy, and
 * that copy is parsed with the jxl library. Column 0 holds the code and column 1 the comment; rows
 * with an empty code are skipped. Any failure while copying or reading is printed and leaves the
 * map with whatever rows were loaded before it.
 */
package com.example.func_bossreportmodule;

import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import jxl.Sheet;
import jxl.Workbook;

public class CBossAssistantComment {

    private HashMap<String, String> comments;

    public CBossAssistantComment() {
        comments = new HashMap<String, String>();
        InputStream eStream = null;
        Workbook book = null;
        try {
            String filepath = getCommentFilePath();
            // Deleting the old copy first means the rows parsed come from the current asset rather
            // than a file left by an earlier run.
            TPFileSysUtil.deleteFile(filepath);
            TPFileSysUtil.copyAssetFile(PConfigurationCore.sApplicationContext, "boss/comment.xls", filepath);
            eStream = new FileInputStream(filepath);
            book = Workbook.getWorkbook(eStream);

            Sheet sheet = book.getSheet(0);
            int rows = sheet.getRows();
            QLog.e("CBossAssistantComment", rows + "-------rows-------");
            String readCode,readValue;
            for(int i = 0;i < rows;i++)
            {
                readCode = sheet.getCell(0,i).getContents();
                readValue = sheet.getCell(1, i).getContents();
                // A later row with the same code overwrites an earlier one, and the stored comment
                // may itself be empty.
                if(!TextUtils.isEmpty(readCode))
                    comments.put(readCode, readValue);
                QLog.e("CBossAssistantComment", "i: " + i + " code: " + readCode + " comment: " + readValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing both in finally releases the workbook and the stream even when parsing
            // throws part way through.
            if (book != null) {
                book.close();
            }
            if (eStream != null) {
                try {
                    eStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String getCommentFilePath() {
        String commentFilePath = TPPathUtil.getPortfolioPrivacySdcardPath("bossReport");
        return TPPathUtil.combine(commentFilePath, "comment.xls");
    }

    /**
     * Returns null for a code absent from the sheet, or for every code when loading failed.
     */
    public String getCodeComment(String reportId) {
        QLog.e("CBossAssistantComment", "getCodeCommentByReportId: " + reportId);
        String value = comments.get(reportId);
        return value;
    }


}
