/*
 * Keeps the last diagnosis share image together with the stock code it was made for, and builds
 * the header and footer views that frame a captured diagnosis. The shared instance comes from a
 * holder class that is created on the first getInstance call. setShareData stores a bitmap and a
 * code, and getShareBitmap returns that bitmap only for a matching code while it is not recycled.
 * buildTopView and buildBottomView each inflate and fill a layout, then measure it at screen width
 * and lay it out. This lets them be drawn onto a canvas without being attached to a window.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.SimpleStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.qr.QRCodeUtil;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.grantland.widget.AutofitTextView;

public class DiagnoseShareUtils {

    private Bitmap shareBitmap;
    private StockCode shareStockCode;

    public DiagnoseShareUtils() {
    }

    public static DiagnoseShareUtils getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * The JVM initializes the holder's static field on first use, which gives lazy, thread-safe
     * creation of the instance.
     */
    private static class SingleHolder {
        private static DiagnoseShareUtils INSTANCE = new DiagnoseShareUtils();
    }

    public void setShareData(Bitmap bitmap, StockCode code) {
        shareBitmap = bitmap;
        shareStockCode = code;
    }

    /**
     * Any mismatch also drops the stored reference. For example, a bitmap saved for one stock is
     * cleared, and null is returned, when another stock's code is requested.
     */
    public Bitmap getShareBitmap(StockCode code) {
        if (shareBitmap == null || shareBitmap.isRecycled()
                || shareStockCode == null || !shareStockCode.equals(code)) {
            shareBitmap = null;
            return null;
        }
        return shareBitmap;
    }

    /**
     * The context must be a StockDetailsActivity, because it is cast to one to read the current
     * quote.
     */
    final View buildTopView(Context context, String updateTimeStr, BaseStockData baseStockData) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View topView = inflater.inflate(R.layout.stockdetails_hs_diagnosis_share_top_layout, null);
        SimpleStockData data = ((StockDetailsActivity) context).getCurrentSimpleStockData();
        // Without quote data, the view keeps the layout's default text but is still measured and
        // laid out.
        if (data != null) {
            AutofitTextView stock_name = (AutofitTextView) topView.findViewById(R.id.diagnosis_stock_name_text);
            String stockname = baseStockData.mStockName + "(" + baseStockData.mStockCode.toString(12) + ")";
            stock_name.setText(stockname);
            AutofitTextView datetime = (AutofitTextView) topView.findViewById(R.id.diagnosis_stock_time);
            datetime.setText(updateTimeStr);
            TextView currentPrice = (TextView) topView.findViewById(R.id.diagnosis_stock_price);
            currentPrice.setText(data.latestPrice.toString());
            TextView change = (TextView) topView.findViewById(R.id.diagnosis_stock_quote_change);
            change.setText(data.priceUD.toString());
            TextView percent = (TextView) topView.findViewById(R.id.diagnosis_stock_quote_percent);
            percent.setText(data.priceUDPercent.toStringP());
            // One color, chosen from the price change value, is applied to the price, the change
            // and the percent alike.
            int codenum = TextViewUtil.getColorByValue(TPDouble.parseDouble(data.priceUD.toString()));
            currentPrice.setTextColor(codenum);
            change.setTextColor(codenum);
            percent.setTextColor(codenum);
        }
        // Width is fixed to the screen width and height is left unspecified, so getMeasuredHeight
        // reports the natural content height that ShareShotTask reads.
        int wms = View.MeasureSpec.makeMeasureSpec((int) JarEnv.sScreenWidth, View.MeasureSpec.EXACTLY);
        int hms = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        topView.measure(wms, hms);
        topView.layout(0, 0, topView.getMeasuredWidth(), topView.getMeasuredHeight());
        return topView;
    }

    View buildBottomView(Context context, BaseStockData baseStockData) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View bottomView = inflater.inflate(R.layout.stockdetails_hs_diagnosis_share_bottom_layout, null);
        String stockName = "";
        try {
            // The stock name is URL-encoded as UTF-8 before it goes into the link path; if
            // encoding throws, it stays empty.
            stockName = URLEncoder.encode(baseStockData.mStockName, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        // The app scheme link is built from the code's toString(12) form and the encoded name. It
        // is then embedded in a web link that QRCodeUtil renders into the image view.
        String schemeString = "qqstock://detailstock/" + baseStockData.mStockCode.toString(12) + "/" + stockName + "/zg";
        String httpString = String.format("http://stocks.example/products/portfolio/m.htm?wxurl=%s", schemeString);
        ImageView qr = (ImageView) bottomView.findViewById(R.id.share_qr_code_image);
        Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(httpString, 200);
        qr.setImageBitmap(qrCodeBitmap);

        int wms = View.MeasureSpec.makeMeasureSpec((int) JarEnv.sScreenWidth, View.MeasureSpec.EXACTLY);
        int hms = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bottomView.measure(wms, hms);
        bottomView.layout(0, 0, bottomView.getMeasuredWidth(), bottomView.getMeasuredHeight());
        return bottomView;
    }
}
