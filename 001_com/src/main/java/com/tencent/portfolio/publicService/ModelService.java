/*
 * Keeps app-wide service objects in a map inside an enum singleton. Building INSTANCE creates one
 * login wrapper and two share-login wrappers under the string keys declared here. Callers fetch
 * them by key with getModel, or take the login wrapper through getLoginInstance. The same instance
 * also keeps the last stock-account sign-in, set through one setter.
 */
package com.tencent.portfolio.publicService;

import com.tencent.portfolio.publicService.Login.Imp.PortfolioLoginWrapper;
import com.tencent.portfolio.publicService.Login.Imp.ShareTXWBLoginWrapper;
import com.tencent.portfolio.publicService.Login.Interface.ShareQQLoginWrapper;

import java.util.HashMap;

/**
 * 应用级基础服务模块， 提供底层用户信息模块服务
 */
public enum  ModelService {
    INSTANCE;

    public static final String COMPONENT_LOGIN = "COMPONENT_LOGIN";
    public static final String SHARE_QQLOGIN = "SHARE_QQLOGIN";
    public static final String TXWB_LOGIN = "TXWB_LOGIN";
    /**
     * Filled only by the constructor and only read afterwards.
     */
    private HashMap<String, Object> mModels;

    ModelService() {
        mModels = new HashMap<>();
        initPortfolioLogin();
    }

    private void initPortfolioLogin() {
        PortfolioLoginWrapper portfolioLoginWrapper = new PortfolioLoginWrapper();
        mModels.put(COMPONENT_LOGIN, portfolioLoginWrapper);
        mModels.put(SHARE_QQLOGIN, new ShareQQLoginWrapper());
        mModels.put(TXWB_LOGIN, new ShareTXWBLoginWrapper());
    }

    /**
     * An unknown key gives null.
     */
    public Object getModel(String name) {
        return mModels.get(name);
    }

    public PortfolioLoginWrapper getLoginInstance() {
        // The constructor stores a PortfolioLoginWrapper under this key, so the cast holds.
        return (PortfolioLoginWrapper) getModel(COMPONENT_LOGIN);
    }

    /**
     * Does no work and always returns true.
     */
    public boolean initService()
    {
        return true;

    }

    /**
     * The stock (broker) account the user signed in to last: set once a broker's auth succeeds.
     */
    private boolean mStockAccountLoggedIn;
    private String mStockAccountBrokerId;
    private String mStockAccountBrokerName;

    /**
     * The flag and the broker's id and name are replaced together, so all three describe the same
     * sign-in.
     */
    public void setStockAccountLoggedIn(boolean loggedIn, String brokerId, String brokerName) {
        mStockAccountLoggedIn = loggedIn;
        mStockAccountBrokerId = brokerId;
        mStockAccountBrokerName = brokerName;
    }

}
