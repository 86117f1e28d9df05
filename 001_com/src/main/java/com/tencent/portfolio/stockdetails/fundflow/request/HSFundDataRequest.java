/*
 * Parses the fund-flow response on a background thread into an HSFundListItem. The envelope is
 * checked first: a "code" that is present and not "0" yields null. Under "data", precision and
 * insCode get defaults when absent; then each of the four sections goes to its own private parser,
 * and a missing section is stored as null. The section parsers read scalars with optString, so
 * absent keys become empty strings, and the list parsers keep array order with one bean per
 * element. A JSONException is reported, and whatever was filled in up to that point is returned.
 */
package com.tencent.portfolio.stockdetails.fundflow.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.TPInteger;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 沪深资金流数据请求
 */
public class HSFundDataRequest extends TPAsyncRequest
{

	public HSFundDataRequest(TPAsyncRequestCallback requestCallback) {
		super(requestCallback);
	}

	@Override
	public Object inThreadParseResponseData(int requestType, String response)
	{
		// Created before the try, so a JSONException partway through still returns the sections
		// parsed up to that point.
		HSFundListItem fundList = new HSFundListItem();
		try
		{
			JSONObject fundsObj = new JSONObject(response);
			// A missing "code" counts as success; only a present value other than "0" rejects the
			// response.
			if (fundsObj.has("code") && !"0".equals(fundsObj.getString("code"))) {
				return null;
			}
			// Without "data", the item comes back empty, with precision 0 and every section null.
			if (fundsObj.has("data")) {
				JSONObject dataObject = fundsObj.getJSONObject("data");
				if (dataObject.has("prec")) {
					fundList.setPrecision(TPInteger.parseStrToInteger(dataObject.optString("prec")));
				}else {
					fundList.setPrecision(2);
				}
				if (dataObject.has("insCode")){
					fundList.setInsCode(dataObject.optString("insCode"));
				}else {
					fundList.setInsCode("--");
				}
				// All four sections follow the same pattern: parse when the key exists, otherwise
				// store null. getJSONObject throws when the value is not an object, and that stops
				// the sections after it from being parsed.
				if (dataObject.has("todayFundFlow")) {
					JSONObject todayFundFlowObject = dataObject.getJSONObject("todayFundFlow");
					if (todayFundFlowObject != null){
						fundList.setTodayFundFlow(parseTodayFundFlow(todayFundFlowObject));
					}else {
						fundList.setTodayFundFlow((HSFundListItem.TodayFundFlowBean) null);
					}
				}else {
					fundList.setTodayFundFlow((HSFundListItem.TodayFundFlowBean) null);
				}
				if (dataObject.has("todayFundTrend")) {
					JSONObject todayFundTrendObject = dataObject.getJSONObject("todayFundTrend");
					if (todayFundTrendObject != null){
						fundList.setTodayFundTrend(parseTodayFundTrend(todayFundTrendObject));
					}else {
						fundList.setTodayFundTrend((HSFundListItem.TodayFundTrendBean) null);
					}
				}else {
					fundList.setTodayFundTrend((HSFundListItem.TodayFundTrendBean) null);
				}
				if (dataObject.has("fiveDayFundFlow")) {
					JSONObject fiveDayFundFlowObject = dataObject.getJSONObject("fiveDayFundFlow");
					if (fiveDayFundFlowObject != null){
						fundList.setFiveDayFundFlow(parseFiveDayFundFlow(fiveDayFundFlowObject));
					}else {
						fundList.setFiveDayFundFlow((HSFundListItem.FiveDayFundFlowBean) null);
					}
				}else {
					fundList.setFiveDayFundFlow((HSFundListItem.FiveDayFundFlowBean) null);
				}
				if (dataObject.has("historyFundFlow")) {
					JSONObject historyFundFlowObj = dataObject.getJSONObject("historyFundFlow");
					if (historyFundFlowObj != null){
						fundList.setHistoryFundFlow(parseHistoryFundFlow(historyFundFlowObj));
					}else {
						fundList.setHistoryFundFlow((HSFundListItem.HistoryFundFlowBean) null);
					}
				}else {
					fundList.setHistoryFundFlow((HSFundListItem.HistoryFundFlowBean) null);
				}
			}
		}
		catch (JSONException e)
		{
			// Reported, not rethrown; the partly filled item is still returned below.
			reportException(e);
		}
		return fundList;
	}

	/**
	 * Copies fifteen string fields one to one, and each missing key becomes "".
	 */
	private HSFundListItem.TodayFundFlowBean parseTodayFundFlow(JSONObject todayFundFlowObject) {
		HSFundListItem.TodayFundFlowBean todayFundFlow = new HSFundListItem.TodayFundFlowBean();
		if (todayFundFlowObject != null){
			todayFundFlow.setDesc(todayFundFlowObject.optString("desc"));
			todayFundFlow.setStockCode(todayFundFlowObject.optString("stockCode"));
			todayFundFlow.setMainNetIn(todayFundFlowObject.optString("mainNetIn"));
			todayFundFlow.setMainIn(todayFundFlowObject.optString("mainIn"));
			todayFundFlow.setMainInRate(todayFundFlowObject.optString("mainInRate"));
			todayFundFlow.setMainOut(todayFundFlowObject.optString("mainOut"));
			todayFundFlow.setMainOutRate(todayFundFlowObject.optString("mainOutRate"));
			todayFundFlow.setRetailIn(todayFundFlowObject.optString("retailIn"));
			todayFundFlow.setRetailInRate(todayFundFlowObject.optString("retailInRate"));
			todayFundFlow.setRetailOut(todayFundFlowObject.optString("retailOut"));
			todayFundFlow.setRetailOutRate(todayFundFlowObject.optString("retailOutRate"));
			todayFundFlow.setSuperFlow(todayFundFlowObject.optString("superFlow"));
			todayFundFlow.setBigFlow(todayFundFlowObject.optString("bigFlow"));
			todayFundFlow.setNormalFlow(todayFundFlowObject.optString("normalFlow"));
			todayFundFlow.setSmallFlow(todayFundFlowObject.optString("smallFlow"));
		}
		return todayFundFlow;
	}

	/**
	 * stockCode and minList are set only when their keys exist, so minList stays null when
	 * "minList" is absent or not an array, and is an empty list for an empty array.
	 */
	private HSFundListItem.TodayFundTrendBean parseTodayFundTrend(JSONObject todayFundTrendObject) {
		HSFundListItem.TodayFundTrendBean todayFundTrend = new HSFundListItem.TodayFundTrendBean();
		if (todayFundTrendObject != null){
			if (todayFundTrendObject.has("stockCode")) {
				todayFundTrend.setStockCode(todayFundTrendObject.optString("stockCode"));
			}
			if (todayFundTrendObject.has("minList")) {
				JSONArray minListArray = todayFundTrendObject.optJSONArray("minList");
				List<HSFundListItem.TodayFundTrendBean.MinListBean> minList = new ArrayList<>();
				if (minListArray != null){
					for (int i = 0; i < minListArray.length(); i++) {
						// optJSONObject returns null for a non-object element, and
						// parseMinListBean then returns an empty bean, so the list length always
						// matches the array length.
						JSONObject minListObject = minListArray.optJSONObject(i);
						HSFundListItem.TodayFundTrendBean.MinListBean minListBean = parseMinListBean(minListObject);
						minList.add(minListBean);
					}
					todayFundTrend.setMinList(minList);
				}
			}
		}
		return todayFundTrend;
	}

	/**
	 * A null input gives a bean with every field null; otherwise each of the ten fields is copied
	 * with optString.
	 */
	private HSFundListItem.TodayFundTrendBean.MinListBean parseMinListBean(JSONObject minListObject) {
		HSFundListItem.TodayFundTrendBean.MinListBean minListBean = new HSFundListItem.TodayFundTrendBean.MinListBean();
		if (minListObject != null){
			minListBean.setTime(minListObject.optString("time"));
			minListBean.setPrice(minListObject.optString("Price"));
			minListBean.setMainNetInflow(minListObject.optString("MainNetInflow"));
			minListBean.setRetailNetInflow(minListObject.optString("RetailNetInflow"));
			minListBean.setSuperNetInflow(minListObject.optString("SuperNetInflow"));
			minListBean.setBigNetInflow(minListObject.optString("BigNetInflow"));
			minListBean.setNormalNetInflow(minListObject.optString("NormalNetInflow"));
			minListBean.setSmallNetInflow(minListObject.optString("SmallNetInflow"));
			minListBean.setMainInflow(minListObject.optString("MainInflow"));
			minListBean.setMainOutflow(minListObject.optString("MainOutflow"));
		}
		return minListBean;
	}

	private HSFundListItem.FiveDayFundFlowBean parseFiveDayFundFlow(JSONObject fiveDayFundFlowObject) {
		HSFundListItem.FiveDayFundFlowBean fiveDayFundFlow = new HSFundListItem.FiveDayFundFlowBean();
		if (fiveDayFundFlowObject != null){
			// Guarded by has(), so an absent total leaves the field null rather than "".
			if (fiveDayFundFlowObject.has("fiveDayMainNetIn")) {
				fiveDayFundFlow.setFiveDayMainNetIn(fiveDayFundFlowObject.optString("fiveDayMainNetIn"));
			}
			if (fiveDayFundFlowObject.has("DayMainNetInList")) {
				JSONArray dayMainNetInListArray = fiveDayFundFlowObject.optJSONArray("DayMainNetInList");
				List<HSFundListItem.FiveDayFundFlowBean.DayMainNetInListBean> dayMainNetInList = new ArrayList<>();
				if (dayMainNetInListArray != null){
					for (int i = 0; i < dayMainNetInListArray.length(); i++) {
						JSONObject dayMainNetInObject = dayMainNetInListArray.optJSONObject(i);
						HSFundListItem.FiveDayFundFlowBean.DayMainNetInListBean dayMainNetInBean = parseDayMainNetInBean(dayMainNetInObject);
						dayMainNetInList.add(dayMainNetInBean);
					}
					fiveDayFundFlow.setDayMainNetInList(dayMainNetInList);
				}
			}
		}
		return fiveDayFundFlow;
	}

	/**
	 * A null element gives a bean with both fields null.
	 */
	private HSFundListItem.FiveDayFundFlowBean.DayMainNetInListBean parseDayMainNetInBean(JSONObject dayMainNetInObject) {
		HSFundListItem.FiveDayFundFlowBean.DayMainNetInListBean dayMainNetInBean = new HSFundListItem.FiveDayFundFlowBean.DayMainNetInListBean();
		if (dayMainNetInObject != null){
			dayMainNetInBean.setDate(dayMainNetInObject.optString("date"));
			dayMainNetInBean.setMainNetIn(dayMainNetInObject.optString("mainNetIn"));
		}
		return dayMainNetInBean;
	}

	/**
	 * The kline list and the summary are parsed independently, so either may be present without
	 * the other.
	 */
	private HSFundListItem.HistoryFundFlowBean parseHistoryFundFlow(JSONObject historyFundFlowObj) {
		HSFundListItem.HistoryFundFlowBean historyFundFlow = new HSFundListItem.HistoryFundFlowBean();
		if (historyFundFlowObj != null){
			if (historyFundFlowObj.has("oneDayKlineList")) {
				JSONArray oneDayKlineListArray = historyFundFlowObj.optJSONArray("oneDayKlineList");
				List<HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean> oneDayKlineList = new ArrayList<>();
				if (oneDayKlineListArray != null){
					for (int i = 0; i < oneDayKlineListArray.length(); i++) {
						JSONObject oneDayKlineObject = oneDayKlineListArray.optJSONObject(i);
						HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean oneDayKlineBean = parseOneDayKlineBean(oneDayKlineObject);
						oneDayKlineList.add(oneDayKlineBean);
					}
					historyFundFlow.setKlineList(oneDayKlineList);
				}
			}
			// The SummaryBean is created only when "summary" is an object; within it, each of the
			// six values becomes "" when its key is absent.
			JSONObject summaryObj = historyFundFlowObj.optJSONObject("summary");
			if (summaryObj != null) {
				HSFundListItem.HistoryFundFlowBean.SummaryBean summary = new HSFundListItem.HistoryFundFlowBean.SummaryBean();
				summary.setJlrd(summaryObj.optString("jlrd5"), summaryObj.optString("jlrd10"), summaryObj.optString("jlrd20"));
				summary.setLtszb(summaryObj.optString("ltszb5"), summaryObj.optString("ltszb10"), summaryObj.optString("ltszb20"));
				historyFundFlow.setSummary(summary);
			}
		}
		return historyFundFlow;
	}

	/**
	 * Maps date, mainNetIn, price and avgIn one to one; a null input leaves all four null.
	 */
	private HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean parseOneDayKlineBean(JSONObject oneDayKlineObject){
		HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean oneDayKlineBean = new HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean();
		if (oneDayKlineObject != null){
			oneDayKlineBean.setDate(oneDayKlineObject.optString("date"));
			oneDayKlineBean.setMainNetIn(oneDayKlineObject.optString("mainNetIn"));
			oneDayKlineBean.setPrice(oneDayKlineObject.optString("price"));
			oneDayKlineBean.setAvgIn(oneDayKlineObject.optString("avgIn"));
		}
		return oneDayKlineBean;
	}
}
