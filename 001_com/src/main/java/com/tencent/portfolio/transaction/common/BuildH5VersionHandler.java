/*
 * One-method callback contract that turns a broker id into a version string.
 */
package com.tencent.portfolio.transaction.common;

public interface BuildH5VersionHandler {
    String getVersion(String brokerId);
}
