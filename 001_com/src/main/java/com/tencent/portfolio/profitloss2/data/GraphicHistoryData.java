/*
 * Holds a profit-and-loss history series and prepares a working copy of it for the history chart.
 * updateRange rebuilds historyCopyList from historyList and converts each copied sum with the
 * inverse Hong Kong or US rate from exchangeData. It can replace the last point with a given
 * value, then records the copy's highest and lowest sums in maxValue and minValue and its first
 * and last dates in startDate and endDate.
 */
package com.tencent.portfolio.profitloss2.data;

import com.tencent.foundation.utility.TPNumber;

import java.util.ArrayList;

public class GraphicHistoryData{

	public ExchangeData exchangeData = new ExchangeData();;
    /**每个月的情况*/
	public ArrayList<HistoryData> historyList =  new ArrayList<HistoryData>();
	/**每个月的情况(区间筛选)*/
    public ArrayList<HistoryData> historyCopyList =  new ArrayList<HistoryData>();
    
    /**
     * Set by updateRange to TPNumber objects inside historyCopyList, not to separate values.
     */
    public TPNumber maxValue;//历史所有数据中最大的收益。
    public TPNumber minValue;//历史所有数据中最小的收益。
    
    public String startDate;//开始时间段
    public String endDate;//结束时间段
    
    
    /**
     * 判断数据是否存在
     * @return
     */
    public boolean hasHistory(){
        return (historyList != null && historyList.size() > 0);
    }
    
    /**
     * 整理数据，拷贝。
     */
    private void copyHistory(){
    	
    	// Appends without clearing, so the caller clears historyCopyList first, as updateRange
    	// does.
    	if(historyCopyList == null || historyList == null ||  historyList.size() == 0){
    		return;
    	}
    	
    	int size  = historyList.size();
		HistoryData tpProfitLossHistoryData = null;
		for (int i = 0; i < size; i++) {
			tpProfitLossHistoryData = historyList.get(i).copy();
			historyCopyList.add(tpProfitLossHistoryData);
		}
    }
    
    /**
     * 历史走势图区间筛选
     * @param paramMaxMin
     * @param rLength
     * @param currencyType
     */
	public void updateRange(double paramMaxMin, byte rLength,int currencyType) {
		if (historyCopyList == null || historyList == null || historyList.size() == 0) {
			return;
		}
		historyCopyList.clear();
		
		copyHistory();
		
		TPNumber tpNumberMax = null;
        TPNumber tpNumberMin = null;

        TPNumber currentTPNumber = null;
		for (int i = 0; i < historyCopyList.size(); i++) {
			if (historyCopyList.get(i) != null && historyCopyList.get(i).getSum() != null) {
				currentTPNumber = historyCopyList.get(i).getSum();
                if (exchangeData != null) {
                    if (currencyType == 2) {
                        // currencyType 2 multiplies by 1 / hkToRmb and 3 by 1 / usToRmb; other
                        // values keep the amount. Example: a sum of 100 with hkToRmb 0.8 becomes
                        // 125.
                        currentTPNumber.doubleValue = currentTPNumber.doubleValue * exchangeData.getRmbToHk().doubleValue;
                    }else if (currencyType == 3) {
                        currentTPNumber.doubleValue = currentTPNumber.doubleValue * exchangeData.getRmbToUs().doubleValue;
                    }
                }
            } else {
                continue;
            }

            currentTPNumber.rLength = rLength;
            // Setting rLength and parsing back the toString() text means the extremes are compared
            // on those reparsed values.
            currentTPNumber.doubleValue = Double.valueOf(currentTPNumber.toString());

            // A non-zero paramMaxMin takes the last point's place, so that point is skipped here
            // and handled below; with zero it is treated like the others.
            if (paramMaxMin != 0 && i == historyCopyList.size() - 1) {
                continue;
            }

            if (tpNumberMax == null || tpNumberMax != null && currentTPNumber != null && tpNumberMax.doubleValue < currentTPNumber.doubleValue) {
                tpNumberMax = currentTPNumber;
            }

            if (tpNumberMin == null || tpNumberMin != null && currentTPNumber != null && tpNumberMin.doubleValue > currentTPNumber.doubleValue) {
                tpNumberMin = currentTPNumber;
            }
		}
        //用当日数据更新最后一个点
        currentTPNumber = this.historyCopyList.get(this.historyCopyList.size() - 1).getSum();
        if (currentTPNumber != null) {
            if (paramMaxMin != 0) {
                // The replacement value is stored as given, without the currency conversion done
                // in the loop.
                currentTPNumber.doubleValue = paramMaxMin;
            }

            currentTPNumber.rLength = rLength;
            currentTPNumber.doubleValue = Double.valueOf(currentTPNumber.toString());

            if (tpNumberMax == null || tpNumberMax != null && tpNumberMax.doubleValue < currentTPNumber.doubleValue) {
                tpNumberMax = currentTPNumber;
            }

            if (tpNumberMin == null || tpNumberMin != null && tpNumberMin.doubleValue > currentTPNumber.doubleValue) {
                tpNumberMin = currentTPNumber;
            }
        }

        this.maxValue = tpNumberMax;
        this.minValue = tpNumberMin;
        // Dates come from the first and last entries even if their sums were unusable.
        this.startDate = this.historyCopyList.get(0).getDate();
        this.endDate = this.historyCopyList.get(this.historyCopyList.size() - 1).getDate();
    }
}
