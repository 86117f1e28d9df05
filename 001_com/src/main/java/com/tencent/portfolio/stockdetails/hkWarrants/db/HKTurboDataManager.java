/*
 * getInstance creates one shared instance on its first call. That instance holds a string map that
 * put writes into, and a repeated key replaces the earlier value.
 */
package com.tencent.portfolio.stockdetails.hkWarrants.db;

import java.util.HashMap;

public class HKTurboDataManager {

	static private HKTurboDataManager instance = null;
	private HashMap<String,String> dataMap = null;
	private HKTurboDataManager(){
		dataMap = new HashMap<String,String>();
	}
	
	public static HKTurboDataManager getInstance(){
		if(instance==null){
			instance = new HKTurboDataManager();
		}
		return instance;
	}
	
	public void put(String key,String value){
		dataMap.put(key, value);
	}
}
