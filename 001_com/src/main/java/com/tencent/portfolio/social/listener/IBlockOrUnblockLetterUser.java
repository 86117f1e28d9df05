/*
 * Callback for blocking or unblocking a letter user; success reports the request code.
 */
package com.tencent.portfolio.social.listener;

/**
 * 拉黑，取消拉黑
 */
public interface IBlockOrUnblockLetterUser {

    int requestBlockOrUnblockComplete(int requestCode);
    int requestBlockOrUnblockFailed(int reqCode, int retCode, boolean isNewSession);
}
