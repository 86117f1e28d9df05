/*
 * Plain holder for public id, status and content strings.
 */
package com.tencent.portfolio.bannerbubble.data;

public class UserRedDotBean {
  public String id;

  public String status;

  public String content;
}
