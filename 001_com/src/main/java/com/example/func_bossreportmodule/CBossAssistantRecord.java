/*
 * Writes a report record row of time, report id, filter and comment into record.xls in the
 * bossReport sdcard folder, creating the folder first. The constructor opens a FileOutputStream on
 * that path, which truncates any earlier file, and wraps it in a jxl writable workbook.
 * writeRecord puts empty fields in as "--", adds the row below any existing ones, writes and
 * closes the workbook, and then closes the stream. saveRecord is only a pass-through to
 * writeRecord.
 */
package com.example.func_bossreportmodule;

import android.text.TextUtils;

import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class CBossAssistantRecord {

    private HashMap<String, String> records;
    private WritableWorkbook workbook;
    private WritableSheet sheet;
    private OutputStream recordStream;

    public CBossAssistantRecord() {
        records = new HashMap<String, String>();
        try {
            String filepath = getRecordFilePath();
            recordStream = new FileOutputStream(filepath);
            workbook = Workbook.createWorkbook(recordStream);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the stream is closed and nulled while workbook stays null, so a later
            // writeRecord throws inside its try, prints the error and returns false.
            closeStream();
        }
    }

    private void closeStream() {
        if (recordStream != null) {
            try {
                recordStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Nulling the field lets closeStream be called again without closing the same stream
            // twice.
            recordStream = null;
        }
    }


    private static String getRecordFilePath() {
        String recordFilePath = TPPathUtil.getPortfolioPrivacySdcardPath("bossReport");
        TPFileSysUtil.createDir(recordFilePath);
        return TPPathUtil.combine(recordFilePath, "record.xls");
    }

    public boolean saveRecord(String time , String reportId, String filter, String comment) {
        return writeRecord(time , reportId , filter, comment);
    }

    /**
     * The workbook is written and closed after one row, so a second call on the same instance
     * fails inside the try, is printed and returns false.
     */
    public boolean writeRecord(String time , String reportId, String filter, String comment) {
        try {
            // A newly created workbook has no sheets, so the first call creates the sheet "record"
            // at index 0.
            if (workbook.getNumberOfSheets() > 0) {
                sheet = workbook.getSheet(0);
            } else {
                if(sheet == null)
                    sheet = workbook.createSheet("record", 0);
            }

            if (TextUtils.isEmpty(time))
                time = "--";
            if (TextUtils.isEmpty(reportId))
                reportId = "--";
            if (TextUtils.isEmpty(filter))
                filter = "--";
            if (TextUtils.isEmpty(comment))
                comment = "--";

            // getRows counts the rows in use, so the new row lands just below them; on a fresh
            // sheet that is row 0.
            int rows = sheet.getRows();
            //time
            Label labelTime = new Label(0, rows, time);
            //reportID
            Label labelReportID = new Label(1, rows, reportId);
            //filter
            Label labelFilter = new Label(2, rows, filter);
            //comment
            Label labelComment = new Label(3, rows, comment);
            sheet.addCell(labelTime);
            sheet.addCell(labelReportID);
            sheet.addCell(labelFilter);
            sheet.addCell(labelComment);
            // Writing before closing is what puts the added cells into the file.
            workbook.write();
            workbook.close();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on success and on failure alike, so the output stream is released even when
            // adding cells throws.
            closeStream();
        }
        // Reached only when the row was written.
        return true;
    }

}
