/*
 * Adds nothing to HStockGraphActivity and inherits all its behaviour under its own class name.
 */
package com.tencent.portfolio.graphics.view;

public class ReversedHStockGraphActivity extends HStockGraphActivity {

}
