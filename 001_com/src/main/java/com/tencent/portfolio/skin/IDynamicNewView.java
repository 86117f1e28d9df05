package com.tencent.portfolio.skin;

import android.view.View;

import com.tencent.portfolio.skin.attr.base.DynamicAttr;
import com.tencent.portfolio.skin.loader.SkinInflaterFactory2;

import java.util.List;

/**
 * Lets a view register skin attributes at runtime instead of only through inflation.
 */
public interface IDynamicNewView {

    /**
     * 动态添加动态属性
     * @param view 目标View
     * @param key 属性名
     * @param value 属性值
     */
    void dynamicAddView(View view, String key, int value);

    void dynamicAddView(View view, String key, List<Integer> values);

    /**
     * 动态添加动态属性
     * @param view 目标View
     * @param viewAttrs 动态属性列表
     */
    void dynamicAddView(View view, List<DynamicAttr> viewAttrs);

    SkinInflaterFactory2 getSkinInflaterFactory2();
}
