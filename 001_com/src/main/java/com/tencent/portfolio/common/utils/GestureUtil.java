/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.tencent.portfolio.common.utils;

public class GestureUtil {

}
