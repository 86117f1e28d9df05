/*
 * Declares one no-argument clear() call for implementers to define.
 */
package com.tencent.portfolio.a;

public interface Clearable {
	void clear();
}
