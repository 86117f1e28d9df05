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

public class AXRequestDataParser {

    /**
     * Every parser starts here, so the null check in each caller covers two cases: null input and
     * an empty string. Both give null before any XML is read.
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
        try {
            is = new ByteArrayInputStream(normalXml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // If this path is reached, is stays null and the caller returns null as if the input
            // were empty.
            e.printStackTrace();
        }
        // The stream holds UTF-8 bytes, which matches the "utf-8" encoding every caller passes to
        // setInput.
        return is;
    }

    //解析获取token值
    public static String parseKey(String xmlContent) {
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

        String returnKey = null;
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
                        // ANSWER and RECORDS are skipped by name. Any other element that is not
                        // ROW falls through with no effect, so only ROW carries data.
                        if (!answerTag.equals(pullParser.getName()) && !recordTag.equals(pullParser.getName())) {
                            if (rowTag.equals(pullParser.getName())) {
                                // Attributes are read by position, not by name, so the server's
                                // attribute order decides what is stored. If a ROW has no
                                // attributes, this throws an IndexOutOfBoundsException, which the
                                // generic catch below absorbs.
                                returnKey = pullParser.getAttributeValue(0);
                                // The shared static token is overwritten each time a ROW is seen.
                                // With several ROWs, it ends up holding the last ROW's value,
                                // which is also the value this method returns.
                                AXTradeManager.userToken = returnKey;
                                Log.e("test","得到的key值为:***");

                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                // This advances past every event, including text and comments, which the switch
                // ignores.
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
                                // With more than one ROW, later rows overwrite earlier ones.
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
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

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
                                // A new object is made per ROW, so every list entry is
                                // independent.
                                AXHoldingData holdingData = new AXHoldingData();
                                holdingData.column0 = pullParser.getAttributeValue(0);
                                holdingData.column1 = pullParser.getAttributeValue(1);
                                holdingData.column2 = pullParser.getAttributeValue(2);
                                holdingData.column3 = pullParser.getAttributeValue(3);
                                holdingData.column4 = pullParser.getAttributeValue(4);
                                holdingData.column5 = pullParser.getAttributeValue(5);
                                holdingData.column6 = pullParser.getAttributeValue(6);
                                holdingData.column7 = pullParser.getAttributeValue(7);
                                holdingData.column8 = pullParser.getAttributeValue(8);
                                // A ROW needs at least 17 attributes. If a ROW has fewer, this
                                // read throws, the current ROW is dropped before it is added, and
                                // parsing stops. The list still holds the ROWs completed earlier.
                                holdingData.column9 = pullParser.getAttributeValue(9);
                                holdingData.column10 = pullParser.getAttributeValue(10);
                                holdingData.column11 = pullParser.getAttributeValue(11);
                                holdingData.column12 = pullParser.getAttributeValue(12);
                                holdingData.column13 = pullParser.getAttributeValue(13);
                                holdingData.column14 = pullParser.getAttributeValue(14);
                                holdingData.column15 = pullParser.getAttributeValue(15);
                                holdingData.column16 = pullParser.getAttributeValue(16);
                                // The object is added only after all 17 reads succeed, so a
                                // half-filled entry never enters the list.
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
            // On any failure the list built so far is still returned, not null. Callers cannot
            // tell a complete result from a truncated one by nullness.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list's string form depends on AXHoldingData.toString.
        Log.e("test","解析得到的持仓信息数据为为:" + holdingDataList);
        return holdingDataList;
    }

    //获取账户余额信息接口
    public static List<AXBalanceData> parseBalanceList(String xmlContent) {
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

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
                                balanceData.column0 = pullParser.getAttributeValue(0);
                                balanceData.column1 = pullParser.getAttributeValue(1);
                                balanceData.column2 = pullParser.getAttributeValue(2);
                                balanceData.column3 = pullParser.getAttributeValue(3);
                                balanceData.column4 = pullParser.getAttributeValue(4);
                                balanceData.column5 = pullParser.getAttributeValue(5);
                                // A ROW needs at least 7 attributes, or parsing stops here and
                                // that ROW is not added.
                                balanceData.column6 = pullParser.getAttributeValue(6);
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
        Log.e("test","解析得到的资金信息数据为为:" + balanceDataList);
        return balanceDataList;
    }

    //获取历史记录接口
    public static List<AXHistoryDetailData> parseHistoryDetailList(String xmlContent) {
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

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
                                historyDetailData.column0 = pullParser.getAttributeValue(0);
                                historyDetailData.column1 = pullParser.getAttributeValue(1);
                                historyDetailData.column2 = pullParser.getAttributeValue(2);
                                historyDetailData.column3 = pullParser.getAttributeValue(3);
                                historyDetailData.column4 = pullParser.getAttributeValue(4);
                                historyDetailData.column5 = pullParser.getAttributeValue(5);
                                historyDetailData.column6 = pullParser.getAttributeValue(6);
                                historyDetailData.column7 = pullParser.getAttributeValue(7);
                                historyDetailData.column8 = pullParser.getAttributeValue(8);
                                historyDetailData.column9 = pullParser.getAttributeValue(9);
                                historyDetailData.column10 = pullParser.getAttributeValue(10);
                                historyDetailData.column11 = pullParser.getAttributeValue(11);
                                historyDetailData.column12 = pullParser.getAttributeValue(12);
                                historyDetailData.column13 = pullParser.getAttributeValue(13);
                                historyDetailData.column14 = pullParser.getAttributeValue(14);
                                historyDetailData.column15 = pullParser.getAttributeValue(15);
                                historyDetailData.column16 = pullParser.getAttributeValue(16);
                                historyDetailData.column17 = pullParser.getAttributeValue(17);
                                historyDetailData.column18 = pullParser.getAttributeValue(18);
                                historyDetailData.column19 = pullParser.getAttributeValue(19);
                                historyDetailData.column20 = pullParser.getAttributeValue(20);
                                historyDetailData.column21 = pullParser.getAttributeValue(21);
                                historyDetailData.column22 = pullParser.getAttributeValue(22);
                                historyDetailData.column23 = pullParser.getAttributeValue(23);
                                historyDetailData.column24 = pullParser.getAttributeValue(24);
                                historyDetailData.column25 = pullParser.getAttributeValue(25);
                                historyDetailData.column26 = pullParser.getAttributeValue(26);
                                historyDetailData.column27 = pullParser.getAttributeValue(27);
                                historyDetailData.column28 = pullParser.getAttributeValue(28);
                                historyDetailData.column29 = pullParser.getAttributeValue(29);
                                historyDetailData.column30 = pullParser.getAttributeValue(30);
                                historyDetailData.column31 = pullParser.getAttributeValue(31);
                                historyDetailData.column32 = pullParser.getAttributeValue(32);
                                historyDetailData.column33 = pullParser.getAttributeValue(33);
                                // A ROW needs at least 35 attributes. A shorter ROW ends the
                                // parse, and earlier ROWs are kept.
                                historyDetailData.column34 = pullParser.getAttributeValue(34);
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
        // The count reflects only ROWs fully read before any failure.
        Log.e("test","共有:"+historyDetailDataList.size()+"条历史记录数据");
        return historyDetailDataList;
    }

    //得到买卖下单数据
    public static AXBuyOrSellData parseBuyOrSellData(String xmlContent) {
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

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
                                // All ROWs write into the same object, so fields from the last ROW
                                // win. If a later ROW is shorter than 7 attributes, the object can
                                // mix values from two ROWs, because earlier fields are overwritten
                                // before the throw.
                                buyOrSellData.column0 = pullParser.getAttributeValue(0);
                                buyOrSellData.column1 = pullParser.getAttributeValue(1);
                                buyOrSellData.column2 = pullParser.getAttributeValue(2);
                                buyOrSellData.column3 = pullParser.getAttributeValue(3);
                                buyOrSellData.column4 = pullParser.getAttributeValue(4);
                                buyOrSellData.column5 = pullParser.getAttributeValue(5);
                                buyOrSellData.column6 = pullParser.getAttributeValue(6);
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
        Log.e("test","解析得到的买卖下单数据为为:" + buyOrSellData);
        return buyOrSellData;
    }

    //得到今日委托数据
    public static List<AXTodayCommissionedData> parseTodayCommissionedList(String xmlContent) {
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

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
                                todayCommissionedData.column0 = pullParser.getAttributeValue(0);
                                todayCommissionedData.column1 = pullParser.getAttributeValue(1);
                                todayCommissionedData.column2 = pullParser.getAttributeValue(2);
                                todayCommissionedData.column3 = pullParser.getAttributeValue(3);
                                todayCommissionedData.column4 = pullParser.getAttributeValue(4);
                                todayCommissionedData.column5 = pullParser.getAttributeValue(5);
                                todayCommissionedData.column6 = pullParser.getAttributeValue(6);
                                todayCommissionedData.column7 = pullParser.getAttributeValue(7);
                                todayCommissionedData.column8 = pullParser.getAttributeValue(8);
                                todayCommissionedData.column9 = pullParser.getAttributeValue(9);
                                todayCommissionedData.column10 = pullParser.getAttributeValue(10);
                                todayCommissionedData.column11 = pullParser.getAttributeValue(11);
                                todayCommissionedData.column12 = pullParser.getAttributeValue(12);
                                todayCommissionedData.column13 = pullParser.getAttributeValue(13);
                                todayCommissionedData.column14 = pullParser.getAttributeValue(14);
                                todayCommissionedData.column15 = pullParser.getAttributeValue(15);
                                todayCommissionedData.column16 = pullParser.getAttributeValue(16);
                                todayCommissionedData.column17 = pullParser.getAttributeValue(17);
                                todayCommissionedData.column18 = pullParser.getAttributeValue(18);
                                todayCommissionedData.column19 = pullParser.getAttributeValue(19);
                                todayCommissionedData.column20 = pullParser.getAttributeValue(20);
                                todayCommissionedData.column21 = pullParser.getAttributeValue(21);
                                todayCommissionedData.column22 = pullParser.getAttributeValue(22);
                                todayCommissionedData.column23 = pullParser.getAttributeValue(23);
                                todayCommissionedData.column24 = pullParser.getAttributeValue(24);
                                todayCommissionedData.column25 = pullParser.getAttributeValue(25);
                                todayCommissionedData.column26 = pullParser.getAttributeValue(26);
                                todayCommissionedData.column27 = pullParser.getAttributeValue(27);
                                todayCommissionedData.column28 = pullParser.getAttributeValue(28);
                                todayCommissionedData.column29 = pullParser.getAttributeValue(29);
                                todayCommissionedData.column30 = pullParser.getAttributeValue(30);
                                todayCommissionedData.column31 = pullParser.getAttributeValue(31);
                                todayCommissionedData.column32 = pullParser.getAttributeValue(32);
                                todayCommissionedData.column33 = pullParser.getAttributeValue(33);
                                todayCommissionedData.column34 = pullParser.getAttributeValue(34);
                                todayCommissionedData.column35 = pullParser.getAttributeValue(35);
                                todayCommissionedData.column36 = pullParser.getAttributeValue(36);
                                todayCommissionedData.column37 = pullParser.getAttributeValue(37);
                                // A ROW needs at least 39 attributes, or parsing stops here
                                // without adding that ROW.
                                todayCommissionedData.column38 = pullParser.getAttributeValue(38);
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
        // The count reflects only ROWs fully read before any failure.
        Log.e("test","共有:"+todayCommissionedDataList.size()+"条今日委托数据");
        return todayCommissionedDataList;
    }

    //得到订单详情数据
    public static AXOrderDetailData parseOrderDetailData(String xmlContent) {
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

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
                                // With several ROWs, each one overwrites the same fields in turn.
                                orderDetailData.column0 = pullParser.getAttributeValue(0);
                                orderDetailData.column1 = pullParser.getAttributeValue(1);
                                orderDetailData.column2 = pullParser.getAttributeValue(2);
                                orderDetailData.column3 = pullParser.getAttributeValue(3);
                                orderDetailData.column4 = pullParser.getAttributeValue(4);
                                orderDetailData.column5 = pullParser.getAttributeValue(5);
                                orderDetailData.column6 = pullParser.getAttributeValue(6);
                                orderDetailData.column7 = pullParser.getAttributeValue(7);
                                orderDetailData.column8 = pullParser.getAttributeValue(8);
                                orderDetailData.column9 = pullParser.getAttributeValue(9);
                                orderDetailData.column10 = pullParser.getAttributeValue(10);
                                orderDetailData.column11 = pullParser.getAttributeValue(11);
                                orderDetailData.column12 = pullParser.getAttributeValue(12);
                                orderDetailData.column13 = pullParser.getAttributeValue(13);
                                orderDetailData.column14 = pullParser.getAttributeValue(14);
                                orderDetailData.column15 = pullParser.getAttributeValue(15);
                                orderDetailData.column16 = pullParser.getAttributeValue(16);
                                orderDetailData.column17 = pullParser.getAttributeValue(17);
                                orderDetailData.column18 = pullParser.getAttributeValue(18);
                                orderDetailData.column19 = pullParser.getAttributeValue(19);
                                orderDetailData.column20 = pullParser.getAttributeValue(20);
                                orderDetailData.column21 = pullParser.getAttributeValue(21);
                                orderDetailData.column22 = pullParser.getAttributeValue(22);
                                orderDetailData.column23 = pullParser.getAttributeValue(23);
                                orderDetailData.column24 = pullParser.getAttributeValue(24);
                                orderDetailData.column25 = pullParser.getAttributeValue(25);
                                orderDetailData.column26 = pullParser.getAttributeValue(26);
                                orderDetailData.column27 = pullParser.getAttributeValue(27);
                                orderDetailData.column28 = pullParser.getAttributeValue(28);
                                orderDetailData.column29 = pullParser.getAttributeValue(29);
                                orderDetailData.column30 = pullParser.getAttributeValue(30);
                                orderDetailData.column31 = pullParser.getAttributeValue(31);
                                orderDetailData.column32 = pullParser.getAttributeValue(32);
                                orderDetailData.column33 = pullParser.getAttributeValue(33);
                                orderDetailData.column34 = pullParser.getAttributeValue(34);
                                orderDetailData.column35 = pullParser.getAttributeValue(35);
                                orderDetailData.column36 = pullParser.getAttributeValue(36);
                                orderDetailData.column37 = pullParser.getAttributeValue(37);
                                orderDetailData.column38 = pullParser.getAttributeValue(38);
                                orderDetailData.column39 = pullParser.getAttributeValue(39);
                                orderDetailData.column40 = pullParser.getAttributeValue(40);
                                orderDetailData.column41 = pullParser.getAttributeValue(41);
                                orderDetailData.column42 = pullParser.getAttributeValue(42);
                                orderDetailData.column43 = pullParser.getAttributeValue(43);
                                orderDetailData.column44 = pullParser.getAttributeValue(44);
                                orderDetailData.column45 = pullParser.getAttributeValue(45);
                                orderDetailData.column46 = pullParser.getAttributeValue(46);
                                orderDetailData.column47 = pullParser.getAttributeValue(47);
                                orderDetailData.column48 = pullParser.getAttributeValue(48);
                                orderDetailData.column49 = pullParser.getAttributeValue(49);
                                orderDetailData.column50 = pullParser.getAttributeValue(50);
                                orderDetailData.column51 = pullParser.getAttributeValue(51);
                                orderDetailData.column52 = pullParser.getAttributeValue(52);
                                orderDetailData.column53 = pullParser.getAttributeValue(53);
                                orderDetailData.column54 = pullParser.getAttributeValue(54);
                                orderDetailData.column55 = pullParser.getAttributeValue(55);
                                orderDetailData.column56 = pullParser.getAttributeValue(56);
                                orderDetailData.column57 = pullParser.getAttributeValue(57);
                                orderDetailData.column58 = pullParser.getAttributeValue(58);
                                orderDetailData.column59 = pullParser.getAttributeValue(59);
                                orderDetailData.column60 = pullParser.getAttributeValue(60);
                                orderDetailData.column61 = pullParser.getAttributeValue(61);
                                orderDetailData.column62 = pullParser.getAttributeValue(62);
                                orderDetailData.column63 = pullParser.getAttributeValue(63);
                                orderDetailData.column64 = pullParser.getAttributeValue(64);
                                orderDetailData.column65 = pullParser.getAttributeValue(65);
                                orderDetailData.column66 = pullParser.getAttributeValue(66);
                                orderDetailData.column67 = pullParser.getAttributeValue(67);
                                orderDetailData.column68 = pullParser.getAttributeValue(68);
                                orderDetailData.column69 = pullParser.getAttributeValue(69);
                                orderDetailData.column70 = pullParser.getAttributeValue(70);
                                orderDetailData.column71 = pullParser.getAttributeValue(71);
                                orderDetailData.column72 = pullParser.getAttributeValue(72);
                                orderDetailData.column73 = pullParser.getAttributeValue(73);
                                orderDetailData.column74 = pullParser.getAttributeValue(74);
                                orderDetailData.column75 = pullParser.getAttributeValue(75);
                                orderDetailData.column76 = pullParser.getAttributeValue(76);
                                orderDetailData.column77 = pullParser.getAttributeValue(77);
                                orderDetailData.column78 = pullParser.getAttributeValue(78);
                                orderDetailData.column79 = pullParser.getAttributeValue(79);
                                orderDetailData.column80 = pullParser.getAttributeValue(80);
                                orderDetailData.column81 = pullParser.getAttributeValue(81);
                                orderDetailData.column82 = pullParser.getAttributeValue(82);
                                orderDetailData.column83 = pullParser.getAttributeValue(83);
                                orderDetailData.column84 = pullParser.getAttributeValue(84);
                                orderDetailData.column85 = pullParser.getAttributeValue(85);
                                orderDetailData.column86 = pullParser.getAttributeValue(86);
                                orderDetailData.column87 = pullParser.getAttributeValue(87);
                                orderDetailData.column88 = pullParser.getAttributeValue(88);
                                orderDetailData.column89 = pullParser.getAttributeValue(89);
                                orderDetailData.column90 = pullParser.getAttributeValue(90);
                                orderDetailData.column91 = pullParser.getAttributeValue(91);
                                // A ROW needs at least 93 attributes. If one is short, the fields
                                // before the failing index hold that ROW's values and the rest
                                // keep the previous ROW's values.
                                orderDetailData.column92 = pullParser.getAttributeValue(92);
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
        Log.e("test","解析得到的订单详情数据为为:" + orderDetailData);
        return orderDetailData;
    }


    //解析拿到不同方法的返回文本值(String)
    public static String parseMethodReturnText(String xmlContent) {
        InputStream is = toUtf8Stream(xmlContent);
        if (is == null) {
            return null;
        }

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
                        // Only ANSWER is skipped by name here. RECORDS and ROW are ignored simply
                        // because they are not RETURN.
                        if (!answerTag.equals(pullParser.getName())) {
                            if (returnTag.equals(pullParser.getName())) {
                                // nextText leaves the parser on RETURN's end tag, and the next()
                                // below moves past it. If RETURN contains a child element,
                                // nextText throws and the method returns the value held before the
                                // throw. An empty RETURN gives an empty string, not null.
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
                                // nextText consumes up to RETURN's end tag. A nested element
                                // inside RETURN ends the parse through the catch below.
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
                                // A ROW with no attributes throws here, and null is returned if
                                // this was the first ROW.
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
                                // Later ROWs overwrite this value, so only the final ROW's first
                                // attribute is returned.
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
        return cancelLoginResult;
    }
}
