package com.tencent.portfolio.stockdetails.hkWarrants;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Input filter for money amounts: digits, an optional sign, and at most decimalPlaces digits after
 * the dot.
 */
public class MoneyValueFilter extends DigitsKeyListener {
    private int decimalPlaces = 2;

    public MoneyValueFilter() {
        // Unsigned, decimal allowed.
        super(false, true);
    }

    public MoneyValueFilter(boolean sign) {
        super(sign, true);//放开可以有负数的key
    }

    public MoneyValueFilter setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // if changed, replace the source
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }

        int len = end - start;

        // if deleting, source is empty
        // and deleting can't break anything
        if (len == 0) {
            return source;
        }
        // A dot typed at the start becomes "0.", so the value never begins with a bare dot.
        if (source.toString().equals(".") && dstart==0) {//首位为.的情况
            return "0."; 
        }
        // 已输入 0 或 -0 时，只允许继续输入小数点
        if (!source.toString().equals(".")) {

            // With "0" or "-0" already entered, anything but a dot is dropped, which blocks
            // leading zeros such as "05".
            if (dest.toString().equals("0") || dest.toString().equals("-0")) {
                return "";
            }
        }

        int dlen = dest.length();

        // find the position of the decimal .
        for (int i = 0; i < dstart; i++) {
            if (dest.charAt(i) == '.') {
                // being here means, that a number has
                // been inserted after the dot
                // check if the amount of digits is right
                return (dlen - (dend - dstart) - (i + 1) + len > decimalPlaces) ?
                        "" :
                        new SpannableStringBuilder(source, start, end);
            }
        }

        for (int i = start; i < end; ++i) {
            if (source.charAt(i) == '.') {
                // being here means, dot has been inserted
                // check if the amount of digits is right
                if ((dlen - dend) + (end - (i + 1)) > decimalPlaces) {
                    return "";
                } else {
                    break;
                }
            }
        }

        // if the dot is after the inserted part,
        // nothing can break
        return new SpannableStringBuilder(source, start, end);
    }

}
