/*
 * Three-slot label strip that shows text in one slot at a time; the views are looked up once after
 * inflation and setItemText switches the visible slot.
 */
package com.tencent.portfolio.groups.stare.btest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_GroupViewModule.R;

public class BStareIndicator extends LinearLayout {
    private TextView name1;
    private View line1;
    private TextView name2;
    private View line2;
    private TextView name3;
    private View line3;

    public BStareIndicator(Context context) {
        super(context);
    }

    public BStareIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BStareIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    public void findViews() {
        name1 = findViewById(R.id.stare_index_name_1);
        line1 = findViewById(R.id.stare_index_line_1);
        name2 = findViewById(R.id.stare_index_name_2);
        line2 = findViewById(R.id.stare_index_line_2);
        name3 = findViewById(R.id.stare_index_name_3);
        line3 = findViewById(R.id.stare_index_line_3);
    }

    /**
     * Resets every slot to name hidden and line shown, then reveals the chosen slot's name and
     * hides its line. Index 0 and 1 pick the first two slots; any other value, including a
     * negative one, picks the third.
     */
    public void setItemText(int index, String text) {
        name1.setVisibility(GONE);
        name2.setVisibility(GONE);
        name3.setVisibility(GONE);
        line1.setVisibility(VISIBLE);
        line2.setVisibility(VISIBLE);
        line3.setVisibility(VISIBLE);
        if (index == 0) {
            name1.setVisibility(VISIBLE);
            line1.setVisibility(GONE);
            name1.setText(text);
        } else if (index == 1) {
            name2.setText(text);
            name2.setVisibility(VISIBLE);
            line2.setVisibility(GONE);
        } else {
            name3.setText(text);
            name3.setVisibility(VISIBLE);
            line3.setVisibility(GONE);
        }

    }
}
