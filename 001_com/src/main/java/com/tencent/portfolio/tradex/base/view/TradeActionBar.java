/*
 * Provides a title bar with a back arrow, a title, a dot marker and a divider, colored by the
 * current skin when it is built. Every constructor ends in initView, which inflates the layout
 * into this view and caches the child views that the setters use, so the setters work right after
 * construction. applyTransparentStyle, expandTitle and collapseTitle change that initial look
 * afterwards.
 */
package com.tencent.portfolio.tradex.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tradex.base.R;

/**
 * Broker 自定义的 ActionBar
 */
public class TradeActionBar extends LinearLayout {

    private ImageView backView;
    private TextView titleView;
    private View dotView;
    private ImageView dividerView;

    public TradeActionBar(Context context) {
        super(context);
        initView(context, null);
    }

    public TradeActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TradeActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.tradex_actionbar, this);
        backView = findViewById(R.id.tp_iv_title_back);
        titleView = findViewById(R.id.tp_tv_title_main);
        dotView = findViewById(R.id.tv_title_dot);
        dividerView = findViewById(R.id.divider);

        // The dot starts hidden, and only expandTitle shows it.
        dotView.setVisibility(GONE);
        // Reads the optional trade_title attribute. With no attrs, or an empty value, the layout's
        // own title text stays.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TradeActionBar);
        CharSequence title = typedArray.getText(R.styleable.TradeActionBar_trade_title);
        typedArray.recycle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // 按当前皮肤设置配色
        String currentSkinState = SkinConfig.getSkinState(PConfigurationCore.sApplicationContext);
        // Only the exact skin_state_white state gets the black arrow on white. Any other state,
        // including null, gets the white arrow on the fully opaque dark background.
        if ("skin_state_white".equals(currentSkinState)) {
            backView.setImageResource(R.drawable.common_back_arrow_black);
            titleView.setTextColor(Color.BLACK);
            setBackgroundColor(Color.WHITE);
        } else {
            backView.setImageResource(R.drawable.common_return_back_arrow);
            titleView.setTextColor(Color.WHITE);
            setBackgroundColor(0xff1d2228);

        }
        dividerView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.navigation_bar_divider_line_color));
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setActionBarTitle(CharSequence text) {
        titleView.setText(text);
    }

    /**
     * Overrides the skin colors set in initView. The divider becomes INVISIBLE rather than GONE,
     * so it still takes up its space.
     */
    public void applyTransparentStyle() {
        backView.setImageResource(R.drawable.tradex_actionbar_arrow_white);
        titleView.setTextColor(Color.WHITE);
        setBackgroundColor(Color.TRANSPARENT);
        dividerView.setVisibility(INVISIBLE);
    }

    /**
     * setTextSize(float) uses sp, so the title shrinks from 18 to 16 sp while the dot is shown.
     * collapseTitle restores both.
     */
    public void expandTitle() {
        dotView.setVisibility(View.VISIBLE);
        titleView.setTextSize(16f);
    }

    public void collapseTitle() {
        dotView.setVisibility(View.GONE);
        titleView.setTextSize(18f);
    }
}
