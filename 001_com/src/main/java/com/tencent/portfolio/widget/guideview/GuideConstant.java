/*
 * Shape codes, one for a circle and one for a rectangle.
 */
package com.tencent.portfolio.widget.guideview;

public class GuideConstant {
    public static final int CIRCLE = 1001;
    public static final int RECTANGLE = 1000;
}
