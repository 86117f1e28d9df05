/*
 * Contract that lets stock page parts ask for a login prompt and get the currently shown fragment.
 */
package com.tencent.portfolio.stockdetails.interfaces;

import com.tencent.foundation.framework.TPBaseFragment;

public interface IStockPageBehavior {
    void showLoginDialog(String statkid);

    TPBaseFragment getCurrentFragment();
}
