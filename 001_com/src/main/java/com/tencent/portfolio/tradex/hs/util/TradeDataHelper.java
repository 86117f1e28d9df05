/*
 * Holds one string for a read-once handoff. setData stores it, and getData returns it while
 * clearing the slot, so a second getData returns null until setData runs again.
 */
package com.tencent.portfolio.tradex.hs.util;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class TradeDataHelper {

	private static TradeDataHelper instance;
	private String data;
	
	private TradeDataHelper()
	{
		data = null;
	}
	
	public static TradeDataHelper getInstance()
	{
		AppMethodBeat.i(23018);
		if (instance == null) 
		{
			instance = new TradeDataHelper();
		}
		
		AppMethodBeat.o(23018);
		return instance;
	}
	
	public String getData() {
		AppMethodBeat.i(23019);
		String temp = data;
		setData(null);
		
		AppMethodBeat.o(23019);
		return temp;
	}

	public void setData(String data) {
		this.data  = data;
	}
	
}
