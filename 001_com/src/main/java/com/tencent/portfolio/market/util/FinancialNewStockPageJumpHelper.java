package com.tencent.portfolio.market.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.market.HSIPOListActivity;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.sd.core.model.WebPageBean;

import java.util.HashMap;

/**
 * Description: 新股相关页面的跳转
 */
public class FinancialNewStockPageJumpHelper {

    /**
     * 新股列表页
     *
     * @param jumpSrc 市场 0沪深 1港股 2美股
     * @param showType 默认显示类型 0股票 1债券 2不指定类型
     */
    public static void openStockListPage(Context context, int jumpSrc, int showType){
        // Passes false for both flags, so the page receives fromkcb and fromcyb as "0".
        openStockListPage(context, jumpSrc, showType, false, false);
    }
    /**
     * 新股列表页
     *
     * @param jumpSrc 市场 0沪深 1港股 2美股
     * @param showType 默认显示类型 0股票 1债券 2不指定类型
     */
    public static void openStockListPage(
            Context context,
            int jumpSrc,
            int showType,
            boolean fromkcb,
            boolean formcyb
    ){
        // Any jumpSrc other than 1 or 2, including out-of-range values, falls back to "hs".
        String market="hs";
        switch (jumpSrc){
            case 1:
                market="hk";
                break;
            case 2:
                market="us";
                break;
            default:

                break;
        }
        // Any showType other than 1 or 2 means "stock", and showType 2 sends an empty type string.
        String type="stock";
        switch (showType){
            case 1:
                type="bond";
                break;
            case 2:
                type="";
                break;
            default:
                break;
        }
        WebPageBean bean = new WebPageBean();
        bean.p_key = "hangqingxinzhai";
        bean.p_title = "";
        bean.p_showNav = true;
        // Calling equals on the literal tolerates a null skin state. Only the exact state
        // "skin_state_white" gives the white theme; every other state gives black.
        if ("skin_state_white".equals(SkinConfig.getSkinState(context))) {
            bean.p_preferredThemeStyle = "white";
        } else {
            bean.p_preferredThemeStyle = "black";
        }
        bean.p_param = new HashMap<>();
        bean.p_param.put("market",market);
        bean.p_param.put("type",type);
        // The flags travel as the strings "1" and "0". The formcyb argument is stored under the
        // key "fromcyb".
        bean.p_param.put("fromkcb",fromkcb?"1":"0");
        bean.p_param.put("fromcyb",formcyb?"1":"0");

        // The bean is turned into JSON and URL-encoded by RouterUtil so that it can ride in the
        // info query parameter of the scheme.
        RouterFactory.getInstance().jumpToScheme(context, "qqstock://Hippy?info=" + RouterUtil.encode(bean.toJson()));
    }

    /**
     * 新股申购数据页
     * @param jumpSrc 市场 0沪深 1港股 2美股
     * @param showType 申购页默认显示类型 0股票 1债券 2不指定类型
     */
    public static void openNewStockPurchasePage(Context context,int jumpSrc,int showType){
        // Uses the same market and type mapping as the list page but a different page key, and
        // sends no fromkcb or fromcyb flags.
        String market="hs";
        switch (jumpSrc){
            case 1:
                market="hk";
                break;
            case 2:
                market="us";
                break;
            default:

                break;
        }
        String type="stock";
        switch (showType){
            case 1:
                type="bond";
                break;
            case 2:
                type="";
                break;
            default:

                break;
        }
        WebPageBean bean = new WebPageBean();
        bean.p_key = "newstockpurchase";
        bean.p_title = "";
        bean.p_showNav = true;
        if ("skin_state_white".equals(SkinConfig.getSkinState(context))) {
            bean.p_preferredThemeStyle = "white";
        } else {
            bean.p_preferredThemeStyle = "black";
        }
        bean.p_param = new HashMap<>();
        bean.p_param.put("market",market);
        bean.p_param.put("type",type);
        RouterFactory.getInstance().jumpToScheme(context, "qqstock://Hippy?info=" + RouterUtil.encode(bean.toJson()));

    }

    /**
     * 次新股页（打新/次新页面的次新选项卡）
     * @param jumpSrc 市场 0沪深 1港股 2美股
     * @param showType 默认显示类型 0股票 1债券 2不指定类型（次新页不分类型，未用）
     */
    public static void openSubNewStockPage(Activity activity, int jumpSrc, int showType) {
        // showType is not read here. The market tab comes straight from jumpSrc, and the page
        // index selects the sub-new-stock tab of HSIPOListActivity.
        Bundle bundle = new Bundle();
        bundle.putInt(HSIPOListActivity.BUNDLE_MAEKETTAB, jumpSrc);
        bundle.putInt(HSIPOListActivity.BUNDLE_KEY_PAGE_INDEX, HSIPOListActivity.PAGE_INDEX_CXG);
        TPActivityHelper.showActivity(activity, HSIPOListActivity.class, bundle, 102, 101);
    }

}
