/*
 * Plain holder for one public string field, gpjj, with no logic.
 */
package com.tencent.portfolio.bannerbubble.data;

public class AbtParams {

  public String gpjj;
}
