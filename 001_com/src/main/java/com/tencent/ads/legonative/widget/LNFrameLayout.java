/*
 * Hosts child widgets rendered from a subviews JSON array and reports upward when every child is
 * ready, or as soon as one fails. applyProperties needs the renderer from applyRenderer before it
 * meets subviews, since each array entry is passed to it with this layout as parent. widgetStatMap
 * tracks each child by widget id, and onEvent updates it from child events 31000 and 31001, then
 * posts the same ids for this layout.
 */
package com.tencent.ads.legonative.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.ads.legonative.LNProperty;
import com.tencent.ads.legonative.LNRenderer;
import com.tencent.ads.legonative.LNWidget;
import com.tencent.ads.legonative.event.EventController;
import com.tencent.ads.legonative.event.EventMessage;
import com.tencent.ads.legonative.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class LNFrameLayout extends FrameLayout implements LNWidget{

    private LNRenderer renderer;

    private int height;
    private int width;

    private String widgetId = Utils.makeWidgetId(this);

    /**
     * Set only after every subviews entry has been rendered, so readiness checks made while
     * children are still being added return 0.
     */
    private boolean isSubWidgetsReady;//标注是否初始化完
    /**
     * Maps each child widget id to its state: 0 pending, 1 ready (31000), -1 failed (31001).
     */
    private Map<String,Integer> widgetStatMap = new HashMap<>();

    public LNFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void applyProperties(List<LNProperty> properties) {
        for(LNProperty property : properties){
            if("padding".equals(property.getName())){
                // The array order is left, top, right, bottom, as setPadding takes it.
                int[] padding = property.getValuePadding();
                setPadding(padding[0],padding[1],padding[2],padding[3]);
            }else if("background".equals(property.getName())){
                setBackgroundColor(property.getValueColor());
            }else if("subviews".equals(property.getName())){
                Object subViews = property.getValue();
                if(subViews instanceof JSONArray){
                    JSONArray ja = (JSONArray) subViews;
                    for(int i= 0;i<ja.length();i++){
                        JSONObject jo= ja.optJSONObject(i);
                        LNWidget widget = renderer.renderWidget(jo,this);
                        // A null render result is skipped and never tracked, so it cannot hold
                        // back readiness.
                        if(widget != null){
                            //将子控件添加到当前布局
                            this.addView((View)widget);
                            widgetStatMap.put(widget.getWidgetId(),0);
                        }
                    }

                    isSubWidgetsReady = true;
                }
            }
        }
    }

    @Override
    public void applyRenderer(LNRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean interceptProperty(String name) {
        // Returns true only for subviews, the property this class turns into children itself.
        if(name.equals("subviews")){
            return true;
        }
        return false;
    }
    @Override
    public int getWidgetWidth() {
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

    @Override
    public boolean onEvent(EventMessage event) {

        if(event.getId() == 31000){

            Object object = event.getMessage();

            if(object instanceof LNWidget){

                LNWidget widget = (LNWidget) object;

                // Events from widgets not registered as children are ignored.
                if(widgetStatMap.containsKey(widget.getWidgetId())){

                    widgetStatMap.put(widget.getWidgetId(),1);

                    // Example: with three children, the first two ready events leave one entry at
                    // 0 and return 0; the third returns 1 and this layout posts its own 31000.
                    int stat = checkAllSubWidgetStat();

                    if(stat == 1){

                        EventController.find(this).postEvent(EventMessage.makeEvent(31000,this));
                    }
                }
            }
        }

        else if(event.getId() == 31001){

            Object object = event.getMessage();

            if(object instanceof LNWidget){

                LNWidget widget = (LNWidget) object;

                if(widgetStatMap.containsKey(widget.getWidgetId())){

                    // A single failure is forwarded at once, without waiting for the other
                    // children.
                    widgetStatMap.put(widget.getWidgetId(),-1);

                    EventController.find(this).postEvent(EventMessage.makeEvent(31001,this));
                }
            }
        }
        return false;
    }

    /**
     * Returns 0 before all children are added; otherwise it returns the first 0 or -1 met in
     * HashMap iteration order, or 1 when there is none, including when there are no children at
     * all.
     */
    private int checkAllSubWidgetStat(){

        if(!isSubWidgetsReady){
            return 0;
        }

        for(Integer stat : widgetStatMap.values()){

            if(stat == 0){
                return 0;
            }else if(stat == -1){
                return -1;
            }
        }

        return 1;
    }
}
