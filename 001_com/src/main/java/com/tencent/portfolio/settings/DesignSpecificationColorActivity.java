/*
 * Builds a fixed colour-swatch sheet once, when the activity is created. onCreate installs the
 * layout, finds the container and wires the close button, then calls a set sequence of row
 * builders and divider builders. Each builder inflates a layout and appends it to mainLayout.
 * Every row builder follows one pattern: inflate the item layout, set its label, and fill four
 * cells using DesignSpecificationColorUtil.getColorForSkinState with a TPColor constant, a
 * skin-state string and a ColorStyle. The only state the methods share is mainLayout, so
 * setContentView and the mainLayout lookup must run before any builder. Views are only appended,
 * never removed or rebuilt, so the order of calls in onCreate is the order on screen.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.color.ColorStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;

/**
 * Shows each design color in the black, white and panda skins, one row per color,
 * with groups of rows separated by dividers.
 */
public class DesignSpecificationColorActivity extends TPBaseActivity {


    /**
     * Receives every row and divider. It is assigned once in onCreate and read by addDividerView
     * and every add*Row method, so calling any of them before that assignment would dereference
     * null.
     */
    private LinearLayout mainLayout;

    /**
     * Sets up the screen and builds all of its content synchronously. The sequence below appends
     * 21 rows and 9 dividers, 30 views in all, after any children the layout file already places
     * in main_layout. Grouping comes only from where addDividerView is called. For example, Red,
     * Green and Ping form one group of three between the first and second dividers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires every onCreate override to call through to the superclass; leaving it
        // out throws SuperNotCalledException.
        super.onCreate(savedInstanceState);


        // Must run before any findViewById on the activity. Those lookups search the hierarchy
        // this call installs, and before it they would return null.
        setContentView(R.layout.activity_design_specification_color_activity);

        // The cast assumes main_layout is declared as a LinearLayout; any other type there throws
        // ClassCastException at this point.
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);

        // Closing goes through TPActivityHelper with this activity as the argument, rather than
        // finishing the activity directly here.
        ImageView close_button = (ImageView) findViewById(R.id.developers_options__close_button);
        // The anonymous listener holds an implicit reference to the enclosing activity, which it
        // needs for the DesignSpecificationColorActivity.this argument.
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(DesignSpecificationColorActivity.this);
            }
        });

        // Group sizes in the calls below are 1, 3, 2, 5, 2, 2, 1, 3 and 2 rows, which add up to
        // 21. Each group is followed by its own divider, including the last group, so the sheet
        // ends with a divider after the two mask rows.
        addBlueRow();
        addDividerView();

        addRedRow();
        addGreenRow();
        addPingRow();
        addDividerView();

        addOrangeRow();
        addLinkRow();
        addDividerView();

        // The five gray rows form the largest group; a new gray row added among these calls stays
        // inside the same pair of dividers.
        addHeavyGrayRow();
        addMidGrayRow();
        addMidGray2Row();
        addLightGrayRow();
        addLightGray2Row();
        addDividerView();

        // These two rows show divider colours as swatches; they are separate from the
        // addDividerView calls, which use their own layout.
        addHeavyDividerRow();
        addLightDividerRow();
        addDividerView();

        addBackgroundRow();
        addContentLayerRow();
        addDividerView();

        addSeparatorRow();
        addDividerView();

        addCardRow();
        addCard2Row();
        addTipsRow();
        addDividerView();

        addMaskRow();
        addMask1Row();
        addDividerView();
    }

    /**
     * Inflates a new divider on every call instead of reusing one instance, because an Android
     * View can have only one parent and adding the same instance twice throws
     * IllegalStateException. With a null root, the divider's root layout_* attributes are not
     * turned into LayoutParams, so addView falls back to mainLayout's default LinearLayout
     * parameters.
     */
    private void addDividerView() {
        View divideView = LayoutInflater.from(this).inflate(R.layout.design_specification_color_divider_layout, null);
        mainLayout.addView(divideView);
    }

    /**
     * Template for every row builder in this class: inflate one item layout, label it, fill cell_1
     * to cell_4 with TPColor.Blue resolved for four argument combinations, then append the row.
     * The column order comes from the argument pairs, not from the XML. cell_1 gets
     * skin_state_black with BLACK, cell_2 skin_state_white with BLACK, cell_3 skin_state_panda
     * with BLACK and cell_4 skin_state_panda with WHITE. With 21 rows, one onCreate makes 84
     * getColorForSkinState calls.
     */
    private void addBlueRow() {

        // Inflated without a parent and with a null root, so its root layout_* attributes are
        // dropped, as in addDividerView. Until addView attaches it below, its children can only be
        // reached through t.
        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        // Lookups go through t rather than the activity for two reasons: every row reuses the ids
        // cell_text and cell_1 to cell_4, and an activity-wide search could not reach this
        // still-detached row anyway.
        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("辅助蓝:blue");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        // setBackgroundColor uses the returned int directly as an ARGB colour, overriding whatever
        // background the item layout gives the cell.
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Blue, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Blue, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Blue, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        // The fourth column is the only one passed ColorStyle.WHITE. Its skin string matches the
        // third column, so any difference between cell_3 and cell_4 comes from the style argument
        // alone.
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Blue, "skin_state_panda", ColorStyle.WHITE));
        // Appending at the end places this row below everything added earlier, so its position
        // depends only on when onCreate calls this method.
        mainLayout.addView(t);
    }

    /**
     * Same four-column pattern as addBlueRow, with TPColor.Red; it is the first row of the second
     * group, followed by Green and Ping before the next divider.
     */
    private void addRedRow() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("涨:Red");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Red, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Red, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Red, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Red, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }

    /**
     * TPColor.Green in the same four columns; it sits between the Red and Ping rows, so those
     * three share one divider group.
     */
    private void addGreenRow() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("跌:Green");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Green, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Green, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Green, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Green, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }

    /**
     * Same column pattern as addBlueRow, with TPColor.Ping. Here cell_1 is looked up before the
     * label is set, unlike the other builders; the order makes no difference because both steps
     * act on the detached row.
     */
    private void addPingRow() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        View cell1 = (View) t.findViewById(R.id.cell_1);
        tv.setText("平:Light Gray");

        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Ping, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Ping, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Ping, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Ping, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }

    /**
     * TPColor.Orange across the four standard columns; it opens the two-row group that the Link
     * row closes.
     */
    private void addOrangeRow() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("橙色：Orange");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Orange, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Orange, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Orange, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Orange, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }

    /**
     * TPColor.Link in the standard columns; the divider that onCreate adds next separates it from
     * the gray rows.
     */
    private void addLinkRow() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("链接色：Link");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Link, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Link, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Link, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Link, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }

    /**
     * First of the five consecutive gray rows, each built with the four standard columns and its
     * own TPColor constant; this one resolves TPColor.HeavyGray.
     */
    private void addHeavyGrayRow() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("深灰：HeavyGray");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.HeavyGray, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.HeavyGray, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.HeavyGray, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.HeavyGray, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }

    /**
     * TPColor.MidGray, the second row of the gray group, with the same column pattern.
     */
    private void addMidGrayRow() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("中灰：MidGray");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.MidGray, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.MidGray, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.MidGray, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.MidGray, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }

    /**
     * TPColor.MidGray2; the call order in onCreate places it directly after the MidGray row.
     */
    private void addMidGray2Row() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("中灰2：MidGray2");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.MidGray2, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.MidGray2, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.MidGray2, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.MidGray2, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }

    /**
     * TPColor.LightGray, fourth of the five gray rows, with the standard four columns.
     */
    private void addLightGrayRow() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("浅灰：LightGray");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.LightGray, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.LightGray, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.LightGray, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.LightGray, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }

    /**
     * TPColor.LightGray2; it closes the gray group, and onCreate adds a divider right after it.
     */
    private void addLightGray2Row() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("浅灰2：LightGray2");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.LightGray2, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.LightGray2, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.LightGray2, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.LightGray2, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }

    /**
     * Shows TPColor.HeavyDivider as a full swatch row built from the item layout, not as a divider
     * line; it shares nothing with addDividerView.
     */
    private void addHeavyDividerRow() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("重线：Heavy Divider");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.HeavyDivider, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.HeavyDivider, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.HeavyDivider, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.HeavyDivider, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }

    /**
     * TPColor.LightDivider, the second and last row of the divider-colour group.
     */
    private void addLightDividerRow() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("轻线：Light Divider");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.LightDivider, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.LightDivider, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.LightDivider, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.LightDivider, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }

    /**
     * TPColor.Background in the four standard columns; it is paired with the ContentLayer row in
     * one group.
     */
    private void addBackgroundRow() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("背景层：Background");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Background, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Background, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Background, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Background, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }

    /**
     * TPColor.ContentLayer; it follows Background, and onCreate adds a divider after it.
     */
    private void addContentLayerRow() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("内容层：Content Layer");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.ContentLayer, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.ContentLayer, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.ContentLayer, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.ContentLayer, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }

    /**
     * TPColor.Seprator, spelled as the constant is declared. It is the only row in its group, so
     * dividers frame it on both sides.
     */
    private void addSeparatorRow() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("分割条：Seprator");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Seprator, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Seprator, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Seprator, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Seprator, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }

    /**
     * TPColor.Card; first of three rows in one group, with Card2 and Tips after it.
     */
    private void addCardRow() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("卡1：Card");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Card, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Card, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Card, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Card, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }


    /**
     * TPColor.Card2 in the standard columns, placed between the Card and Tips rows.
     */
    private void addCard2Row() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("卡2：Card2");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Card2, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Card2, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Card2, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Card2, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }

    /**
     * TPColor.Tips; it closes the card group before the next divider.
     */
    private void addTipsRow() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("提示条：Tips");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Tips, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Tips, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Tips, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Tips, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }

    /**
     * Resolves TPColor.Mask1 in the four standard columns; this row and addMask1Row make up the
     * final group.
     */
    private void addMaskRow() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("蒙版：Mask1");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Mask1, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Mask1, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Mask1, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Mask1, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }

    /**
     * Also resolves TPColor.Mask1 in the standard columns, under its own label. It is the last row
     * appended, and the final divider in onCreate follows it.
     */
    private void addMask1Row() {

        View t = LayoutInflater.from(this).inflate(R.layout.design_specification_color_item_layout, null);

        TextView tv = (TextView) t.findViewById(R.id.cell_text);
        tv.setText("蒙版1：Mask1");

        View cell1 = (View) t.findViewById(R.id.cell_1);
        cell1.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Mask1, "skin_state_black", ColorStyle.BLACK));
        View cell2 = (View) t.findViewById(R.id.cell_2);
        cell2.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Mask1, "skin_state_white", ColorStyle.BLACK));
        View cell3 = (View) t.findViewById(R.id.cell_3);
        cell3.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Mask1, "skin_state_panda", ColorStyle.BLACK));
        View cell4 = (View) t.findViewById(R.id.cell_4);
        cell4.setBackgroundColor(DesignSpecificationColorUtil.getColorForSkinState(TPColor.Mask1, "skin_state_panda", ColorStyle.WHITE));
        mainLayout.addView(t);
    }

    /**
     * Only delegates to the superclass; no row or divider is detached or cleared here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
