/*
 * Sends one request to add a news item to the user's server-side collection and handles the reply
 * itself, since the constructor registers the object as its own callback. addNewsCollection puts
 * the user UIN into the query string and sends the item's non-null fields as named parameters. A
 * parsed reply whose code is -401 opens the login flow, and any reply that reaches the end of
 * onRequestComplete removes the first pending item from NewsCollectionDataManager. On a transport
 * failure that is not -401, the callback thread waits 60 seconds and then signals the data manager
 * to sync again.
 */
package com.tencent.portfolio.newscollection.request;

import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPHttpRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.newscollection.data.NewsCollectionDataManager;
import com.tencent.portfolio.newscollection.data.NewsCollectionItem;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewsCollectionRequest extends TPHttpRequest implements TPHttpRequest.TPHttpRequestCallback {
    /**
     * Path template with one %s slot for the UIN; the host is prepended on each call.
     */
    private final String likeUrlTemplate;
    private PortfolioLogin loginComponent;

    /**
     * Registering this object as the callback is what routes replies to the onRequestComplete and
     * onRequestFailed overrides below.
     */
    public AddNewsCollectionRequest() {
        likeUrlTemplate = "/appstock/news/Likenews/like?uin=%s";
        setRequestCallback(this);
        loginComponent = ((PortfolioLogin) (ModelService.INSTANCE.getModel("COMPONENT_LOGIN")));
    }

    public void addNewsCollection(NewsCollectionItem newsCollectionItem) {
        QLog.de("diana", "AddNewsCollectionRequest--" + "newsCollectionItem.mContenttype:" +
                newsCollectionItem.mContenttype);
        // Headers are only filled for login type 10; for any other type, or when logged out, the
        // request goes out with an empty header table.
        Hashtable<String, String> header = new Hashtable<>();

        loginComponent = ((PortfolioLogin) (ModelService.INSTANCE.getModel("COMPONENT_LOGIN")));
        // Stays null when not logged in, and String.format then writes the text "null", giving
        // "...like?uin=null".
        String uin = null;
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            int nType = loginComponent.getLoginType();
            uin = loginComponent.getUserUIN();
            if (nType == 10) {
                header.put("Charset", "utf-8");
                header.put("connection", "keep-alive");
            }
        }
        String host = DomainManager.INSTANCE.getHuoDongServer();

        String strurl = host + String.format(likeUrlTemplate, uin);

        // Each field is added only when non-null, because Hashtable.put throws
        // NullPointerException for a null value.
        Hashtable<String, String> requestInfo = new Hashtable<>();
        if (newsCollectionItem.mTitle != null) {
            requestInfo.put("title", newsCollectionItem.mTitle);
        }

        if (newsCollectionItem.mUrl != null) {
            requestInfo.put("url", newsCollectionItem.mUrl);
        }

        if (newsCollectionItem.mNewsId != null) {
            requestInfo.put("newsid", newsCollectionItem.mNewsId);
        }

        if (newsCollectionItem.mStockId != null) {
            requestInfo.put("stockid", newsCollectionItem.mStockId);
        }

        if (newsCollectionItem.mType != null) {

            // The item's type code is translated before sending; for example "2" is sent as "4".
            requestInfo.put("type", convertNewsType(newsCollectionItem.mType));
        }

        if (newsCollectionItem.mStockName != null) {
            requestInfo.put("stockname", newsCollectionItem.mStockName);
        }

        // 时间由yyyy-MM-dd HH:mm:ss格式转换成秒级时间戳
        if (newsCollectionItem.mTimeStamp != null) {
            try {
                // Parses in the device's default time zone; the milliseconds are divided by 1000
                // with truncation, so 1999 ms gives 1 second.
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                // The guard above checks mTimeStamp, but the value parsed here is mNewsDatetime;
                // an empty value leaves newstime out.
                String time = newsCollectionItem.mNewsDatetime;
                if (!TextUtils.isEmpty(time)) {
                    requestInfo.put("newstime", String.valueOf(formatter
                            .parse(time).getTime() / 1000));
                }
            } catch (ParseException e) {
                // On a parse failure only newstime is omitted; the request is still sent with the
                // other fields.
                e.printStackTrace();
            }// end 时间转换
        }

        if (newsCollectionItem.mNewSource != null) {
            requestInfo.put("newssource", newsCollectionItem.mNewSource);
        }

        if (newsCollectionItem.mCreateTime != null) {
            requestInfo.put("ctime", newsCollectionItem.mCreateTime);
        }

        if (newsCollectionItem.mContenttype != null) {
            requestInfo.put("contenttype", newsCollectionItem.mContenttype);
        }


        requestData(PMIGReport.combineUrl(strurl), header, requestInfo);
    }

    /**
     * Maps "0"→"6", "1"→"7", "2"→"4" and "3"→"11", and every other value to "5". The argument must
     * be non-null, which the caller checks.
     */
    private String convertNewsType(String tyType) {
        if (tyType.equals(String.valueOf(0))) {
            return String.valueOf(6);
        } else if (tyType.equals(String.valueOf(1))) {
            return String.valueOf(7);
        } else if (tyType.equals(String.valueOf(2))) {
            return String.valueOf(4);
        } else if (tyType.equals(String.valueOf(3))) {
            return String.valueOf(11);
        } else {
            return String.valueOf(5);
        }
    }

    /**
     * Byte replies are not handled; only the String overload does the work.
     */
    @Override
    public int onRequestComplete(String url, byte[] responseData) {
        return 0;
    }

    @Override
    public int onRequestComplete(String url, String responseData) {

        try {
            JSONObject jsonObject = new JSONObject(responseData);
            // getInt throws JSONException when "code" is missing or not numeric, which skips
            // straight to the catch.
            int requestCode = jsonObject.getInt("code");

            if (requestCode == 0) {
                QLog.de("diana", "newsCollectionAddComplete--");
            } else if (requestCode == -401) {
                ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN"))
                        .doLoginAction(PConfiguration.sApplicationContext,
                                6);
            } else {
                QLog.de("diana", "newsCollectionAddFaied--");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs for code 0, -401 and any other code, and also after a JSON parse error, so the head
        // item is removed whatever the server answered.
        NewsCollectionDataManager.getInstance().removeFirstOperateItem();
        return 0;
    }


    /**
     * Unlike onRequestComplete, this path leaves the pending item in NewsCollectionDataManager, so
     * the later sync can send it again.
     */
    @Override
    public void onRequestFailed(String url, int userDefErrorCode,
                                String responseData) {
        QLog.de("diana", "newsCollectionAddFaied--" + "a");
        QLog.de("lx", "添加收藏onReqeustFailed——userDefErrorCode："
                + userDefErrorCode);
        if (userDefErrorCode == -401) {
            ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN"))
                    .doLoginAction(PConfiguration.sApplicationContext,
                            6);
        } else {
            // 60秒后重新请求添加同步请求
            try {
                // Blocks the thread that delivers this callback for 60 × 1000 = 60000 ms. If the
                // sleep is interrupted, the empty catch swallows the exception and signalSync is
                // skipped.
                Thread.sleep(60 * 1000);
                NewsCollectionDataManager.getInstance().signalSync();// 再次启动同步任务
            } catch (Exception e) {
            }
        }
    }
}
