/*
 * Single no-argument callback raised when sorting parameters change.
 */
package com.tencent.portfolio.groups;

interface ISortParamChangeListener {
    void onSortParamChanged();
}
