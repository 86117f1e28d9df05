/*
 * Builds and hosts the user-center page: a static factory packs a page description and a lazy-load
 * flag into the fragment arguments. A trade listener is started when the lazy view is built and
 * stopped when the fragment is destroyed.
 */
package com.tencent.portfolio;

import android.os.Bundle;

import com.sd.router.RouterFactory;
import com.tencent.portfolio.func_kuiklymodule.KuiklyCommonFragment;
import com.tencent.portfolio.trade.PersonPageTradeHSUtil;
import com.tencent.sd.core.model.WebPageBean;

import java.util.HashMap;

public class PersonalCenterKuiklyFragment extends KuiklyCommonFragment {
    public static PersonalCenterKuiklyFragment createUserCenterFragment(boolean lazyLoad) {
        WebPageBean webPageBean = new WebPageBean();
        webPageBean.p_key = "UserCenter2Page";
        webPageBean.p_showNav = false;
        webPageBean.p_param = new HashMap<>();
        webPageBean.p_preferredThemeStyle = "white";
        Bundle bundle = new Bundle();
        // The page description is stored as JSON under the key name the router supplies, next to
        // the lazy-load boolean.
        bundle.putString(RouterFactory.getInstance().getPageInfoParamName(), webPageBean.toJson());
        PersonalCenterKuiklyFragment personalCenterKuiklyFragment = new PersonalCenterKuiklyFragment();
        bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        personalCenterKuiklyFragment.setArguments(bundle);
        return personalCenterKuiklyFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        // Listening starts before the base class builds the lazy view.
        PersonPageTradeHSUtil.getInstance().startListening(getContext());
        super.onCreateViewLazy(bundle);
    }

    @Override
    public void onDestroy() {
        // Stopping is wrapped so that a failure here still lets super.onDestroy() run.
        try {
            PersonPageTradeHSUtil.getInstance().stopListening(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
