/*
 * Reports how a version check ended; a failure carries an error code and a sub-error code.
 */
package com.tencent.portfolio.settings;

public interface VersionCheckListener {
    void onVersionCheckComplete();

    void onVersionCheckFailed(int errorCode, int subErrorCode);
}
