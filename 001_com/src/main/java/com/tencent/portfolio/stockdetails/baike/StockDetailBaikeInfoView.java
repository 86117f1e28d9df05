/*
 * Shows a stock's encyclopedia card, its institution research entry, or both, and reports taps to
 * a listener. bindInfo picks one of three layouts from which parts of the bean are empty. It also
 * compares the research flag with the one stored in BaikeDataCacheManager to decide whether to
 * show a "new" dot. The research click handlers store the current flag and hide the dot, so the
 * dot comes back only when the server sends a different flag.
 */
package com.tencent.portfolio.stockdetails.baike;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.R;
import com.tencent.portfolio.x2c.X2C;

public class StockDetailBaikeInfoView extends LinearLayout {
    private Context context;
    private View baikeLayout;
    private View instResLayout;
    private View baikeInstResLayout;
    private View promote;
    private View promoteRight;
    private ImageView thumbView;
    private TextView descView;
    private TextView titleView;
    private View divideTop;

    /**
     * The last bound bean and stock code, read by the click handlers to report the tap and to
     * record the current flag.
     */
    private StockDetailsBaikeInfoBean baikeInfo;
    private IBaikeItemClickListener itemClickListener;
    private String stockCode;

    public StockDetailBaikeInfoView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        X2C.inflate(context, R.layout.stockdetail_baike_info_view, this, true);
        baikeLayout = findViewById(R.id.stock_detail_baikeinfo_layout);
        baikeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onBaikeClick(baikeInfo);
                }
            }
        });
        instResLayout = findViewById(R.id.stock_detail_instres_layout);
        instResLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onResearchClick(baikeInfo);
                }
                // Marks the shown flag as seen for this stock, so the next bindInfo with the same
                // flag leaves the dot hidden. bindInfo makes this layout visible only when
                // research data exists, so data.InstitutionResearch is set when it is tapped.
                BaikeDataCacheManager.getInstance().putValue(stockCode, baikeInfo.data.InstitutionResearch.flag);
                promote.setVisibility(View.GONE);
            }
        });
        baikeInstResLayout = findViewById(R.id.stock_detail_baike_instres_layout);
        baikeInstResLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onResearchClick(baikeInfo);
                }
                BaikeDataCacheManager.getInstance().putValue(stockCode, baikeInfo.data.InstitutionResearch.flag);
                promoteRight.setVisibility(View.GONE);
            }
        });
        thumbView = (ImageView) findViewById(R.id.baike_thumb);
        descView = (TextView) findViewById(R.id.baike_desc);
        titleView = (TextView) findViewById(R.id.baike_title);
        promote = findViewById(R.id.stock_detail_research_promote);
        promoteRight = findViewById(R.id.stock_detail_research_promote_right);
        divideTop = findViewById(R.id.baike_divide_top);
        // Registering even an empty listener makes the container clickable, so taps on its blank
        // area are consumed here and do not reach a parent.
        findViewById(R.id.container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void bindInfo(final StockDetailsBaikeInfoBean baikeInfo, String stockCode) {
        // A null bean leaves the view showing whatever was bound before.
        if (null == baikeInfo) {
            return;
        }
        this.baikeInfo = baikeInfo;
        this.stockCode = stockCode;
        // This branch is also taken when the hosting activity is invalid, which keeps the Glide
        // load below from running; research alone can still be shown then.
        if (this.baikeInfo.isBaikeEmpty() || TPActivityCheck.isActivityInvalid(context)) {
            if (!this.baikeInfo.isInstitutionResearchEmpty()) {
                // 百科无，研报有：显示研报区
                baikeLayout.setVisibility(View.GONE);
                baikeInstResLayout.setVisibility(View.GONE);
                instResLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(stockCode)) {
                    String promoteValue = BaikeDataCacheManager.getInstance().getValue(stockCode);
                    boolean hasUpdate = false;
                    // Dot rule: no stored flag means a first visit; a stored flag that differs
                    // means an update. Example: stored "a" and server "b" shows the dot; stored
                    // "b" and server "b" hides it.
                    boolean isFirstNewDot = TextUtils.isEmpty(promoteValue);
                    if (!isFirstNewDot && !TextUtils.equals(baikeInfo.data.InstitutionResearch.flag,
                            promoteValue)) {
                        hasUpdate = true;
                    }
                    if (hasUpdate) {
                        promote.setVisibility(View.VISIBLE);

                    } else {
                        promote.setVisibility(View.GONE);
                        // On a first visit the current flag is stored without showing the dot, so
                        // only a later change of flag lights it.
                        if (isFirstNewDot) {
                            BaikeDataCacheManager.getInstance().putValue(this.stockCode, baikeInfo.data
                                    .InstitutionResearch.flag);
                        }
                    }
                }
            }
            return;
        }


        // 百科有 + 研报无：显示百科区
        // 百科有 + 研报有：研报和百科区均可见
        baikeLayout.setVisibility(View.VISIBLE);
        instResLayout.setVisibility(View.GONE);
        thumbView.setTag(this.baikeInfo.data.bk_info.thumbImage);
        // The thumbnail is loaded with corners rounded by 3dp, converted to pixels for the screen.
        Glide.with(context).load(this.baikeInfo.data.bk_info.thumbImage)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(JarEnv.dip2pix(3.0F)))).into(thumbView);
        descView.setText(this.baikeInfo.data.bk_info.title);

        // Encyclopedia only: the title shows and the combined research row is hidden.
        if (this.baikeInfo.isInstitutionResearchEmpty()) {
            titleView.setVisibility(VISIBLE);
            baikeInstResLayout.setVisibility(GONE);
            return;
        }
        titleView.setVisibility(GONE);
        baikeInstResLayout.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(stockCode)) {
            String promoteValue = BaikeDataCacheManager.getInstance().getValue(stockCode);
            boolean hasUpdate = false;
            boolean isFirstNewDot = TextUtils.isEmpty(promoteValue);
            if (!isFirstNewDot && !TextUtils.equals(baikeInfo.data.InstitutionResearch.flag,
                    promoteValue)) {
                hasUpdate = true;
            }
            // In the combined layout promoteRight is only ever set visible here; when there is no
            // update its visibility is left as it was.
            if (hasUpdate) {
                promoteRight.setVisibility(View.VISIBLE);

            } else {
                if (isFirstNewDot) {
                    BaikeDataCacheManager.getInstance().putValue(this.stockCode, baikeInfo.data
                            .InstitutionResearch.flag);
                }
            }
        }
    }

    public void setDivideLineTopVisibility(int visibilty) {

    }

    /**
     * May be null; research taps then only update the stored flag and hide the dot.
     */
    public void setBaikeItemClickListener(IBaikeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface IBaikeItemClickListener {
        void onBaikeClick(StockDetailsBaikeInfoBean baikeInfoBean);

        void onResearchClick(StockDetailsBaikeInfoBean baikeInfoBean);
    }
}
