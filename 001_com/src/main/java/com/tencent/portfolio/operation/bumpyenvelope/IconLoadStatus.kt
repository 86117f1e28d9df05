/*
 * States of icon loading: unresolved, fall back to defaults, or remote bitmaps ready.
 */
package com.tencent.portfolio.operation.bumpyenvelope

enum class IconLoadStatus {
    INIT, DEFAULT, REMOTE
}
