/*
 * A Hippy module that bridges scripts to trade features through components fetched from MDMG.
 * showPhoneAuthView opens a trade page once the user is logged in, while the two query methods
 * resolve their promise with a small map.
 */
package com.tencent.portfolio.shdynamic.adapter.trade;

import android.content.Context;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.tradex.TradeHsComponent;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.portfolio.settings.FundTabShowData;
import com.tencent.sd.SdNativeModuleBase;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

import org.json.JSONObject;

@HippyNativeModule(name = "SdTradeModule")
public class SdTradeModule extends SdNativeModuleBase {
    public SdTradeModule(HippyEngineContext context) {
        super(context);
    }

    @HippyMethod(name = "showPhoneAuthView")
    public void showPhoneAuthView(HippyMap params, Promise promise) {
        Context context = getAppContext(SdUtil.hippyMapToMap(params));
        if (null == context) {
            return;
        }

        // A user who is not logged in is sent to login with argument 1 and the trade page is not
        // opened; this call does not resume after login.
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        if(!loginComponent.isLoggedIn()){
            loginComponent.launchLogin(context, 1);
            return;
        }
        // type, broker and channelId are read only after the login check and passed on to the
        // trade component, with broker converted to a JSONObject first.
        String type = params.getString("type");
        HippyMap brokerObject = params.getMap("broker");
        String channelId = params.getString("channelId");

        JSONObject brokerJsonObject = SdUtil.hippyMapToJsonObject(brokerObject);

        TradeHsComponent tradeHsComponent = MDMG.getComponent(TradeHsComponent.class);
        if(tradeHsComponent != null){
            tradeHsComponent.openTradePageWithJson(context, type, channelId, brokerJsonObject);
        }

    }

    @HippyMethod(name = "isCurBrokerSupportHKConnect")
    public void isCurBrokerSupportHKConnect(HippyMap params, Promise promise) {
        // The support flag is TradeHsComponent.isTradeEnabled, resolved to the script as {result:
        // true} or {result: false}.
        boolean support = MDMG.getComponent(TradeHsComponent.class).isTradeEnabled();
        SdLog.info("SdTradeModule", "SdStockModule isCurBrokerSupportHKConnect： " + support);

        HashMap result = new HashMap();
        result.put("result", support);
        SdUtil.promiseToCallback(promise).resolve(result);
    }

    @HippyMethod(name = "getTabShown")
    public void getTabShown(HippyMap params, Promise promise) {
        HashMap result = new HashMap();
        // fund and etf are always opposite: when isEtfTabShown is true the result is {fund: false,
        // etf: true}, and the reverse when it is false.
        result.put("fund", !FundTabShowData.getInstance().isEtfTabShown());
        result.put("etf", FundTabShowData.getInstance().isEtfTabShown());
        SdUtil.promiseToCallback(promise).resolve(result);
    }
}
