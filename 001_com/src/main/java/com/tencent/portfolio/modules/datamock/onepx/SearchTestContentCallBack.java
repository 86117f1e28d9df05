/*
 * Marker interface with no methods, used as SearchTestBackDoor's callback type.
 */
package com.tencent.portfolio.modules.datamock.onepx;

public interface SearchTestContentCallBack {

}
