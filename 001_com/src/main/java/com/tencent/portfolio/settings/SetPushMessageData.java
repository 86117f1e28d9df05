/*
 * Empty class with no fields or methods.
 */
package com.tencent.portfolio.settings;

public class SetPushMessageData {
}
