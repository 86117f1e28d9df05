/*
 * Adds nothing to HFJGraphActivity and inherits all its behaviour under its own class name.
 */
package com.tencent.portfolio.graphics.view;

public class ReversedHFJGraphActivity extends HFJGraphActivity {
}
