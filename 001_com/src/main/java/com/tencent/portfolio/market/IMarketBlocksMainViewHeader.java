/*
 * Keeps two block-list headers in step. Each header first applies a title scroll, a list-title
 * click or a subtitle click to itself through the apply methods. The default listener methods then
 * repeat the same change on the header returned by getLinkageHeader. Implementers supply the
 * layouts, the scroll view and the apply methods, while the defaults hold the shared linkage
 * steps. A null linkage header keeps every event local.
 */
package com.tencent.portfolio.market;

import android.widget.HorizontalScrollView;

import com.tencent.portfolio.market.ui.HsListTitleLayout;

/**
 * Market 热门大区块-行业/概念/地域 Header 联动接口类
 * <p>
 * 通过 getLinkageHeader() 获取联动的另一个 Header
 * 通过 applyXXX() 更新 UI 去响应
 */
interface IMarketBlocksMainViewHeader extends MarkerHSSubTitleLayout.OnHsHotListZDFSubTitleClickListener, HsListTitleLayout.OnHsListTitleClickListener, HsListTitleLayout.OnHsTitleScrollListener {
    // 获取联动 Header 实现
    IMarketBlocksMainViewHeader getLinkageHeader();
    // 获取 HsListTitleLayout 实现
    HsListTitleLayout getHsListTitleLayout();
    // 获取 MarkerHSSubTitleLayout 实现
    MarkerHSSubTitleLayout getHSSubTitleLayout();
    // 获取 HorizontalScrollView 实现
    HorizontalScrollView getHsListTitleScrollView();
    // 接收 Header 操作并联动刷新
    /**
     * 接收 operate 的变化并 apply 到 UI
     */
    void applyTitleScroll(HsListTitleLayout layout, int position);
    void applySubTitleSelection(MarkerHSSubTitleLayout layout, int position);
    void applyListTitleTag(HsListTitleLayout layout, int position, String tag);


    // 统一实现 Header 联动操作
    //HsListTitleLayout.OnHsTitleScrollListener
    @Override
    default void onScrollTo(HsListTitleLayout layout, int scrollX) {
        // The local header applies the offset first. The linked header then smooth-scrolls its
        // HorizontalScrollView to the same x, and its applyTitleScroll runs even when it has no
        // scroll view.
        applyTitleScroll(layout, scrollX);
        IMarketBlocksMainViewHeader linkageHeader = getLinkageHeader();
        if (linkageHeader != null) {
            if (linkageHeader.getHsListTitleScrollView() != null) {
                linkageHeader.getHsListTitleScrollView().smoothScrollTo(scrollX, 0);
            }
            linkageHeader.applyTitleScroll(linkageHeader.getHsListTitleLayout(), scrollX);
        }
    }
    //HsListTitleLayout.OnHsListTitleClickListener
    @Override
    default void onTitleClicked(HsListTitleLayout layout, int position, String tag) {
        applyListTitleTag(layout, position, tag);
        IMarketBlocksMainViewHeader linkageHeader = getLinkageHeader();
        if (linkageHeader != null) {
            if (linkageHeader.getHsListTitleLayout() != null) {
                // The linked layout is selected first and then told the tag; if the linked header
                // has no list title layout, nothing happens on it.
                linkageHeader.getHsListTitleLayout().setSelectedPosition(position);
                linkageHeader.applyListTitleTag(linkageHeader.getHsListTitleLayout(), position, tag);
            }
        }
    }
    //MarkerHSSubTitleLayout.OnHsHotListZDFSubTitleClickListener
    @Override
    default void onSubTitleClick(MarkerHSSubTitleLayout layout, int position) {
        applySubTitleSelection(layout, position);
        IMarketBlocksMainViewHeader linkageHeader = getLinkageHeader();
        if (linkageHeader != null) {
            if (linkageHeader.getHSSubTitleLayout() != null) {
                // MarkerHSSubTitleLayout.setSelectedPosition does not call its click listener, so
                // this mirroring never fires onSubTitleClick back on this header.
                linkageHeader.getHSSubTitleLayout().setSelectedPosition(position);
                linkageHeader.applySubTitleSelection(linkageHeader.getHSSubTitleLayout(), position);
            }
        }
    }

}
