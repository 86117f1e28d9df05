/*
 * Keeps process-wide lists of stock codes that carry particular trading tags. Each list is loaded
 * from its own serialized file when the single instance is first built, and saveLists writes it
 * back. getInstance builds that instance lazily under the class lock, and after that every add,
 * remove and query method is synchronized on the instance, so the lists are touched under one
 * monitor. Add skips codes already present, remove drops one matching entry, and queries test
 * membership. A string map of extras and a tip text with a built-in default are kept alongside.
 */
package com.tencent.portfolio.stockpage.data;

import android.graphics.Paint;

import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class StockTagData {

	private final String hgtFileName = "hgt_stocks_1.dat"; // 沪港通
	private final String rzrqFileName = "rzrq_stocks_1.dat"; // 融资融券
	private final String casFileName = "cas_stocks_1.dat"; // 收市竞价
	private final String sgtFileName = "sgt_stocks_1.dat";
	private final String hkWarrantFileName = "hk_warrants_stocks_1.dat"; // 港股窝轮
	private final String kcbAbFileName = "kcb_ab_stocks_1.dat"; // 科创板AB类股票
	private final String kcbDeficitFileName = "kcb_deficit_stocks_1.dat"; // 科创板未盈利股票
	private final String cybZdf20FundsFileName = "cyb_zdf20_funds_1.dat"; // 创业板涨跌幅20基金
	private final String kcbZdf20FundsFileName = "kcb_zdf20_funds_1.dat"; // 科创板涨跌幅20基金

	/**
	 * volatile lets the double-checked getInstance see a fully built instance without taking the
	 * lock on every call.
	 */
	private static volatile StockTagData instance = null;
	
	/**
	 * A list stays null only if loadLists throws before reaching it; every accessor checks for
	 * null, so on such a list adds and removes do nothing and queries return false.
	 */
	private ArrayList<String> hgtStocks;
	private ArrayList<String> rzrqStocks;
	private ArrayList<String> casStocks;
	private ArrayList<String> sgtStocks;
	private ArrayList<String> hkWarrantStocks;
	private ArrayList<String> kcbAbStocks; // 科创板AB类股票
	private ArrayList<String> kcbDeficitStocks; // 科创板未盈利股票
	private ArrayList<String> cybZdf20Funds; // 创业板涨跌幅20基金
	private ArrayList<String> kcbZdf20Funds; // 科创板涨跌幅20基金
	private HashMap<String,String> extras = new HashMap<String,String>();
	private String tip;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	private StockTagData() {
		
		loadLists();
	}
	/**
	 * The second null check inside the lock stops two threads that both saw null from building two
	 * instances, each of which would read every file.
	 */
	public static StockTagData getInstance() {
		if (instance == null) {
			synchronized (StockTagData.class) {
				if (instance == null) {
					instance = new StockTagData();
				}
			}
		}
		return instance;
	}
	
	public synchronized void addHgtStock(String stockCode) {
		// The contains check keeps codes added here unique at the cost of a linear scan, so
		// remove, which drops only the first equal element, clears such a code fully.
		if (hgtStocks != null && hgtStocks.contains(stockCode) == false)
			hgtStocks.add(stockCode);
	}
	
	public synchronized void removeHgtStock(String stockCode) {
		if (hgtStocks != null )
			hgtStocks.remove(stockCode);
	}
	
	/**
	 * Membership uses String.equals, so a code that differs in case or spacing from the stored one
	 * does not match.
	 */
	public synchronized boolean isHgtStock(String stockCode) {
		if (hgtStocks != null && hgtStocks.contains(stockCode))
			return true;
		else
			return false;
	}
	
	public synchronized void addRzrqStock(String stockCode) {
		if (rzrqStocks != null && rzrqStocks.contains(stockCode) == false)
			rzrqStocks.add(stockCode);
	}
	
	public synchronized void removeRzrqStock(String stockCode) {
		if (rzrqStocks != null )
			rzrqStocks.remove(stockCode);
	}
	
	/**
	 * 融资融券余额的一天（GetRZRQDataRequest 按 "date" 与 "yecz" 填）
	 */
	public static class RZRQData {
		public String date;
		public float balance;
	}

	// 最近一次请求到的融资融券余额序列
	private ArrayList<RZRQData> rzrqDataList;

	/**
	 * The given list is stored by reference, so later changes made by the caller show here.
	 */
	public synchronized void setRZRQDataList(ArrayList<RZRQData> list) {
		rzrqDataList = list;
	}

	public synchronized boolean isRzrqStock(String stockCode) {
		if (rzrqStocks != null && rzrqStocks.contains(stockCode))
			return true;
		else
			return false;
	}
	
	public synchronized void addCasStock(String stockCode) {
		if (casStocks != null && casStocks.contains(stockCode) == false)
			casStocks.add(stockCode);
	}
	
	public synchronized void removeCasStock(String stockCode) {
		if (casStocks != null )
			casStocks.remove(stockCode);
	}
	
	public synchronized boolean isCasStock(String stockCode) {
		if (casStocks != null && casStocks.contains(stockCode))
			return true;
		else
			return false;
	}
	
	public synchronized String getTip() {
		// A null or empty tip is replaced by the built-in text and stored, so after setTip with
		// null or an empty string the next getTip returns that default.
		if (tip == null || tip.length() == 0) {
			tip = "该股票收市后可参与收市竞价交易";
		}
		return tip;
	}
	
	public synchronized void setTip(String tip) {
		this.tip = tip;
	}
	
	public synchronized void addSgtStock(String stockCode) {
		if (sgtStocks != null && !sgtStocks.contains(stockCode)) {
			sgtStocks.add(stockCode);
		}
	}

	public synchronized void removeSgtStock(String stockCode) {
		if (sgtStocks != null) {
			sgtStocks.remove(stockCode);
		}
	}

	public synchronized boolean isSgtStock(String stockCode) {
		return sgtStocks != null && sgtStocks.contains(stockCode);

	}

    public synchronized void addHkWarrantStock(String stockCode) {
        if (hkWarrantStocks != null && hkWarrantStocks.contains(stockCode) == false)
            hkWarrantStocks.add(stockCode);
    }

    public synchronized void removeHkWarrantStock(String stockCode) {
        if (hkWarrantStocks != null)
            hkWarrantStocks.remove(stockCode);
    }

    public synchronized boolean isHkWarrantStock(String stockCode) {
        if (hkWarrantStocks != null && hkWarrantStocks.contains(stockCode))
            return true;
        else
            return false;
    }

	public synchronized void addKcbAbStock(String stockCode) {
		if (kcbAbStocks != null && kcbAbStocks.contains(stockCode) == false)
			kcbAbStocks.add(stockCode);
	}

	public synchronized void removeKcbAbStock(String stockCode) {
		if (kcbAbStocks != null )
			kcbAbStocks.remove(stockCode);
	}

	public synchronized void addKcbDeficitStock(String stockCode) {
		if (kcbDeficitStocks != null && kcbDeficitStocks.contains(stockCode) == false)
			kcbDeficitStocks.add(stockCode);
	}

	public synchronized void removeKcbDeficitStock(String stockCode) {
		if (kcbDeficitStocks != null )
			kcbDeficitStocks.remove(stockCode);
	}

	public synchronized boolean isCybZdf20Fund(String stockCode) {
		return cybZdf20Funds != null && cybZdf20Funds.contains(stockCode);
	}

	public synchronized void addCybZdf20Fund(String stockCode) {
		if (cybZdf20Funds != null && !cybZdf20Funds.contains(stockCode)) {
			cybZdf20Funds.add(stockCode);
		}
	}

	public synchronized void removeCybZdf20Fund(String stockCode) {
		if (cybZdf20Funds != null) {
			cybZdf20Funds.remove(stockCode);
		}
	}

	public synchronized boolean isKcbZdf20Fund(String stockCode) {
		return kcbZdf20Funds != null && kcbZdf20Funds.contains(stockCode);
	}

	public synchronized void addKcbZdf20Fund(String stockCode) {
		if (kcbZdf20Funds != null && !kcbZdf20Funds.contains(stockCode)) {
			kcbZdf20Funds.add(stockCode);
		}
	}

	public synchronized void removeKcbZdf20Fund(String stockCode) {
		if (kcbZdf20Funds != null) {
			kcbZdf20Funds.remove(stockCode);
		}
	}

	public synchronized String getExtra(String _key)
	{
		// A missing key and a key stored with a null value both return null; HashMap also accepts
		// a null key.
		return extras.get(_key);
	}
	public synchronized void putExtra(String _key,String _value)
	{
		extras.put(_key, _value);
	}
	/**
	 * Every list is read from the path TPPathUtil.getFullPath builds with the same second argument
	 * saveLists uses, and a null result becomes an empty list. One try covers all reads, so any
	 * exception, such as a ClassCastException when a file holds something other than an ArrayList,
	 * leaves that list and each later one null.
	 */
	private void loadLists() {
		
		try {
			hgtStocks = (ArrayList<String>)TPFileSysUtil.readObjectFromFile( TPPathUtil.getFullPath(hgtFileName,
					8577914));
			
			if (hgtStocks == null) hgtStocks = new ArrayList<String>();
			
			rzrqStocks = (ArrayList<String>)TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(rzrqFileName,
                    8577914));
			
			if (rzrqStocks == null) rzrqStocks = new ArrayList<String>();
			
			casStocks =(ArrayList<String>)TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(casFileName,
                    8577914));
			if (casStocks == null) casStocks = new ArrayList<String>();

			sgtStocks = (ArrayList<String>)TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(sgtFileName,
					8577914));
			if (sgtStocks == null) sgtStocks = new ArrayList<String>();

            hkWarrantStocks =(ArrayList<String>)TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(hkWarrantFileName,
                    8577914));
            if (hkWarrantStocks == null) hkWarrantStocks = new ArrayList<String>();

			kcbAbStocks =(ArrayList<String>)TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(kcbAbFileName,
					8577914));
			if (kcbAbStocks == null) kcbAbStocks = new ArrayList<String>();

			kcbDeficitStocks =(ArrayList<String>)TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(kcbDeficitFileName,
					8577914));
			if (kcbDeficitStocks == null) kcbDeficitStocks = new ArrayList<String>();

			cybZdf20Funds =(ArrayList<String>)TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(cybZdf20FundsFileName,
					8577914));
			if (cybZdf20Funds == null) cybZdf20Funds = new ArrayList<String>();

			kcbZdf20Funds =(ArrayList<String>)TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(kcbZdf20FundsFileName,
					8577914));
			if (kcbZdf20Funds == null) kcbZdf20Funds = new ArrayList<String>();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes each list to the same path it is loaded from, so the next construction reads back
	 * these contents. The method is synchronized, like the accessors.
	 */
	public synchronized void saveLists() {
		// hgtStocks
		String filePath = TPPathUtil.getFullPath(hgtFileName, 8577914);

		// No try surrounds these writes here, so if one write throws, the lists after it are not
		// saved in this call.
		TPFileSysUtil.writeObjectToFile(hgtStocks,filePath);

		// rzrqStocks;
		filePath = TPPathUtil.getFullPath(rzrqFileName, 8577914);

		TPFileSysUtil.writeObjectToFile(rzrqStocks,filePath);

		// casStocks;
		filePath = TPPathUtil.getFullPath(casFileName, 8577914);

		TPFileSysUtil.writeObjectToFile(casStocks,filePath);

		filePath = TPPathUtil.getFullPath(sgtFileName, 8577914);

		TPFileSysUtil.writeObjectToFile(sgtStocks,filePath);

        // HKWarrantStocks;
        filePath = TPPathUtil.getFullPath(hkWarrantFileName, 8577914);
        TPFileSysUtil.writeObjectToFile(hkWarrantStocks,filePath);

		filePath = TPPathUtil.getFullPath(kcbAbFileName, 8577914);
		TPFileSysUtil.writeObjectToFile(kcbAbStocks,filePath);

		filePath = TPPathUtil.getFullPath(kcbDeficitFileName, 8577914);
		TPFileSysUtil.writeObjectToFile(kcbDeficitStocks,filePath);

		filePath = TPPathUtil.getFullPath(cybZdf20FundsFileName, 8577914);
		TPFileSysUtil.writeObjectToFile(cybZdf20Funds,filePath);

		filePath = TPPathUtil.getFullPath(kcbZdf20FundsFileName, 8577914);
		TPFileSysUtil.writeObjectToFile(kcbZdf20Funds,filePath);
	}
	
}
