/*
 * Adds nothing to HorizontalFundH5Activity and inherits all its behaviour under its own class
 * name.
 */
package com.tencent.portfolio.graphics.view;

public class ReverseHorizontalFundH5Activity extends HorizontalFundH5Activity {

}
