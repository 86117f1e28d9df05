/*
 * Caches one child row's title, source, flag and thumbnail views; it is stored as the row's tag so
 * a reused row needs no findViewById.
 */
package com.tencent.portfolio.news2.ui;

import android.widget.ImageView;
import android.widget.TextView;

class FocusNewsSpecialListAdapter$ViewHolder
{
    TextView titleView;
    TextView sourceView;
    ImageView flagView;
    ImageView thumbnailView;
}
