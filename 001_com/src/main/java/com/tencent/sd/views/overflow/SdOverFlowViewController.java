/*
 * Registers a Hippy group-view controller that creates SdOverFlowView instances and copies the
 * overflow, touch-handling and background-image props from JS onto the view. Each prop setter
 * forwards its value as it arrives, so nothing is held between calls. The background position
 * props are converted from dp to whole pixels first. Apart from that, it keeps a static
 * view-to-z-index table that any code can write, read or clear through three static helpers.
 */
package com.tencent.sd.views.overflow;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.uimanager.HippyGroupController;
import com.tencent.mtt.hippy.utils.PixelUtil;
import com.tencent.mtt.hippy.views.image.HippyImageView;
import com.tencent.mtt.hippy.views.view.HippyViewGroup;
import com.tencent.mtt.supportui.views.asyncimage.AsyncImageView;

import java.util.WeakHashMap;

@SuppressWarnings(value = "unused")
@HippyController(name = "SdOverFlowView")
public class SdOverFlowViewController extends HippyGroupController<SdOverFlowView>{

    /**
     * Keys are held weakly, so an entry disappears once its view is no longer reachable elsewhere.
     * The field is static, so one table is shared by every controller instance.
     */
    public static WeakHashMap<View, Integer> mZIndexHash = new WeakHashMap<>();

    public static void setViewZIndex(View view, int zIndex){
        mZIndexHash.put(view, zIndex);
    }

    public static void removeViewZIndex(View view){
        mZIndexHash.remove(view);
    }

    /**
     * Returns null, not zero, for a view that never got a z-index or has been removed.
     */
    public static Integer getViewZIndex(View view){
        return mZIndexHash.get(view);
    }

    @Override
    protected View createViewImpl(Context context){
        return new SdOverFlowView(context);
    }

    @HippyControllerProps(name = "overflow", defaultType = "string", defaultString = "visible")
    public void setOverflow(HippyViewGroup sdLayout, String overflow){
       sdLayout.setOverflow(overflow);
    }

    @HippyControllerProps(name = "handleJSTouchEventFirst", defaultType = "boolean", defaultBoolean = false)
    public void requestDisallowInterceptTouchEvent(HippyViewGroup sdLayout, boolean disable){
        sdLayout.requestDisallowInterceptTouchEvent(disable);
    }

    @HippyControllerProps(name = "backgroundImage", defaultType = "string", defaultString = "")
    public void setBackgroundImage(HippyViewGroup sdLayout, String url){
        sdLayout.setUrl(url);
    }

    @HippyControllerProps(name = "backgroundSize", defaultType = "string", defaultString = "origin")
    public void setBackgroundImageSize(HippyImageView sdLayout, String size){
        // Mapping: "contain" gives CENTER_INSIDE, "cover" gives CENTER_CROP, "center" gives CENTER
        // and "origin" gives ORIGIN. Any other string, including an empty one, falls through to
        // FIT_XY.
        if("contain".equals(size)){
            sdLayout.setScaleType(AsyncImageView.ScaleType.CENTER_INSIDE);
        }else if("cover".equals(size)){
            sdLayout.setScaleType(AsyncImageView.ScaleType.CENTER_CROP);
        }else if("center".equals(size)){
            sdLayout.setScaleType(AsyncImageView.ScaleType.CENTER);
        }else if("origin".equals(size)){
            sdLayout.setScaleType(AsyncImageView.ScaleType.ORIGIN);
        }else{
            sdLayout.setScaleType(AsyncImageView.ScaleType.FIT_XY);
        }
    }

    @HippyControllerProps(name = "backgroundPositionX", defaultType = "number", defaultNumber = 0)
    public void setBackgroundImagePositionX(HippyViewGroup sdLayout, int value){
        // The dp value is scaled to pixels and truncated; for example, 10 dp at density 2.0 gives
        // 20 px.
        sdLayout.setImagePositionX((int)PixelUtil.dp2px(value));
    }

    @HippyControllerProps(name = "backgroundPositionY", defaultType = "number", defaultNumber = 0)
    public void setBackgroundImagePositionY(HippyViewGroup sdLayout, int value){
        sdLayout.setImagePositionY((int)PixelUtil.dp2px(value));
    }
}
