/*
 * Stands in as a children provider with exactly one child of view type 15, drawn as a new empty
 * View. Its request callbacks clear loadingMore and forward refreshes to adapterNotify in the same
 * way as RelatedIndexSection1ChildrenProvider, and destroy nulls the callback and context.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;

import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;

public class Section1ChildrenProviderNull implements IRequestNotify, IChildrenComponent {
    private Context context = null;
    private IAdapterNotify adapterNotify = null;

    /**
     * Public, so callers can set it directly; loadPage ignores its own arguments and never changes
     * it.
     */
    public int contentType = 0;

    private boolean loadingMore = false;

    public Section1ChildrenProviderNull(final Context context, IAdapterNotify adapterNotify) {
        this.context = context;
        this.adapterNotify = adapterNotify;
    }
    public void resetAdapter() {

    }
    @Override
    public void bindChildView(int groupPosition, View convertView) {
        int itemType = getChildViewType(groupPosition);
        if (itemType == 2 && contentType == 2) {
            loadPage(0,true);
            loadingMore = true;
            // Dereferences adapterNotify unguarded, so this path would fail after destroy has
            // cleared it.
            adapterNotify.refreshData();
        }
    }

    @Override
    public int getChildCount() {
        return 1;
    }

    @Override
    public int getChildViewType(int groupPosition) {
        // Every row has this type whatever its position.
        return 15;
    }

    @Override
    public View getChildView(int groupPosition, View convertView) {
        // Builds a new empty View on each call and never reuses convertView, so this needs a
        // non-null context and must not run after destroy.
        return new View(context);
    }

    public void loadPage(int contentType, boolean isMyPage) {
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {
    }

    @Override
    public void destroy() {
        // resetAdapter does nothing here, so destroy only drops the two references.
        resetAdapter();
        adapterNotify = null;
        context = null;
    }

    @Override
    public void onRequestRefresh() {
        if (adapterNotify != null){
            adapterNotify.refreshData();
        }
    }

    @Override
    public void onRequestCode(int request_code) {
        // Cleared before the redraw in the same way as in RelatedIndexSection1ChildrenProvider.
        loadingMore = false;
        if (adapterNotify != null){
            adapterNotify.refreshData();
            adapterNotify.notifyItemChanged(2);
        }


    }

    @Override
    public void onRequestResult(int request_code, int positionStart, int itemCount) {
        loadingMore = false;
        if (adapterNotify != null){
            adapterNotify.refreshData();
            adapterNotify.notifyItemRangeChanged(2,positionStart,itemCount);
        }
    }

    @Override
    public void onRequestFinished(int request_code, boolean isNetSuccess) {
        if (adapterNotify != null){
            adapterNotify.notifyItemRangeChangedPartial(2,request_code,isNetSuccess);
        }
    }
}
