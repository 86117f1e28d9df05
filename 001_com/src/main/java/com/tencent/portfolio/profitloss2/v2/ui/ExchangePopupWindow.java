/*
 * Shows a drop-down list of currency choices anchored under a view, and dims the host activity
 * while it is open. The constructor inflates the layout, hides the RMB and all-currencies rows as
 * asked, and wires each row to report a fixed code to the listener, which then closes the popup.
 * Callers register a listener with setListener and open the popup with showWithSelection, which
 * recolors the rows so only the current choice is highlighted. The overridden dismiss restores the
 * window's full alpha however the popup closes.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.calendar.utils.Util;

public class ExchangePopupWindow extends PopupWindow {
    /**
     * Receives the code of the row tapped: 0 for HKD, 1 for USD, 2 for RMB and 3 for all
     * currencies.
     */
    public interface ExchangeListener {
        void onCurrencySelected(int currency);
    }

    /**
     * Kept for its window, whose alpha and dim flag are changed, and as the context for converting
     * the drop-down offsets from dp.
     */
    private Activity activity;
    private ExchangeListener listener = null;
    private View contentView, rmbItem, hkdItem, usdItem, allItem;
    /**
     * Remembered so showWithSelection can treat currency 0 as the all-currencies row; when this is
     * false, 0 falls through to the RMB highlight.
     */
    private boolean showAll;

    /**
     * showRmb shows the RMB item; showAll adds an all-currencies item, which reports 3 and is
     * highlighted for currency 0 (the record details page starts on all currencies).
     */
    public ExchangePopupWindow(final Activity context, boolean showRmb, boolean showAll) {
        super(context);
        this.showAll = showAll;

        this.activity = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.profitloss_summary_exchange_popup, null);
        // A tap on the popup outside a row's own click handler closes it without reporting a
        // choice.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExchangePopupWindow.this.dismiss();
            }
        });
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());

        rmbItem = contentView.findViewById(R.id.exchange_rmb_item);
        hkdItem = contentView.findViewById(R.id.exchange_hkd_item);
        usdItem = contentView.findViewById(R.id.exchange_usd_item);
        allItem = contentView.findViewById(R.id.exchange_all_item);
        rmbItem.setVisibility(showRmb ? View.VISIBLE : View.GONE);
        allItem.setVisibility(showAll ? View.VISIBLE : View.GONE);
        hkdItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyExchangeSelected(0);

            }
        });
        usdItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyExchangeSelected(1);
            }
        });
        rmbItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyExchangeSelected(2);
            }
        });
        allItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyExchangeSelected(3);
            }
        });
    }

    public void setListener(ExchangeListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, a row tap is ignored and the popup stays open, so setListener should
     * be called before the popup is shown.
     */
    private void notifyExchangeSelected(int currency) {
        if (listener != null) {
            listener.onCurrencySelected(currency);
            this.dismiss();
        }
    }

    /**
     * Every row's text is first reset to the normal color, so a highlight from an earlier showing
     * does not linger; the all row has only its name label reset.
     */
    public void showWithSelection(View owner, int currency) {
        ((TextView) hkdItem.findViewById(R.id.exchange_text_item)).setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_popup_text_color));
        ((TextView) usdItem.findViewById(R.id.exchange_text_item)).setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_popup_text_color));
        ((TextView) rmbItem.findViewById(R.id.exchange_text_item)).setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_popup_text_color));

        ((TextView) hkdItem.findViewById(R.id.exchange_text_item_code)).setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_popup_text_color));
        ((TextView) usdItem.findViewById(R.id.exchange_text_item_code)).setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_popup_text_color));
        ((TextView) rmbItem.findViewById(R.id.exchange_text_item_code)).setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_popup_text_color));
        ((TextView) allItem.findViewById(R.id.exchange_text_item)).setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_popup_text_color));

        // This switch reads the currency as 2 for HKD and 3 for USD, and 0 as all currencies when
        // that item is shown; any other value highlights RMB.
        switch (showAll && currency == 0 ? -1 : currency) {
            // For example, showAll true with currency 0 maps to -1 and highlights the all row,
            // while showAll false with currency 0 reaches default and highlights RMB.
            case -1:
                ((TextView) allItem.findViewById(R.id.exchange_text_item)).setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_popup_selected_text_color));
                break;
            case 2:
                ((TextView) hkdItem.findViewById(R.id.exchange_text_item)).setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_popup_selected_text_color));
                ((TextView) hkdItem.findViewById(R.id.exchange_text_item_code)).setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_popup_selected_text_color));
                break;
            case 3:
                ((TextView) usdItem.findViewById(R.id.exchange_text_item)).setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_popup_selected_text_color));
                ((TextView) usdItem.findViewById(R.id.exchange_text_item_code)).setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_popup_selected_text_color));
                break;
            default:
                ((TextView) rmbItem.findViewById(R.id.exchange_text_item)).setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_popup_selected_text_color));
                ((TextView) rmbItem.findViewById(R.id.exchange_text_item_code)).setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_popup_selected_text_color));
                break;
        }

        // The white skin keeps the activity at 0.8 alpha; any other skin dims it further, to 0.4.
        String skinID = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
        if ("skin_state_white".equals(skinID)) {
            setWindowAlpha(0.8f);
        }else{
            setWindowAlpha(0.4f);
        }
        // The drop-down is shifted 42dp left of the anchor's left edge and 5dp below it, converted
        // to pixels for the screen density.
        super.showAsDropDown(owner, -(int) Util.dp2px(activity, 42), (int) Util.dp2px(activity, 5));
    }

    @Override
    public void dismiss() {
        // Runs for outside touches and row taps alike, so the host window returns to full alpha
        // when the popup closes.
        setWindowAlpha(1);
        super.dismiss();
    }

    // Dims the host activity's window while the popup is shown; alpha 1 restores it.
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // An exact comparison works because callers pass the literal 1; other values such as 0.4
        // or 0.8 set the dim-behind flag.
        if (alpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        // The changed parameters take effect only once they are written back to the window.
        activity.getWindow().setAttributes(lp);
    }
}
