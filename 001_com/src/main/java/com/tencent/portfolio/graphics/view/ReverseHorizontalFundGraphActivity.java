/*
 * Subclass of HorizontalFundGraphActivity that adds no members or overrides.
 */
package com.tencent.portfolio.graphics.view;

public class ReverseHorizontalFundGraphActivity extends HorizontalFundGraphActivity {

}
