/*
 * Turns the XML text of trading request replies into data objects: login results with accounts and
 * two-factor devices, a placed order, order status lists and a single order's detail, trade
 * history pages, a cash balance and holdings. Every public parser first passes the text through
 * toXmlInputStream, which escapes ampersands and yields UTF-8 bytes, or null for null or empty
 * text. It then walks the pull parser's events and copies element text into fields chosen by tag
 * name. ORDER elements in status and detail replies go to parseOrderStatusAndDetail, which shares
 * the caller's parser and stops on the closing ORDER tag so the caller resumes after it. Parse
 * errors are only printed, so a caller may get a partly filled object, and a
 * SESSION_EXPIRED_OR_NOT_YET_LOGIN element makes the result carry return code "-1".
 */
package com.tencent.portfolio.tradehk.boci.request;

import android.util.Xml;

import com.tencent.portfolio.trade.two.factor.HKAuthDeviceInfo;
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;
import com.tencent.portfolio.tradehk.boci.data.BOCIAccount;
import com.tencent.portfolio.tradehk.boci.data.BOCIBalanceData;
import com.tencent.portfolio.tradehk.boci.data.BOCIHKOrderData;
import com.tencent.portfolio.tradehk.boci.data.BOCIHoldingDetail;
import com.tencent.portfolio.tradehk.boci.data.BOCIHoldingsData;
import com.tencent.portfolio.tradehk.boci.data.BOCILoginData;
import com.tencent.portfolio.tradehk.boci.data.BOCIOperOrderResultData;
import com.tencent.portfolio.tradehk.boci.data.BOCIOrderDetailData;
import com.tencent.portfolio.tradehk.boci.data.BOCIOrderFilledDetail;
import com.tencent.portfolio.tradehk.boci.data.BOCIOrderStatusAndDetail;
import com.tencent.portfolio.tradehk.boci.data.BOCIOrderStatusData;
import com.tencent.portfolio.tradehk.boci.data.BOCITradeHistoryData;
import com.tencent.portfolio.tradehk.boci.data.BOCITradeHistoryRecord;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Static helpers with no fields; each call builds its own pull parser, so calls share no state.
 */
public class BOCIRequestDataParser {

	/**
	 * The result exists before parsing starts, so non-empty input always yields a non-null object
	 * even when the XML is malformed. accounts is only assigned when an ACCOUNT tag is read, and
	 * twoFactorAuthInfo only when at least one MOBILE or DEVICE tag is read.
	 */
	public static BOCILoginData parseLoginData(String xml){
		InputStream stream = toXmlInputStream(xml);
		if(stream == null){
			return null;
		}
		BOCILoginData data = new BOCILoginData();
		TwoFactorAuthInfo authInfo = new TwoFactorAuthInfo();
		List<HKAuthDeviceInfo> authDeviceList = new ArrayList<HKAuthDeviceInfo>();
		String xmlTagName = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(stream, "utf-8");
			int eventType = xmlParser.getEventType();
			// Each pass handles the current event and then advances exactly once at the bottom of
			// the loop.
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				// nextText leaves the parser on the element's END_TAG, and the loop's next() then
				// steps past it. END_TAG events reaching the switch below therefore come only from
				// elements not read with nextText, such as containers.
				case XmlPullParser.START_TAG:
					xmlTagName = xmlParser.getName();
					if("CODE".equals(xmlTagName)){
						data.rtnCode = xmlParser.nextText();
					}else if("UPGRADE".equals(xmlTagName)){
						// container tag, its children are read one by one
					}else if("UPGRADE_CODE".equals(xmlTagName)){
						data.upgradeCode = xmlParser.nextText();
					}else if("UPGRADE_LINK".equals(xmlTagName)){
						data.upgradeLink = xmlParser.nextText();
					}else if("DETAIL".equals(xmlTagName)){
						// container tag, its children are read one by one
					}else if("ACCOUNT".equals(xmlTagName)){
						data.accounts = new ArrayList<BOCIAccount>();
					}else if("ACCOUNT_NO".equals(xmlTagName)){
						// Attributes must be read before nextText, because nextText moves the
						// parser off the start tag and its attributes are no longer available.
						BOCIAccount accountBean = new BOCIAccount();
						int attrCount = xmlParser.getAttributeCount();
						for(int i = 0; i < attrCount; i++){
							xmlTagName = xmlParser.getAttributeName(i);
							if("PRIMARY".equals(xmlTagName)){
								// Boolean.valueOf ignores case, so only text equal to true in any
								// letter case gives true; any other text gives false.
								accountBean.isPrimary = Boolean.valueOf(xmlParser.getAttributeValue(i).toUpperCase(Locale.US));
							}else if("ALLOW_TRADE_HK".equals(xmlTagName)){
								accountBean.isAllowTradeHK = Boolean.valueOf(xmlParser.getAttributeValue(i).toUpperCase(Locale.US));
							}else if("ALLOW_TRADE_US".equals(xmlTagName)){
								accountBean.isAllowTradeUS = Boolean.valueOf(xmlParser.getAttributeValue(i).toUpperCase(Locale.US));
							}
						}
						accountBean.accountID = xmlParser.nextText();
						// Primary accounts are put at the front of the list, so index 0 holds a
						// primary when there is one. With several primaries, the last one read
						// ends up first. Example: reading A (not primary) and then B (primary)
						// gives [B, A].
						if(accountBean.isPrimary){
							data.accounts.add(0, accountBean);
						}else{
							data.accounts.add(accountBean);
						}
					}else if("PHONENUMBER".equals(xmlTagName)){
						// container tag, its children are read one by one
					}else if("MOBILE".equals(xmlTagName) || "DEVICE".equals(xmlTagName)){
						// MOBILE and DEVICE entries share one list. Each entry appends to it and
						// reassigns the same list and auth object, so the final twoFactorAuthInfo
						// holds every device in document order.
						HKAuthDeviceInfo deviceInfo = new HKAuthDeviceInfo();
						int attrCount = xmlParser.getAttributeCount();
						for(int i = 0; i < attrCount; i++){
							xmlTagName = xmlParser.getAttributeName(i);
							if("INDEX".equals(xmlTagName)){
								// The INDEX attribute becomes the device id, and the element text
								// becomes its display name.
								deviceInfo.mDeviceId = xmlParser.getAttributeValue(i);
							}
						}
						deviceInfo.mDeviceName = xmlParser.nextText();
						authDeviceList.add(deviceInfo);
						authInfo.setAuthDeviceList(authDeviceList);
						data.twoFactorAuthInfo = authInfo;
					}else if("ADDINFO1".equals(xmlTagName)){
						data.mobileNumber = xmlParser.nextText();
					}else if("ADDINFO2".equals(xmlTagName)){
						data.addInfo = xmlParser.nextText();
					}else if("CUST_ID".equals(xmlTagName)){
						data.custID = xmlParser.nextText();
					}else if("AASTOCKS_LOGIN".equals(xmlTagName)){
						data.aastocksLogin = xmlParser.nextText();
					}else if("TSCI_LOGIN".equals(xmlTagName)){
						data.tsclLogin = xmlParser.nextText();
					}else if("STATUSCODE".equals(xmlTagName)){
						data.statusCode = xmlParser.nextText();
					}else if("SCHI".equals(xmlTagName)){
						data.statusMessage = xmlParser.nextText();
					}else if("TCHI".equals(xmlTagName)){
						data.tchiMessage = xmlParser.nextText();
					}else if("ENG".equals(xmlTagName)){
						data.engMessage = xmlParser.nextText();
					}else if("ENG".equals(xmlTagName)){
						data.engMessage = xmlParser.nextText();
					}
			        break;
			    case XmlPullParser.END_TAG:
			    	// compares the last start tag or attribute name read, not the closing tag
			    	if("SESSION_EXPIRED_OR_NOT_YET_LOGIN".equals(xmlTagName)){
			    		// The "-1" code replaces any CODE read earlier, and parsing stops here, so
			    		// fields that come later in the reply stay unset.
			    		data.rtnCode = "-1";
			    		return data;
			    	}
			        break;
			    default:
			    	break;
				}
				eventType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			// Errors are only printed, and the data read so far is returned below, so a malformed
			// reply still yields an object holding the fields read before the error.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * stockType and dataInterfaceType are not read from the XML; they are copied onto the result
	 * unchanged.
	 */
	public static BOCIHKOrderData parseHKOrderData(String xml,int stockType,int dataInterfaceType){
		InputStream stream = toXmlInputStream(xml);
		if(stream == null){
			return null;
		}
		BOCIHKOrderData data = null;
		String xmlTagName = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(stream, "utf-8");
			int eventType = xmlParser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The result is created on START_DOCUMENT, which is the parser's first event
					// after setInput, so the tag branches below always have an object to fill.
					data = new BOCIHKOrderData();
					data.stockType = stockType;
					data.dataInterfaceType = dataInterfaceType;
					break;
				case XmlPullParser.START_TAG:
					xmlTagName = xmlParser.getName();
					if("CODE".equals(xmlTagName)){
						data.rtnCode = xmlParser.nextText();
					}else if("ERROR_CODE".equals(xmlTagName)){
						data.errCode = xmlParser.nextText();
					}else if("DETAIL".equals(xmlTagName)){
						// container tag, its children are read one by one
					}else if("ORDER_ID".equals(xmlTagName)){
						// The fields are flat, so if a tag name appears more than once, the last
						// value read wins.
						data.orderID = xmlParser.nextText();
					}else if("ACCOUNT_ID".equals(xmlTagName)){
						data.accountID = xmlParser.nextText();
					}else if("SYMBOL".equals(xmlTagName)){
						data.symbol = xmlParser.nextText();
					}else if("NAME".equals(xmlTagName)){
						data.name = xmlParser.nextText();
					}else if("NAME_CHI".equals(xmlTagName)){
						data.nameCHI = xmlParser.nextText();
					}else if("NAME_CHS".equals(xmlTagName)){
						data.nameCHS = xmlParser.nextText();
					}else if("BUY_OR_SELL".equals(xmlTagName)){
						data.buyOrSell = xmlParser.nextText();
					}else if("QUANTITY".equals(xmlTagName)){
						data.quantity = xmlParser.nextText();
					}else if("PRICE".equals(xmlTagName)){
						data.price = xmlParser.nextText();
					}else if("ORDER_TYPE".equals(xmlTagName)){
						data.orderType = xmlParser.nextText();
					}else if("ORDER_QUALIFIER".equals(xmlTagName)){
						data.orderQualifier = xmlParser.nextText();
					}else if("LOT_SIZE".equals(xmlTagName)){
						data.lotSize = xmlParser.nextText();
					}else if("DATE".equals(xmlTagName)){
						data.date = xmlParser.nextText();
					}
			        break;
			    case XmlPullParser.END_TAG:
			    	// compares the last start tag name read, not the closing tag
			    	if("SESSION_EXPIRED_OR_NOT_YET_LOGIN".equals(xmlTagName)){
			    		data.rtnCode = "-1";
			    		return data;
			    	}
			        break;
			    default:
			    	break;
				}
				eventType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Collects the orders of a list reply; each ORDER element is handed whole to
	 * parseOrderStatusAndDetail.
	 */
	public static BOCIOrderStatusData parseOrderStatusData(String xml){
		InputStream stream = toXmlInputStream(xml);
		if(stream == null){
			return null;
		}
		BOCIOrderStatusData data = null;
		String xmlTagName = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(stream, "utf-8");
			int eventType = xmlParser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					data = new BOCIOrderStatusData();
					xmlParser.next();
					break;
				case XmlPullParser.START_TAG:
					xmlTagName = xmlParser.getName();
					if("CODE".equals(xmlTagName)){
						data.rtnCode = xmlParser.nextText();
					}else if("ERROR_CODE".equals(xmlTagName)){
						data.errCode = xmlParser.nextText();
					}else if("ORDER".equals(xmlTagName)){
						// The helper returns with the parser on the ORDER end tag, and the loop's
						// next() then moves past it. That is why the END_TAG case below never sees
						// an ORDER close.
						BOCIOrderStatusAndDetail tempOrderStatusAndDetailData = parseOrderStatusAndDetail(xmlParser);
						// Only orders whose product line is 010, 012 or 015 are kept; the others
						// are parsed and discarded. Example: an ORDER with PRODUCT_LINE 011 never
						// reaches orderStatusDataList.
						if(tempOrderStatusAndDetailData.productLine.equals("010")
								|| tempOrderStatusAndDetailData.productLine.equals("012")
								|| tempOrderStatusAndDetailData.productLine.equals("015")){
							data.orderStatusDataList.add(tempOrderStatusAndDetailData);
						}
					}
			        break;
			    case XmlPullParser.END_TAG:
			    	// Unlike the login, placed-order and operation parsers, this one reads the
			    	// closing tag's own name, so the session check fires on the actual end of that
			    	// element.
			    	xmlTagName = xmlParser.getName();
			    	if("SESSION_EXPIRED_OR_NOT_YET_LOGIN".equals(xmlTagName)){
			    		data.rtnCode = "-1";
			    		return data;
			    	}else if("ORDER".equals(xmlTagName)){
			    		// nothing to do at the end of an order
			    	}
			        break;
			    default:
			    	break;
				}
				eventType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Same layout as the status list, but keeps a single order with no product-line filter. If
	 * several ORDER elements appear, the last one replaces the earlier ones.
	 */
	public static BOCIOrderDetailData parseOrderDetailData(String xml){
		InputStream stream = toXmlInputStream(xml);
		if(stream == null){
			return null;
		}
		BOCIOrderDetailData data = null;
		String xmlTagName = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(stream, "utf-8");
			int eventType = xmlParser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					data = new BOCIOrderDetailData();
					break;
				case XmlPullParser.START_TAG:
					xmlTagName = xmlParser.getName();
					if("CODE".equals(xmlTagName)){
						data.rtnCode = xmlParser.nextText();
					}else if("ERROR_CODE".equals(xmlTagName)){
						data.errCode = xmlParser.nextText();
					}else if("ORDER".equals(xmlTagName)){
						// The helper consumes the whole ORDER element, so its child tags never
						// reach the branches of this method.
						data.orderDetailData = parseOrderStatusAndDetail(xmlParser);
					}
			        break;
			    case XmlPullParser.END_TAG:
			    	xmlTagName = xmlParser.getName();
			    	if("SESSION_EXPIRED_OR_NOT_YET_LOGIN".equals(xmlTagName)){
			    		data.rtnCode = "-1";
			    		return data;
			    	}else if("ORDER".equals(xmlTagName)){
			    		// nothing to do at the end of an order
			    	}
			        break;
			    default:
			    	break;
				}
				eventType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Builds one page of trade history. The page counters go on the result, and each RECORD
	 * element fills a fresh record that is appended when its closing tag is reached.
	 */
	public static BOCITradeHistoryData parseTradeHistoryData(String xml){
		InputStream stream = toXmlInputStream(xml);
		if(stream == null){
			return null;
		}
		BOCITradeHistoryData data = null;
		BOCITradeHistoryRecord tempRecord = null;
		String xmlTagName = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(stream, "utf-8");
			int eventType = xmlParser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					data = new BOCITradeHistoryData();
					break;
				case XmlPullParser.START_TAG:
					xmlTagName = xmlParser.getName();
					if("CODE".equals(xmlTagName)){
						data.rtnCode= xmlParser.nextText();
					}else if("ERROR_CODE".equals(xmlTagName)){
						data.errCode = xmlParser.nextText();
					}else if("PAGE".equals(xmlTagName)){
						// Integer.valueOf throws NumberFormatException on non-numeric text. The
						// generic catch then ends parsing, and the page is returned with only the
						// records finished so far.
						data.curPage = Integer.valueOf(xmlParser.nextText());
					}else if("TOTAL_PAGE".equals(xmlTagName)){
						data.totalPage = Integer.valueOf(xmlParser.nextText());
					}else if("RECORD".equals(xmlTagName)){
						// The record tags below write into tempRecord, the most recently opened
						// RECORD, so they only have an effect inside one.
						tempRecord = new BOCITradeHistoryRecord();
					}else if("DATE".equals(xmlTagName)){
						// Dates are normalised by formatDateString; for example, digits 12345678
						// become 1234.56.78.
						tempRecord.date = formatDateString(xmlParser.nextText());
					}else if("DESCRIPTION".equals(xmlTagName)){
						tempRecord.description = xmlParser.nextText();
					}else if("DESCRIPTION_ENG".equals(xmlTagName)){
						tempRecord.descriptionENG = xmlParser.nextText();
					}else if("DESCRIPTION_CHS".equals(xmlTagName)){
						tempRecord.descriptionCHS = xmlParser.nextText();
					}else if("DESCRIPTION_CHI".equals(xmlTagName)){
						tempRecord.descriptionCHI = xmlParser.nextText();
					}else if("SYMBOL".equals(xmlTagName)){
						tempRecord.symbol = xmlParser.nextText();
					}else if("NAME".equals(xmlTagName)){
						tempRecord.name = xmlParser.nextText();
					}else if("NAME_CHI".equals(xmlTagName)){
						tempRecord.nameCHI = xmlParser.nextText();
					}else if("NAME_CHS".equals(xmlTagName)){
						tempRecord.nameCHS = xmlParser.nextText();
					}else if("PRICE".equals(xmlTagName)){
						tempRecord.price = xmlParser.nextText();
					}else if("QUANTITY".equals(xmlTagName)){
						tempRecord.quantity = xmlParser.nextText();
					}else if("AMOUNT".equals(xmlTagName)){
						tempRecord.amount = xmlParser.nextText();
					}else if("CURRENCY".equals(xmlTagName)){
						tempRecord.currency = xmlParser.nextText();
					}else if("REMARK".equals(xmlTagName)){
						tempRecord.remark = xmlParser.nextText();
					}else if("REMARK_CHI".equals(xmlTagName)){
						tempRecord.remarkCHI = xmlParser.nextText();
					}else if("REMARK_CHS".equals(xmlTagName)){
						tempRecord.remarkCHS = xmlParser.nextText();
					}
			        break;
			    case XmlPullParser.END_TAG:
			    	xmlTagName = xmlParser.getName();
			    	if("SESSION_EXPIRED_OR_NOT_YET_LOGIN".equals(xmlTagName)){
			    		data.rtnCode = "-1";
			    		return data;
			    	}else if("RECORD".equals(xmlTagName)){
			    		// A record is added only here, at its closing tag, so a reply that ends
			    		// inside a RECORD loses that record.
			    		data.recordList.add(tempRecord);
			    	}
			        break;
			    default:
			    	break;
				}
				eventType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return data;
	}
	
	/**
	 * Result of an order operation; only the return code, the error code and the order id are
	 * read.
	 */
	public static BOCIOperOrderResultData parseOperOrderResultData(String xml){
		InputStream stream = toXmlInputStream(xml);
		if(stream == null){
			return null;
		}
		BOCIOperOrderResultData data = null;
		String xmlTagName = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(stream, "utf-8");
			int eventType = xmlParser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					data = new BOCIOperOrderResultData();
				    break;
				case XmlPullParser.START_TAG:
					xmlTagName = xmlParser.getName();
					if("CODE".equals(xmlTagName)){
						data.rtnCode = xmlParser.nextText();
					}else if("ERROR_CODE".equals(xmlTagName)){
						data.errCode = xmlParser.nextText();
					}else if("ORDER_ID".equals(xmlTagName)){
						data.orderID = xmlParser.nextText();
					}
			        break;
			    case XmlPullParser.END_TAG:
			    	// compares the last start tag name read, not the closing tag
			    	if("SESSION_EXPIRED_OR_NOT_YET_LOGIN".equals(xmlTagName)){
			    		data.rtnCode = "-1";
			    		return data;
			    	}
			        break;
			    default:
			    	break;
				}
				eventType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Reads the consolidated cash summary. Currency and conversion target come from attributes of
	 * CONSOLIDATED_CASH_HOLDING, and the amounts come from its child elements.
	 */
	public static BOCIBalanceData parseBalanceData(String xml){
		InputStream stream = toXmlInputStream(xml);
		if(stream == null){
			return null;
		}
		BOCIBalanceData data = null;
		String xmlTagName = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(stream, "utf-8");
			int eventType = xmlParser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					data = new BOCIBalanceData();
					break;
				case XmlPullParser.START_TAG:
					xmlTagName = xmlParser.getName();
					if("CODE".equals(xmlTagName)){
						data.rtnCode = xmlParser.nextText();
					}else if("ERROR_CODE".equals(xmlTagName)){
						data.errCode = xmlParser.nextText();
					}else if("CONSOLIDATED_CASH_HOLDING".equals(xmlTagName)){
						// This loop reuses xmlTagName for attribute names. The next START_TAG
						// overwrites it, and the END_TAG case re-reads getName, so the reuse does
						// not affect either check.
						int attrCount = xmlParser.getAttributeCount();
						for(int i = 0; i < attrCount; i++){
							xmlTagName = xmlParser.getAttributeName(i);
							if("CURRENCY".equals(xmlTagName)){
								data.currency = xmlParser.getAttributeValue(i);
							}else if("TRANSFORM_TO".equals(xmlTagName)){
								data.transformTo = xmlParser.getAttributeValue(i);
							}
						}
					}else if("TRADE_DATE_BALANCE".equals(xmlTagName)){
						data.tradeDateBalance = xmlParser.nextText();
					}else if("SETTLEMENT_DATE_BALANCE".equals(xmlTagName)){
						data.settlementDateBalance = xmlParser.nextText();
					}else if("MARKET_VALUE".equals(xmlTagName)){
						data.marketValue = xmlParser.nextText();
					}else if("PORTFOLIO_VALUE".equals(xmlTagName)){
						data.portfolioValue = xmlParser.nextText();
					}else if("BUYING_POWER_QUALIFIED_SEC".equals(xmlTagName)){
						data.buyingPowerQualifiedSec = xmlParser.nextText();
					}else if("INVESTMENT_POWER".equals(xmlTagName)){
						data.investmentPower = xmlParser.nextText();
					}
			        break;
			    case XmlPullParser.END_TAG:
			    	xmlTagName = xmlParser.getName();
			    	if("SESSION_EXPIRED_OR_NOT_YET_LOGIN".equals(xmlTagName)){
			    		data.rtnCode = "-1";
			    		return data;
			    	}else if("CONSOLIDATED_CASH_HOLDING".equals(xmlTagName)){
			    		// Parsing stops at the end of the first CONSOLIDATED_CASH_HOLDING block,
			    		// so anything after it in the reply is ignored.
			    		return data;
			    	}
			        break;
			    default:
			    	break;
				}
				eventType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Builds the holdings list. Each HOLDINGS_DETAIL opens a new entry, its child elements fill
	 * it, and its closing tag decides whether the entry is kept.
	 */
	public static BOCIHoldingsData parseHoldingsData(String xml){
		InputStream stream = toXmlInputStream(xml);
		if(stream == null){
			return null;
		}
		BOCIHoldingsData data = null;
		BOCIHoldingDetail tempHoldingDetail = null;
		String xmlTagName = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(stream, "utf-8");
			int eventType = xmlParser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					data = new BOCIHoldingsData();
					break;
				case XmlPullParser.START_TAG:
					xmlTagName = xmlParser.getName();
					if("CODE".equals(xmlTagName)){
						data.rtnCode = xmlParser.nextText();
					}else if("ERROR_CODE".equals(xmlTagName)){
						data.errCode = xmlParser.nextText();
					}else if("HOLDINGS_DETAIL".equals(xmlTagName)){
						// tempHoldingDetail is replaced at every HOLDINGS_DETAIL start, so the
						// field tags below write into the current entry only.
						tempHoldingDetail = new BOCIHoldingDetail();
					}else if("EXCHANGE_ID".equals(xmlTagName)){
						tempHoldingDetail.exchangeID = xmlParser.nextText();
					}else if("MARKET_ID".equals(xmlTagName)){
						tempHoldingDetail.marketID = xmlParser.nextText();
					}else if("PRODUCT_LINE".equals(xmlTagName)){
						tempHoldingDetail.productLine = xmlParser.nextText();
					}else if("SYMBOL".equals(xmlTagName)){
						tempHoldingDetail.symbol = xmlParser.nextText();
					}else if("UNDERLYING_SYMBOL".equals(xmlTagName)){
						tempHoldingDetail.underlyingSymbol = xmlParser.nextText();
					}else if("STOCK_NAME".equals(xmlTagName)){
						tempHoldingDetail.stockName = xmlParser.nextText();
					}else if("STOCK_NAME_CHI".equals(xmlTagName)){
						tempHoldingDetail.stockNameCHI = xmlParser.nextText();
					}else if("STOCK_NAME_CHS".equals(xmlTagName)){
						tempHoldingDetail.stockNameCHS = xmlParser.nextText();
					}else if("CURRENCY".equals(xmlTagName)){
						tempHoldingDetail.currency = xmlParser.nextText();
					}else if("PRICE".equals(xmlTagName)){
						tempHoldingDetail.price = xmlParser.nextText();
					}else if("MARKET_VALUE".equals(xmlTagName)){
						tempHoldingDetail.marketValue = xmlParser.nextText();
					}else if("QUANTITY".equals(xmlTagName)){
						tempHoldingDetail.quantity = xmlParser.nextText();
					}else if("AVERAGE_COST".equals(xmlTagName)){
						tempHoldingDetail.averageCost = xmlParser.nextText();
					}else if("AVERAGE_BUYING_PRICE".equals(xmlTagName)){
						tempHoldingDetail.averageBuyingPrice = xmlParser.nextText();
					}else if("FLOATING_PROFIT_AND_LOSS".equals(xmlTagName)){
						tempHoldingDetail.floatingProfitAndLoss = xmlParser.nextText();
					}else if("UNAVAILABLE_QUANTITY".equals(xmlTagName)){
						tempHoldingDetail.unavailableQuantity = xmlParser.nextText();
					}
			        break;
			    case XmlPullParser.END_TAG:
			    	xmlTagName = xmlParser.getName();
			    	if("SESSION_EXPIRED_OR_NOT_YET_LOGIN".equals(xmlTagName)){
			    		data.rtnCode = "-1";
			    		return data;
			    	}else if("HOLDINGS_DETAIL".equals(xmlTagName)){
			    		// Same product-line filter as the order status list: only entries with
			    		// 010, 012 or 015 are added, and the others are dropped at their closing
			    		// tag.
			    		if(tempHoldingDetail.productLine.equals("010")
								|| tempHoldingDetail.productLine.equals("012")
								|| tempHoldingDetail.productLine.equals("015")){
			    			data.holdingsList.add(tempHoldingDetail);
			    		}
			    	}
			        break;
			    default:
			    	break;
				}
				eventType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	
	////////****** parse the sub data structure *****//////
	
	private static BOCIOrderStatusAndDetail parseOrderStatusAndDetail(XmlPullParser xmlParser) throws XmlPullParserException, Exception{
		// Called with the parser on an ORDER start tag; it consumes that order's events and
		// returns on its closing tag, leaving the caller's parser there. The first FILLED_QUANTITY
		// seen is taken as the order total and any later ones as per-fill quantities. This relies
		// on the order-level element coming before the FILLED_DETAIL block.
		BOCIOrderStatusAndDetail data = null;
		String xmlTagName = null;
		// Starting from the current event, rather than calling next() first, lets the ORDER start
		// tag itself be handled so its attributes are read.
		int eventType = xmlParser.getEventType();
		BOCIOrderFilledDetail tempFilledDetail = null;
		boolean isFirstFilledQuantity = true;
		while(eventType != XmlPullParser.END_DOCUMENT){
			switch (eventType){
			case XmlPullParser.START_TAG:
				xmlTagName = xmlParser.getName();
				if("ORDER".equals(xmlTagName)){
					data = new BOCIOrderStatusAndDetail();
					int attrCount = xmlParser.getAttributeCount();
					for(int i = 0; i < attrCount; i++){
						xmlTagName = xmlParser.getAttributeName(i);
						if("ALLOW_CANCEL".equals(xmlTagName)){
							// Boolean.valueOf ignores case, so only the text true in any letter
							// case sets a flag.
							data.isAllowCancel = Boolean.valueOf(xmlParser.getAttributeValue(i).toUpperCase(Locale.US));
						}else if("ALLOW_CHANGE".equals(xmlTagName)){
							data.isAllowChange = Boolean.valueOf(xmlParser.getAttributeValue(i).toUpperCase(Locale.US));
						}else if("ORDER_ID".equals(xmlTagName)){
							data.orderID = xmlParser.getAttributeValue(i);
						}
					}
				}else if("PRODUCT_LINE".equals(xmlTagName)){
					data.productLine = xmlParser.nextText();
				}else if("SYMBOL".equals(xmlTagName)){
					data.symbol = xmlParser.nextText();
				}else if("NAME".equals(xmlTagName)){
					data.name = xmlParser.nextText();
				}else if("NAME_CHI".equals(xmlTagName)){
					data.nameCHI = xmlParser.nextText();
				}else if("NAME_CHS".equals(xmlTagName)){
					data.nameCHS = xmlParser.nextText();
				}else if("MARKET_ID".equals(xmlTagName)){
					data.marketID = xmlParser.nextText();
				}else if("ORDER_DURATION".equals(xmlTagName)){
					data.orderDuration = xmlParser.nextText();
				}else if("ORDER_QUANTITY".equals(xmlTagName)){
					data.orderQuantity = xmlParser.nextText();
				}else if("ORIGINAL_QUANTITY".equals(xmlTagName)){
					data.originalQuantity = xmlParser.nextText();
				}else if("FILLED_QUANTITY".equals(xmlTagName) && isFirstFilledQuantity){
					data.filledQuantity = xmlParser.nextText();
					isFirstFilledQuantity = false;
				}else if("OUTSTANDING_QUANTITY".equals(xmlTagName)){
					data.outstandingQuantity = xmlParser.nextText();
				}else if("REDUCED_QUANTITY".equals(xmlTagName)){
					data.reducedQuantity = xmlParser.nextText();
				}else if("CANCELED_QUANTITY".equals(xmlTagName)){
					data.canceledQuantity = xmlParser.nextText();
				}else if("BUY_OR_SELL".equals(xmlTagName)){
					data.buyOrSell = xmlParser.nextText();
				}else if("PRICE".equals(xmlTagName)){
					data.price = xmlParser.nextText();
				}else if("CURRENCY".equals(xmlTagName)){
					data.currency = xmlParser.nextText();
				}else if("ORDER_TYPE".equals(xmlTagName)){
					data.orderType = xmlParser.nextText();
				}else if("ORDER_QUALIFIER".equals(xmlTagName)){
					data.orderQualifier = xmlParser.nextText();
				}else if("ORDER_STATUS".equals(xmlTagName)){
					data.orderStatus = xmlParser.nextText();
				}else if("PLACEMENT_DATE".equals(xmlTagName)){
					// Placement dates go through the same normalisation as trade history dates.
					data.placementDate = formatDateString(xmlParser.nextText());
				}else if("FILLED_DETAIL".equals(xmlTagName)){
					// The fill list is only created when a FILLED_DETAIL element appears; an order
					// without one gets no list here.
					data.filledDetailList = new ArrayList<BOCIOrderFilledDetail>();
				}else if("FILLED_ORDER".equals(xmlTagName)){
					tempFilledDetail = new BOCIOrderFilledDetail();
				}else if("FILLED_QUANTITY".equals(xmlTagName) && !isFirstFilledQuantity){
					tempFilledDetail.filledQuantity = xmlParser.nextText();
				}else if("FILLED_PRICE".equals(xmlTagName)){
					tempFilledDetail.filledPrice = xmlParser.nextText();
				}
		        break;
		    case XmlPullParser.END_TAG:
		    	xmlTagName = xmlParser.getName();
		    	if("ORDER".equals(xmlTagName)){
		    		// Returning on the ORDER end tag hands control back before the caller's own
		    		// next(), so the caller continues with the event after the order.
		    		return data;
		    	}else if("FILLED_ORDER".equals(xmlTagName)){
		    		// Each fill is appended at its own closing tag, so the list keeps document
		    		// order.
		    		data.filledDetailList.add(tempFilledDetail);
		    	}
		        break;
		    default:
		    	break;
			}
			eventType = xmlParser.next();
		}
		// Reached only if the document ends before a closing ORDER tag; the partly filled order is
		// then returned.
		return data;
	}
	
	/**
	 * Normalises date text to dot separators and, when there is a time part, colon separators.
	 * Null or empty input gives null. Text containing a slash has every slash replaced by a dot,
	 * so 1234/56/78 becomes 1234.56.78.
	 */
	private static String formatDateString(String dateString){
		if(dateString == null || dateString.length() == 0){
			return null;
		}
		if(dateString.contains("/")){
			return dateString.replace('/', '.');
		}
		// Without a slash, the text is cut at fixed positions: 12345678 becomes 1234.56.78, and
		// 12345678901234 becomes 1234.56.78 90:12:34. Text shorter than eight characters gives an
		// empty string. Characters past the eighth are dropped when there are fewer than fourteen,
		// and characters past the fourteenth are always dropped.
		StringBuilder tempStringBuilder = new StringBuilder();
		if(dateString.length() >= 8){
			tempStringBuilder.append(dateString.substring(0, 4)).append(".")
				.append(dateString.substring(4, 6)).append(".")
				.append(dateString.substring(6, 8));
			if(dateString.length() >= 14){
				tempStringBuilder.append(" ")
					.append(dateString.substring(8, 10)).append(":")
					.append(dateString.substring(10, 12)).append(":")
					.append(dateString.substring(12, 14));
			}
		}
		return tempStringBuilder.toString();
	}
	
	/////**** common method *****/////
	
	private static InputStream toXmlInputStream(String xmlString){
		// Null or empty text yields null, which every public parser turns into a null result
		// before any parsing happens.
		if(xmlString == null || xmlString.length() == 0){
			return null;
		}
		// escape ampersands so the pull parser accepts the text
		xmlString = xmlString.replaceAll("&", "&amp;");
		ByteArrayInputStream inputStream = null;
		try {
			// The text is encoded as UTF-8 to match the encoding named in each parser's setInput
			// call. Every Java platform must support UTF-8; if encoding did fail, null would be
			// returned.
			inputStream = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return inputStream;
	}
}
