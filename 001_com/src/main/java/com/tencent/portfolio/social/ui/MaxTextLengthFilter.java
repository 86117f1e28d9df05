/*
 * Input filter that limits the text to maxLength characters, cutting an insertion down to the room
 * left and passing the full insertion size to the callback when it does not fit.
 */
package com.tencent.portfolio.social.ui;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxTextLengthFilter implements InputFilter {

    public interface MaxTextLengthFilterCallBack{
        void onBeyondLimit(int gap);
    }

    private int maxLength;
    private MaxTextLengthFilterCallBack callBack;
    public MaxTextLengthFilter(int maxlen, MaxTextLengthFilterCallBack callBack) {
        maxLength = maxlen;
        this.callBack = callBack;
    }

    @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced range is gone: with max 10, 8 chars and 2 replaced, remain
        // is 4, so a 6-char paste reports 6 and keeps 4.
        int remain = maxLength - (dest.length()- (dend - dstart));
        int gap = end - start;
        if (remain < gap && callBack != null){
            callBack.onBeyondLimit(gap);
        }

        if (remain <= 0) {
            return "";
        }
        return remain >= gap ? null : source.subSequence(start, remain+start);
    }
}
