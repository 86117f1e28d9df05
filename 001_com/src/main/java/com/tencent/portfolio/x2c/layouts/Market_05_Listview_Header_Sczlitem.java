/*
 * Builds a vertical block in code and returns its root. The block holds a group with a chart view
 * above a thin bar, then a row with a red label at the start and a green label at the end, then a
 * one-pixel divider. Each child gets its LayoutParams before it is added to its parent. Each
 * themed colour is set directly. When the context implements IDynamicNewView, the colour is also
 * passed to the context with the attribute name and the same resource. No label text or data is
 * filled in here; the set ids are how later code can reach the views.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.HsMarketRealtimeHangqingView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.UpDownFlatView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Has no fields, so each createView call builds a fresh, unattached tree and one instance can
 * serve any number of calls.
 */
public class Market_05_Listview_Header_Sczlitem implements IViewCreator {
    @Override
    public View createView(Context context) {
        Resources resources = context.getResources();
        LinearLayout linearLayout = new LinearLayout(context);
        // The root gets no LayoutParams of its own; its intended size is stored as tags instead,
        // where -1 equals LayoutParams.MATCH_PARENT and -2 equals WRAP_CONTENT.
        linearLayout.setTag(R.id.x2c_rootview_width,-1);
        linearLayout.setTag(R.id.x2c_rootview_height,-2);
        linearLayout.setId(R.id.hs_market_line);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        {
            LinearLayout _linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams _linearLayoutLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT  , LinearLayout.LayoutParams.WRAP_CONTENT  );
            _linearLayout.setId(R.id.hs_market_updown_contentview);
            // DIP values are multiplied by the screen density and the int cast truncates. At
            // density 2.75, 12dp gives exactly 33px, while the 7dp bar height below gives 19.25,
            // stored as 19.
            _linearLayoutLayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12.0F, resources.getDisplayMetrics());
            _linearLayoutLayoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12.0F, resources.getDisplayMetrics());
            _linearLayout.setOrientation(LinearLayout.VERTICAL);
            _linearLayout.setLayoutParams(_linearLayoutLayoutParams);
            {
                HsMarketRealtimeHangqingView _hsmarketrealtimehangqingview = new HsMarketRealtimeHangqingView(context);
                // getDimension already returns pixels for the resource, so only truncation to int
                // happens here.
                LinearLayout.LayoutParams _hsmarketrealtimehangqingviewLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT  , (int) resources.getDimension(R.dimen.dapan_analysis_updown_height)  );
                _hsmarketrealtimehangqingview.setId(R.id.hs_market_realtime_view);
                _hsmarketrealtimehangqingview.setLayoutParams(_hsmarketrealtimehangqingviewLayoutParams);
                _linearLayout.addView(_hsmarketrealtimehangqingview);
            }
            {
                UpDownFlatView _updownflatview = new UpDownFlatView(context);
                LinearLayout.LayoutParams _updownflatviewLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT  ,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,7.0F, resources.getDisplayMetrics())   );
                _updownflatview.setId(R.id.hs_market_zdp_view);
                // Leaves a 1dp gap between the chart view and the bar beneath it.
                _updownflatviewLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1.0F, resources.getDisplayMetrics());
                _updownflatview.setLayoutParams(_updownflatviewLayoutParams);
                _linearLayout.addView(_updownflatview);
            }
            linearLayout.addView(_linearLayout);
        }
        {
            RelativeLayout _relativeLayout = new RelativeLayout(context);
            LinearLayout.LayoutParams _relativeLayoutLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT  , LinearLayout.LayoutParams.WRAP_CONTENT  );
            // The 4dp top and 6dp bottom margins space the label row between the bar above and the
            // divider below.
            _relativeLayoutLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4.0F, resources.getDisplayMetrics());
            _relativeLayoutLayoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,6.0F, resources.getDisplayMetrics());
            _relativeLayoutLayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12.0F, resources.getDisplayMetrics());
            _relativeLayoutLayoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12.0F, resources.getDisplayMetrics());
            _relativeLayout.setLayoutParams(_relativeLayoutLayoutParams);
            {
                TextView _textview = new TextView(context);
                RelativeLayout.LayoutParams _textviewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                _textview.setId(R.id.zhang_tv);
                // -1 is RelativeLayout.TRUE. The labels pin to the start and end edges rather than
                // left and right, so in right-to-left layouts they trade sides.
                _textviewLayoutParams.addRule( RelativeLayout.ALIGN_PARENT_START , -1 );
                _textview.setTextColor(resources.getColor(R.color.priceRedColor));
                // The SP unit scales with the user's font size setting as well as density, so the
                // row height grows with larger system text.
                _textview.setTextSize(TypedValue.COMPLEX_UNIT_SP,12.0F);
                // The colour is set directly first, so the label is coloured even when the context
                // does not implement IDynamicNewView; the hand-off passes the same resource.
                if(context instanceof IDynamicNewView)
                    ((IDynamicNewView)context).dynamicAddView(_textview,"textColor",R.color.priceRedColor);
                _textview.setLayoutParams(_textviewLayoutParams);
                _relativeLayout.addView(_textview);
            }
            {
                TextView _textview = new TextView(context);
                RelativeLayout.LayoutParams _textviewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                _textview.setId(R.id.die_tv);
                _textviewLayoutParams.addRule( RelativeLayout.ALIGN_PARENT_END , -1 );
                _textview.setTextColor(resources.getColor(R.color.priceGreenColor));
                _textview.setTextSize(TypedValue.COMPLEX_UNIT_SP,12.0F);
                if(context instanceof IDynamicNewView)
                    ((IDynamicNewView)context).dynamicAddView(_textview,"textColor",R.color.priceGreenColor);
                _textview.setLayoutParams(_textviewLayoutParams);
                _relativeLayout.addView(_textview);
            }
            linearLayout.addView(_relativeLayout);
        }
        {
            View _view = new View(context);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the divider is exactly 1 pixel tall at
            // every density rather than 1dp.
            LinearLayout.LayoutParams _viewLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT  ,(int) TypedValue.applyDimension(0,1.0F, resources.getDisplayMetrics())   );
            _view.setBackgroundColor(resources.getColor(R.color.tp_color_light_divider));
            if(context instanceof IDynamicNewView)
                ((IDynamicNewView)context).dynamicAddView(_view,"background",R.color.tp_color_light_divider);
            _view.setLayoutParams(_viewLayoutParams);
            linearLayout.addView(_view);
        }
        return linearLayout;
    }
}
