/*
 * Hosts the level-two quick-pay page inside the SHY fragment framework, configured entirely
 * through the argument bundle built by newInstance. The lifecycle overrides only call through to
 * the superclass.
 */
package com.tencent.portfolio.stockdetails.graphprovider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.funcshymodule.SHYFragment;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;

public class HSLevelTwoQuickPayFragment extends SHYFragment {

    /**
     * Routing depends on payType alone: 1001 routes to quickPay?market=hk and any other value,
     * such as 1000, to plain quickPay. The page frame path is looked up from the package manager
     * each time a fragment is built, and the pay type itself is stored under
     * level_two_quick_pay_type_key.
     */
    public static HSLevelTwoQuickPayFragment newInstance(int payType) {
        Bundle data = new Bundle();
        data.putInt("level_two_quick_pay_type_key", payType);
        data.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.level2"));
        // 1001 为港股二档
        if (payType == 1001) {
            data.putString("shyRouterUrl", "quickPay?market=hk");
        } else {
            data.putString("shyRouterUrl", "quickPay");
        }
        data.putString("shyAppID", "com.tencent.shy.level2");
        HSLevelTwoQuickPayFragment fragment = new HSLevelTwoQuickPayFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * The fragment name is set in the no-argument constructor, so instances from newInstance and
     * ones the system recreates through this constructor both carry it.
     */
    public HSLevelTwoQuickPayFragment() {
        super();
        setFragmentName("hs_level_two_quick_pay_fragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAppear() {
        super.onAppear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
