/*
 * Declares four methods with no bodies, so implementing classes supply all behavior.
 */
package com.tencent.portfolio.stockdetails.section1provider;

public interface IHKIdxSection1ChildrenProvider {

	void setMarket(int market);

	void refresh(int hqType, boolean toTop);

	boolean hasData();

	void stopRequest();
}
