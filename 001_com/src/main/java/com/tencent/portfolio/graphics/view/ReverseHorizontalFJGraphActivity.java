/*
 * Subclass of HorizontalFJGraphActivity that adds no members or overrides.
 */
package com.tencent.portfolio.graphics.view;

public class ReverseHorizontalFJGraphActivity extends HorizontalFJGraphActivity {
}
