/*
 * Caches a history list in the local database for one market and account, replacing whatever that
 * market's history table held. init must be called with the records, market type and account
 * before execute; doInBackground then clears the table and inserts each record in list order.
 */
package com.tencent.portfolio.profitlosssummary;

import android.os.AsyncTask;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.profitlosssummary.datamodel.HistoryData;
import com.tencent.portfolio.profitlosssummary.datamodel.ProfitLossDatabase;

import java.util.ArrayList;

// 把数据写入数据库
public class ProfitLossStatisticsHeaderFragment$WriteDataToDbTask extends AsyncTask<Void, Void, Boolean> {
    private ArrayList records = null;
    private int tableType;
    private String accountId = "";
    private String accountType = "";

    public void init(ArrayList records, int tableType, String accountId, String accountType) {
        this.records = records;
        this.tableType = tableType;
        this.accountId = accountId;
        this.accountType = accountType;
    }
    
    @Override
    protected Boolean doInBackground(Void... params) {
        writeRecords(records, this.tableType);
    	
    	return false;
    }
    
    /**
     * The market type maps to a history table exactly as LoadHeaderDataTask maps it when reading,
     * so the cached list is found there again.
     */
    private void writeRecords(ArrayList<HistoryData> records, int tableType) {
        // 按市场选择历史数据表
        int historyTableType = 196608;
        if (tableType == 2) {
            historyTableType = 262144;
        } else if (tableType == 1) {
            historyTableType = 327680;
        } else if (tableType == 3) {
            historyTableType = 393216;
        }

    	ProfitLossDatabase db = ProfitLossDatabase.getInstance(PConfiguration.sApplicationContext, accountId, accountType);
    	// Clearing first makes the write a full replacement, so rows from an earlier list do not
    	// remain beside the new ones.
    	db.clearTableData(historyTableType);
    	for (HistoryData record : records) {
    		db.addHistoryData(historyTableType, record, 0);
    	}
    }
}// class ProfitLossStatisticsHeaderFragment$WriteDataToDbTask extends AsyncTask<Void, Void, Boolean>
