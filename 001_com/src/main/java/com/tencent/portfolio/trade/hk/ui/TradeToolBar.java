/*
 * A horizontal bar of up to four equal-width buttons, with titles taken from an array resource
 * named in the layout attributes; one button at a time is shown as selected. setOptions builds the
 * buttons. A tap, selectOption or setSelectionSilently then changes selectedIndex, repaints
 * through updateSelection and records the choice in lastSelectedIndex. The listener gets the new
 * and previous index, except on the silent path.
 */
package com.tencent.portfolio.trade.hk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

public class TradeToolBar extends LinearLayout implements View.OnClickListener {

    private OptionsChangedListener optionsListener = null;
    /**
     * Previous selection reported to the listener; it stays -1 until the first selection change,
     * so the first tap after setOptions reports -1 as unselected.
     */
    private int lastSelectedIndex = -1;
    private Context context = null;
    private TypedArray itemTitles = null;
    private ArrayList<Button> buttons;
    private int itemCount = 0;
    private int selectedIndex = 0;
    private boolean clickEnabled = true;


    public interface OptionsChangedListener {
        public void optionsChanged(int selected, int unSelected);
    }

    public TradeToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray sharedAttrs  = context.obtainStyledAttributes(attrs, R.styleable.TradeToolBar);
        // Index 0 of the styleable is read as the id of the title array; without it itemTitles
        // stays null and no buttons are built.
        int id = sharedAttrs.getResourceId(0, -1);
        if(id!=-1){
            itemTitles = context.getResources().obtainTypedArray(id);
        }
        if (sharedAttrs !=null){
            sharedAttrs .recycle();
        }
    }

    public void setOptionsListener(OptionsChangedListener listener) {
        optionsListener = listener;
    }

    /**
     * Counts above 4 or below -1 are ignored, keeping the old buttons; 0 or -1 leaves the bar
     * empty.
     */
    public void setOptions(int count, int selected) {
        if (count > 4 || count < -1){
            return;
        }
        itemCount = count;
        selectedIndex = selected;
        rebuildButtons();
    }

    private void rebuildButtons() {
        if (buttons != null) {
            // Old buttons are removed first so repeated setOptions calls don't stack them.
            for (View v :
                    buttons) {
                removeView(v);
            }
        }
        buttons = new ArrayList<Button>();
        // Builds as many buttons as the smaller of count and the number of titles. Each tag is the
        // button's index, which onClick reads back as the selected index.
        for (int i = 0; itemTitles != null && i < itemTitles.length() && i < itemCount; i++) {
            Button btn = new Button(context);
            btn.setText(itemTitles.getText(i));
            btn.setTextColor(SkinResourcesUtils.getColor(R.color.trade_words_text_color_bg));
            btn.setTextSize(14);
            btn.setTag(i);
            btn.setOnClickListener(this);
            // Width 0 with weight 1 gives every button an equal share of the bar.
            LayoutParams lp = new LayoutParams(
                    0,
                    LayoutParams.MATCH_PARENT, 1.0f);
            btn.setLayoutParams(lp);
            addView(btn);
            setBackgroundColor(SkinResourcesUtils.getColor(R.color.social_background_color));
            buttons.add(btn);
        }
        updateSelection();
    }

    public void updateSelection() {
        if (buttons == null)
            return;
        for (int i = 0; i < buttons.size(); i++) {
            // An out-of-range selectedIndex leaves every button unhighlighted.
            if (i == selectedIndex) {

                buttons.get(i).setTextColor(
                        SkinResourcesUtils.getColor(R.color.trade_words_selected_text_color_light));
                buttons.get(i).setBackground(
                        SkinResourcesUtils.getDrawable(R.drawable.market_toolbar_btn_selected_skin_bg));
            } else {
                buttons.get(i).setTextColor(SkinResourcesUtils.getColor(R.color.trade_words_text_color_bg));
                buttons.get(i).setBackgroundResource(0);
            }
        }
        setBackgroundColor(SkinResourcesUtils.getColor(R.color.social_background_color));
    }

    @Override
    public void onClick(View view) {
        // The listener is called before the highlight changes and before lastSelectedIndex moves,
        // so it sees (new, previous). Tapping the button that a previous tap or selectOption
        // recorded reports the same index twice.
        if (clickEnabled) {
            selectedIndex = (Integer) view.getTag();
            if (optionsListener != null) {
                optionsListener.optionsChanged(selectedIndex, lastSelectedIndex);
            }
            updateSelection();
            lastSelectedIndex = selectedIndex;
        }

    }


    /**
     * Programmatic selection that does notify; the caller supplies the previous index instead of
     * lastSelectedIndex.
     */
    public void selectOption(int index, int lastIndex) {
        selectedIndex = index;

        if (optionsListener != null) {
            optionsListener.optionsChanged(selectedIndex, lastIndex);
        }

        updateSelection();
        lastSelectedIndex = selectedIndex;
    }

    /**
     * Same as selectOption, but without notifying the listener.
     */
    public void setSelectionSilently(int index, int lastIndex) {
        selectedIndex = index;
        updateSelection();
        lastSelectedIndex = selectedIndex;
    }

    /**
     * Disables taps only; selectOption and setSelectionSilently still work.
     */
    public void setEnableClick(boolean enable){
        clickEnabled = enable;
    }
}
