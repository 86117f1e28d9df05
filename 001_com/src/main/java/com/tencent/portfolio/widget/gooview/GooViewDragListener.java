/*
 * Declares two callbacks with no arguments, onDisAppear and onAppear.
 */
package com.tencent.portfolio.widget.gooview;

public interface GooViewDragListener {
    void onDisAppear();
    void onAppear();
}
