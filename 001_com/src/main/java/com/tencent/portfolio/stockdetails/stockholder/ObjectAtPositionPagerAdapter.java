/*
 * Tracks which object the ViewPager currently holds for each page position. The final
 * instantiateItem and destroyItem wrap the subclass hooks createItem and destroyItemView and
 * record or drop map entries around them. As a result getObjectAtPosition returns the live object,
 * or null for a position that is not instantiated.
 */
package com.tencent.portfolio.stockdetails.stockholder;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 可以通过getObjectAtPosition获取某个position的logical对象，即createItem的返回值
 */
public abstract class ObjectAtPositionPagerAdapter extends PagerAdapter implements ObjectAtPositionInterface {

    protected SparseArray<Object> mItems = new SparseArray<>();

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Object item = createItem(container, position);
        mItems.put(position, item);
        return item;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped before destroyItemView runs, so lookups made during teardown
        // already return null.
        mItems.remove(position);
        destroyItemView(container, position, object);
    }

    public abstract Object createItem(ViewGroup container, int position);

    public abstract void destroyItemView(ViewGroup container, int position, Object object);

    @Override
    public Object getObjectAtPosition(int position) {
        return mItems.get(position);
    }
}
