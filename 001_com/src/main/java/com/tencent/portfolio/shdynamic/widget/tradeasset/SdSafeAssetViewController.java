/*
 * Exposes SdSafeAssetView to script under the component name SdSafeAssetView. The brokerInfo prop
 * is copied field by field from a script map into a QSSCBroker. The uiConfig prop becomes a
 * QSSCSafeAssetStyle made of text, value and button styles, whose colors are parsed from strings
 * and whose sizes go through PixelUtil.dp2px. Boolean props for profit display and auth checking
 * go straight to the view. The script calls startGetAssetInfo and stopGetAssetInfo reach the view
 * through either dispatchFunction overload after the base class has handled them.
 */
package com.tencent.portfolio.shdynamic.widget.tradeasset;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.uimanager.HippyGroupController;
import com.tencent.mtt.hippy.utils.PixelUtil;
import com.tencent.portfolio.tradex.safecontainer.advanced.asset.QSSCSafeAssetStyle;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;
import com.tencent.sd.utils.SdUtil;

/**
 * 交易安全容器-资产信息
 */
@HippyController(name = "SdSafeAssetView")
public class SdSafeAssetViewController extends HippyGroupController<SdSafeAssetView> {

    @Override
    protected View createViewImpl(Context context) {
        return createSafeAssetView(context);
    }

    /**
     * Overridable factory used by createViewImpl, so a subclass can return its own SdSafeAssetView
     * subclass.
     */
    protected SdSafeAssetView createSafeAssetView(Context context) {
        return new SdSafeAssetView(context);
    }

    /**
     * Only delegates to the base class; nothing extra happens at the end of a batch.
     */
    @Override
    public void onBatchComplete(SdSafeAssetView view) {
        super.onBatchComplete(view);
    }

//	region - 联动处理
    @Override
    public void dispatchFunction(SdSafeAssetView view, String functionName, HippyArray params, Promise promise) {
        super.dispatchFunction(view, functionName, params, promise);
        handleAssetFunction(view, functionName, params);

    }

    @Override
    public void dispatchFunction(SdSafeAssetView view, String functionName, HippyArray params) {
        super.dispatchFunction(view, functionName, params);
        handleAssetFunction(view, functionName, params);
    }

    /**
     * A null view is ignored, and so is any function name other than the two handled here; params
     * are never read.
     */
    private void handleAssetFunction(SdSafeAssetView view, String methodName, HippyArray params) {
        if (view == null) return;
        switch (methodName) {
            case "startGetAssetInfo":
                view.startGetAssetInfo();
                break;
            case "stopGetAssetInfo":
                view.stopGetAssetInfo();
                break;
        }
    }

//	region - 业务逻辑

    @HippyControllerProps(name = "brokerInfo")
    public void setBrokerInfo(SdSafeAssetView view, HippyMap brokerInfo) {
        // A fresh QSSCBroker is built on every update and handed to the view; nothing from an
        // earlier brokerInfo value is reused.
        QSSCBroker qsscBroker = new QSSCBroker();
        qsscBroker.setAppId(brokerInfo.getString("container_appid"));
        qsscBroker.setSdkKey(brokerInfo.getString("container_sdk_key"));
        qsscBroker.setSdkSecret(brokerInfo.getString("container_sdk_secret"));
        qsscBroker.setApiUrl(brokerInfo.getString("container_api_url"));
        qsscBroker.setSdkFingerprint(brokerInfo.getString("container_sdk_fingerprint"));
        qsscBroker.setSdkVersion(brokerInfo.getString("container_sdk_version"));
        qsscBroker.setId(brokerInfo.getString("dealer_code"));
        qsscBroker.setName(brokerInfo.getString("name"));
        qsscBroker.setLogo(brokerInfo.getString("trade_logo"));
        qsscBroker.setMarket(brokerInfo.getString("market"));
        qsscBroker.setEntryUrl(brokerInfo.getString("entry"));
        qsscBroker.setAccountMode(brokerInfo.getString("account_mode"));
        // Maintenance is true only for the exact string 1; any other value gives false.
        qsscBroker.setUnderMaintain("1".equals(brokerInfo.getString("under_maintain")));
        // When these keys are absent, showCheckAuth defaults to false and canShowProfit to true,
        // which matches the default of the separate canShowProfit prop.
        qsscBroker.setShowCheckAuth(brokerInfo.containsKey("showCheckAuth") ? brokerInfo.getBoolean("showCheckAuth") : false);
        qsscBroker.setCanShowProfit(brokerInfo.containsKey("canShowProfit") ? brokerInfo.getBoolean("canShowProfit") : true);
        view.setBrokerInfo(qsscBroker);
    }

    @HippyControllerProps(name = "uiConfig")
    public void setUIConfig(SdSafeAssetView view, HippyMap uiConfig) {
        // Each part is built on its own; a part whose key is missing from uiConfig still gets a
        // default-constructed style object rather than null.
        QSSCSafeAssetStyle safeAssetStyleStruct = new QSSCSafeAssetStyle();
        safeAssetStyleStruct.title = buildTextStyle(uiConfig, "title");
        safeAssetStyleStruct.market = buildTextStyle(uiConfig, "market");
        safeAssetStyleStruct.label = buildTextStyle(uiConfig, "label");
        safeAssetStyleStruct.value = buildValueStyle(uiConfig, "value");
        safeAssetStyleStruct.button = buildButtonStyle(uiConfig, "button");
        view.setSafeAssetStyle(safeAssetStyleStruct);
    }

    /**
     * The annotation declares true as this boolean prop's default, as it does for canShowProfit
     * and checkAuth below.
     */
    @HippyControllerProps(name = "showProfit", defaultType = HippyControllerProps.BOOLEAN, defaultBoolean = true)
    public void setShowProfit(SdSafeAssetView view, boolean showProfit) {
        view.showProfit(showProfit);
    }

    @HippyControllerProps(name = "canShowProfit", defaultType = HippyControllerProps.BOOLEAN, defaultBoolean = true)
    public void setCanShowProfit(SdSafeAssetView view, boolean canShowProfit) {
        view.setCanShowProfit(canShowProfit);
    }

    @HippyControllerProps(name = "checkAuth", defaultType = HippyControllerProps.BOOLEAN, defaultBoolean = true)
    public void setCheckAuth(SdSafeAssetView view, boolean checkAuth) {
        view.setCheckAuth(checkAuth);
    }

    private static QSSCSafeAssetStyle.TextStyle buildTextStyle(HippyMap data, String key) {
        // An empty key returns null; with a non-empty key, as every caller here passes, the result
        // is never null.
        if (TextUtils.isEmpty(key)) return null;
        QSSCSafeAssetStyle.TextStyle textStyle = new QSSCSafeAssetStyle.TextStyle();
        // Without the key, every field keeps its default from QSSCSafeAssetStyle.TextStyle. With
        // the key, textSize goes through PixelUtil.dp2px and is truncated to an int, e.g. 14.0 dp
        // at density 2 gives 28.
        if (data.containsKey(key)) {
            HippyMap style = data.getMap(key);
            textStyle.textSize = (int) PixelUtil.dp2px(style.getDouble("textSize"));
            // A color missing from the style map falls back to #00000000, which Color.parseColor
            // reads as fully transparent.
            textStyle.textColor = Color.parseColor(SdUtil.getString(style, "textColor", "#00000000"));
            textStyle.borderColor = Color.parseColor(SdUtil.getString(style, "borderColor", "#00000000"));
            textStyle.backgroundColor = Color.parseColor(SdUtil.getString(style, "backgroundColor", "#00000000"));
        }
        return textStyle;
    }

    private static QSSCSafeAssetStyle.ValueStyle buildValueStyle(HippyMap data, String key) {
        if (TextUtils.isEmpty(key)) return null;
        QSSCSafeAssetStyle.ValueStyle textStyle = new QSSCSafeAssetStyle.ValueStyle();
        if (data.containsKey(key)) {
            HippyMap style = data.getMap(key);
            // Same conversions as buildTextStyle, except that up and down text colors take the
            // place of a background color.
            textStyle.textSize = (int) PixelUtil.dp2px(style.getDouble("textSize"));
            textStyle.textColor = Color.parseColor(SdUtil.getString(style, "textColor", "#00000000"));
            textStyle.borderColor = Color.parseColor(SdUtil.getString(style, "borderColor", "#00000000"));
            textStyle.upTextColor = Color.parseColor(SdUtil.getString(style, "upTextColor", "#00000000"));
            textStyle.downTextColor = Color.parseColor(SdUtil.getString(style, "downTextColor", "#00000000"));
        }
        return textStyle;
    }

    private static QSSCSafeAssetStyle.ButtonStyle buildButtonStyle(HippyMap data, String key) {
        if (TextUtils.isEmpty(key)) return null;
        // The button reuses the text style parsing and copies its four fields into a ButtonStyle;
        // the null check only passes on buildTextStyle's empty-key case.
        QSSCSafeAssetStyle.TextStyle style = buildTextStyle(data, key);
        if (style == null) return null;
        QSSCSafeAssetStyle.ButtonStyle textStyle = new QSSCSafeAssetStyle.ButtonStyle();
        textStyle.textSize = style.textSize;
        textStyle.textColor = style.textColor;
        textStyle.borderColor = style.borderColor;
        textStyle.backgroundColor = style.backgroundColor;
        return textStyle;
    }


}
