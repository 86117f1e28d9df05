/*
 * Notifies a listener that the pie view should be updated.
 */
package com.tencent.portfolio.graphics.pankou;

public interface IUpdatePieviewCallback {
    void onPieViewUpdated();
}
