// Stand-in for the Hippy UI framework's HippyViewController: makes one kind of native view for a page
// and takes the script side's calls on it. The hooks do nothing here; controllers override them.
package com.tencent.mtt.hippy.uimanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.dom.node.StyleNode;
import com.tencent.mtt.hippy.modules.Promise;

public abstract class HippyViewController<T extends View> {
    protected abstract View createViewImpl(Context context);

    protected View createViewImpl(Context context, HippyMap iniProps) {
        return createViewImpl(context);
    }

    /** The layout node of this kind of view. */
    protected StyleNode createNode(boolean isVirtual) {
        return new StyleNode();
    }

    /** Hands a view extra data its layout node made (text layouts); nothing by default. */
    protected void updateExtra(View view, Object extra) {
    }

    public void onAfterUpdateProps(T view) {
    }

    public void onBatchComplete(T view) {
    }

    public void onViewDestroy(T view) {
    }

    public void onViewAttachedToWindow(T view) {
    }

    public void onViewDetachedFromWindow(T view) {
    }

    public void dispatchFunction(T view, String functionName, HippyArray params) {
    }

    public void dispatchFunction(T view, String functionName, HippyArray params, Promise promise) {
    }

    public void updateLayout(int id, int x, int y, int width, int height, ControllerRegistry controllerRegistry) {
        View view = controllerRegistry.getView(id);
        if (view != null) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(x, y, x + width, y + height);
        }
    }

    protected void addView(ViewGroup parentView, View view, int index) {
        if (view.getParent() == null) {
            parentView.addView(view, Math.min(index, parentView.getChildCount()));
        }
    }

    protected void deleteChild(ViewGroup parentView, View childView) {
        parentView.removeView(childView);
    }

    protected void onManageChildComplete(T view) {
    }

    public int getChildCount(T view) {
        return view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() : 0;
    }

    public View getChildAt(T view, int index) {
        return view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(index) : null;
    }
}
