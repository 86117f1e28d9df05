/*
 * Holds one inner row container of fixed height, centered in this layout. setIndexNum fills the
 * container with equal-share items inflated from one item layout. It rebuilds them from scratch on
 * each call, tags each with its index and keeps them in hitViews.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.R;

import java.util.ArrayList;
import java.util.List;

public class HsDiagnosisHitLayout extends LinearLayout {

    private LinearLayout itemContainer;

	private OnHitItemClickListener hitListener = null;
	private List<View> hitViews = null;

	public HsDiagnosisHitLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

        // The row height comes from a dimension resource.
        int time_layout_height = (int) context.getResources()
                .getDimension(R.dimen.hs_diagnosis_hit_item_hit);
        itemContainer = new LinearLayout(context);
        LayoutParams hit_layout_params = new LayoutParams(
                LayoutParams.MATCH_PARENT, time_layout_height);
        hit_layout_params.gravity = Gravity.CENTER;
        addView(itemContainer, hit_layout_params);
	}

	public void setOnHitItemClickListener(OnHitItemClickListener hitListener) {
		this.hitListener = hitListener;
	}

	public void setIndexNum(int item_num) {

		// A zero or negative count returns early, leaving the previous items and hitViews as they
		// were.
		if (item_num <=0 ) {
			return;
		}
		hitViews = new ArrayList<View>();

        itemContainer.removeAllViews();

		for (int i = 0; i < item_num; i++) {
            // Passing the container as parent with attachToRoot false lets the item layout resolve
            // its root parameters; addView then attaches it with new ones.
            View inflate = LayoutInflater.from(getContext()).inflate(
                    R.layout.stockdetails_hs_diagnosis_hit_item, itemContainer, false);

            // The tag holds the item's index, from 0 to item_num - 1.
            inflate.setTag(Integer.valueOf(i));
            hitViews.add(inflate);
            // WRAP_CONTENT width with weight 1 splits the spare width evenly; for example, four
            // items each get a quarter of what is left after their content.
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);
            lp.gravity = Gravity.CENTER;
            itemContainer.addView(inflate, lp);
		}
        itemContainer.requestLayout();
	}

	public interface OnHitItemClickListener {
	    
	}
}
