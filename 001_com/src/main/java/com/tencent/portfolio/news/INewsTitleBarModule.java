/*
 * Title-bar module for the news page; it also receives login state changes as a
 * PortfolioLoginStateListener.
 */
package com.tencent.portfolio.news;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;

public interface INewsTitleBarModule extends PortfolioLoginStateListener {
    void refreshAll();

    void updateSearchBox();

    void release();

    void updateUserHeader();
}
