/*
 * A centred, single-line text row that fills the width, used as one entry in a K-line choice
 * panel. Each item carries an indicator id and name that callers set and read back. All
 * constructors share the same setup.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.foundation.JarEnv;

public class KlineChoosePanelItem extends DesignSpecificationTextView {
    private Context context;
    private int indicatorId;
    private String indicatorName;

    public KlineChoosePanelItem(Context context) {
        super(context);
        initView(context);
    }

    public KlineChoosePanelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public KlineChoosePanelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * These layout params are set with no parent. When the item is added to a container, that
     * container's own params may replace them.
     */
    private void initView(Context context) {
        this.context = context;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        // The vertical padding is 5 dp, turned into pixels by `JarEnv`. There is no side padding,
        // so the text centres across the full width.
        setPadding(0, JarEnv.dip2pix(5.0f), 0, JarEnv.dip2pix(5.0f));
        setSingleLine();
        // The text size is given in sp and scaled once by the platform.
        setTextSize(12.0f);
    }

    /**
     * The id and name are plain holders. They do not change the shown text, which callers set on
     * their own.
     */
    public void setIndicatorId(int indicatorId) {
        this.indicatorId = indicatorId;
    }

    public int getIndicatorId() {
        return this.indicatorId;
    }

    public String getIndicatorName() {
        return this.indicatorName;
    }

    public void setIndicatorName(String indicatorName) {
        this.indicatorName = indicatorName;
    }
}
