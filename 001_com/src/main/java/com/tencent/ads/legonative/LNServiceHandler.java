/*
 * Callbacks that handle jump URLs and clicks on the title bar's close and more buttons.
 */
package com.tencent.ads.legonative;

public interface LNServiceHandler {
    boolean handleJumpUrl(final String url);
    void handlerTitleCloseClicked();
    void handlerTitleMoreClicked();
}
