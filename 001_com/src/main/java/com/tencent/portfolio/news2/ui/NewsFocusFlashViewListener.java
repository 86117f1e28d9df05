/*
 * Declares a single callback that receives the position of a newly selected page.
 */
package com.tencent.portfolio.news2.ui;

public interface NewsFocusFlashViewListener {
    void onPageSelected(int position);
}
