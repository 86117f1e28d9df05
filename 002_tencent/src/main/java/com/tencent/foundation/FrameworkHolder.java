/*
 * Exposes one private static StatsReporter through getInstance; this class never assigns it.
 */
package com.tencent.foundation;

import com.tencent.foundation.framework.StatsReporter;

/**
 *
 * 持有全局的 StatsReporter 實例。
 *
 */
public class FrameworkHolder {

	private static StatsReporter instance;
	
	public static StatsReporter getInstance() {
		return instance;
	}
    
}
