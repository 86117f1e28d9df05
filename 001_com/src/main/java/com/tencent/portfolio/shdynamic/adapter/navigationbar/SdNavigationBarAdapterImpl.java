/*
 * Passes navigation-bar requests from the script layer to the hosting SHDHippyActivity. setNavBar
 * reads a title plus an optional list of subtitle entries, and getNavBar reads optional left and
 * right button lists. Each then posts the update to the activity on the UI thread. Both reject
 * with "params error" when the map is null or empty or when parsing throws. When the context is
 * not that activity, neither method does anything further.
 */
package com.tencent.portfolio.shdynamic.adapter.navigationbar;

import android.content.Context;

import com.tencent.portfolio.shdynamic.container.SHDHippyActivity;
import com.tencent.sd.SdCallback;
import com.tencent.sd.jsbridge.adapter.SdNavigationBarAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdNavigationBarAdapterImpl implements SdNavigationBarAdapter {
    @Override
    public void setNavBar(Context mContext, HashMap<String, Object> data, SdCallback callback) {
        if (data==null || data.isEmpty()){
            callback.reject("params error");
            return;
        }

        try {
            // String.valueOf turns a missing title into the text "null" rather than failing.
            final String title = String.valueOf(data.get("title"));

            // These lists are parallel: index i of subTitles and subColors comes from the same
            // subtitle entry, so both always have the same length.
            final ArrayList subTitles = new ArrayList();
            final ArrayList subColors = new ArrayList();

            if (data.containsKey("subTitle")){
                // A subTitle that is null or not a List, or an entry that is not a Map, throws
                // here, and the catch turns that into a "params error" rejection; a missing text
                // or color becomes "null".
                List subTitle = (List) data.get("subTitle");
                for (int i = 0; i < subTitle.size(); i++) {
                    Map aSubTitle = (Map) subTitle.get(i);
                    subTitles.add(String.valueOf(aSubTitle.get("text")));
                    subColors.add(String.valueOf(aSubTitle.get("color")));
                }
            }

            // Views belong to the main thread, so the update is posted with runOnUiThread. The
            // values are held in final locals so the Runnable can capture them.
            if ( mContext instanceof SHDHippyActivity){
                ( (SHDHippyActivity) mContext ).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ( (SHDHippyActivity) mContext ).setNavigationBar(title, subTitles, subColors, true);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            callback.reject("params error");
        }
    }

    @Override
    public void getNavBar(Context mContext, HashMap<String, Object> data, SdCallback callback) {
        if( data == null || data.isEmpty() ){
            callback.reject("params error");
            return;
        }
        try {
            // A key that is absent, or that holds something other than a List, is passed on as
            // null rather than rejected.
            final List leftBtnItems = (data.containsKey("left") && data .get("left") instanceof  List )? (List)data.get("left" ):null;
            final List rightBtnItems = (data.containsKey("right") && data.get("right") instanceof List)? (List)data.get("right"):null;
            // The callback goes to the activity along with the button lists, so answering it is
            // left to setNavigationBarButtons on the UI thread.
            if( mContext instanceof SHDHippyActivity ){
                ( (SHDHippyActivity) mContext ).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ( (SHDHippyActivity) mContext ).setNavigationBarButtons( leftBtnItems ,rightBtnItems , callback );
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            callback.reject("params error");
        }
    }
}
