/*
 * Horizontal group screen subclass that adds no behavior of its own.
 */
package com.tencent.portfolio.groups;

public class ReverseHorizontalGroupActivity extends HorizontalGroupActivity {

}
