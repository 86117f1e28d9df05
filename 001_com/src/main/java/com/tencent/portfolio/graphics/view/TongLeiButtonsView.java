/*
 * Row of four tab labels, indices 0 to 3, inflated from a layout; the chosen one shows in a
 * highlight colour and the rest in grey. A click highlights its tab and reports its index to the
 * listener, but only when a listener is set. setCurrentIdx moves the highlight without reporting.
 * onDraw draws a frame in the skin's frame colour around the row.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.x2c.X2C;

public class TongLeiButtonsView extends LinearLayout {
    
    /**
     * Kept for the layout inflation in initViews.
     */
    private Context context;

    public interface TongleiButtonClickListener {
        void onButtonClick(int index);
    }
    
    private TongleiButtonClickListener clickListener;
    
    private TextView oneMonthView = null;
    private TextView threeMonthView = null;
    private TextView oneYearView = null;
    private TextView yearAllView = null;

    /**
     * The index last chosen by a click or setCurrentIdx; it starts at 0 to match the initial
     * colours set in initViews.
     */
    private int currentIndex = 0;
    
    private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    public TongLeiButtonsView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TongLeiButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TongLeiButtonsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }
    
    public void setOnButtonClickListener(TongleiButtonClickListener listener) {
        clickListener = listener;
    }
    
    public int getCurrentIdx() {
        return currentIndex;
    }
    
    /**
     * Changes the highlight without calling the listener.
     */
    public void setCurrentIdx(int iDx) {
        updateSelection(iDx);
    }
    
    /**
     * Stores any index but recolours only for 0 to 3: for 5, currentIndex becomes 5 and all
     * colours stay as they were. It expects initViews to have found all four labels.
     */
    private void updateSelection(int index) {
        currentIndex = index;
        switch (index) {
            case 0:
            {
                oneMonthView.setTextColor(0xff3d76b8);
                threeMonthView.setTextColor(0xff878f96);
                oneYearView.setTextColor(0xff878f96);
                yearAllView.setTextColor(0xff878f96);
            }
            break;
            case 1:
            {
                oneMonthView.setTextColor(0xff878f96);
                threeMonthView.setTextColor(0xff3d76b8);
                oneYearView.setTextColor(0xff878f96);
                yearAllView.setTextColor(0xff878f96);
            }
            break;
            case 2:
            {
                oneMonthView.setTextColor(0xff878f96);
                threeMonthView.setTextColor(0xff878f96);
                oneYearView.setTextColor(0xff3d76b8);
                yearAllView.setTextColor(0xff878f96);
            }
            break;
            case 3:
            {
                oneMonthView.setTextColor(0xff878f96);
                threeMonthView.setTextColor(0xff878f96);
                oneYearView.setTextColor(0xff878f96);
                yearAllView.setTextColor(0xff3d76b8);
            }
            break;
            default:
                break;
        }
    }
    
    private void initViews() {
        // Attaches the layout's children directly to this view, so findViewById below can reach
        // them.
        X2C.inflate(context, R.layout.tonglei_jj_buttons_layout, this,true);

        // Each label is wired only if the layout contains it.
        oneMonthView = (TextView)findViewById(R.id.one_month_txtview);
        if (oneMonthView != null) {
            oneMonthView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Without a listener a click does nothing, not even the highlight. The
                    // selection is updated before the callback, so getCurrentIdx already returns
                    // the new index inside it.
                    if (clickListener != null) {
                        updateSelection(0);
                        clickListener.onButtonClick(0);
                    }
                }
                
            });
            // The starting colours show tab 0 as selected, matching currentIndex.
            oneMonthView.setTextColor(0xff3d76b8);
        }
        
        threeMonthView = (TextView)findViewById(R.id.three_month_txtview);
        if (threeMonthView != null) {
            threeMonthView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        updateSelection(1);
                        clickListener.onButtonClick(1);
                    }
                }
                
            });
            threeMonthView.setTextColor(0xff878f96);
        }
        
        oneYearView = (TextView)findViewById(R.id.one_year_txtview);
        if (oneYearView != null) {
            oneYearView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        updateSelection(2);
                        clickListener.onButtonClick(2);
                    }
                }
                
            });
            oneYearView.setTextColor(0xff878f96);
        }
        
        yearAllView = (TextView)findViewById(R.id.year_all_txtview);
        if (yearAllView != null) {
            yearAllView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        updateSelection(3);
                        clickListener.onButtonClick(3);
                    }
                }
            });
            yearAllView.setTextColor(0xff878f96);
        }
    }
    
    /**
     * Reads the colour on every draw, so a skin change appears at the next redraw. The 2-pixel
     * stroke is centred on the view's edges, so about half of it falls outside the bounds.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画边框
        int fColor = SkinResourcesUtils.getColor(R.color.stock_graph_frame_line_color);
        framePaint.setColor(fColor);
        framePaint.setStrokeWidth(2.0f);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setAntiAlias(true);
        canvas.drawRect(0, 0, getWidth(), getHeight(), framePaint);
    }
}
