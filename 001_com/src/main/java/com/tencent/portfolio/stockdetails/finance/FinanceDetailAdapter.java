/*
 * Renders a section of finance-detail entries as one list row. getCount always reports 1, and
 * getView inflates a layout whose header shows the section title and the first entry's content.
 * bindHolder then builds a sub-layout for every later entry inside the holder's content container.
 * Each later entry becomes a horizontal title/value pair, optionally with divider lines and a
 * percent-change badge underneath. Type codes on the entries choose text size, weight and color,
 * and the market string decides where divider lines go; the flags set through the setters take
 * effect on the next bind.
 */
package com.tencent.portfolio.stockdetails.finance;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * 治理结构详情页 适配器
 */
public class FinanceDetailAdapter extends FinanceBaseAdapter<FinanceDetailContentItem> {

    /**
     * Size and color of the most recent entry title. They are kept across loop iterations, so an
     * entry without a title reuses the previous entry's values for its value text and badge.
     */
    int titleSize = 0;
    int titleColor = 0;
    private String sectionTitle;
    private LayoutInflater inflater = null;
    private int horizontalMargin = 0;
    private int verticalMargin = 0;
    private boolean showSectionTitle = true;// 默认显示标题
    private String market; // 市场类型
    private boolean showZdf;// 默认不显示涨跌幅

    /**
     * The title becomes the header's section title; showZdf and market are read again on every
     * bind.
     */
    public FinanceDetailAdapter(Context con, String title, boolean showZdf, String market) {
        context = con;
        this.showZdf = showZdf;
        inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Margins are converted once at construction; at density 1.5, 20 dp becomes (int)(30 +
        // 0.5) = 30 px and 6 dp becomes (int)(9 + 0.5) = 9 px.
        horizontalMargin = dpToPx(context, 20);
        verticalMargin = dpToPx(context, 6);

        this.market = market;
        this.sectionTitle = title;
    }

    private int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public int getCount() {
        // The whole item list is drawn into a single row, so the list view has exactly one child
        // however many items are set.
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FinanceDetailHolder holder = null;


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.finance_detail_hs_layout, null);
            holder = new FinanceDetailHolder();
            holder.headerText = (TextView) convertView.findViewById(R.id.finance_sh_detail_title_t);
            holder.valueText = (TextView) convertView.findViewById(R.id.finance_sh_detail_title_c);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.finance_sh_detail_content);
            convertView.setTag(holder);

        } else {
            // A recycled view whose tag is not a holder leaves holder null, and bindHolder then
            // draws nothing.
            if (convertView.getTag() != null && convertView.getTag() instanceof FinanceDetailHolder) {
                holder = (FinanceDetailHolder) convertView.getTag();
            }
        }
        bindHolder(holder, position);
        return convertView;
    }


    private void bindHolder(FinanceDetailHolder holder, int pos) {
        if (holder == null) {
            return;
        }

        if (items == null) {
            return;
        }

        // Rows from a previous bind are removed first, because every call rebuilds all entry rows
        // from scratch.
        if (holder.contentLayout.getChildCount() > 0) {
            holder.contentLayout.removeAllViews();
        }

        boolean hasLine = false;    //每条记录下是否有画过线
        for (int i = 0, j = items.size(); i < j; i++) {
            // Reset for each entry, so the lines below are added only for an entry whose own title
            // qualifies.
            hasLine = false;
            FinanceDetailContentItem item = items.get(i);
            FinanceDetailItem detailTitle = item.getDetailTitle();
            FinanceDetailItem detailContent = item.getDetailContent();

            // The first entry is not drawn as a row. It fills the fixed header: the section title,
            // or empty text when hidden, goes on the left and its content title on the right. Its
            // title object is ignored.
            if (i == 0) {

                if (showSectionTitle) {
                    holder.headerText.setText(sectionTitle);
                } else {
                    holder.headerText.setText("");
                }

                holder.valueText.setText(detailContent.getTitle());
            } else {

                LinearLayout linearLayout = new LinearLayout(inflater.getContext());//水平方向
                LinearLayout mainLinearLayout = new LinearLayout(inflater.getContext());//一条记录的容器
                LinearLayout.LayoutParams mainLayoutParams = null;
                mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                if (null != detailTitle) {
                    String titleType = detailTitle.getTitleType();//获得标题类型 加粗/普通

                    String title = detailTitle.getTitle();
                    // For a type "1" title outside the "us" market, a 1 px divider goes above the
                    // row here and a matching one below it after the row is added.
                    if ("1".equals(titleType)) {
                        if (!"us".equals(market)) {
                            hasLine = true;
                            View topLine = new View(inflater.getContext());
                            topLine.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_divider_line_color));
                            mainLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                            mainLinearLayout.addView(topLine, mainLayoutParams);
                        }
                    }

                    titleSize = getTextSizeForType(titleType);
                    // Only the title's type sets the color. The value text later reuses this
                    // color, while its size and boldness follow its own content type.
                    titleColor = getColorForType(titleType);
                    TextView textView = createLeftTextView(this.context, title, titleSize, titleColor, "1".equals(titleType));
                    linearLayout.addView(textView);

                }

                if (null != detailContent) {
                    String titleType = detailContent.getTitleType();
                    int textSize = getTextSizeForType(titleType);
                    // Passes the title's color field, not a color derived from the content type.
                    TextView valueTextView = createRightTextView(this.context, detailContent.getTitle(), textSize, titleColor,
                            "1".equals(titleType));
                    linearLayout.addView(valueTextView);
                }

                mainLinearLayout.addView(linearLayout);

                if (hasLine) {
                    View bottomLine = new View(inflater.getContext());
                    bottomLine.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_divider_line_color));
                    mainLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                    mainLinearLayout.addView(bottomLine, mainLayoutParams);
                }


                // The badge appears only when the flag is on and the content carries a non-empty
                // change string. It takes the title's text size, which also selects its
                // background.
                if (null != detailContent && null != detailContent.getZdf()
                        && detailContent.getZdf().length() != 0 && showZdf) {
                    // 涨跌幅
                    LinearLayout zdfView = createZdfView(this.context, detailContent.getZdf(), titleSize);
                    mainLinearLayout.addView(zdfView);
                }

                // 美股：tag为1的条目前加一条分割线
                if ("us".equals(market)) {
                    // For "us" the divider is added straight to the container, before this entry's
                    // block, whenever the title's tag is "1". This replaces the type-based lines
                    // used for other markets.
                    if (null != detailTitle && "1".equals(detailTitle.getTitleTag())) {
                        View lineView = new View(inflater.getContext());
                        lineView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_divider_line_color));
                        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                        holder.contentLayout.addView(lineView, lineLayoutParams);
                    }
                }

                mainLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Each entry block spans the container width and wraps its height, so blocks stack
                // vertically in item order.
                holder.contentLayout.addView(mainLinearLayout, mainLayoutParams);
            }
        }

    }

    /**
     * 根据标题类型返回字体大小
     *
     * @param type 标题类型 1 粗标题 2 红标题 8 小字
     * @return 标题大小
     */
    private int getTextSizeForType(String type) {
        // Codes "1" and "bold" give 16 and "8" gives 12. Every other code, including null, "2" and
        // "4", keeps the default 14.
        int size = 14;
        if ("1".equals(type)) {// 粗标题
            size = 16;
        } else if ("2".equals(type) || "4".equals(type)) {
            size = 14;
        } else if ("8".equals(type)) {//小字
            size = 12;
        } else if ("bold".equals(type)) {
            size = 16;
        }
        return size;
    }

    /**
     * 根据标题类型返回字体颜色
     *
     * @param type 标题类型 1 粗标题 2 红标题 8 小字
     * @return 标题颜色
     */
    private int getColorForType(String type) {
        int color = 0;
        // Only code "2" selects the second color; null and every other code use the first.
        if ("2".equals(type)) {// 红标题
            color = SkinResourcesUtils.getColor(R.color.stockdetail_section_finance_lirunbiao_content_font2_textcolor);
        } else {
            color = SkinResourcesUtils.getColor(R.color.stockdetail_section_finance_lirunbiao_content_font1_textcolor);
        }
        return color;
    }

    /**
     * 创建左边的标题 TextView
     */

    private TextView createLeftTextView(Context context, String contentText, int textSize, int textColor,
                                        boolean isBoldTypeface) {
        // The title and the value views both use weight 1 in the same horizontal row, so the row
        // width is shared between them. The title is left-aligned, indented by the horizontal
        // margin and capped at two lines.
        LayoutParams leftLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        leftLayoutParams.gravity = Gravity.TOP;
        leftLayoutParams.weight = 1;
        leftLayoutParams.leftMargin = horizontalMargin;
        leftLayoutParams.topMargin = leftLayoutParams.bottomMargin = verticalMargin;

        TextView leftTextView = new TextView(context);
        leftTextView.setText(contentText);
        leftTextView.setTextSize(textSize);
        leftTextView.setTextColor(textColor);
        leftTextView.setGravity(Gravity.LEFT);
        leftTextView.setLayoutParams(leftLayoutParams);
        leftTextView.setMaxLines(2);
        if (isBoldTypeface) {
            leftTextView.setTypeface(null, Typeface.BOLD);
        } else {
            leftTextView.setTypeface(null, Typeface.NORMAL);
        }

        return leftTextView;
    }

    /**
     * 创建右边的文字 view
     *
     * @param context          上下文
     * @param content          文字内容
     * @param textSize         文字大小
     * @param textColor        文字颜色
     * @param isBoldTypeface   是否是粗体
     * @return 右边的文字 TextView
     */
    private TextView createRightTextView(Context context, String content, int textSize, int textColor,
                                         boolean isBoldTypeface) {
        LayoutParams rightLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rightLayoutParams.gravity = Gravity.TOP;
        rightLayoutParams.weight = 1;
        rightLayoutParams.topMargin = rightLayoutParams.bottomMargin = verticalMargin;

        TextView rightTextView = new TextView(context);
        // The value gets a 13 dp right margin, converted on each call, and is right-aligned and
        // centered vertically. Unlike the title, it has no line cap.
        rightLayoutParams.rightMargin = dpToPx(this.context, 13);
        rightTextView.setText(content);
        rightTextView.setTextColor(textColor);
        rightTextView.setTextSize(textSize);
        rightTextView.setText(content);
        rightTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        rightTextView.setLayoutParams(rightLayoutParams);
        if (isBoldTypeface) {
            rightTextView.setTypeface(null, Typeface.BOLD);
        } else {
            rightTextView.setTypeface(null, Typeface.NORMAL);
        }

        return rightTextView;
    }

    private LinearLayout createZdfView(Context context, String zdf, int textSize) {

        LayoutParams zdfLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        zdfLayoutParams.bottomMargin = verticalMargin;
        zdfLayoutParams.rightMargin = dpToPx(this.context, 13);
        zdfLayoutParams.gravity = Gravity.RIGHT;

        TextView zdfTextView = new TextView(context);
        // 设置字体大小
        zdfTextView.setTextSize(14);
        // A "--" value is shown as is, and any other value gets a percent sign. So "1.5" shows
        // "1.5%" in the rise color, and "-2.3" shows "-2.3%" in the fall color.
        String text = zdf;
        if (!text.equals("--")) {
            text = text + "%";
        }

        zdfTextView.setTextSize(textSize);
        zdfTextView.setGravity(Gravity.CENTER);
        zdfTextView.setText(text);
        zdfTextView.setMaxLines(1);
        // 负值用下跌色，其余用上涨色
        if (zdf.startsWith("-") && !"--".equals(zdf)) {
            zdfTextView.setTextColor(ColorFontStyle.fallColor);
        } else {
            zdfTextView.setTextColor(ColorFontStyle.riseColor);
        }

        // 背景色
        if (textSize == 16) {
            zdfTextView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.finance_detail_zdf));
        } else {
            zdfTextView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.finance_detail_zdf_common));
        }

        // The wrapper carries the right-gravity layout params, which place the badge at the right
        // edge of the vertical entry block.
        LinearLayout zdfLinearLayout = new LinearLayout(context);
        zdfLinearLayout.setLayoutParams(zdfLayoutParams);
        zdfLinearLayout.addView(zdfTextView);

        return zdfLinearLayout;

    }

    /**
     * Caches the header title, header value and entry container of an inflated row, so a recycled
     * view is rebound without repeated lookups.
     */
    private class FinanceDetailHolder {
        TextView headerText;
        TextView valueText;
        LinearLayout contentLayout;
    }

    /**
     * 用于设置表头标题是否需要显示
     */
    public void setShowSectionTitle(boolean isShowSectionTitle) {
        // Read on each bind; when false, the header text is set to empty while the view stays in
        // place.
        this.showSectionTitle = isShowSectionTitle;
    }

    /**
     * 是否显示涨跌幅
     */
    public void setShowZdf(boolean showZdf) {
        this.showZdf = showZdf;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

}
