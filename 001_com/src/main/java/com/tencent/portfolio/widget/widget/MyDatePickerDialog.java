/*
 * Date picker dialog that passes its theme, listener and starting date to DatePickerDialog, but
 * replaces onStop with an empty method, so the parent's stop handling never runs.
 */
package com.tencent.portfolio.widget.widget;

import android.app.DatePickerDialog;
import android.content.Context;

public class MyDatePickerDialog extends DatePickerDialog
{
    public MyDatePickerDialog(Context context, int theme,
                              OnDateSetListener listener, int year, int monthOfYear,
                              int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onStop() {
    }
}
