/*
 * Extends the login-state listener, so an implementation receives its callbacks alongside these
 * four page events.
 */
package com.example.func_newsmodule;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;

/**
 * 资讯页顶部标题栏模块,跟随页面的生命周期和主题变化
 *
 * */
public interface INewsTitleBarModule extends PortfolioLoginStateListener {

    void onPageAppear();

    void onPageResume();

    void onPageDestroyView();

    void onThemeChanged();

}
