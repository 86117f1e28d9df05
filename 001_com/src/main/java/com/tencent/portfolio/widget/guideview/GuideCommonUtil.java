/*
 * Helpers for the guide mask. componentToView turns a GuideComponent into a view whose
 * UserGuideMaskView.LayoutParams carry the component's anchor, fit position and offsets for the
 * mask to use in layout. getViewAbsRect gives a target view's bounds relative to a container whose
 * window position the caller passes in.
 */
package com.tencent.portfolio.widget.guideview;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/*
 * 功能组件通用函数
 */
class GuideCommonUtil {
    static View componentToView(LayoutInflater layoutInflater, GuideComponent component) {
        View view = component.getView(layoutInflater);
        UserGuideMaskView.LayoutParams lp;
        // Keeps any width and height the inflated view already has, but always swaps in the mask's
        // own LayoutParams type so the anchor fields have somewhere to live.
        if (view.getLayoutParams() != null)
        {
            lp = new UserGuideMaskView.LayoutParams(view.getLayoutParams().width, view.getLayoutParams().height);
        } else {
            lp = new UserGuideMaskView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, // lp初始化
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.offsetX = component.getXOffset(); // 偏移初始化
        lp.offsetY = component.getYOffset();
        lp.targetAnchor = component.getAnchor(); // 锚点初始化
        lp.targetParentPosition = component.getFitPosition();
        // Any other settings from the view's original layout params, such as margins, are dropped
        // here.
        view.setLayoutParams(lp);

        return view;
    }

    // get the view absolute rect in the controllerView
    static Rect getViewAbsRect(View view, int left, int top) {
        int[] lc = new int[2];
        // The location is given in window coordinates, so the caller's left and top must be in
        // window coordinates as well.
        view.getLocationInWindow(lc);             // 取元素位置

        Rect rect = new Rect();
        rect.set(lc[0], lc[1], lc[0]+view.getWidth(),
                lc[1]+view.getHeight());

        // Subtracting the container's origin gives a position relative to it; for example, a view
        // at window x 300 inside a panel at x 100 ends up at x 200.
        rect.offset(-left, -top);                   // 默认减去Panel的位置
        return rect;
    }


}
