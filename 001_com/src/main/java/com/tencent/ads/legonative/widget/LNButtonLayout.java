/*
 * Renders a single centred text button inside a frame from a list of named properties, and reports
 * readiness and clicks as events. applyProperties writes text, text colour and font size straight
 * into the inner TextView, and gathers size, border and fill values in locals. Once the last
 * property is read, it applies the size, builds the background drawable and installs the click
 * handler. Attaching to a window posts event 31000 with this widget, and a click posts event 20010
 * carrying clickUrl, both through the EventController found for this view.
 */
package com.tencent.ads.legonative.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.ads.legonative.LNProperty;
import com.tencent.ads.legonative.LNRenderer;
import com.tencent.ads.legonative.LNWidget;
import com.tencent.ads.legonative.event.EventController;
import com.tencent.ads.legonative.event.EventMessage;
import com.tencent.ads.legonative.utils.Log;
import com.tencent.ads.legonative.utils.Utils;

import java.util.List;

/**
 * 按钮数据结构
 * {title: "点击查看详情",       内容
 *  textColor: "#000000",       内容颜色
 *  fontSize:  50:             内容字体大小
 *  isBold: true,             内容是否加粗
 *  btnHeight: 100,             按钮高度
 *  btnWidth: 300,              按钮宽度
 *  borderColor: "#000000",     边框颜色
 *  borderWidth: 0,             边框宽度
 *  btnColor: "#3c7ae8",        按钮底色
 *  clickUrl: "www.baidu.com" }
 */
public class LNButtonLayout extends FrameLayout implements LNWidget {

    /**
     * Size reported by getWidgetWidth/getWidgetHeight; set only through
     * setWidgetWidth/setWidgetHeight, because applyProperties works on locals of the same names; 0
     * means fall back to the device size.
     */
    private int height;
    private int width;

    private String widgetId = Utils.makeWidgetId(this);

    private TextView mButton;
    /**
     * Kept in a field so the click listener reads the value current at click time; it survives
     * later applyProperties calls that omit clickUrl.
     */
    private String clickUrl;

    public LNButtonLayout(Context context) {
        super(context);
        // The inner TextView is the visible button; addView gives it FrameLayout's default params,
        // which applyProperties later resizes in place.
        mButton = new TextView(context);
        mButton.setGravity(Gravity.CENTER);
        addView(mButton);
    }

    @Override
    protected void onAttachedToWindow() {
        // After attachment the widget posts 31000 with itself, the same id LNFrameLayout.onEvent
        // counts as a child becoming ready; a button has nothing to load, so it is ready once it
        // is attached.
        super.onAttachedToWindow();
        // 通知当前控件已就绪
        EventController.find(this).postEvent(EventMessage.makeEvent(31000,this));
    }

    @Override
    public void applyProperties(List<LNProperty> properties) {

        // Null or empty input leaves the button untouched; the guard also matters because the
        // finishing block runs only at the last index.
        if(properties == null || properties.isEmpty()){
            return;
        }

        int height = 0;
        int width = 0;

        // Defaults: no border, white border colour, and a fill of 0 (transparent) unless btnColor
        // is given.
        int color = 0;
        int radius = 0;
        int radiusColor = Color.WHITE;

        for(int i=0; i<properties.size(); i++){

            LNProperty property = properties.get(i);

            if("title".equals(property.getName())){

                String text = property.getValueString();

                if(!TextUtils.isEmpty(text) && mButton != null){

                    Log.i("LNButton","text = " + text);

                    mButton.setText(text);
                }
            }

            else if("textColor".equals(property.getName())){

                int alignment = property.getValueColor();

                if(mButton != null){

                    mButton.setTextColor(alignment);

                    Log.i("LNButton","textColor = " + alignment);
                }
            }

            else if("fontSize".equals(property.getName())){

                float fontSize = property.getValueFloat();

                if(fontSize > 0 && mButton != null){

                    // Size is in raw pixels, not sp, so fontSize 50 is 50 px on every screen
                    // density; zero or negative values are ignored.
                    mButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

                    Log.i("LNButton","textSize = " + fontSize);
                }
            }

            else if("btnHeight".equals(property.getName())){

                // Fractional sizes are truncated, so 99.7 becomes 99.
                height = (int) property.getValueFloat();
            }

            else if("btnWidth".equals(property.getName())){

                width = (int) property.getValueFloat();
            }

            else if("borderColor".equals(property.getName())){

                radiusColor = property.getValueColor();

                Log.i("LNButton","borderColor = " + radiusColor);
            }

            else if("borderWidth".equals(property.getName())){

                // Despite the local's name, borderWidth is the stroke width in pixels passed to
                // setStroke below.
                radius = (int)property.getValueFloat();

                Log.i("LNButton","borderWidth = " + radius);
            }

            else if("btnColor".equals(property.getName())){

                color = property.getValueColor();

                // A colour value of -1 is replaced by 0, giving a transparent fill.
                if(color == -1){
                    color = 0;
                }

                Log.i("LNButton","color = " + color);
            }

            else if("clickUrl".equals(property.getName())){

                clickUrl = property.getValueString();
            }

            else if("isBold".equals(property.getName())){

            }

            // Runs once, on the final property, so the values below are the last ones seen for
            // each key, whatever order the properties came in.
            if(i == properties.size()-1){

                // Both dimensions must be positive: btnWidth 300 and btnHeight 100 give a 300x100
                // px button centred in the frame, and if either is missing the button keeps its
                // previous size.
                if(height > 0 && width > 0){

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mButton.getLayoutParams();

                    if(params == null){
                        params = new FrameLayout.LayoutParams(width,height);
                    }else{
                        params.height = height;
                        params.width = width;
                    }

                    params.gravity = Gravity.CENTER;

                    mButton.setLayoutParams(params);
                }

                //画按钮的背景
                GradientDrawable myGrad = new GradientDrawable();

                myGrad.setColor(color);

                // A stroke is drawn only for a positive borderWidth; the fill colour is applied
                // either way.
                if(radius > 0){
                    myGrad.setShape(GradientDrawable.RECTANGLE);//矩形
                    myGrad.setStroke(radius, radiusColor);//设置边框和边框颜色
                }

                if(mButton != null){
                    mButton.setBackgroundDrawable(myGrad);
                }

                // Calls the private no-argument overload below, not View.setOnClickListener.
                setOnClickListener();
            }
        }
    }

    @Override
    public void applyRenderer(LNRenderer renderer) {

    }

    @Override
    public boolean interceptProperty(String name) {
        return false;
    }

    @Override
    public boolean onEvent(EventMessage event) {
        return false;
    }

    @Override
    public int getWidgetWidth() {
        // Falls back to the device width while no width has been set.
        return width == 0 ? Utils.deviceWidth() : width;
    }

    @Override
    public int getWidgetHeight() {
        return height == 0 ? Utils.deviceHeight() : height;
    }

    @Override
    public void setWidgetWidth(int width) {
        this.width = width;
    }

    @Override
    public void setWidgetHeight(int height) {
        this.height = height;
    }

    @Override
    public String getWidgetId() {
        return widgetId;
    }

    //跳转事件
    private void setOnClickListener(){

        // A null or blank clickUrl installs no listener, so the frame stays without a click
        // handler unless an earlier call already set one.
        if(clickUrl == null || clickUrl.trim().length() == 0){
            return;
        }

        // The listener is on the whole frame, so taps outside the text area also fire it.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                EventController eventController = EventController.find(LNButtonLayout.this);

                // If no controller is found, the click is dropped.
                if(eventController != null){

                    eventController.postEvent(EventMessage.makeEvent(20010,clickUrl));
                }
            }
        });
    }

}
