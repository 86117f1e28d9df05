package com.example.func_newsmodule;

import android.app.Activity;
import android.view.ViewGroup;

import com.tencent.portfolio.news.NewsTitleBarModule;

/**
 * The news page's title bar (avatar, search box, message center with its unread count) for the
 * pages of this module: the news title bar, driven by the page's appear, resume, destroy and theme
 * hooks.
 */
public class NewsTitleBarBTestModule extends NewsTitleBarModule implements INewsTitleBarModule {

    public NewsTitleBarBTestModule(ViewGroup titleBarLayout, Activity activity) {
        super(titleBarLayout, activity);
    }

    @Override
    public void onPageAppear() {
        refreshAll();
    }

    @Override
    public void onPageResume() {
        refreshAll();
    }

    @Override
    public void onPageDestroyView() {
        release();
    }

    @Override
    public void onThemeChanged() {
        refreshAll();
    }
}
