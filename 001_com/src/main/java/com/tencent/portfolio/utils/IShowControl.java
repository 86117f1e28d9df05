/*
 * Contract for something that reports whether it is showing and can show itself.
 */
package com.tencent.portfolio.utils;

public interface IShowControl {

    boolean isShowing();

    void show();

}
