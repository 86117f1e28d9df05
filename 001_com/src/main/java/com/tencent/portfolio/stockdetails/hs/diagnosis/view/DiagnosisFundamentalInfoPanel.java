/*
 * Hosts the fundamental diagnosis section: an overview text, the health view, a valuation chart
 * panel with a PE/PB switch, a valuation summary text and a one-year/five-year history selector.
 * setHSDiagnosisFundamentalData stores the data and pushes it to the child views. The stored data
 * lets the summary be rebuilt whenever the valuation mode changes. Picking a period in the history
 * popup updates dataMode and its label, then reports the new mode to the registered listener.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.market.MarketFragmentStatusButton;
import com.tencent.portfolio.stockdetails.hkFunds.HistoryFundModePopupWindow;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisFundamentalData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisValuationItem;
import com.tencent.portfolio.widget.JustifyTextView;

import java.util.ArrayList;

public class DiagnosisFundamentalInfoPanel extends LinearLayout {

    /**
     * Receives the newly chosen history period, 0 for one year or 1 for five years, after the
     * popup has been closed.
     */
    public interface IDataModeChangeListener {
        void onDataModeChanged(int dataMode);
    }

    private IDataModeChangeListener dataModeChangeListener;
    // 0: one year, 1: five years
    private int dataMode = 1;

    private DiagnosisFundamentalHealthView healthView;
    private JustifyTextView overviewText;

    private TextView historyDataModeValue;
    private DiagnosisFundamentalValuationPanel valuationPanel;
    private JustifyTextView valuationSummaryText;

    private Context context;
    private LinearLayout historyDataLayout;
    private HistoryFundModePopupWindow historyModePopup;
    private ArrayList<String> dataModeOptions = new ArrayList<>(2);
    // 500: PE ratio, 501: PB ratio
    private int valuationMode = 500;

    public DiagnosisFundamentalInfoPanel(Context context) {
        super(context);
        initView(context);
    }

    public DiagnosisFundamentalInfoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DiagnosisFundamentalInfoPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private HSDiagnosisFundamentalData fundamentalData;

    /**
     * Null data is ignored and the previously stored data is kept. The overview text is replaced
     * only when the data carries a comment. The summary is rebuilt from the stored data and the
     * current valuation mode.
     */
    public void setHSDiagnosisFundamentalData(HSDiagnosisFundamentalData data) {
        if (data == null) {
            return;
        }
        fundamentalData = data;
        if (overviewText != null && data.getFundamentalComment() != null) {
            overviewText.setText(data.getFundamentalComment());
        }
        if (healthView != null) {
            healthView.setHSDiagnosisFundamentalData(data);
        }
        valuationSummaryText.setText(getShowCommentStr());
    }
    private String getShowCommentStr(){
        // Produces "<summary>(注：<label>)". When no data is stored, the summary part is empty and
        // only the note appears.
        String comment=getValuationIndicatorSummary()+"(注："+getValuationIndicatorLabel()+")";
        return comment;
    }

    public void setHsDiagnosisValuation(HsDiagnosisValuationItem item) {
        if (valuationPanel != null) {
            valuationPanel.setHsDiagnosisValuation(item);
        }
    }


    public void setDataModeChangeListener(IDataModeChangeListener listener) {
        dataModeChangeListener = listener;
    }

    /**
     * True only when the valuation panel exists and reports its touch state as active.
     */
    public boolean isValuationPanelReady() {
        return valuationPanel != null && valuationPanel.isTouchActive();
    }

    public void resetValuation() {
        if (valuationPanel != null) {
            valuationPanel.reset();
        }
    }


    private void initView(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.stockdetails_hs_fundamental_layout, this, true);
        this.healthView = findViewById(R.id.diagnosis_fundamental_health_view);
        this.overviewText = findViewById(R.id.fundamental_overview_text);

        this.historyDataModeValue = findViewById(R.id.change_history_data_mode_value);
        this.valuationPanel = findViewById(R.id.diagnosis_fundamental_valuation_panel);
        MarketFragmentStatusButton quoteChangeButton = findViewById(R.id.fundamental_quote_change_button);
        // Button index changes go to setValuationMode, which maps index 0 to PE (500) and index 1
        // to PB (501).
        quoteChangeButton.setOnIndexChangedListener(new MarketFragmentStatusButton.OnIndexChangedListener() {
            @Override
            public void onChanged(MarketFragmentStatusButton marketFragmentStatusButton, int statusButton) {
                setValuationMode(statusButton);
            }
        });

        historyDataLayout = findViewById(R.id.change_history_data_layout);
        historyDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataModePopup();
            }
        });
        // The option order must match dataModeClickListener: position 0 is one year and position 1
        // is five years.
        dataModeOptions.add("1年");
        dataModeOptions.add("5年");
        // Returning true consumes every touch that reaches the panel itself, so the event is not
        // handled further up the view tree.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        valuationSummaryText=findViewById(R.id.valuation_indicator_summary_Text);
    }

    /**
     * The popup is closed and released before the pick is handled. An unknown position returns
     * without changing dataMode or notifying the listener.
     */
    private AdapterView.OnItemClickListener dataModeClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
            if (historyModePopup != null) {
                historyModePopup.dismiss();
                historyModePopup = null;
            }
            switch (position) {
                case 0:
                    dataMode = 0;
                    historyDataModeValue.setText("1年");
                    break;
                case 1:
                    dataMode = 1;
                    historyDataModeValue.setText("5年");
                    break;
                default:
                    return;
            }

            if (dataModeChangeListener != null) {
                dataModeChangeListener.onDataModeChanged(dataMode);
            }
        }
    };

    /**
     * With no valuation panel nothing changes, not even valuationMode, and any index other than 0
     * or 1 is ignored. valuationMode is set before the summary is rebuilt because
     * getShowCommentStr reads it.
     */
    private void setValuationMode(int modeIndex) {
        if (valuationPanel != null) {
            switch (modeIndex) {
                case 0:
                    valuationPanel.setCurrentMode(500);
                    valuationMode=500;
                    valuationSummaryText.setText(getShowCommentStr());
                    break;
                case 1:
                    valuationPanel.setCurrentMode(501);
                    valuationMode=501;
                    valuationSummaryText.setText(getShowCommentStr());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Any open popup is dismissed first, so at most one popup is referenced at a time. The initial
     * selection maps dataMode 0 to row 0 and any other value to row 1.
     */
    private void showDataModePopup() {
        if (historyModePopup != null) {
            historyModePopup.dismiss();
            historyModePopup = null;
        }

        int initSelectIndex = (dataMode == 0 ? 0 : 1);

        historyModePopup = new HistoryFundModePopupWindow(context, dataModeClickListener,
                dataModeOptions, historyDataLayout, initSelectIndex);
        historyModePopup.showPopup();
        // Clearing the reference on dismiss means a popup that is already closed is not dismissed
        // again later.
        historyModePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                historyModePopup = null;
            }
        });
    }


    /**
     * Both comments must be non-null, even though only one is shown; otherwise the summary is
     * empty. The chosen comment is trimmed.
     */
    private String getValuationIndicatorSummary() {
        if (fundamentalData != null && fundamentalData.getPeComment() != null && fundamentalData.getPbComment() != null) {
            String indicatorSummary = (valuationMode == 500 ?
                    fundamentalData.getPeComment().trim() : fundamentalData.getPbComment().trim());
            return indicatorSummary;
        }
        return "";
    }

    /**
     * Mode 500 picks the PE tip string, and any other mode picks the PB tip string.
     */
    private String getValuationIndicatorLabel() {
        String label = (valuationMode == 500 ?
                context.getString(R.string.hs_diagnosis_pe_ratio_tips_content) :
                context.getString(R.string.hs_diagnosis_pb_ratio_tips_content));

        return label;
    }
}
