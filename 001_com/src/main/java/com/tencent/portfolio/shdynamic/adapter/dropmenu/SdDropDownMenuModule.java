/*
 * Exposes a Hippy native module that shows a group filter menu over the current activity and
 * reports the chosen index back through a promise. showMenuWith checks the arguments on the
 * calling thread, collects the group names and the selected position, and then posts
 * showNewsGroupFilter to the UI thread. The menu view is found again by a fixed tag on the content
 * root, so a second call while a menu is open hides it and rejects instead of adding another. Each
 * outcome reaches the promise through rejectWithCode or resolveWithIndex, and both put an errCode
 * field in the map.
 */
package com.tencent.portfolio.shdynamic.adapter.dropmenu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.portfolio.shdynamic.widget.news.NewsZiXuanGroupFilterView;
import com.tencent.sd.SdCallback;
import com.tencent.sd.SdNativeModuleBase;
import com.tencent.sd.utils.SdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * SdDropDownMenuModule 提供顶部下拉菜单展示
 * showMenuWith : 显示菜单
 */
@HippyNativeModule(name = "SdDropDownMenuModule")
public class SdDropDownMenuModule extends SdNativeModuleBase {
    /**
     * Codes sent back as errCode, where 0 appears only when a selection resolves the promise.
     */
    public static final int RES_SUCCESS = 0;
    public static final int RES_ERROR_PARAM = -1;
    public static final int RES_ERROR_ALREADY_SHOW = -2;//Modal已经显示
    public static final int RES_ERROR_CANCEL = -3;

    /**
     * One titled group of the filter menu: its names and the index chosen among them.
     */
    public static class SdDropMenuItem {
        public String tag;
        public String title;
        public ArrayList<String> groupNames;
        public int selectedIndex;
    }

    public SdDropDownMenuModule(HippyEngineContext context) {
        super(context);
    }

    @HippyMethod(name = "showMenuWith")
    public void showMenuWith(HippyMap args, Promise promise) {
        // The Hippy args are converted to a plain map so the base class can pick out the context.
        // Only an Activity can host the overlay, so any other context is rejected with
        // RES_ERROR_PARAM.
        final Context appContext = getAppContext(SdUtil.hippyMapToMap(args));
        if (appContext instanceof Activity) {
            final String fromViewId = args.getString("fromView");
            final HippyArray list = args.getArray("list");
            if(fromViewId == null || list == null){
                rejectWithCode(promise, RES_ERROR_PARAM);
                return;
            }
            final List<String> listData = new ArrayList<>();
            // If no item is flagged, index 0 stays selected. If several items are flagged, the
            // last one wins, so flags false, true, true give 2.
            int selectIndex = 0;
            for(int i = 0; i < list.size(); i++){
                HippyMap item = list.getMap(i);
                listData.add(item.getString("groupName"));
                if(item.getBoolean("isSelected")) {
                    selectIndex = i;
                }
            }
            // A list of size 0 gives no names, so it is rejected because the menu would have
            // nothing to show.
            if(listData.isEmpty()) {
                rejectWithCode(promise, RES_ERROR_PARAM);
                return;
            }
            // Looked up before the thread hop and used as the anchor the menu is shown against.
            final View targetView = findViewByNodeId(fromViewId);
            final int finalSelectIndex = selectIndex;
            ((Activity) appContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNewsGroupFilter((Activity) appContext, targetView, listData, finalSelectIndex, promise);
                }
            });
        } else {
            rejectWithCode(promise, RES_ERROR_PARAM);
        }
    }

    private void showNewsGroupFilter(Activity appContext, View anchor, List<String> data, int selectIndex, Promise promise) {
        FrameLayout rootContainer = appContext.findViewById(android.R.id.content);
        // The tag acts as a marker for an open menu. When a view with it already exists, this call
        // closes that menu and rejects with RES_ERROR_ALREADY_SHOW, so repeated calls work as a
        // toggle.
        NewsZiXuanGroupFilterView newsGroupFilterView = rootContainer.findViewWithTag("NEWS_GROUP_FILTER_TAG");
        if (null != newsGroupFilterView) {
            newsGroupFilterView.hide();
            rejectWithCode(promise, RES_ERROR_ALREADY_SHOW);
        } else {
            newsGroupFilterView = new NewsZiXuanGroupFilterView(appContext);
            newsGroupFilterView.setTag("NEWS_GROUP_FILTER_TAG");
            newsGroupFilterView.setGroups(data, selectIndex);
            final NewsZiXuanGroupFilterView finalNewsGroupFilterView = newsGroupFilterView;
            newsGroupFilterView.setCallBack(new SdCallback() {
                @Override
                public void resolve(Object result) {
                    // Only an Integer result closes the menu and resolves, and the value passes
                    // through unchanged as the index field.
                    if (result instanceof Integer) {
                        finalNewsGroupFilterView.hide();
                        resolveWithIndex(promise, (int) result);
                    }
                }

                @Override
                public void reject(Object error) {
                    // Dismissing the menu without a choice is reported as RES_ERROR_CANCEL.
                    rejectWithCode(promise, RES_ERROR_CANCEL);
                }
            });
            newsGroupFilterView.show(rootContainer, anchor);
        }
    }

    private void rejectWithCode(Promise promise, int errCode) {
        if(promise != null) {
            HippyMap map = new HippyMap();
            map.pushInt("errCode", errCode);
            promise.reject(map);
        }
    }

    private void resolveWithIndex(Promise promise, int index) {
        if(promise != null) {
            HippyMap map = new HippyMap();
            map.pushInt("errCode", RES_SUCCESS);
            map.pushString("errMsg", "success");
            map.pushInt("index", index);
            promise.resolve(map);
        }
    }
}
