/*
 * Declares no methods; adapters only pass instances through to the live room views.
 */
package com.tencent.portfolio.live;

public interface LiveSquareOperate {
}
