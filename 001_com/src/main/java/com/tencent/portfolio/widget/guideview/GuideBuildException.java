/*
 * A runtime exception whose message always starts with a fixed prefix, followed by a detail
 * message or a general default.
 */
package com.tencent.portfolio.widget.guideview;

class GuideBuildException extends RuntimeException {

    private final String mBuildErrorMessage;

    public GuideBuildException() {
        mBuildErrorMessage = "General error.";
    }

    GuideBuildException(String errorMessage) {
        mBuildErrorMessage = errorMessage;
    }

    @Override
    public String getMessage() {
        return "Build TPGuideBuilder failed: " + mBuildErrorMessage;
    }
}
