/*
 * Makes a span of rich text clickable and reports clicks to the script side as an "onLinkClick"
 * event carrying the link target and any attached data.
 */
package com.tencent.sd.views.richtext.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;

public class LinkSpan extends ClickableSpan {
    private String mURL;
    private Object mData;

    public void setURL(String URL) {
        mURL = URL;
    }

    public void setData(Object data) {
        mData = data;
    }

    /**
     * Left empty, so the span keeps the paint's own look instead of ClickableSpan's default link
     * colour and underline.
     */
    @Override
    public void updateDrawState(TextPaint textPaint) {
    }

    @Override
    public void onClick(View widget) {
        HippyMap params = new HippyMap();
        params.pushString("href", mURL);
        params.pushObject("data", mData);

        // The event goes to the widget's parent, which must be a ViewGroup or the cast throws.
        new HippyViewEvent("onLinkClick").send((ViewGroup) widget.getParent(), params);
    }
}
