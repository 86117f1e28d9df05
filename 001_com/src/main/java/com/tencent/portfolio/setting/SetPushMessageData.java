/*
 * An empty class with no fields or methods, only the implicit default constructor.
 */
package com.tencent.portfolio.setting;

public class SetPushMessageData {
}
