/*
 * Subclass of HorizontalStockGraphActivity that adds no members or overrides.
 */
package com.tencent.portfolio.graphics.view;

public class ReverseHorizontalStockGraphActivity extends HorizontalStockGraphActivity {

}
