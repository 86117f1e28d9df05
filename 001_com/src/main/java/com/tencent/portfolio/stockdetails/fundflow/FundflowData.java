/*
 * Serializable holder for a stock's fund flow figures: today's main and retail inflow, outflow,
 * net amount and share, the traded amount, and a five-day main flow summary with per-day entries.
 * The constructor creates a TNumber for each figure. The per-day array is sized to five, but its
 * slots stay null until filled.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

public class FundflowData extends BaseStockData implements Serializable {
	private static final long serialVersionUID = 1L;
	//资金流向（大单）
	TNumber	mainIn;					//主力流入
	TNumber	mainOut;				//主力流出
	TNumber	mainNetIn;				//主力净流入
	TNumber mainNetInPer;			//净流入占比
	TNumber	discreteIn;				//散户流入
	TNumber	discreteOut;			//散户流出
	TNumber	discreteNetIn;			//散户净流入
	TNumber discreteNetInPer;		//散户净流入占比
	TNumber	totalBargainMoney;		//成交金额
	
	//近5日主力资金流向
	TNumber main5DayIn;				//近5日主力流入
	TNumber main5DayOut;			//近5日主力流出
	oneDayFundFlowData[] lastest5DayMainFlow;
	
	/**
	 * Initialised before the constructor body runs, so the per-day array has exactly five slots.
	 */
	public final int lasestDayNums = 5;

	public FundflowData(){
		mainIn				= new TNumber();
		mainOut				= new TNumber();
		mainNetIn			= new TNumber();
		mainNetInPer		= new TNumber();
		discreteIn			= new TNumber();
		discreteOut			= new TNumber();
		discreteNetIn		= new TNumber();
		discreteNetInPer	= new TNumber();
		totalBargainMoney	= new TNumber();
		
		main5DayIn			= new TNumber();
		main5DayOut			= new TNumber();

		lastest5DayMainFlow	= new oneDayFundFlowData[lasestDayNums];
	}
	
	public static class oneDayFundFlowData implements Serializable{
		private static final long serialVersionUID = 1L;

		public TTime	theDay;
		public TNumber	mainIn;
		public TNumber	mainOut;
		public double	mainNetIn;
		
		/**
		 * Each day starts with new time and number objects and a net inflow of 0.
		 */
		public oneDayFundFlowData(){
			theDay		= new TTime();
			mainIn		= new TNumber();
			mainOut		= new TNumber();
			mainNetIn	= 0;
		}
	}
}
