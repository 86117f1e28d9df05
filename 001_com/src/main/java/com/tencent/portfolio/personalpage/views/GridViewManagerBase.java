package com.tencent.portfolio.personalpage.views;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

/**
 * A grid section of the personal page: the views a subclass finds, its adapter, and what
 * PersonalPageFragment asks of each grid (its adapter's count, the view it pads, the first-load
 * flag, release). Written from AssetManageGridViewManager and the fragment.
 */
public abstract class GridViewManagerBase {
    protected RelativeLayout rootLayout;
    protected ImageView topRowImageView;
    protected ExpandableLayout expandableLayout;
    protected GridView gridView;
    protected ImageView foldImageView;
    protected SimpleAdapter adapter;

    private boolean firstLoad;
    private boolean unreadTipShown;

    /** Resets the views and the adapter; the subclasses call it first. */
    protected void init() {
        rootLayout = null;
        topRowImageView = null;
        expandableLayout = null;
        gridView = null;
        foldImageView = null;
        adapter = null;
        firstLoad = false;
        unreadTipShown = false;
    }

    /** Whether the section opens expanded; a subclass with a stored choice overrides it. */
    public boolean isExpanded() {
        return true;
    }

    /** The fragment passes true on its first refresh only; the section then opens as isExpanded says. */
    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
        if (firstLoad && expandableLayout != null) {
            expandableLayout.setExpandStatus(isExpanded());
        }
    }

    public SimpleAdapter getAdapter() {
        return adapter;
    }

    /** The section's outer view: the root layout when the page has one, else the grid. */
    public View getView() {
        return rootLayout != null ? rootLayout : gridView;
    }

    /** Marks whether a tile of this section has something unread (no view of the page shows it). */
    public void showUnreadTip(boolean show) {
        unreadTipShown = show;
    }

    /** The fragment releases its grids when it disappears; the tiles' clicks stop with it. */
    public void release() {
        if (gridView != null) {
            gridView.setOnItemClickListener(null);
        }
    }
}
