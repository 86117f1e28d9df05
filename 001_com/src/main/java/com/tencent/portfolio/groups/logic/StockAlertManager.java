/*
 * Keeps an app-wide list of stock codes that have alerts, through the single enum constant Shared.
 * getAlertStocks remembers its caller and asks the request center for codes, passing this manager
 * as the callback. The reply replaces the list and is then forwarded to that caller.
 * setAlertStocks and clearAlertStocks edit the list locally, and isHaveALert looks codes up in it.
 */
package com.tencent.portfolio.groups.logic;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.request.callback.IReqGetAlertStocksCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public enum  StockAlertManager implements IReqGetAlertStocksCallBack
{
    Shared;

    private WeakReference<IReqGetAlertStocksCallBack> mCallBack = null;
    private ArrayList<String> mAlertStockCodeList = new ArrayList<>();

    public int getAlertStocks(IReqGetAlertStocksCallBack callBack) {
        // Only the latest caller is kept, and it is held weakly, so a caller that has been
        // collected is skipped when the reply arrives.
        mCallBack = new WeakReference<>(callBack);

        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        return DataRequestCallCenter.Shared.getAlertStocks(loginComponent, this);
    }

    public void setAlertStocks(String stockCode, boolean hasAlert)
    {
        if (hasAlert) {
            // Removing before adding keeps at most one copy of each code and moves the code to the
            // end of the list.
            mAlertStockCodeList.remove(stockCode);
            mAlertStockCodeList.add(stockCode);
        } else {
            mAlertStockCodeList.remove(stockCode);
        }
    }

    public boolean isHaveALert(String stockCode)
    {
        // This also covers null, since instanceof is false for null.
        if (!(stockCode instanceof String))
            return false;

        for (String str : mAlertStockCodeList) {
            if(str.equals(stockCode))
                return true;
        }

        return false;
    }

    public void clearAlertStocks()
    {
        mAlertStockCodeList.clear();
    }

    @Override
    public void onReqGetAlertStockCodeComplete(ArrayList<String> codeList)
    {
        mAlertStockCodeList.clear();
        if (codeList != null) mAlertStockCodeList.addAll(codeList);

        if (mCallBack != null && mCallBack.get() != null) {
            // The caller receives this manager's own list, so later setAlertStocks or
            // clearAlertStocks calls change what it holds.
            mCallBack.get().onReqGetAlertStockCodeComplete(mAlertStockCodeList);
        }
    }

    @Override
    public void onReqGetAlertStockCodeFailed(int errorType, int code)
    {
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().onReqGetAlertStockCodeFailed(errorType, code);
        }
    }
}
