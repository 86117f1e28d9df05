/*
 * Process-wide entry point reached through getInstance: it takes a Context and QSSCConfig in init,
 * has fields for brokers, handlers, a UI processor and CA and UI settings, registers plugins, and
 * creates QSSCSafeWebView instances. It also implements QSSCICustomExceptionHandler itself. Every
 * method passes its own id to trade, with flag 0 and this for instance methods and flag 1 for the
 * static getInstance.
 */
package com.tencent.portfolio.tradex.safecontainer.client;

import android.content.Context;

import com.tencent.portfolio.tradex.safecontainer.certificate.QSSCCAConfig;
import com.tencent.portfolio.tradex.safecontainer.common.QSSCUIProcessor;
import com.tencent.portfolio.tradex.safecontainer.container.QSSCSafeWebView;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCICustomExceptionHandler;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIDataHandler;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIResponse;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIUIProcessor;
import com.tencent.portfolio.tradex.safecontainer.plugin.QSSCILogPlugin;
import com.tencent.portfolio.tradex.safecontainer.plugin.QSSCIPlugin;

import java.util.HashMap;
import java.util.Map;

import yaq.trade;

public class QSSCClient implements QSSCICustomExceptionHandler {
    private static final String TAG = QSSCClient.class.getSimpleName();

    private QSSCCAConfig mCAConfig;
    private QSSCConfig mConfig;
    private Context mContext;
    private QSSCIDataHandler mQSSCIDataHandler;
    private QSSCICustomExceptionHandler mCustomExceptionHandler;
    /**
     * mContainerIndex starts at 0 and mBrokerMap starts empty; the map is final, so its reference
     * never changes, though its entries may.
     */
    private int mContainerIndex = 0;
    /**
     * The field starts with a QSSCUIProcessor instance, so it is non-null before any
     * registerUIProcessor call.
     */
    private QSSCIUIProcessor mUIProcessor = new QSSCUIProcessor();
    private final Map<String, QSSCBroker> mBrokerMap = new HashMap<>();
    /**
     * volatile makes a write to the shared instance visible to every thread that reads it
     * afterwards, which matters when getInstance runs on several threads.
     */
    private volatile static QSSCClient mInstance = null;
    /**
     * Private, so other classes cannot call new and reach an instance through getInstance.
     */
    private QSSCClient() {

    }

    public static QSSCClient getInstance() {
        return (QSSCClient)trade.getobjresult(423,1);
    }

    public void addBroker(QSSCBroker broker) {
        trade.getVresult(424,0,this,broker);
    }

    public QSSCBroker convertUrlToBroker(String url) {
        return (QSSCBroker)trade.getobjresult(425,0,this,url);
    }

    public QSSCSafeWebView createSafeBox(Context applicationContext) {
        return (QSSCSafeWebView)trade.getobjresult(426,0,this,applicationContext);
    }

    @Deprecated
    public QSSCBroker getBroker(String sseBroker) {
        return (QSSCBroker)trade.getobjresult(427,0,this,sseBroker);
    }

    public QSSCCAConfig getCAConfig() {
        return (QSSCCAConfig)trade.getobjresult(428,0,this);
    }

    public void getCode(String sseBroker, QSSCIResponse response) {
        trade.getVresult(429,0,this,sseBroker,response);
    }

    public QSSCConfig getConfig() {
        return (QSSCConfig)trade.getobjresult(430,0,this);
    }

    public Context getContext() {
        return (Context)trade.getobjresult(431,0,this);
    }

    public QSSCIDataHandler getDataHandler() {
        return (QSSCIDataHandler)trade.getobjresult(432,0,this);
    }

    public QSSCHostInfo getHostInfo() {
        return (QSSCHostInfo)trade.getobjresult(433,0,this);
    }

    public QSSCIUIProcessor getUIProcessor() {
        return (QSSCIUIProcessor)trade.getobjresult(434,0,this);
    }

    public void gmPreload(Context context, QSSCBroker qsscBroker) {
        trade.getVresult(435,0,this,context,qsscBroker);
    }

    public void init(Context context, QSSCConfig config) {
        trade.getVresult(436,0,this,context,config);
    }

    public boolean isYingYongBaoRom() {
        return trade.getZresult(437,0,this);
    }

    /**
     * onError and onException implement QSSCICustomExceptionHandler on the client itself, separate
     * from the handler stored by registerCustomExceptionHandler.
     */
    @Override
    public void onError(int type, String errorCode, String errorDescription) {
        trade.getVresult(438,0,this,type,errorCode,errorDescription);
    }

    @Override
    public void onException(Exception e) {
        trade.getVresult(439,0,this,e);
    }

    public void registerCustomExceptionHandler(QSSCICustomExceptionHandler customExceptionHandler) {
        trade.getVresult(440,0,this,customExceptionHandler);
   }

    public void registerDataHandler(QSSCIDataHandler dataHandler) {
        trade.getVresult(441,0,this,dataHandler);
    }

    public void registerLogPlugin(QSSCILogPlugin logPlugin) {
        trade.getVresult(442,0,this,logPlugin);
    }

    public void registerPlugin(String name, QSSCIPlugin plugin) {
        trade.getVresult(443,0,this,name,plugin);
    }

    public void registerUIProcessor(QSSCIUIProcessor processor) {
        trade.getVresult(444,0,this,processor);
    }

    public void updateCAConfig(QSSCCAConfig caConfig) {
        trade.getVresult(445,0,this,caConfig);
    }

    public void updateUIConfig(QSSCConfig.UIConfig uiConfig) {
        trade.getVresult(446,0,this,uiConfig);
    }

}
