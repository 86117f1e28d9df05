package com.tencent.portfolio.widget;

import android.util.SparseIntArray;
import android.view.ViewGroup;

/**
 * A quick adapter with one layout per item type: addItemType registers them, and each item (a
 * MultiItemEntity) tells its type.
 */
public abstract class BaseMultiItemQuickAdapter<T> extends BaseQuickRecyclerViewAdapter<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter() {
        super();
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        Object item = mData.get(position);
        return item instanceof MultiItemEntity ? ((MultiItemEntity) item).getItemType() : 0;
    }

    @Override
    protected BaseViewHolder onCreteDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layouts.get(viewType));
    }
}
