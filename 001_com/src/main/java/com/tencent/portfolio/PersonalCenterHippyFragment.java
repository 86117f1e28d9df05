/*
 * Hosts the Hippy page with key "usercenter" as a fragment. newInstance serialises a page
 * description to JSON and puts it in the arguments under the router's page-info key. View creation
 * goes through createHippyView, which starts PersonPageTradeHSUtil listening, and onDestroy stops
 * it for that same page key. Visibility changes from the owning tab are mapped onto
 * setUserVisibleHint.
 */
package com.tencent.portfolio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sd.router.RouterFactory;
import com.tencent.portfolio.shdynamic.container.HippyFragment;
import com.tencent.portfolio.trade.PersonPageTradeHSUtil;
import com.tencent.sd.core.model.WebPageBean;

import java.util.HashMap;

public class PersonalCenterHippyFragment extends HippyFragment implements IPersonalCenterPage {
    @Override // com.tencent.portfolio.shdynamic.container.HippyFragment, androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createHippyView(inflater, container, savedInstanceState);
    }

    /**
     * The page is built without a navigation bar, with an empty parameter map and the white theme.
     * hidesStatusBar is applied to the fragment itself.
     */
    public static PersonalCenterHippyFragment newInstance(boolean hidesStatusBar) {
        WebPageBean bean = new WebPageBean();
        bean.p_key = "usercenter";
        bean.p_showNav = false;
        bean.p_param = new HashMap<>();
        bean.p_preferredThemeStyle = "white";
        Bundle args = new Bundle();
        args.putString(RouterFactory.getInstance().getPageInfoParamName(), bean.toJson());
        PersonalCenterHippyFragment f = new PersonalCenterHippyFragment();
        f.setHidesStatusBar(hidesStatusBar);
        f.setArguments(args);
        return f;
    }

    @Override // com.tencent.portfolio.shdynamic.container.HippyFragment, androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // com.tencent.portfolio.shdynamic.container.HippyFragment
    public ViewGroup createHippyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Listening starts before the base class builds the view, and starts again on each view
        // creation.
        PersonPageTradeHSUtil.getInstance().startListening(getContext());
        return super.createHippyView(inflater, container, savedInstanceState);
    }

    /**
     * The personal center tab shown or hidden: the lazily loaded Hippy page follows it.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        setUserVisibleHint(visible);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        // Exceptions from the base onDestroy or from stopping are printed and swallowed. If the
        // base call throws, stopListening is skipped.
        try {
            super.onDestroy();
            if (getPageKey() != null && "usercenter".equals(getPageKey())) {
                PersonPageTradeHSUtil.getInstance().stopListening(getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
