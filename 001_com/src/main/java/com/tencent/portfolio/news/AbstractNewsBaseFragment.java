/*
 * Contract for news fragments: subclasses supply a news id, handle new intents, track user
 * visibility and load their data.
 */
package com.tencent.portfolio.news;

import android.content.Intent;

import com.tencent.foundation.framework.TPPreLoadViewBaseFragment;

public abstract class AbstractNewsBaseFragment extends TPPreLoadViewBaseFragment {
	public abstract String getNewsId();
	public abstract void handleIntent(Intent intent);
	public abstract void setUserVisible(boolean userVisible);
	public abstract void loadData();

}
