/*
 * Base for personal homepage tabs. loadUserData and loadHeaderData copy shared data from the host
 * activity by casting getActivity() to PersonalHomepageActivity. They therefore only work while
 * the fragment is attached to that activity, and both fields stay null until they are called.
 */
package com.tencent.portfolio.find.personalHomepage;

import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.UserCareStockData;

public abstract class HomePageBaseFragment extends TPBaseFragment {
    protected UserCareStockData careStockData = null;
    protected SocialUserData userData = null;

    public void loadUserData() {
        this.userData = ((PersonalHomepageActivity) getActivity()).getUserData();
    }

    public void loadHeaderData() {
        this.careStockData = ((PersonalHomepageActivity) getActivity()).getPersonalHeaderData();
    }
}
