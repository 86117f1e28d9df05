/*
 * A plain data holder for one tab: labels, icon, selection and enabled flags, and menu and red-dot
 * markers.
 */
package com.tencent.portfolio.shdynamic.widget.simpletabhost;

public class SdSimpleTabItem {
    public String key;
    public String title;
    public String icon;
    public boolean selected;
    public boolean enabled;
    public String id;
    public String component;
    public String name;
    public boolean hasMenu;
    public boolean hasRedDot;
}
