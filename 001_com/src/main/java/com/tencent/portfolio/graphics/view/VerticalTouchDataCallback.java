/*
 * Callback through which touch handling reports entering, leaving and the touched item.
 */
package com.tencent.portfolio.graphics.view;

public  interface VerticalTouchDataCallback {
    void enterTouchMode();

    void exitTouchMode(Object obj, int index);
    void currentTouchedItem(Object obj, int position, int columns);
}
