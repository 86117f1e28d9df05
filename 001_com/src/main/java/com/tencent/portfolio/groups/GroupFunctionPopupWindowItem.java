/*
 * Holds one menu entry: the key the click listener switches on, plus a title and icon, all set
 * once in the constructor.
 */
package com.tencent.portfolio.groups;

import android.graphics.drawable.Drawable;

class GroupFunctionPopupWindowItem{
    private String key;
    private String title;
    private Drawable icon;

    GroupFunctionPopupWindowItem(String key,String title,Drawable icon){
        this.key = key;
        this.title = title;
        this.icon = icon;
    }
    String getKey(){
        return key;
    }
    String getTitle(){
        return title;
    }
    Drawable getIcon(){
        return icon;
    }
}
