/*
 * Sends one request to delete a news item from the user's server-side collection and, as its own
 * callback, handles the reply. The UIN and news id both go into the query string, and no body
 * fields are sent. Reply handling matches the add request: -401 opens login, a completed reply
 * removes the first pending item from NewsCollectionDataManager, and any other failure waits 60
 * seconds before signalling a new sync.
 */
package com.tencent.portfolio.newscollection.request;

import com.tencent.appconfig.PConfiguration;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPHttpRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.newscollection.data.NewsCollectionDataManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteNewsCollectionRequest extends TPHttpRequest implements TPHttpRequest.TPHttpRequestCallback {
    private PortfolioLogin loginComponent;

    public DeleteNewsCollectionRequest() {
        setRequestCallback(this);
        loginComponent = ((PortfolioLogin) (ModelService.INSTANCE.getModel("COMPONENT_LOGIN")));
    }

    /**
     * The news id is formatted into the URL as given, for example uin 12345 and id abc give
     * "...delLikeNews?uin=12345&newsid=abc"; a logged-out user yields "uin=null".
     */
    public void deleteNewsCollection(String newsId) {
        QLog.de("diana", "DeleteNewsCollectionRequest--");

        Hashtable<String, String> header = new Hashtable<>();
        loginComponent = ((PortfolioLogin) (ModelService.INSTANCE.getModel("COMPONENT_LOGIN")));
        String uin = null;
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            int nType = loginComponent.getLoginType();
            uin = loginComponent.getUserUIN();
            // Charset and keep-alive headers are only added for login type 10.
            if (nType == 10) {
                header.put("Charset", "utf-8");
                header.put("connection", "keep-alive");
            }
        }
        String host = DomainManager.INSTANCE.getHuoDongServer();
        String strurl = host
                + String.format(
                "/appstock/news/Likenews/delLikeNews?uin=%s&newsid=%s",
                uin, newsId);
        // Uses the two-argument requestData, so only the URL and header are sent.
        requestData(PMIGReport.combineUrl(strurl), header);
    }

    @Override
    public int onRequestComplete(String url, byte[] responseData) {
        return 0;
    }

    @Override
    public int onRequestComplete(String url, String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            // A missing or non-numeric "code" throws JSONException and skips the code checks.
            int requestCode = jsonObject.getInt("code");
            if (requestCode == 0) {
                QLog.de("diana", "newsCollectionDeleteComplete--");
            } else if (requestCode == -401) {
                ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN"))
                        .doLoginAction(PConfiguration.sApplicationContext,
                                6);
            } else {
                QLog.de("diana", "newsCollectionDeleteFaied--");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached whatever the code was and after a parse error, so the head item is removed even
        // when the delete was rejected.
        NewsCollectionDataManager.getInstance().removeFirstOperateItem();

        return 0;
    }

    @Override
    public void onRequestFailed(String url, int userDefErrorCode,
                                String responseData) {
        QLog.de("lx", "删除收藏onReqeustFailed——userDefErrorCode："
                + userDefErrorCode);
        // -401 opens the login flow and does not schedule a retry.
        if (userDefErrorCode == -401) {
            ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN"))
                    .doLoginAction(PConfiguration.sApplicationContext,
                            6);
        } else {
            // 60秒后重新请求添加同步请求
            try {
                // Sleeps 60000 ms on the callback thread; an interruption is swallowed and
                // signalSync is then not called.
                Thread.sleep(60 * 1000);
                NewsCollectionDataManager.getInstance().signalSync();// 再次启动同步任务
            } catch (Exception e) {
            }
        }
    }
}
