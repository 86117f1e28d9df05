/*
 * Reads profit-and-loss data from a ProfitLossDatabase instance, chosen by group code and account
 * id through the application context. The static queryProfitLoss filters a caller's list, and
 * loadProfitLoss fetches all history statistics and keeps them in cachedList for getCachedList.
 */
package com.tencent.portfolio.mygroups;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.profitlosssummary.datamodel.ProfitLossDatabase;

import java.util.ArrayList;

public class GroupProfitLossData {
	private String groupCode;
	
	private String accountId;
	private ArrayList cachedList;
	
	public GroupProfitLossData(String code, String accountId) {
		this.groupCode = code;
		this.accountId = accountId;
	}
	
	public static ArrayList queryProfitLoss(String groupCode, String accountId, ArrayList list) 
	{
    	ArrayList rtList = null;
		ProfitLossDatabase db = ProfitLossDatabase.getInstance(PConfiguration.sApplicationContext,groupCode, accountId);
        if (db!=null)
        {
        	// rtList stays null when no database instance is returned, so callers must handle a
        	// null result.
        	rtList = db.filterExistingStockCodes(65536, list);
        }       
        return rtList;
	}
	
	public ArrayList getCachedList(){
		return cachedList;
	}
	
	public ArrayList loadProfitLoss() 
	{
		// Clearing empties the list that earlier getCachedList callers still hold, before the
		// field is replaced.
		if (cachedList != null){
			cachedList.clear();
		}

		cachedList = ProfitLossDatabase.getInstance(PConfiguration.sApplicationContext, groupCode,accountId).queryAllHistoryStatistics(458752);
		return cachedList;
	}
}
