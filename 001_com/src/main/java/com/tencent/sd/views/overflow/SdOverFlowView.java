package com.tencent.sd.views.overflow;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.views.view.HippyViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The container of SdOverFlowViewController: a Hippy view group whose children draw in the order
 * of the z-index the controller keeps for them (no z-index counts as 0; equal ones keep their
 * child order).
 */
public class SdOverFlowView extends HippyViewGroup {

    public SdOverFlowView(Context context) {
        super(context);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        List<Integer> order = new ArrayList<>(childCount);
        for (int i = 0; i < childCount; i++) {
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Integer.compare(zIndexOf(getChildAt(a)), zIndexOf(getChildAt(b)));
            }
        });
        return order.get(drawingPosition);
    }

    private static int zIndexOf(View child) {
        Integer zIndex = SdOverFlowViewController.getViewZIndex(child);
        return zIndex == null ? 0 : zIndex;
    }
}
