/*
 * Holds the views of one celebrity row and the adapter that created it, so a recycled row is
 * rebound without repeated view lookups.
 */
package com.tencent.portfolio.social.ui.community;

import android.widget.ImageView;
import android.widget.TextView;

class CelebrityActivity$CelebrityAdapter$ViewHolder {
    ImageView avatarView;
    TextView descView;
    TextView nameView;
    ImageView followButton;
    TextView influenceView;
    final CelebrityActivity$CelebrityAdapter adapter;

    CelebrityActivity$CelebrityAdapter$ViewHolder(CelebrityActivity$CelebrityAdapter adapter) {
        this.adapter = adapter;
    }
}
