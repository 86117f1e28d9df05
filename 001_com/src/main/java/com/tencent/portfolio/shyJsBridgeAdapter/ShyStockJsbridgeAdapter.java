/*
 * Serves two JS bridge calls about the user's stock lists. getAllStockCodeString answers at once
 * with the codes of every stock in the system group, joined into one string. addStockToGroup first
 * looks the named stock up in the local stock database. If the user is logged in, it then shows a
 * group-choosing dialog; otherwise it adds the stock straight to the system group. The outcome
 * reaches the page later through SHYJSBridge.invokeCallback, which carries the nodeId and
 * callbackId captured from the original call.
 */
package com.tencent.portfolio.shyJsBridgeAdapter;

import android.text.TextUtils;

import com.example.funcshymodule.bridge.JsbridgeBaseAdapter;
import com.example.funcshymodule.bridge.JsbridgeConstant;
import com.example.funcshymodule.bridge.JsbridgeLog;
import com.example.funcshymodule.utils.SHYHelper;
import com.example.funcshymodule.utils.SHYJSBridge;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog;
import com.example.libinterfacemodule.modules.groups.data.AddStockResultType;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import org.json.JSONException;
import org.json.JSONObject;

public class ShyStockJsbridgeAdapter extends JsbridgeBaseAdapter {

    public ShyStockJsbridgeAdapter() {
    }

    @Override
    public boolean canHandle(String name) {
        // These names must match the branches in handleInvoke; a name that is claimed here but has
        // no branch there would get the initial fail result.
        if ("getAllStockCodeString".equals(name)) return true;

        if ("addStockToGroup".equals(name)) return true;
        return false;
    }

    @Override
    public String handleInvoke(String nodeId, String name, String params, String callbackId) {
        String res = JsbridgeConstant.buildResult("fail", "invalid params", null);
        // Empty params fail both calls, even getAllStockCodeString, which does not read params.
        if (TextUtils.isEmpty(params)) {
            return res;
        }
        if ("getAllStockCodeString".equals(name)) {
            res = buildAllStockCodes();
        } else if ("addStockToGroup".equals(name)) {
            addStockToGroup(nodeId, callbackId, params);
            // addStockToGroup replies later through invokeCallback, so the immediate return
            // value is only the sync-invoke marker.
            res = JsbridgeConstant.getSyncInvokeName();
        }
        JsbridgeLog.log("JsbridgeBaseAdapter", "invokeHandler result:" + res);
        return res;
    }

    /**
     * Builds {"allStockCodeStr": "..."} by appending each system-group stock code followed by a
     * comma, then dropping the final comma. For example, codes A and B give "A,B,", which becomes
     * "A,B".
     */
    private String buildAllStockCodes() {
        StringBuilder stringBuilder = new StringBuilder();
        JSONObject jsonObject = new JSONObject();

        PortfolioGroupData data = MyGroupsLogic.INSTANCE.getSystemGroup();
        // With no system group, the builder stays empty and the page receives an empty string, not
        // an error.
        if (data != null) {
            for (PortfolioGroupItem item : data.mGroupItems) {
                stringBuilder.append(item.mStock.getStockCodeStr(4));
                stringBuilder.append(",");
            }
        }
        try {
            // The length check skips the trim for an empty list, where deleteCharAt(-1) would
            // throw.
            if (stringBuilder.length() > 0)
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            jsonObject.put("allStockCodeStr", stringBuilder.toString());
            /**
             * 构建返回状态
             */
            JsbridgeConstant.buildResult("success", "",
                    jsonObject);
        } catch (StringIndexOutOfBoundsException e) {
            QLog.d("JsbridgeBaseAdapter", "StringIndexOutOfBoundsException" + e);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Reads stockCode and stockName from params; a missing key becomes an empty string through
     * optString. If params is not a JSON object, the exception is only printed and no callback is
     * ever sent for this call.
     */
    private void addStockToGroup(final String nodeId, String callbackId, String params) {

        try {
            JSONObject object = new JSONObject(params);
            String stockCode = object.optString("stockCode");
            String stockName = object.optString("stockName");

            queryAndAddStock(nodeId, callbackId, stockCode, stockName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(params)) {
            return;
        }

    }

    /**
     * Builds a BaseStockData from the page's code and name and asks SmartDBDataManager to query
     * it. Every later step runs inside the query callback: a dialog or a direct save, a toast, and
     * a final invokeCallback. The dialog and the save both use the locally built stockData, not
     * the data argument that the callback receives.
     */
    private void queryAndAddStock(final String nodeId, final String callbackId, String stockCode, String stockName) {
        final BaseStockData stockData = new BaseStockData();
        stockData.mStockCode = new StockCode(stockCode);
        stockData.mStockName = stockName;
        //查询
        SmartDBDataManager.shared().queryBaseStockData(stockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int result, BaseStockData data) {
                // A result of 0 leads to the add path. Any other result shows the
                // incorrect-stock-format toast and sends the fail result.
                if (result == 0) {
                    LoginComponent mLoginComponent = ModuleManager.getModule(LoginComponent.class);
                    // The login module may be absent; that case is treated like a logged-out user
                    // and falls to the direct save below.
                    if (mLoginComponent != null && mLoginComponent.isLoggedIn()) {
                        // The value 258 is passed to the dialog as it stands.
                        final MyGroupsChooseDialog dialog = new MyGroupsChooseDialog(getCurrentContext(),
                                258, stockData);
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setOperationListener(new MyGroupsChooseDialog.IOperationListener() {
                            @Override
                            public void onConfirm(String params) {
                                // When the dialog confirms with null params, it is only dismissed
                                // and no callback reaches the page. With non-null params, that
                                // text is shown as a toast and success is reported.
                                dialog.dismiss();
                                if (params != null) {
                                    //显示 params 作为结果
                                    TPToast.shortTimeShow(getCurrentContext(), params);

                                    SHYJSBridge.getInstance().invokeCallback(nodeId, "addStockToGroup", SHYHelper.getSuccessResult(), callbackId);

                                }
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                                // A cancel sends a distinct cancel result, so the page can tell a
                                // user cancel apart from a failure.
                                SHYJSBridge.getInstance().invokeCallback(nodeId, "addStockToGroup", SHYHelper.getCancelResult(), callbackId);

                            }
                        });
                    } else {
                        PortfolioStockData stockData1 = new PortfolioStockData(stockData);
                        // Adds the stock to the system group. Any result type other than SUCCESS
                        // is handled as the list being full: a limit toast is shown and the fail
                        // result is sent.
                        boolean toSave = MyGroupsLogic.INSTANCE.addGroupStock(MyGroupsLogic.INSTANCE.getSystemGroup(), stockData1).resultType == AddStockResultType.SUCCESS;
                        if (!toSave) {
                            TPToast.shortTimeShow(getCurrentContext(), "自选股数量已达到规定上限");
                            SHYJSBridge.getInstance().invokeCallback(nodeId, "addStockToGroup", SHYHelper.getFailResult(), callbackId);

                        } else {
                            SHYJSBridge.getInstance().invokeCallback(nodeId, "addStockToGroup", SHYHelper.getSuccessResult(), callbackId);

                        }

                    }
                } else {
                    TPToast.shortTimeShow(getCurrentContext(), "股票格式不正确");
                    SHYJSBridge.getInstance().invokeCallback(nodeId, "addStockToGroup", SHYHelper.getFailResult(), callbackId);

                }
            }
        });
    }
}
