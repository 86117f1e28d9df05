/*
 * Holds references to an ad tips image, layout and text view.
 */
package com.tencent.portfolio.mygroups;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GroupPagerFragment$AdTipsHolder {
    ImageView tipsImage;
    RelativeLayout tipsLayout;
    TextView tipsText = null;
}
