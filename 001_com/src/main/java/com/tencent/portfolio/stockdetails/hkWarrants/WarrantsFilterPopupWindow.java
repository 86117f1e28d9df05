/*
 * Builds a filter panel for warrant lists and shows it by adding its inflated content straight
 * into a host RelativeLayout below an anchor view, rather than opening a real PopupWindow. The
 * constructor inflates the views and wires up the check boxes, numeric range fields, and the reset
 * and confirm buttons. Confirming turns the on-screen state into a list of FilterBean objects and
 * closes the panel. Callers set warrantType and periodEndType directly and read getFilterResult,
 * which merges those two values with the saved beans into one JSON string. show sizes the panel
 * from on-screen positions and heights, so it only lays out correctly after the host and anchor
 * have been measured.
 */
package com.tencent.portfolio.stockdetails.hkWarrants;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.portfolio.R;
import com.tencent.portfolio.stockdetails.hkWarrants.data.FilterBean;
import com.tencent.portfolio.widget.calendar.utils.Util;

import java.util.ArrayList;

public class WarrantsFilterPopupWindow  {

    /**
     * Used to inflate the panel and to get the InputMethodManager in dismiss.
     */
    private Activity activity;
    /**
     * Host that contentView is added to and removed from; its screen position and height drive the
     * sizing in show.
     */
    private RelativeLayout parentLayout;//总布局
    /**
     * View the panel opens under; its bottom edge sets where the filter area begins.
     */
    private View anchorView;
    /**
     * True between show adding contentView and dismiss removing it; it stops the same view from
     * being added twice.
     */
    private boolean popupShown;
    /**
     * Called on every dismiss call, even when the panel was not showing.
     */
    private PopupWindow.OnDismissListener dismissListener;

    /* ----- 子View ----- */
    private View contentView;//弹窗层（覆盖在parent上面）
    /**
     * Sized in show to run from the parent's top down to the anchor's bottom; tapping it closes
     * the panel.
     */
    private View adjustView;//用于遮罩popup下面的内容
    private MaxHeightScrollView scrollView;
    private View bottomView;
    private TextView resetButton;
    private TextView okButton;
    /**
     * Focus target outside the range fields; the check box listeners request focus here to pull
     * focus out of the range EditTexts.
     */
    private EditText fakeEditText;

    /* ----- 过滤条件 ----- */
    private CheckBox priceTypeInBox;
    private CheckBox priceTypeOutBox;

    private CheckBox leverRatioBox1;
    private CheckBox leverRatioBox2;
    private CheckBox leverRatioBox3;
    private CheckBox leverRatioBox4;
    /**
     * The same four boxes as a list, so the shared listener, reset and confirm can loop over them.
     */
    private ArrayList<CheckBox> leverRatioBoxes;

    /**
     * Each range layout holds a left_price and a right_price EditText, which buildRangeFilter
     * reads and reset clears.
     */
    private LinearLayout exercisePriceLayout;
    private LinearLayout stillOutRatioLayout;
    private LinearLayout entRatioLayout;
    private LinearLayout premiumLayout;
    private LinearLayout callLevelPriceLayout;
    private LinearLayout ivLayout;

    /* ----- bottomView的空开高度 ----- */
    private int bottomOffset;

    /* ----- 记录选中的权证类型和到期日 ----- */
    public String warrantType = "null";
    public String periodEndType = "null";

    /* ----- 请求结果 ----- */
    private ArrayList<FilterBean> filterBeans;
    /**
     * Holds the last JSON built by getFilterResult; nothing else in the class reads it.
     */
    private String filterResult = "";

    /**
     * Inflates the panel without attaching it, so it stays off-screen until show adds it to
     * parentLayout. The 164 dp offset is converted once here and later subtracted from the space
     * below the anchor.
     */
    public WarrantsFilterPopupWindow(Activity activity, RelativeLayout parentLayout, View anchorView) {
        this.filterBeans = new ArrayList<>();
        this.activity = activity;
        bottomOffset = (int) Util.dp2px(activity, 164);
        this.parentLayout = parentLayout;
        this.anchorView = anchorView;
        contentView = LayoutInflater.from(this.activity).inflate(R.layout.warrants_filter_popup_window, null);
        adjustView = contentView.findViewById(R.id.adjustView);
        scrollView = contentView.findViewById(R.id.scrollview);
        bottomView = contentView.findViewById(R.id.bottomView);
        View bottomShadow = contentView.findViewById(R.id.bottom_shadow);
        fakeEditText = contentView.findViewById(R.id.fake_editText);

        bottomShadow.setOnClickListener(new View.OnClickListener() {//遮罩层点击消失弹窗
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adjustView.setOnClickListener(new View.OnClickListener() {//不规则区域点击消失弹窗
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Must come after the inflate, because initViews looks up every control inside
        // contentView.
        initViews();
    }

    /**
     * Builds the JSON from only warrant type and period end, passing null for the bean list.
     */
    public static String buildFilterJsonFromParams(String periodEnd, String warrantType) {
        return buildFilterJson(null, periodEnd, warrantType);
    }

    //将过滤条件、权证类型和到期日拼成json串
    public static String buildFilterJson(ArrayList<FilterBean> filterBeans, String periodEnd, String warrantType) {
        // A list of Object so that FilterBean entries form one array for Gson. The order is saved
        // beans, then warrant type, then period end.
        ArrayList<Object> result = new ArrayList<>();
        if (filterBeans != null && filterBeans.size() > 0) {
            result.addAll(filterBeans);
        }
        if (!TextUtils.isEmpty(warrantType) && !"null".equals(warrantType)) {
            FilterBean typeBean = new FilterBean();
            typeBean.Field = "WarrantType";
            // Maps codes 1 to 4 to the call, put, bull and bear tokens; for example "3" adds Field
            // WarrantType with from QZ-BULL. Any other non-empty value still adds a WarrantType
            // bean, without assigning from.
            switch (warrantType) {
                case "1":
                    typeBean.from = "QZ-CALL";
                    break;
                case "2":
                    typeBean.from = "QZ-PUT";
                    break;
                case "3":
                    typeBean.from = "QZ-BULL";
                    break;
                case "4":
                    typeBean.from = "QZ-BEAR";
                    break;
            }
            result.add(typeBean);
        }
        if (!TextUtils.isEmpty(periodEnd) && !"null".equals(periodEnd)) {
            FilterBean periodBean = new FilterBean();
            periodBean.Field = "PeriodEndType";
            periodBean.from = periodEnd;
            result.add(periodBean);
        }


        //前面这一堆转化为json串
        String jsonString = "";//如果都为null
        Gson gson = new Gson();

        // With nothing selected the result stays an empty string rather than an empty array.
        // Otherwise Gson writes a JSON array, for example with one entry when only warrantType "1"
        // is set.
        if (!result.isEmpty()) {
            jsonString = gson.toJson(result);
        }
        return jsonString;
    }


    /**
     * Looks up every control in contentView and attaches listeners. Reset, confirm and
     * buildRangeFilter use the fields set here, so this must run before any of them.
     */
    private void initViews() {
        priceTypeInBox = contentView.findViewById(R.id.radio_price_type_in);
        priceTypeOutBox = contentView.findViewById(R.id.radio_price_type_out);

        priceTypeInBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked transition acts; the setChecked(false) on the other box calls
                // that box's listener with false, which does nothing.
                if (isChecked) {
                    priceTypeOutBox.setChecked(false);
                    focusFakeEditText();
                }
            }
        });
        priceTypeOutBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    priceTypeInBox.setChecked(false);
                    focusFakeEditText();
                }
            }
        });


        leverRatioBox1 = contentView.findViewById(R.id.lever_ratio_type_1);
        leverRatioBox2 = contentView.findViewById(R.id.lever_ratio_type_2);
        leverRatioBox3 = contentView.findViewById(R.id.lever_ratio_type_3);
        leverRatioBox4 = contentView.findViewById(R.id.lever_ratio_type_4);

        leverRatioBoxes = new ArrayList<>();
        leverRatioBoxes.add(leverRatioBox1);
        leverRatioBoxes.add(leverRatioBox2);
        leverRatioBoxes.add(leverRatioBox3);
        leverRatioBoxes.add(leverRatioBox4);

        CompoundButton.OnCheckedChangeListener leverRatioButtonListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs on both check and uncheck, so it also fires for each box the loop below
                // unchecks.
                focusFakeEditText();
                if (isChecked) {//多选一的效果，所以这里单独写逻辑
                    // Unchecks the other three boxes, giving single-choice behaviour without a
                    // RadioGroup; unchecking the current box leaves none checked.
                    for (CheckBox v : leverRatioBoxes) {
                        if (v != buttonView) {
                            v.setChecked(false);
                        }
                    }
                }
            }
        };
        leverRatioBox1.setOnCheckedChangeListener(leverRatioButtonListener);
        leverRatioBox2.setOnCheckedChangeListener(leverRatioButtonListener);
        leverRatioBox3.setOnCheckedChangeListener(leverRatioButtonListener);
        leverRatioBox4.setOnCheckedChangeListener(leverRatioButtonListener);

        exercisePriceLayout = contentView.findViewById(R.id.exercise_price_ll);
        stillOutRatioLayout = contentView.findViewById(R.id.still_out_ratio_ll);
        entRatioLayout = contentView.findViewById(R.id.ent_ratio_ll);
        premiumLayout = contentView.findViewById(R.id.premium_ll);
        callLevelPriceLayout = contentView.findViewById(R.id.call_level_price_ll);
        ivLayout = contentView.findViewById(R.id.iv_ll);

        setPriceFilters(exercisePriceLayout);
        setPriceFilters(stillOutRatioLayout);
        setPriceFilters(entRatioLayout);
        // Premium is the only range built with needSign true, so it is the only one whose fields
        // can take a sign.
        setPriceFilters(premiumLayout, true);
        setPriceFilters(callLevelPriceLayout);
        setPriceFilters(ivLayout);


        /** reset  ok */
        resetButton = contentView.findViewById(R.id.reset_btn);
        okButton = contentView.findViewById(R.id.ok_btn);

        // Clears every control and the saved beans at once without closing the panel, so
        // getFilterResult drops the panel filters even if the user never confirms.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CheckBox check : leverRatioBoxes) {
                    check.setChecked(false);
                }
                priceTypeOutBox.setChecked(false);
                priceTypeInBox.setChecked(false);

                ((EditText) exercisePriceLayout.findViewById(R.id.left_price)).setText("");
                ((EditText) exercisePriceLayout.findViewById(R.id.right_price)).setText("");

                ((EditText) stillOutRatioLayout.findViewById(R.id.left_price)).setText("");
                ((EditText) stillOutRatioLayout.findViewById(R.id.right_price)).setText("");

                ((EditText) entRatioLayout.findViewById(R.id.left_price)).setText("");
                ((EditText) entRatioLayout.findViewById(R.id.right_price)).setText("");

                ((EditText) premiumLayout.findViewById(R.id.left_price)).setText("");
                ((EditText) premiumLayout.findViewById(R.id.right_price)).setText("");

                ((EditText) callLevelPriceLayout.findViewById(R.id.left_price)).setText("");
                ((EditText) callLevelPriceLayout.findViewById(R.id.right_price)).setText("");

                ((EditText) ivLayout.findViewById(R.id.left_price)).setText("");
                ((EditText) ivLayout.findViewById(R.id.right_price)).setText("");

                filterBeans.clear();
            }
        });

        // Rebuilds filterBeans from scratch out of the current controls, in the order price type,
        // lever ratio, then the six ranges, and then closes the panel.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                filterBeans.clear();

                // At most one price type bean is added, because the listeners keep the two boxes
                // exclusive; "in" wins if both report checked.
                if (priceTypeInBox.isChecked() || priceTypeOutBox.isChecked()) {
                    FilterBean inOutPriceBean = new FilterBean();
                    inOutPriceBean.Field = "PriceType";
                    if (priceTypeInBox.isChecked()) {
                        inOutPriceBean.from = "in";
                    } else if (priceTypeOutBox.isChecked()) {
                        inOutPriceBean.from = "out";
                    }
                    filterBeans.add(inOutPriceBean);
                }

                // Adds one bean per checked box. The shared listener keeps at most one box
                // checked, so this gives zero or one LeverRatioType bean; for example, box 3
                // checked gives from "3".
                for (CheckBox box : leverRatioBoxes) {
                    if (box.isChecked()) {
                        FilterBean priceBean = new FilterBean();
                        priceBean.Field = "LeverRatioType";

                        switch (box.getId()) {
                            case R.id.lever_ratio_type_1:
                                priceBean.from = "1";
                                break;
                            case R.id.lever_ratio_type_2:
                                priceBean.from = "2";
                                break;
                            case R.id.lever_ratio_type_3:
                                priceBean.from = "3";
                                break;
                            case R.id.lever_ratio_type_4:
                                priceBean.from = "4";
                                break;
                        }
                        filterBeans.add(priceBean);
                    }
                }

                // Each range adds a bean only when at least one of its sides has text.
                FilterBean exercisePriceBean = buildRangeFilter("ExercisePrice", exercisePriceLayout);
                if (exercisePriceBean != null) {
                    filterBeans.add(exercisePriceBean);
                }

                FilterBean stillOutRatioBean = buildRangeFilter("StillOutRatio", stillOutRatioLayout);
                if (stillOutRatioBean != null) {
                    filterBeans.add(stillOutRatioBean);
                }

                FilterBean entRatioBean = buildRangeFilter("EntRatio", entRatioLayout);
                if (entRatioBean != null) {
                    filterBeans.add(entRatioBean);
                }

                FilterBean premiumBean = buildRangeFilter("Premium", premiumLayout);
                if (premiumBean != null) {
                    filterBeans.add(premiumBean);
                }

                FilterBean callLevelPriceBean = buildRangeFilter("CallLevelPrice", callLevelPriceLayout);
                if (callLevelPriceBean != null) {
                    filterBeans.add(callLevelPriceBean);
                }

                FilterBean ivBean = buildRangeFilter("IV", ivLayout);
                if (ivBean != null) {
                    filterBeans.add(ivBean);
                }

                dismiss();
            }
        });
    }

    /**
     * Counts only the saved panel beans; warrantType and periodEndType are not included.
     */
    public boolean hasFilters() {
        return !filterBeans.isEmpty();
    }

    private void focusFakeEditText() {
        fakeEditText.requestFocus();
    }

    /**
     * Serializes the saved beans together with the current warrantType and periodEndType; panel
     * edits that were never confirmed are not included.
     */
    public String getFilterResult() {
        filterResult = buildFilterJson(filterBeans, periodEndType, warrantType);
        return filterResult;
    }

    /**
     * 数据校验，数字类型且保留小数点后两位
     */
    private void setPriceFilters(ViewGroup layout) {
        setPriceFilters(layout, false);
    }

    /**
     * Gives both fields of a range a MoneyValueFilter limited to two decimal places, passing
     * needSign through to that filter.
     */
    private void setPriceFilters(ViewGroup layout, boolean needSign) {
        EditText from = layout.findViewById(R.id.left_price);
        EditText to = layout.findViewById(R.id.right_price);

        // setFilters replaces the whole filter array, so any input filters declared in the layout
        // for these fields no longer apply.
        from.setFilters(new InputFilter[]{new MoneyValueFilter(needSign).setDecimalPlaces(2)});
        to.setFilters(new InputFilter[]{new MoneyValueFilter(needSign).setDecimalPlaces(2)});
    }

    /**
     * Returns null when both sides are empty after the plus sign is stripped. Otherwise it returns
     * a bean with from, to or both set, so an open-ended range leaves one side unset. For example,
     * left "+1.50" and right "" give from "1.50" with to unset, while "-2" stays "-2".
     */
    private FilterBean buildRangeFilter(String code, ViewGroup layout) {
        FilterBean bean;
        String left = ((EditText) layout.findViewById(R.id.left_price)).getText().toString();
        String right = ((EditText) layout.findViewById(R.id.right_price)).getText().toString();

        //_left可能是+-值，要去掉+
        if (!TextUtils.isEmpty(left) && left.startsWith("+")) {
            left = left.substring(1);
        }
        if (!TextUtils.isEmpty(right) && right.startsWith("+")) {
            right = right.substring(1);
        }

        if (TextUtils.isEmpty(left) && TextUtils.isEmpty(right)) {
            return null;
        } else {
            bean = new FilterBean();
            bean.Field = code;
            if (!TextUtils.isEmpty(left)) {
                bean.from = left;
            }
            if (!TextUtils.isEmpty(right)) {
                bean.to = right;
            }
        }
        return bean;
    }

    /**
     * 显示/消失弹窗
     */
    public void show() {
        // The guard keeps contentView from being added a second time, which would fail because a
        // view can have only one parent.
        if (!popupShown) {
            popupShown = true;

            //判断anchorView的位置
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);

            //计算anchor相对于parent的位置
            int[] parentLocation = new int[2];
            parentLayout.getLocationOnScreen(parentLocation);
            // For example, an anchor at screen y 300 with height 100, in a parent whose top is at
            // y 200, gives 200: the anchor's bottom in parent coordinates.
            int adjustViewHeight = location[1] + anchorView.getHeight() - parentLocation[1];//anchor视图所在的高度
            // Continuing the example, a parent height of 1000 leaves 800 pixels below the anchor.
            int scrollViewHeight = parentLayout.getHeight() - adjustViewHeight;//剩余的空间可以供scrollview撑开

            ViewGroup.LayoutParams adjustParams = adjustView.getLayoutParams();
            adjustParams.height = adjustViewHeight;
            adjustView.setLayoutParams(adjustParams);

            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            // The bottom bar sits bottomOffset above the parent's bottom, and the scroll area is
            // capped at the same height; if the offset came to 328 pixels, both would be 472.
            bottomParams.topMargin = scrollViewHeight - bottomOffset;
            scrollView.setMaxHeight(scrollViewHeight - bottomOffset);
            bottomView.setLayoutParams(bottomParams);

            // Attaching the view is what makes the panel visible; the adjustView and bottomView
            // params are set first, so the first layout pass already uses them.
            parentLayout.addView(contentView);
        }
    }

    /**
     * Hides the keyboard and detaches the panel. When the panel is not showing, only the keyboard
     * and listener steps run. The mask taps and the confirm button both call this.
     */
    public void dismiss() {
        //收起键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the parent's window token, so it closes the soft keyboard that the range fields
        // opened.
        imm.hideSoftInputFromWindow(parentLayout.getWindowToken(), 0);

        if (popupShown) {
            popupShown = false;
            parentLayout.removeView(contentView);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public boolean isShowing() {
        return popupShown;
    }

    /**
     * Takes the framework PopupWindow listener type only as a callback interface; this class never
     * creates a PopupWindow.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

}
