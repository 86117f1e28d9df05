/*
 * Holds the one TPAsyncHttpCallCenter, created when this holder class is first initialised.
 */
package com.tencent.portfolio.common.utils;

class TPAsyncHttpCallCenter$SingletonHolder
{
  static TPAsyncHttpCallCenter instance = new TPAsyncHttpCallCenter();

  private TPAsyncHttpCallCenter$SingletonHolder() {
  }
}
