/*
 * Builds a header backdrop: a RelativeLayout holding three children that each fill it, stacked in
 * the order they are added. First comes a map image that is shown, then a QQIndexGradientView that
 * starts GONE, then a line map image that also starts GONE. Later children draw above earlier
 * ones, so once made visible the line map sits over the gradient view and both cover the map. For
 * an IDynamicNewView context, the background and both image sources are also recorded under
 * background and src.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.QQIndexGradientView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_Qq_Listview_Header_Img implements IViewCreator {
    @Override
    public View createView(Context ctx) {
        Context c = ctx;
        c.getResources();
        RelativeLayout qq_listview_header_img = new RelativeLayout(c);
        // Width is tagged -1 (MATCH_PARENT's value) and height -2 (WRAP_CONTENT's value); no
        // LayoutParams are set on the root here.
        qq_listview_header_img.setTag(R.id.x2c_rootview_width, -1);
        qq_listview_header_img.setTag(R.id.x2c_rootview_height, -2);
        qq_listview_header_img.setBackgroundResource(R.drawable.market_index_normal_bg);
        if (c instanceof IDynamicNewView) {
            ((IDynamicNewView) c).dynamicAddView(qq_listview_header_img, "background", R.drawable.market_index_normal_bg);
        }

        ImageView qq_listview_header_img_WorldMap = new ImageView(c);
        RelativeLayout.LayoutParams llp_qq_listview_header_img_WorldMap = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        qq_listview_header_img_WorldMap.setId(R.id.qq_index_map_img);
        // FIT_XY stretches the drawable to the view bounds in both directions without keeping its
        // aspect ratio.
        qq_listview_header_img_WorldMap.setScaleType(ImageView.ScaleType.FIT_XY);
        qq_listview_header_img_WorldMap.setImageResource(R.drawable.market_qq_index_map_in);
        if (c instanceof IDynamicNewView) {
            ((IDynamicNewView) c).dynamicAddView(qq_listview_header_img_WorldMap, "src", R.drawable.market_qq_index_map_in);
        }
        qq_listview_header_img_WorldMap.setLayoutParams(llp_qq_listview_header_img_WorldMap);
        qq_listview_header_img.addView(qq_listview_header_img_WorldMap);


        QQIndexGradientView qq_listview_header_img_QQIndexGradientView = new QQIndexGradientView(c);
        RelativeLayout.LayoutParams llp_qq_listview_header_img_QQIndexGradientView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        qq_listview_header_img_QQIndexGradientView.setId(R.id.qq_index_animal);
        // GONE means the gradient view takes no space and is not drawn until it is made visible,
        // which callers can do by finding id qq_index_animal.
        qq_listview_header_img_QQIndexGradientView.setVisibility(View.GONE);
        qq_listview_header_img_QQIndexGradientView.setLayoutParams(llp_qq_listview_header_img_QQIndexGradientView);
        qq_listview_header_img.addView(qq_listview_header_img_QQIndexGradientView);

        ImageView qq_listview_header_img_WorldLineMap = new ImageView(c);
        RelativeLayout.LayoutParams llp_qq_listview_header_img_WorldLineMap = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        qq_listview_header_img_WorldLineMap.setId(R.id.qq_index_map_img_line);
        qq_listview_header_img_WorldLineMap.setScaleType(ImageView.ScaleType.FIT_XY);
        qq_listview_header_img_WorldLineMap.setImageResource(R.drawable.market_qq_index_map_line);
        // Like the gradient view this starts GONE, so after createView returns the first map image
        // is the only child shown.
        qq_listview_header_img_WorldLineMap.setVisibility(View.GONE);
        if (c instanceof IDynamicNewView) {
            ((IDynamicNewView) c).dynamicAddView(qq_listview_header_img_WorldLineMap, "src", R.drawable.market_qq_index_map_line);
        }
        qq_listview_header_img_WorldLineMap.setLayoutParams(llp_qq_listview_header_img_WorldLineMap);
        qq_listview_header_img.addView(qq_listview_header_img_WorldLineMap);
        return qq_listview_header_img;
    }
}
