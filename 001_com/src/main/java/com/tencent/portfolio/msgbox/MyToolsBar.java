package com.tencent.portfolio.msgbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPSmoothMovingRunnable;
import com.tencent.portfolio.messagebox.R;

import java.util.ArrayList;

/**
 * Horizontal tab bar: one equal-width cell per item, each a RelativeLayout holding a Button and a
 * hidden red dot tagged "point_view_tag", plus an optional highlight view that slides under the
 * selected cell.
 */
public class MyToolsBar extends RelativeLayout implements View.OnClickListener, TPSmoothMovingRunnable.SmoothMovingCallback {
	public static interface SelectChangedListener {
		public void onItemSelected(View view, int index);
	}

	public static class CellItem {
		public Drawable background = null;
		public String text = null;
		public int textColor = 0;
		public int textSize = 0;
		public int id = 0;
	}

	private ImageView selectedBackgroundView = null;
	private ArrayList<RelativeLayout> cellLayouts = new ArrayList<RelativeLayout>();
	private ArrayList<Button> cellButtons = new ArrayList<Button>();
	/**
	 * Starts at a value no real index matches, so the first selectItem call is never skipped by
	 * the same-index check.
	 */
	private int selectedIndex = 999999;
	private int normalTextColor;
	private int selectedTextColor;
	private Handler handler = null;
	private TPSmoothMovingRunnable movingRunnable = null;
	private LayoutParams selectedLayoutParams = null;
	private SelectChangedListener selectChangedListener = null;
	private boolean animateSelection = true;
	private int pointViewSize;
    private int pointViewTopMargin;
    private int pointViewRightMargin;
    private LinearLayout cellContainer = null;

	/*
	 * 思路：最外层为工具条，是button的一个容器，每个相对布局内有一个button。
	 * 使用list存放所有的button以方便对点击进行控制。
	 */
	public MyToolsBar(Context context) {
		super(context);
		handler = new Handler();
	}

	public MyToolsBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFromAttributes(context, attrs);
		handler = new Handler();
	}

	public MyToolsBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFromAttributes(context, attrs);
		handler = new Handler();
	}

	public void setCellList(ArrayList<CellItem> cellItems) {
		Context context = getContext();

		if (cellContainer == null) {
			cellContainer = new LinearLayout(context);
			cellContainer.setOrientation(LinearLayout.HORIZONTAL);
			this.addView(cellContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}

		// Only the buttons list is cleared; cellLayouts keeps the layouts from earlier calls and
		// grows on each call.
		if (cellButtons.size() > 0) {
			cellContainer.removeAllViews();
			cellButtons.clear();
		}

		for (int i = 0; i < cellItems.size(); i++) {
			
			Drawable drawable;
			
			drawable = cellItems.get(i).background;

			RelativeLayout cellLayout = new RelativeLayout(context);
			LayoutParams cellLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			cellLayout.setLayoutParams(cellLayoutParams);
			cellLayouts.add(cellLayout);

			Button button = new Button(context);
            if (JarEnv.S_OS_VERSION_INT > 15) {
                button.setBackground(drawable);
            }else{
                button.setBackgroundDrawable(drawable);
            }
			// The tag holds the cell index that onClick casts back to Integer; setting any other
			// tag on a button breaks clicks.
			button.setTag(Integer.valueOf(i));
			button.setOnClickListener(this);
			if (cellItems.get(i).text != null) {
				button.setText(cellItems.get(i).text);
				button.setTextSize(cellItems.get(i).textSize);
				button.setTextColor(cellItems.get(i).textColor);
			}
			// The id defaults to 0 when the item does not set one.
			button.setId(cellItems.get(i).id);
			cellButtons.add(button);
			cellLayout.addView(button, cellLayoutParams);

			// 未查看已发布，未读红点
            ImageView pointView = new ImageView(context);
            pointView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            pointView.setImageResource(R.drawable.msgbox_remind_bg);
            pointView.setTag("point_view_tag");
            pointView.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams pointViewLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            pointViewLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            pointViewLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            pointViewLp.rightMargin = 20;
            pointViewLp.topMargin = 20;
            cellLayout.addView(pointView, pointViewLp);

			// Width 0 with weight 1 gives every cell an equal share, so cell i starts at i times
			// width divided by the count, which onMeasure relies on.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			lp.weight = 1;
			cellContainer.addView(cellLayout, lp);
		}
	}

	@SuppressWarnings({
	"deprecation",
	"ResourceType"
	})
	protected void initFromAttributes(Context context, AttributeSet attrs) {
		// Attributes are read here before the constructor creates the handler, so nothing in this
		// method may use the handler.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolsBar);

		Drawable backgroundDrawable = a.getDrawable(R.styleable.ToolsBar_selectedBackground);
		if (backgroundDrawable != null) {
			selectedBackgroundView = new ImageView(context);
			selectedLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			// Added before cellContainer so it is drawn beneath the cells.
			addView(selectedBackgroundView, selectedLayoutParams);
            if (JarEnv.S_OS_VERSION_INT > 15) {
                selectedBackgroundView.setBackground(backgroundDrawable);
            }else{
                selectedBackgroundView.setBackgroundDrawable(backgroundDrawable);
            }
		}

		cellContainer = new LinearLayout(context);
		cellContainer.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(cellContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		normalTextColor = a.getInteger(R.styleable.ToolsBar_textsColor, Color.parseColor("#858C93"));
		selectedTextColor = a.getInteger(R.styleable.ToolsBar_selectedTextsColor, Color.parseColor("#FFFFFF"));
		int normalTextSize = a.getInteger(R.styleable.ToolsBar_textsSize, 16);

		TypedArray imageResIds = null;
		TypedArray titleResIds = null;
		TypedArray IDs = null;

		int titleResId = a.getResourceId(R.styleable.ToolsBar_textsArray, -1);
		int idsResId = a.getResourceId(R.styleable.ToolsBar_itemsID, -1);
		// 图片数组可以为空，只配置文字即可
		int imageResId = a.getResourceId(R.styleable.ToolsBar_itemsArray, -1);

		// No cells are built unless an image array or a title array is set; the item-ID array
		// alone builds nothing.
		if (imageResId != -1 || titleResId != -1) // 图片或文字至少配置了一个
		{
			int imageResNum = 0;
			int titleNum = 0;

			if (imageResId != -1) {
				TypedArray ta = context.getResources().obtainTypedArray(imageResId);
				imageResNum = ta.length();
				imageResIds = ta;
			}

			if (titleResId != -1) {
				TypedArray ta = context.getResources().obtainTypedArray(titleResId);
				titleNum = ta.length();
				titleResIds = ta;
			}

			if (idsResId != -1) {
				TypedArray ta = context.getResources().obtainTypedArray(idsResId);
				IDs = ta;
			}

			// The cell count is the longer of the two arrays; with 3 images and 4 titles, index 3
			// of the image array is read past its end.
			int cellViewCount = imageResNum > titleNum ? imageResNum : titleNum;

            TextView pointView;
            RelativeLayout.LayoutParams pointViewLp;
			for (int i = 0; i < cellViewCount; i++) {
				RelativeLayout cellLayout = new RelativeLayout(context);
				LayoutParams cellLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				cellLayout.setLayoutParams(cellLayoutParams);
				cellLayouts.add(cellLayout);

				Button button = new Button(context);
				if (imageResId != -1 && imageResIds != null) {
					Drawable selector = imageResIds.getDrawable(i);
					button.setBackgroundDrawable(selector);
				} else {
					button.setBackgroundColor(Color.TRANSPARENT);
				}
				button.setTag(Integer.valueOf(i));
				button.setOnClickListener(this);
				if (titleResId != -1 && titleResIds != null) {
					button.setText(titleResIds.getString(i));
					button.setTextColor(normalTextColor);
					button.setTextSize(normalTextSize);
					button.getPaint().setFakeBoldText(false);
					button.setPadding(0, 0, 0, 2);
				}

				if (idsResId != -1 && IDs != null) {
					// Entries of the ID array that are not integers fall back to id 0.
					button.setId(IDs.getInt(i, 0));
				}

				cellButtons.add(button);
				cellLayout.addView(button, cellLayoutParams);

                // 未查看已发布，未读红点
                pointView = new TextView(context);
                pointViewSize = context.getResources().getDimensionPixelOffset(R.dimen.personal_circle_newSubjectRemind_width);
                pointView.setLayoutParams(new ViewGroup.LayoutParams(pointViewSize, pointViewSize));
                pointView.setBackgroundResource(R.drawable.msgbox_remind_bg);
                pointView.setTextSize(10);
                pointView.setTextColor(Color.WHITE);
                pointView.setGravity(Gravity.CENTER);
                pointView.setTag("point_view_tag");
                pointView.setVisibility(View.INVISIBLE);
                pointViewLp = new RelativeLayout.LayoutParams(pointViewSize, pointViewSize);
                pointViewLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                pointViewLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                // The top margin is the dimension plus 5 pixels.
                pointViewTopMargin = context.getResources().getDimensionPixelOffset(R.dimen.common_toolsBar_marginTop)+5;
                pointViewRightMargin = context.getResources().getDimensionPixelOffset(R.dimen.common_toolsBar_marginRight);
                pointViewLp.rightMargin = pointViewRightMargin;
                pointViewLp.topMargin = pointViewTopMargin;
                cellLayout.addView(pointView, pointViewLp);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
				lp.weight = 1;
				cellContainer.addView(cellLayout, lp);
			}
			// The typed arrays are recycled only after the loop, because every cell reads from
			// them.
			if (imageResIds != null) {
				imageResIds.recycle();
			}
			if (titleResIds != null) {
				titleResIds.recycle();
			}
			if (IDs != null) {
				IDs.recycle();
			}
		}

		int selectedIndex = a.getInteger(R.styleable.ToolsBar_selectedIndex, 0);
		// Runs without animation and notifies the listener; no listener can be set yet during
		// construction, so none is called.
		selectItem(selectedIndex, false, true);

		a.recycle();
	}

	public void setOnSelectedChangedListener(SelectChangedListener selectChangedListener) {
		this.selectChangedListener = selectChangedListener;
	}

	public void selectItem(int index, boolean animate, boolean notifyListener) {
		// Selecting the item that is already selected does nothing, and the listener is not
		// notified.
		if (this.selectedIndex == index)
			return;

		int cellNum = cellButtons.size();
		// An index outside the current cells is ignored, so the previous selection stays.
		if (index < 0 || index >= cellNum)
			return;

		for (int i = 0; i < cellNum; i++) {
			Button b = cellButtons.get(i);
			if (index == i) {
				b.setSelected(true);
				b.setTextColor(selectedTextColor);
			} else {
				b.setSelected(false);
				b.setTextColor(normalTextColor);
			}
		}

		this.selectedIndex = index;
		this.animateSelection = animate;

		// selectedIndex was already set to index above, so both arguments are the same and the
		// highlight moves from its target to its target.
		if (animate) {
			moveSelectionHighlight(selectedIndex, index);
		} else {
			requestLayout();
		}

		if (notifyListener) {
			if (selectChangedListener != null) {
				selectChangedListener.onItemSelected(this, index);
			}
		}
	}

	public int getItemCount() {
		return cellButtons.size();
	}

	@Override
	public void onClick(View view) {
		// Relies on the Integer index tag set when the button was created.
		int index = (Integer) view.getTag();
		selectItem(index, false, true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		// 底部tabbar的每个tab的宽度等于parent宽度除以tab个数
		int cellWidth = width;
		// With no cells, one cell spans the whole width, which avoids dividing by zero.
		if (this.cellButtons.size() != 0) {
			cellWidth = width / this.cellButtons.size();
		}

		// tabbar选中项的背景
		if (!animateSelection && selectedLayoutParams != null) // 没有动画的时候
		{
			selectedLayoutParams.leftMargin = selectedIndex * cellWidth;
			selectedLayoutParams.width = cellWidth;

			if (selectedBackgroundView != null) {
				selectedBackgroundView.setLayoutParams(selectedLayoutParams);
			}
		}

		if (selectedBackgroundView != null) {
			selectedBackgroundView.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Stops any slide still running so two runnables never write the same margin.
	 */
	private void moveSelectionHighlight(int from, int to) {
		if (movingRunnable != null) {
			movingRunnable.stop();
			movingRunnable = null;
		}

		int cellNum = cellButtons.size();
		if (from < 0 || from >= cellNum)
			return;
		if (to < 0 || to >= cellNum)
			return;

		// Uses the current width, which is 0 before the first layout, so the slide then runs from
		// 0 to 0.
		int itemWidth = getWidth() / cellNum;
		movingRunnable = new TPSmoothMovingRunnable(handler, from * itemWidth, to * itemWidth, this);
		handler.post(movingRunnable);
	}

	@Override
	public void notifyUpdateMovingPosition(int pos) {
		if (selectedLayoutParams != null && selectedBackgroundView != null) {
			selectedLayoutParams.leftMargin = pos;
			selectedBackgroundView.setLayoutParams(selectedLayoutParams);
			selectedBackgroundView.requestLayout();
		}
	}

	@Override
	public void notifyMovingComplete() {
		movingRunnable = null;
	}
}
