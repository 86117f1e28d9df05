/*
 * Supplies the single page of the share preview pager. Each page is a card whose image is the
 * screenshot content composed with a header frame and a footer watermark. Clicks on the save area
 * and on the image go to the OnImageClickListener, which the activity implements to save or to
 * close. Header and footer bitmaps are built lazily and cached in fields, so later pages reuse
 * them unless they were recycled.
 */
package com.tencent.portfolio.trade.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.ScreenShotShareUtils;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tradex.hs.data.ScreenshotShareConfig;
import com.tencent.portfolio.tradex.manager.TradeShareDataManager;
import com.tencent.portfolio.utils.ResourceUtil;

/**
 * 股票截图分享适配器
 *
 */
public class ShareViewAdapter extends PagerAdapter {

    private final Context context;
    private final OnImageClickListener clickListener;
    private final ScreenshotShareConfig shareConfig;

    /**
     * Cached preview parts, rebuilt on next use when null or recycled.
     */
    private Bitmap frameBitmap;
    private Bitmap watermarkBitmap;

    public ShareViewAdapter(Context context, OnImageClickListener clickListener, ScreenshotShareConfig shareConfig) {
        this.context = context;
        this.clickListener = clickListener;
        this.shareConfig = shareConfig;
    }

    @Override
    public int getCount() {
        // A count of one means the pager only ever instantiates position 0.
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, the same object instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        try {
            // An OutOfMemoryError while building bitmaps is caught so the pager still receives an
            // object.
            view = createPageView(position);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (view != null) {
            container.addView(view);
            return view;
        } else {
            // When no page view could be built, an empty View that is never added to the container
            // is returned, leaving the page blank.
            return new View(context);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are defined for positions 0 and 1; any other position falls back to the default
        // title.
        if (position == 0) {
            return "长图";
        } else if (position == 1) {
            return "短图";
        }
        return super.getPageTitle(position);
    }

    private View createPageView(int position) {
        // Position 0 gives the SHORT image type and any other position gives LONG. The guide text
        // follows the same choice.
        boolean shortPage = isLongPage(position);
        TradeShareDataManager.ImageType type;
        if (shortPage) {
            type = TradeShareDataManager.ImageType.SHORT;
        } else {
            type = TradeShareDataManager.ImageType.LONG;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View pageView = inflater.inflate(getLayoutResId(), null);
        pageView.findViewById(R.id.share_shot_root).setBackground(
                ResourceUtil.createBorderDrawable(
                        JarEnv.dip2px(context, 4), JarEnv.dip2px(context, 4),
                        0, 0,
                        SkinResourcesUtils.getColor(R.color.stock_detail_preview_bg_color),
                        true, 1));

        TextView guideText = (TextView) pageView.findViewById(R.id.share_shot_guide_text);
        guideText.setText(shortPage ? "快去分享给朋友吧" : "长图更适合分享传播");
        LinearLayout saveLayout = (LinearLayout) pageView.findViewById(R.id.save_layout);
        // The save click carries this page's image type, so the listener saves the matching image.
        saveLayout.setOnClickListener(v -> onSaveClick(type, v));
        ImageView imageView = (ImageView) pageView.findViewById(R.id.share_shot_image);
        imageView.setOnClickListener(v -> onImageViewClick(v));

        Bitmap content = TradeShareDataManager.getImage(type);
        Bitmap frame = getFrameBitmap();
        Bitmap watermark = getWatermarkBitmap();
        // Without a content image the method returns null and the page is dropped. If only the
        // composition returns null, the page is still shown with an empty image view.
        if (content != null) {
            Bitmap composed = ScreenShotShareUtils.getInstance().composeBitmap(frame, content, watermark);
            if (composed != null) {
                imageView.setImageBitmap(composed);
            }

            return pageView;
        }

        return null;
    }

    private void onSaveClick(TradeShareDataManager.ImageType type, View view) {
        if (clickListener != null) {
            clickListener.onSaveImageClick(type);
        }
    }

    private void onImageViewClick(View view) {
        if (clickListener != null) {
            clickListener.onImageClick();
        }
    }

    private Bitmap getFrameBitmap() {
        if (this.frameBitmap == null || this.frameBitmap.isRecycled()) {
            this.frameBitmap = ShareViewCreator.createHeaderBitmap(context, shareConfig);
        }
        return this.frameBitmap;
    }

    private Bitmap getWatermarkBitmap() {
        if (this.watermarkBitmap == null || this.watermarkBitmap.isRecycled()) {
            // The preview footer uses the fixed share code NONE; the activity composes real share
            // codes when saving or sharing.
            this.watermarkBitmap = ShareViewCreator.createFooterBitmap(context, shareConfig, "NONE");
        }
        return this.watermarkBitmap;
    }

    private int getLayoutResId() {
        return R.layout.share_shot_layout_global;
    }

    private boolean isLongPage(int position) {
        return position == 0;
    }

    /**
     * Implemented by the hosting activity: an image click closes the preview, and a save click
     * writes the given image type to the album.
     */
    interface OnImageClickListener {
        void onImageClick();

        /**
         * 保存截图到本地
         */
        void onSaveImageClick(TradeShareDataManager.ImageType type);
    }
}
