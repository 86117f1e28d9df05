/*
 * Tracks report events by eventId in memory and writes per-event statistics into statistics.xls in
 * the bossReport sdcard folder. Each row holds the report id, a count, a repeat note and the event
 * data gathered so far. accumulateReport is the entry point: the first model for an id is only
 * stored, while later ones raise its count and may call writeReportData. The constructor opens a
 * fresh writable workbook over the file, truncating it. After each write the workbook is closed
 * and nulled, so the next write reopens the saved file and updates or appends a row.
 */
package com.example.func_bossreportmodule;

import com.example.func_bossreportmodule.bossFloatGuard.BossDataModel;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class CBossAssistantStatistics {

    /**
     * Keyed by eventId; holds the first model received for each id, which later reports change in
     * place.
     */
    private HashMap<String, BossDataModel> models;
    private WritableWorkbook workbook;
    private WritableSheet sheet;
    private OutputStream os;

    public CBossAssistantStatistics() {
        models = new HashMap<String, BossDataModel>();
        try {
            String filepath = getStatisticsFilePath();
            os = new FileOutputStream(filepath);
            workbook = Workbook.createWorkbook(os);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static String getStatisticsFilePath() {
        String statisticsFilePath = TPPathUtil.getPortfolioPrivacySdcardPath("bossReport");
        TPFileSysUtil.createDir(statisticsFilePath);
        String filename = TPPathUtil.combine(statisticsFilePath, "statistics.xls");
        TPFileSysUtil.createDir(statisticsFilePath);
        return filename;
    }

    public void accumulateReport(BossDataModel model) {
        // Example for three reports of one id at times t1, t1 and t2: the first is stored; the
        // second matches t1, is marked repeated and written, and its count rises by one; the third
        // has a new time, so only its count rises.
        BossDataModel model1 = models.get(model.eventId);
        if (model1 == null) {
            models.put(model.eventId, model);
            return;
        } else {
            if (model1.operateTime.equals(model.operateTime)) {
                //重复消息
                if (!model1.repeated) {
                    model1.repeated = true;
                    writeReportData(model1);
                }
            }
            model1.count++;
            // Once count reaches 5, every further report for the id writes again, and
            // writeReportData handles this by updating the row it finds.
            if(model1.count >= 5)
                writeReportData(model1);
            // Keeping the latest time means a duplicate is judged only against the report just
            // before it, not the first one.
            model1.operateTime = model.operateTime;
        }
        models.put(model.eventId, model1);
    }

    /**
     * Updates the row whose column 0 matches the id, else appends a row; the workbook is closed
     * after each write and reopened from the saved file on the next one.
     */
    public boolean writeReportData(BossDataModel model) {
        try {
            // Null after any earlier write, or when the constructor failed; the saved file is read
            // and a writable copy is created over the same path, so earlier rows are kept.
            if (workbook == null) {
                File file = new File(getStatisticsFilePath());
                Workbook saved = Workbook.getWorkbook(file);
                workbook = Workbook.createWorkbook(file, saved);
                saved.close();
            }
            if (workbook.getNumberOfSheets() > 0) {
                sheet = workbook.getSheet(0);
            } else {
                if (sheet == null) {
                    sheet = workbook.createSheet("statics", 0);
                }
            }
            //check write data update or append
            int rows = sheet.getRows();
            String readReportID, readPushDate, readArriveDate, rereadRecord;
            // A linear scan of column 0 looks for a row with the same id; the first match is
            // updated and the method returns.
            for (int i = 0; i < rows; i++) {
                readReportID = sheet.getCell(0, i).getContents();
                readPushDate = sheet.getCell(1, i).getContents();
                readArriveDate = sheet.getCell(2, i).getContents();
                rereadRecord = sheet.getCell(3, i).getContents();
                if (readReportID.equals(model.eventId)) {
                    QLog.e("CBossAssistantStatistics", "writeReportData 已存在 reportId: " + model.eventId);
                    //更新信息
                    Label labelTime = new Label(1, i, "" + model.count);
                    Label labelArriveDate = new Label(2, i, "一秒内重复");
                    Label labelReRecord = new Label(3, i, rereadRecord + "\n" + model.eventData);
                    sheet.addCell(labelTime);
                    sheet.addCell(labelArriveDate);
                    sheet.addCell(labelReRecord);
                    workbook.write();
                    workbook.close();
                    closeStream();
                    return true;
                }
            }
            //没有数据新增
            QLog.e("CBossAssistantStatistics", "writeReportData 新增记录 reportId: " + model.eventId);
            //new
            //reportID
            Label labelReportID = new Label(0, rows, "" + model.eventId);
            //time
            Label labelTime = new Label(1, rows, "" + model.count);
            //arriveDate
            String repeat = "";
            // Only a new row reflects the repeated flag; otherwise its note is left empty.
            if (model.repeated)
                repeat = "一秒内重复";
            Label labelArriveDate = new Label(2, rows, repeat);
            //reRecord
            Label labelReRecord = new Label(3, rows, "" + model.eventData);
            sheet.addCell(labelReportID);
            sheet.addCell(labelTime);
            sheet.addCell(labelArriveDate);
            sheet.addCell(labelReRecord);
            workbook.write();
            workbook.close();
            closeStream();
        } catch (Exception e) {
            // Failures are only printed, and the method returns true on every path.
            e.printStackTrace();
        }
        return true;
    }

    private void closeStream() throws IOException {
        // Clearing workbook first makes the next writeReportData reopen the file even if closing
        // the stream throws.
        workbook = null;
        if (os != null) {
            os.close();
            os = null;
        }
    }

}
