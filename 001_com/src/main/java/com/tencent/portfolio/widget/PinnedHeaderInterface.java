/*
 * Callbacks to update a pinned header view and an item's section header, and to ask whether an
 * item has one.
 */
package com.tencent.portfolio.widget;

import android.view.View;

public interface PinnedHeaderInterface {
  boolean updateHeaderView(View whichPinnedHeader, View currentPool);
  void updateItemViewHeader(View currentPool, boolean showSectionHeader);
  boolean hasSectionHeader(View currentPool);
}
