/*
 * Parses a news-detail response on the request thread, choosing the parser by the body's shape. A
 * body starting with "QZOutputJson=" is read as a video descriptor and yields a URL string.
 * Otherwise, when setNewsItem has supplied an item whose newsType is 0 or 1, the body becomes a
 * CNewsDetailFileData with cleaned text. Every other case yields null, so setNewsItem must run
 * before the response is parsed.
 */
package com.tencent.portfolio.news2.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNewsDetailFileData;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入新的新闻详情内容请求数据
 */
public class CNews2DetailRequest extends TPAsyncRequest {

    /**
     * Set through setNewsItem; its newsType decides whether a non-video body is parsed at all.
     */
    private CEachNews2ListItem newsItem = null;
    private boolean loaded = false;

    public CNews2DetailRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    public void setNewsItem(CEachNews2ListItem newsItem) {
        this.newsItem = newsItem;
    }

    @Override
    public Object inThreadParseResponseData(int type, String strData) {
        Object result = null;
        if (strData.startsWith("QZOutputJson=")) {
            // Keeps the text after the prefix and drops every semicolon, so 'QZOutputJson={...};'
            // becomes '{...}'.
            String strVideoPlayUrl = strData.split("OutputJson=")[1];
            strVideoPlayUrl = strVideoPlayUrl.replace(";", "");
            result = parseVideoUrl(strVideoPlayUrl);
        } else {
            if (strData != null && newsItem != null) {
                if (newsItem.newsType == 0 || newsItem.newsType == 1) {
                    result = parseDetailData(strData);
                }
            }
        }
        return result;
    }

    /**
     * Reads vd.vi[0].url. On a JSON error it prints the trace and returns the empty string, not
     * null.
     */
    private String parseVideoUrl(String strJson) {
        String strUrl = "";
        try {
            JSONObject jsonObject = new JSONObject(strJson);

            JSONArray vidArray = jsonObject.getJSONObject("vd").getJSONArray("vi");
            strUrl = vidArray.getJSONObject(0).getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strUrl;
    }

    /**
     * Builds the detail object from data[0]; any exception during the build turns the result into
     * null.
     */
    private CNewsDetailFileData parseDetailData(String response) {
        CNewsDetailFileData data = null;
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (jsonObj != null) {
                JSONArray contentArray = jsonObj.getJSONArray("data");
                if (contentArray != null) {
                    if (contentArray.length() > 0) {
                        data = new CNewsDetailFileData();
                    }
                    JSONObject itemJsonObj = contentArray.getJSONObject(0);

                    if (itemJsonObj != null) {
                        data.id = itemJsonObj.optString("id");
                        data.mTime = itemJsonObj.optString("time");
                        data.mTitle = itemJsonObj.optString("title");
                        data.mUrl = itemJsonObj.optString("url");
                        data.mPdf = itemJsonObj.optString("pdf");
                        data.mDetail = cleanContent(itemJsonObj.optString("detail"));
                        // A non-empty pdf link whose lowercase form does not end in .pdf is
                        // reported as a tick property, but it is still kept in the result.
                        if (!TextUtils.isEmpty(data.mPdf) && !data.mPdf.toLowerCase(Locale.US).endsWith(".pdf")) {
                            CBossReporter.reportTickProperty("pdf_url", "pdf_url", data.mPdf);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    /**
     * A null input stays null, and text that is blank after full-width spaces become plain spaces
     * and the ends are trimmed becomes "". Otherwise each run of line breaks with its surrounding
     * spaces becomes a newline plus eight spaces, and &nbsp; is removed; for example 'a  \r\n  b'
     * becomes 'a\n        b'.
     */
    private String cleanContent(String content) {
        if (content != null) {
            String strTmp = content.replaceAll("　", " ").trim();
            if (strTmp == null || strTmp.length() == 0) {
                content = "";
            } else {
                String strNewLineReplace = "\n        ";
                String strReg = "[ ]*([\r\n]+[ ]*)+[ ]*";
                strTmp = strTmp.replaceAll(strReg, strNewLineReplace);
                strTmp = strTmp.replaceAll("&nbsp;", "");
                if (strTmp != null)
                    content = strTmp;
                else content = "";
            }
        }
        return content;
    }

}
