/*
 * Callback through which a listener learns whether friend data exists.
 */
package com.tencent.portfolio.market;

public interface HotBangFriendInterface {
    void havefriendData(boolean havefriendData);
}
