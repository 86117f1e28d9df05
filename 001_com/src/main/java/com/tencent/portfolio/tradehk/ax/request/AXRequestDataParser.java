/*
 * Turns XML text returned by a trading server into strings and data objects. Every public method
 * takes the same path: toUtf8Stream escapes and encodes the text, an Android XmlPullParser walks
 * its events, and only START_TAG events named ROW, or RETURN for the two text readers, are used,
 * with ROW attributes taken by position rather than by name. List readers add one object per ROW,
 * while single-value readers overwrite on each match, so the last one wins. Parse errors are
 * caught and printed, so callers get whatever was gathered before the failure. parseKey also
 * writes the token it finds into AXTradeManager.userToken.
 */
package com.tencent.portfolio.tradehk.ax.request;

import android.util.Log;
import android.util.Xml;

import com.tencent.portfolio.tradehk.ax.data.AXBalanceData;
import com.tencent.portfolio.tradehk.ax.data.AXBuyOrSellData;
import com.tencent.portfolio.tradehk.ax.data.AXHistoryDetailData;
import com.tencent.portfolio.tradehk.ax.data.AXHoldingData;
import com.tencent.portfolio.tradehk.ax.data.AXOrderDetailData;
import com.tencent.portfolio.tradehk.ax.data.AXTodayCommissionedData;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Only static methods and no fields, so nothing is kept between calls. Each call builds and drops
 * its own parser; the only state shared beyond a call is the AXTradeManager.userToken field that
 * parseKey writes.
 */
public class AXRequestDataParser {

    /**
     * Prepares server text for the pull parser. For null or empty input it returns null, and every
     * caller turns that into an immediate null result without creating a parser. Otherwise it
     * escapes ampersands and returns the UTF-8 bytes of the result wrapped in a new in-memory
     * stream positioned at its start.
     */
    private static InputStream toUtf8Stream(String xmlContent) {
        if (xmlContent == null || xmlContent.length() == 0) {
            return null;
        }

        // Every ampersand is escaped, including one that already begins an entity. A bare "&" in
        // server text parses to "&". An incoming "&amp;" becomes "&amp;amp;" and so parses to the
        // literal text "&amp;". Removing this line makes a bare "&" raise XmlPullParserException,
        // and the parse stops at that point.
        String normalXml = xmlContent.replaceAll("&","&amp;");
        InputStream is = null;
        // UTF-8 is a charset every Java platform must support, so the catch below is not reached
        // in practice, and for non-empty input the returned stream is not null.
        try {
            is = new ByteArrayInputStream(normalXml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return is;
    }

    //解析获取token值
    public static String parseKey(String xmlContent) {
        // A null stream means the input was null or empty. The method returns at once, and
        // AXTradeManager.userToken is left as it was.
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

        // Stays null when no ROW element appears, for example when RECORDS is empty, or when
        // parsing fails before the first ROW is reached.
        String returnKey = null;
        // A fresh parser for each call, so separate calls never share parser position or input.
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            // The encoding name matches the UTF-8 bytes produced by toUtf8Stream. A different name
            // here would misread any non-ASCII characters in attribute values.
            pullParser.setInput(is, "utf-8");
            // The loop starts at START_DOCUMENT and advances with next() until END_DOCUMENT. Each
            // START_TAG is seen once, and START_DOCUMENT and END_TAG events are passed over
            // without action.
            int eventType = pullParser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        final String answerTag = "ANSWER";
                        final String recordTag = "RECORDS";
                        final String rowTag = "ROW";
                        // ANSWER and RECORDS are skipped, and any other name except ROW falls
                        // through the inner check, so only ROW is acted on. ROW is matched at any
                        // depth, not only inside RECORDS.
                        if (!answerTag.equals(pullParser.getName()) && !recordTag.equals(pullParser.getName())) {
                            if (rowTag.equals(pullParser.getName())) {
                                // Reads the attribute at index 0, whatever its name, so the server
                                // must send the token as the first attribute. With two ROW
                                // elements the second value replaces the first. A ROW with no
                                // attributes makes getAttributeValue throw
                                // IndexOutOfBoundsException, which the generic catch swallows,
                                // leaving any earlier value.
                                returnKey = pullParser.getAttributeValue(0);
                                // The shared token is written as soon as it is read, before the
                                // rest of the document is parsed. A later parse error therefore
                                // leaves it set, and a second ROW replaces it again.
                                AXTradeManager.userToken = returnKey;
                                // The message marks only that a value was found; the token itself
                                // is not logged.
                                Log.e("test","得到的key值为:***");

                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                // next() runs after every event, including the ROW just handled, so attributes
                // must be read before advancing; after next() they belong to the following event.
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnKey;
    }

    //解析登陆请求返回值
    public static String parseLoginResult(String xmlContent) {
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

        // Same flow as parseKey without touching shared state. The result is the first attribute
        // of the last ROW, or null when there is no ROW, a parse error comes first, or the input
        // is empty.
        String loginResult = null;
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(is, "utf-8");
            int eventType = pullParser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        final String answerTag = "ANSWER";
                        final String recordTag = "RECORDS";
                        final String rowTag = "ROW";
                        if (!answerTag.equals(pullParser.getName()) && !recordTag.equals(pullParser.getName())) {
                            if (rowTag.equals(pullParser.getName())) {
                                // Index 0 is taken whatever the attribute's name; a later ROW
                                // overwrites this value.
                                loginResult = pullParser.getAttributeValue(0);
                                Log.e("test","解析得到登录返回值为:" + loginResult);

                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginResult;
    }

    //解析注销登录请求返回值
    public static String parseCancelLoginResult(String xmlContent) {
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

        // Follows parseLoginResult step for step; only the log message differs, so both accept
        // exactly the same XML shape.
        String cancelLoginResult = null;
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(is, "utf-8");
            int eventType = pullParser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        final String answerTag = "ANSWER";
                        final String recordTag = "RECORDS";
                        final String rowTag = "ROW";
                        if (!answerTag.equals(pullParser.getName()) && !recordTag.equals(pullParser.getName())) {
                            if (rowTag.equals(pullParser.getName())) {
                                // First attribute of the last ROW; an attribute-less ROW throws
                                // and is swallowed like in parseKey.
                                cancelLoginResult = pullParser.getAttributeValue(0);
                                Log.e("test","解析得到注销登录返回值为:" + cancelLoginResult);

                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cancelLoginResult;
    }

    //获取持仓信息接口
    public static List<AXHoldingData> parseHoldingList(String xmlContent) {
        // Null input gives null, while any parsed input gives a list, possibly empty. Callers can
        // tell no input (null) apart from no rows (empty list).
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

        // Created before parsing starts so that rows read before an error are still returned.
        List<AXHoldingData> holdingDataList = new ArrayList<>();
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(is, "utf-8");
            int eventType = pullParser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        final String answerTag = "ANSWER";
                        final String recordTag = "RECORDS";
                        final String rowTag = "ROW";
                        if (!answerTag.equals(pullParser.getName()) && !recordTag.equals(pullParser.getName())) {
                            if (rowTag.equals(pullParser.getName())) {
                                // One new object per ROW, so three ROW elements produce a list of
                                // three entries in document order.
                                AXHoldingData holdingData = new AXHoldingData();
                                // Seventeen attributes are read by index 0 to 16, relying on the
                                // server's attribute order, not their names. A ROW with fewer than
                                // 17 throws IndexOutOfBoundsException before the add below, so
                                // that row is dropped and parsing stops, while earlier rows stay.
                                // For example, a ROW with 10 attributes sets acctType through
                                // eInstName and fails at index 10, cInstName.
                                holdingData.acctType = pullParser.getAttributeValue(0);
                                holdingData.instrument = pullParser.getAttributeValue(1);
                                holdingData.market = pullParser.getAttributeValue(2);
                                holdingData.lPos = pullParser.getAttributeValue(3);
                                holdingData.oPos = pullParser.getAttributeValue(4);
                                holdingData.pPos = pullParser.getAttributeValue(5);
                                holdingData.marketPrice = pullParser.getAttributeValue(6);
                                holdingData.closingPrice = pullParser.getAttributeValue(7);
                                holdingData.lotSize = pullParser.getAttributeValue(8);
                                holdingData.eInstName = pullParser.getAttributeValue(9);
                                holdingData.cInstName = pullParser.getAttributeValue(10);
                                holdingData.xRate = pullParser.getAttributeValue(11);
                                // Paging data is read from every ROW rather than once per
                                // document, so each object carries its own copy as a string.
                                holdingData.totalPages = pullParser.getAttributeValue(12);
                                holdingData.noBuy = pullParser.getAttributeValue(13);
                                holdingData.noSell = pullParser.getAttributeValue(14);
                                holdingData.tradingCcy = pullParser.getAttributeValue(15);
                                holdingData.averagePrice = pullParser.getAttributeValue(16);
                                // Added only after all seventeen fields are set, so the list never
                                // holds a half-filled holding.
                                holdingDataList.add(holdingData);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try on success and failure alike; the printed text comes from the list's
        // and AXHoldingData's toString.
        Log.e("test","解析得到的持仓信息数据为为:" + holdingDataList);
        return holdingDataList;
    }

    //获取账户余额信息接口
    public static List<AXBalanceData> parseBalanceList(String xmlContent) {
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

        // Same list pattern as parseHoldingList: null only for empty input, otherwise a list with
        // one entry per complete ROW.
        List<AXBalanceData> balanceDataList = new ArrayList<>();
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(is, "utf-8");
            int eventType = pullParser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        final String answerTag = "ANSWER";
                        final String recordTag = "RECORDS";
                        final String rowTag = "ROW";
                        if (!answerTag.equals(pullParser.getName()) && !recordTag.equals(pullParser.getName())) {
                            if (rowTag.equals(pullParser.getName())) {
                                AXBalanceData balanceData = new AXBalanceData();
                                // Seven attributes, indices 0 to 6. A ROW with 5 attributes, for
                                // example, sets clntCode through balanceType, throws at index 5
                                // and is never added; parsing stops there.
                                balanceData.clntCode = pullParser.getAttributeValue(0);
                                balanceData.acctType = pullParser.getAttributeValue(1);
                                balanceData.market = pullParser.getAttributeValue(2);
                                balanceData.ccy = pullParser.getAttributeValue(3);
                                balanceData.balanceType = pullParser.getAttributeValue(4);
                                balanceData.position = pullParser.getAttributeValue(5);
                                balanceData.ccyTotal = pullParser.getAttributeValue(6);
                                // Appended only after all seven fields are set.
                                balanceDataList.add(balanceData);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logged whether or not parsing failed, so it shows the rows that were kept.
        Log.e("test","解析得到的资金信息数据为为:" + balanceDataList);
        return balanceDataList;
    }

    //获取历史记录接口
    public static List<AXHistoryDetailData> parseHistoryDetailList(String xmlContent) {
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

        // One entry per complete ROW; rows read before a parse error remain in the returned list.
        List<AXHistoryDetailData> historyDetailDataList = new ArrayList<>();
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(is, "utf-8");
            int eventType = pullParser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        final String answerTag = "ANSWER";
                        final String recordTag = "RECORDS";
                        final String rowTag = "ROW";
                        if (!answerTag.equals(pullParser.getName()) && !recordTag.equals(pullParser.getName())) {
                            if (rowTag.equals(pullParser.getName())) {
                                AXHistoryDetailData historyDetailData = new AXHistoryDetailData();
                                // Thirty-five attributes, indices 0 to 34, all kept as strings,
                                // including quantity, price, netAmount and the dates. This method
                                // does no numeric or date conversion; that happens wherever the
                                // values are used.
                                historyDetailData.bargainNo = pullParser.getAttributeValue(0);
                                historyDetailData.tradeDate = pullParser.getAttributeValue(1);
                                historyDetailData.reference = pullParser.getAttributeValue(2);
                                historyDetailData.clnt = pullParser.getAttributeValue(3);
                                historyDetailData.acctType = pullParser.getAttributeValue(4);
                                historyDetailData.instrument = pullParser.getAttributeValue(5);
                                historyDetailData.depot = pullParser.getAttributeValue(6);
                                historyDetailData.location = pullParser.getAttributeValue(7);
                                historyDetailData.quantity = pullParser.getAttributeValue(8);
                                historyDetailData.market = pullParser.getAttributeValue(9);
                                historyDetailData.bankNo = pullParser.getAttributeValue(10);
                                historyDetailData.netAmount = pullParser.getAttributeValue(11);
                                historyDetailData.ccy = pullParser.getAttributeValue(12);
                                historyDetailData.comment = pullParser.getAttributeValue(13);
                                historyDetailData.userId = pullParser.getAttributeValue(14);
                                historyDetailData.status = pullParser.getAttributeValue(15);
                                historyDetailData.valueDate = pullParser.getAttributeValue(16);
                                historyDetailData.txnType = pullParser.getAttributeValue(17);
                                historyDetailData.ttype = pullParser.getAttributeValue(18);
                                historyDetailData.buySell = pullParser.getAttributeValue(19);
                                historyDetailData.settleDate = pullParser.getAttributeValue(20);
                                historyDetailData.agencyTrade = pullParser.getAttributeValue(21);
                                historyDetailData.ae = pullParser.getAttributeValue(22);
                                historyDetailData.chequePrint = pullParser.getAttributeValue(23);
                                historyDetailData.price = pullParser.getAttributeValue(24);
                                historyDetailData.settleFxRate = pullParser.getAttributeValue(25);
                                historyDetailData.settled = pullParser.getAttributeValue(26);
                                historyDetailData.source = pullParser.getAttributeValue(27);
                                historyDetailData.refNo = pullParser.getAttributeValue(28);
                                historyDetailData.shortName = pullParser.getAttributeValue(29);
                                historyDetailData.cShortName = pullParser.getAttributeValue(30);
                                historyDetailData.fmtTradeDate = pullParser.getAttributeValue(31);
                                historyDetailData.rebateAc = pullParser.getAttributeValue(32);
                                historyDetailData.rebateAmount = pullParser.getAttributeValue(33);
                                // orderNo is the last index, 34, so a ROW must carry at least 35
                                // attributes to reach the add below; a ROW with 34 fails here and
                                // is dropped.
                                historyDetailData.orderNo = pullParser.getAttributeValue(34);
                                historyDetailDataList.add(historyDetailData);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("test","解析得到的历史记录数据为为:" + historyDetailDataList);
        // size() counts the rows actually added, so after an error it reports fewer than the
        // document held.
        Log.e("test","共有:"+historyDetailDataList.size()+"条历史记录数据");
        return historyDetailDataList;
    }

    //得到买卖下单数据
    public static AXBuyOrSellData parseBuyOrSellData(String xmlContent) {
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

        // Created before parsing and filled in place, so the method returns a non-null object even
        // when no ROW is present; its fields then keep their initial values.
        AXBuyOrSellData buyOrSellData = new AXBuyOrSellData();
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(is, "utf-8");
            int eventType = pullParser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        final String answerTag = "ANSWER";
                        final String recordTag = "RECORDS";
                        final String rowTag = "ROW";
                        if (!answerTag.equals(pullParser.getName()) && !recordTag.equals(pullParser.getName())) {
                            if (rowTag.equals(pullParser.getName())) {
                                // Seven attributes, indices 0 to 6, overwritten by each ROW. A
                                // short ROW, say four attributes, sets orderNo through reason,
                                // then throws at index 4, so rejectBy, amount and quantity keep
                                // the values of an earlier ROW or their initial ones.
                                buyOrSellData.orderNo = pullParser.getAttributeValue(0);
                                buyOrSellData.status = pullParser.getAttributeValue(1);
                                buyOrSellData.code = pullParser.getAttributeValue(2);
                                buyOrSellData.reason = pullParser.getAttributeValue(3);
                                buyOrSellData.rejectBy = pullParser.getAttributeValue(4);
                                buyOrSellData.amount = pullParser.getAttributeValue(5);
                                buyOrSellData.quantity = pullParser.getAttributeValue(6);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logged after the try, so a partly filled object is logged and returned the same way as a
        // complete one.
        Log.e("test","解析得到的买卖下单数据为为:" + buyOrSellData);
        return buyOrSellData;
    }

    //得到今日委托数据
    public static List<AXTodayCommissionedData> parseTodayCommissionedList(String xmlContent) {
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

        // One entry per complete ROW; null only when the input is null or empty.
        List<AXTodayCommissionedData> todayCommissionedDataList = new ArrayList<>();
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(is, "utf-8");
            int eventType = pullParser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        final String answerTag = "ANSWER";
                        final String recordTag = "RECORDS";
                        final String rowTag = "ROW";
                        if (!answerTag.equals(pullParser.getName()) && !recordTag.equals(pullParser.getName())) {
                            if (rowTag.equals(pullParser.getName())) {
                                AXTodayCommissionedData todayCommissionedData = new AXTodayCommissionedData();
                                // Thirty-nine attributes, indices 0 to 38. A ROW must hold all of
                                // them to be added; a ROW ending after index 23,
                                // fmtLastExecutionTime, fails at fee1 and is dropped.
                                todayCommissionedData.orderNo = pullParser.getAttributeValue(0);
                                todayCommissionedData.buySell = pullParser.getAttributeValue(1);
                                todayCommissionedData.instrument = pullParser.getAttributeValue(2);
                                todayCommissionedData.price = pullParser.getAttributeValue(3);
                                todayCommissionedData.qty = pullParser.getAttributeValue(4);
                                todayCommissionedData.salesRep = pullParser.getAttributeValue(5);
                                todayCommissionedData.status = pullParser.getAttributeValue(6);
                                todayCommissionedData.qtyOutStanding = pullParser.getAttributeValue(7);
                                todayCommissionedData.execQty = pullParser.getAttributeValue(8);
                                todayCommissionedData.amendmentStatus = pullParser.getAttributeValue(9);
                                todayCommissionedData.boardOrOdd = pullParser.getAttributeValue(10);
                                todayCommissionedData.executionPrice = pullParser.getAttributeValue(11);
                                todayCommissionedData.market = pullParser.getAttributeValue(12);
                                todayCommissionedData.fmtOrderDateTime = pullParser.getAttributeValue(13);
                                todayCommissionedData.orderInstruction = pullParser.getAttributeValue(14);
                                todayCommissionedData.orderValidity = pullParser.getAttributeValue(15);
                                todayCommissionedData.goodTillDate = pullParser.getAttributeValue(16);
                                todayCommissionedData.source = pullParser.getAttributeValue(17);
                                todayCommissionedData.acctType = pullParser.getAttributeValue(18);
                                todayCommissionedData.instName = pullParser.getAttributeValue(19);
                                todayCommissionedData.cInstName = pullParser.getAttributeValue(20);
                                todayCommissionedData.lotSize = pullParser.getAttributeValue(21);
                                todayCommissionedData.fmtInputDateTime = pullParser.getAttributeValue(22);
                                todayCommissionedData.fmtLastExecutionTime = pullParser.getAttributeValue(23);
                                // The ten fee slots at 24 to 33 and totalFee at 34 are separate
                                // strings. Nothing here checks that totalFee matches their sum.
                                todayCommissionedData.fee1 = pullParser.getAttributeValue(24);
                                todayCommissionedData.fee2 = pullParser.getAttributeValue(25);
                                todayCommissionedData.fee3 = pullParser.getAttributeValue(26);
                                todayCommissionedData.fee4 = pullParser.getAttributeValue(27);
                                todayCommissionedData.fee5 = pullParser.getAttributeValue(28);
                                todayCommissionedData.fee6 = pullParser.getAttributeValue(29);
                                todayCommissionedData.fee7 = pullParser.getAttributeValue(30);
                                todayCommissionedData.fee8 = pullParser.getAttributeValue(31);
                                todayCommissionedData.fee9 = pullParser.getAttributeValue(32);
                                todayCommissionedData.fee10 = pullParser.getAttributeValue(33);
                                todayCommissionedData.totalFee = pullParser.getAttributeValue(34);
                                todayCommissionedData.isArchive = pullParser.getAttributeValue(35);
                                todayCommissionedData.ccy = pullParser.getAttributeValue(36);
                                todayCommissionedData.extraStatus = pullParser.getAttributeValue(37);
                                todayCommissionedData.statusFlag = pullParser.getAttributeValue(38);
                                // Appended only after statusFlag, index 38, is set.
                                todayCommissionedDataList.add(todayCommissionedData);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("test","解析得到的今日委托数据为:" + todayCommissionedDataList);
        // Counts rows added, which after a parse error is fewer than the document contained.
        Log.e("test","共有:"+todayCommissionedDataList.size()+"条今日委托数据");
        return todayCommissionedDataList;
    }

    //得到订单详情数据
    public static AXOrderDetailData parseOrderDetailData(String xmlContent) {
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

        // Filled in place like parseBuyOrSellData, so the result is non-null for any non-empty
        // input even without a ROW.
        AXOrderDetailData orderDetailData = new AXOrderDetailData();
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(is, "utf-8");
            int eventType = pullParser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        final String answerTag = "ANSWER";
                        final String recordTag = "RECORDS";
                        final String rowTag = "ROW";
                        if (!answerTag.equals(pullParser.getName()) && !recordTag.equals(pullParser.getName())) {
                            if (rowTag.equals(pullParser.getName())) {
                                // Ninety-three attributes, indices 0 to 92, into one object.
                                // Several ROW elements overwrite field by field, so a shorter
                                // later ROW leaves trailing fields from the earlier one. For
                                // example, a second ROW with 60 attributes updates market through
                                // ordersSessions, throws at index 60, and orderBinRef onward keep
                                // the first ROW's values.
                                orderDetailData.market = pullParser.getAttributeValue(0);
                                orderDetailData.orderNo = pullParser.getAttributeValue(1);
                                orderDetailData.clntCode = pullParser.getAttributeValue(2);
                                orderDetailData.acctType = pullParser.getAttributeValue(3);
                                orderDetailData.buySell = pullParser.getAttributeValue(4);
                                orderDetailData.instrument = pullParser.getAttributeValue(5);
                                orderDetailData.ccy = pullParser.getAttributeValue(6);
                                orderDetailData.qty = pullParser.getAttributeValue(7);
                                orderDetailData.price = pullParser.getAttributeValue(8);
                                orderDetailData.status = pullParser.getAttributeValue(9);
                                orderDetailData.dealer = pullParser.getAttributeValue(10);
                                orderDetailData.salesRep = pullParser.getAttributeValue(11);
                                orderDetailData.comment = pullParser.getAttributeValue(12);
                                orderDetailData.qtyOutStanding = pullParser.getAttributeValue(13);
                                orderDetailData.amendmentStatus = pullParser.getAttributeValue(14);
                                orderDetailData.co = pullParser.getAttributeValue(15);
                                orderDetailData.executionPrice = pullParser.getAttributeValue(16);
                                orderDetailData.orderDateTime = pullParser.getAttributeValue(17);
                                orderDetailData.clntName = pullParser.getAttributeValue(18);
                                orderDetailData.dealerDateTime = pullParser.getAttributeValue(19);
                                orderDetailData.orderInstruction = pullParser.getAttributeValue(20);
                                orderDetailData.priceLimit = pullParser.getAttributeValue(21);
                                orderDetailData.orderValidity = pullParser.getAttributeValue(22);
                                orderDetailData.goodTillDate = pullParser.getAttributeValue(23);
                                orderDetailData.orderInstructionPriority = pullParser.getAttributeValue(24);
                                orderDetailData.statusPriority = pullParser.getAttributeValue(25);
                                orderDetailData.fifo = pullParser.getAttributeValue(26);
                                orderDetailData.heldOrderStatus = pullParser.getAttributeValue(27);
                                orderDetailData.exchangeOrderNo = pullParser.getAttributeValue(28);
                                orderDetailData.creditChecksReasons = pullParser.getAttributeValue(29);
                                orderDetailData.statusFlag = pullParser.getAttributeValue(30);
                                orderDetailData.confirmed = pullParser.getAttributeValue(31);
                                orderDetailData.tradeNo = pullParser.getAttributeValue(32);
                                orderDetailData.externalInvestorId = pullParser.getAttributeValue(33);
                                orderDetailData.externalCaId = pullParser.getAttributeValue(34);
                                orderDetailData.externalOrderSource = pullParser.getAttributeValue(35);
                                orderDetailData.externalOrderHeader = pullParser.getAttributeValue(36);
                                orderDetailData.externalOrderTrailer = pullParser.getAttributeValue(37);
                                orderDetailData.externalOrderTimeStamp = pullParser.getAttributeValue(38);
                                orderDetailData.externalOrderNo = pullParser.getAttributeValue(39);
                                orderDetailData.externalRefOrderNo = pullParser.getAttributeValue(40);
                                orderDetailData.externalOrderStatus = pullParser.getAttributeValue(41);
                                orderDetailData.externalOrderNoEx = pullParser.getAttributeValue(42);
                                orderDetailData.externalRefOrderNoEx = pullParser.getAttributeValue(43);
                                orderDetailData.externalOrderStatusEx = pullParser.getAttributeValue(44);
                                orderDetailData.aeComment = pullParser.getAttributeValue(45);
                                orderDetailData.dealerComment = pullParser.getAttributeValue(46);
                                orderDetailData.coReason = pullParser.getAttributeValue(47);
                                orderDetailData.coComment = pullParser.getAttributeValue(48);
                                orderDetailData.executionTime = pullParser.getAttributeValue(49);
                                orderDetailData.confirmationTime = pullParser.getAttributeValue(50);
                                orderDetailData.confirmedBy = pullParser.getAttributeValue(51);
                                orderDetailData.extraStatus = pullParser.getAttributeValue(52);
                                orderDetailData.brokerId = pullParser.getAttributeValue(53);
                                orderDetailData.counterPartyId = pullParser.getAttributeValue(54);
                                orderDetailData.inputDateTime = pullParser.getAttributeValue(55);
                                orderDetailData.remark = pullParser.getAttributeValue(56);
                                orderDetailData.externalAccountNo = pullParser.getAttributeValue(57);
                                orderDetailData.underlyingBrokerNo = pullParser.getAttributeValue(58);
                                orderDetailData.ordersSessions = pullParser.getAttributeValue(59);
                                orderDetailData.orderBinRef = pullParser.getAttributeValue(60);
                                orderDetailData.timeStamp = pullParser.getAttributeValue(61);
                                orderDetailData.source = pullParser.getAttributeValue(62);
                                // fee1 to fee10 at indices 63 to 72 pair by number with feeName1
                                // to feeName10 at 76 to 85; ttlFee at 73 and the two instrument
                                // names at 74 and 75 sit between the groups.
                                orderDetailData.fee1 = pullParser.getAttributeValue(63);
                                orderDetailData.fee2 = pullParser.getAttributeValue(64);
                                orderDetailData.fee3 = pullParser.getAttributeValue(65);
                                orderDetailData.fee4 = pullParser.getAttributeValue(66);
                                orderDetailData.fee5 = pullParser.getAttributeValue(67);
                                orderDetailData.fee6 = pullParser.getAttributeValue(68);
                                orderDetailData.fee7 = pullParser.getAttributeValue(69);
                                orderDetailData.fee8 = pullParser.getAttributeValue(70);
                                orderDetailData.fee9 = pullParser.getAttributeValue(71);
                                orderDetailData.fee10 = pullParser.getAttributeValue(72);
                                orderDetailData.ttlFee = pullParser.getAttributeValue(73);
                                orderDetailData.eInstName = pullParser.getAttributeValue(74);
                                orderDetailData.cInstName = pullParser.getAttributeValue(75);
                                orderDetailData.feeName1 = pullParser.getAttributeValue(76);
                                orderDetailData.feeName2 = pullParser.getAttributeValue(77);
                                orderDetailData.feeName3 = pullParser.getAttributeValue(78);
                                orderDetailData.feeName4 = pullParser.getAttributeValue(79);
                                orderDetailData.feeName5 = pullParser.getAttributeValue(80);
                                orderDetailData.feeName6 = pullParser.getAttributeValue(81);
                                orderDetailData.feeName7 = pullParser.getAttributeValue(82);
                                orderDetailData.feeName8 = pullParser.getAttributeValue(83);
                                orderDetailData.feeName9 = pullParser.getAttributeValue(84);
                                orderDetailData.feeName10 = pullParser.getAttributeValue(85);
                                // The last seven fields, 86 to 92, come after the fee names, so
                                // every earlier attribute must be present for these to be set.
                                orderDetailData.execQty = pullParser.getAttributeValue(86);
                                orderDetailData.netAmount = pullParser.getAttributeValue(87);
                                orderDetailData.fmtLastExecutionTime = pullParser.getAttributeValue(88);
                                orderDetailData.fmtInputDateTime = pullParser.getAttributeValue(89);
                                orderDetailData.orderInstructionDesc = pullParser.getAttributeValue(90);
                                orderDetailData.confirmTriedTime = pullParser.getAttributeValue(91);
                                orderDetailData.confirmTriedBy = pullParser.getAttributeValue(92);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logged after the try, so a partly filled object from a failed parse is logged too.
        Log.e("test","解析得到的订单详情数据为为:" + orderDetailData);
        return orderDetailData;
    }


    //解析拿到不同方法的返回文本值(String)
    public static String parseMethodReturnText(String xmlContent) {
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

        // Holds the text of the last RETURN element, or null when there is none or parsing fails
        // first.
        String cancelLoginResult = null;
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(is, "utf-8");
            int eventType = pullParser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        final String answerTag = "ANSWER";
                        final String returnTag = "RETURN";
                        // Looks for a RETURN element and reads its text content rather than
                        // attributes. RECORDS and ROW are not skipped explicitly; they are ignored
                        // because only RETURN matches.
                        if (!answerTag.equals(pullParser.getName())) {
                            if (returnTag.equals(pullParser.getName())) {
                                // nextText() reads up to RETURN's end tag and leaves the parser on
                                // that END_TAG, so the next() below moves past it. It returns an
                                // empty string for an empty element and throws
                                // XmlPullParserException when RETURN holds a child element, which
                                // the catch swallows, keeping any earlier value.
                                cancelLoginResult = pullParser.nextText();
                                Log.e("test","在解析的方法中得到的值为:"+ cancelLoginResult);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cancelLoginResult;
    }

    //解析拿到不同方法的返回文本值
    public static String parseMethodReturnValue(String xmlContent) {
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

        // Same steps as parseMethodReturnText, line for line, so either method gives the same
        // result for the same input.
        String cancelLoginResult = null;
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(is, "utf-8");
            int eventType = pullParser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        final String answerTag = "ANSWER";
                        final String returnTag = "RETURN";
                        if (!answerTag.equals(pullParser.getName())) {
                            if (returnTag.equals(pullParser.getName())) {
                                // Text of RETURN via nextText(); a later RETURN element replaces
                                // this value.
                                cancelLoginResult = pullParser.nextText();
                                Log.e("test","在解析的方法中得到的值为:"+ cancelLoginResult);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cancelLoginResult;
    }

    //解析检查2FA返回值
    public static String parseChk2FAResult (String xmlContent){
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

        // Same single-attribute ROW pattern as parseLoginResult: the first attribute of the last
        // ROW, or null if no ROW is found.
        String cancelLoginResult = null;
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(is, "utf-8");
            int eventType = pullParser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        final String answerTag = "ANSWER";
                        final String recordTag = "RECORDS";
                        final String rowTag = "ROW";
                        if (!answerTag.equals(pullParser.getName()) && !recordTag.equals(pullParser.getName())) {
                            if (rowTag.equals(pullParser.getName())) {
                                // Index 0 whatever its name; an attribute-less ROW throws and is
                                // caught below.
                                cancelLoginResult = pullParser.getAttributeValue(0);
                                Log.e("test","Chk2FA返回值为:" + cancelLoginResult);

                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cancelLoginResult;
    }

    //解析检查sendToken返回值
    public static String parseSendTokenResult(String xmlContent) {
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

        // Same shape as parseChk2FAResult; only the log text differs.
        String cancelLoginResult = null;
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(is, "utf-8");
            int eventType = pullParser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        final String answerTag = "ANSWER";
                        final String recordTag = "RECORDS";
                        final String rowTag = "ROW";
                        if (!answerTag.equals(pullParser.getName()) && !recordTag.equals(pullParser.getName())) {
                            if (rowTag.equals(pullParser.getName())) {
                                // First attribute of the last ROW; nothing is stored outside this
                                // method, unlike the token in parseKey.
                                cancelLoginResult = pullParser.getAttributeValue(0);
                                Log.e("test","sendToken返回值为:" + cancelLoginResult);

                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cancelLoginResult;
    }

    //解析检查verify2FA返回值
    public static String parseVerify2FAResult(String xmlContent) {
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

        // Same ROW pattern again: the last ROW's first attribute, null when absent or when parsing
        // fails before any ROW.
        String cancelLoginResult = null;
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(is, "utf-8");
            int eventType = pullParser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        final String answerTag = "ANSWER";
                        final String recordTag = "RECORDS";
                        final String rowTag = "ROW";
                        if (!answerTag.equals(pullParser.getName()) && !recordTag.equals(pullParser.getName())) {
                            if (rowTag.equals(pullParser.getName())) {
                                // Overwritten by each ROW in turn, so only the last one counts.
                                cancelLoginResult = pullParser.getAttributeValue(0);
                                Log.e("test","verify2FAResCode返回值为:" + cancelLoginResult);

                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the last value read before the end of the document or the first parse error.
        return cancelLoginResult;
    }
}
