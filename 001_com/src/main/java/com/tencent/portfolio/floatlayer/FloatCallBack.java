/*
 * Empty marker type that FloatMonkService implements to register with FloatActionController.
 */
package com.tencent.portfolio.floatlayer;

public interface FloatCallBack {
}
