/*
 * Declares a single callback method taking one int, currentSelectedItem.
 */
package com.tencent.portfolio.market;

public interface IFragmentDestroyListener {
	public void onFragmentDestroyed(int currentSelectedItem);
}
