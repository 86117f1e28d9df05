/*
 * Stages of FramePreLoader's work, from untouched through download and decoding.
 */
package com.tencent.portfolio.frameanimation;

enum PreloadStatus {
    INIT,
    DOWNLOAD,
    IMAGE_LOADING,
    IMAGE_LOAD,
    LOAD_FAILED;
}
