/*
 * Declares what RecommendCardABTestManager drives in a card manager: a container to draw into,
 * each recommend response bound with a has-data flag, a card count and the host's lifecycle
 * events.
 */
package com.tencent.portfolio.groups.recommend;

import android.widget.LinearLayout;

import com.tencent.portfolio.groups.recommend.json.NewUserRecommendJson;

public abstract class AbstractBaseCardManager {

    public abstract void setContainer(LinearLayout container);

    public abstract void bindData(NewUserRecommendJson response,boolean hasData);

    public abstract int getCardCount();

    public abstract void onDestroy();

    public abstract void onResume();

    public abstract void onPause();
}
