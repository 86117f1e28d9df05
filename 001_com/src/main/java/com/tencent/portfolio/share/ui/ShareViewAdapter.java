/*
 * Builds the pages of a share preview pager, each page an ImageView that shows a cached
 * screenshot. For share type 1003 there is one page, showing the bitmap cached by HsRiskShareUtils
 * and centred vertically using the size given to setSize. Otherwise page 0 shows the long
 * screenshot and page 1 the short one, each stacked between a blank header strip and a QR-code
 * footer. The header and footer are rendered offscreen once and reused by both pages. Every image
 * tap goes to the single OnImageClickListener, and setSize must be called before the pager creates
 * pages or the risk page is not centred.
 */
package com.tencent.portfolio.share.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.ScreenShotShareUtils;
import com.tencent.portfolio.qr.QRCodeUtil;
import com.tencent.portfolio.stockdetails.hs.risk.HsRiskShareUtils;

public class ShareViewAdapter extends PagerAdapter {

    private Context context;
    private BaseStockData stockData;
    /**
     * Optional: each page's click handler checks it for null before calling it.
     */
    private OnImageClickListener listener; // 图片点击事件监听
    /**
     * Fixed for the adapter's lifetime: 1003 gives one risk page, and any other value gives the
     * long and short pages.
     */
    private int shareType;

    /**
     * Drawn lazily by ensureHeaderBitmap and shared by both screenshot pages; it is rebuilt if it
     * has been recycled.
     */
    private Bitmap headerBitmap; // 头部图片
    private Bitmap footerBitmap; // 尾部二维码图片

    /**
     * Pixel size of a pager page, set by setSize; while the height is still zero, the risk page
     * skips centring.
     */
    private int pageWidth;
    private int pageHeight;

    public ShareViewAdapter(Context context, BaseStockData stockData, OnImageClickListener listener, int shareType) {
        this.context = context;
        this.stockData = stockData;
        this.listener = listener;
        this.shareType = shareType;
    }

    @Override
    public int getCount() {
        // 1003 为风险分享类型，只有一页
        if (shareType == 1003) {
            return 1;
        }
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (shareType == 1003) {
            view = createRiskView();
        } else if (position == 0) {
            view = createLongView();
        } else if (position == 1) {
            view = createShortView();
        }
        // A page with no cached bitmap comes back as null, so a blank View is returned to keep the
        // pager supplied with an object, but nothing is added to the container.
        if (view != null) {
            container.addView(view);
        } else {
            view = new View(context);
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are the Views themselves, so identity is the whole match.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "长图";
        } else if (position == 1) {
            return "短图";
        }
        // Only two titles exist; any other position falls back to the base class.
        return super.getPageTitle(position);
    }

    private View createShortView() {
        View mainView = LayoutInflater.from(context).inflate(R.layout.share_shot_layout, null);
        ImageView imageView = (ImageView) mainView.findViewById(R.id.share_shot_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onImageClick();
                }
            }
        });

        // Looked up by stock code; when no short shot is cached this page becomes null and
        // instantiateItem substitutes a blank view.
        Bitmap shortBitmap = ScreenShotShareUtils.getInstance().getShortBitmap(stockData.mStockCode);
        // Both strips must exist before concatBitmaps, which reads their widths and heights
        // without null checks.
        ensureHeaderBitmap();
        ensureFooterBitmap();
        if (shortBitmap != null) {
            Bitmap fullBitmap = concatBitmaps(headerBitmap, shortBitmap, footerBitmap);
            if (fullBitmap != null) {
                imageView.setImageBitmap(fullBitmap);
                // The raw shot, not the framed one, is stored back under the same stock code.
                ScreenShotShareUtils.getInstance().setShortShotBitmap(shortBitmap, stockData.mStockCode);
            }
        } else {
            return null;
        }
        return mainView;
    }

    private View createLongView() {
        View mainView = LayoutInflater.from(context).inflate(R.layout.share_shot_layout, null);
        ImageView imageView = (ImageView) mainView.findViewById(R.id.share_shot_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onImageClick();
                }
            }
        });

        // Same flow as the short page, but it reads and stores the long shot.
        Bitmap longShotBitmap = ScreenShotShareUtils.getInstance().getLongShotBitmap(stockData.mStockCode);
        ensureHeaderBitmap();
        ensureFooterBitmap();
        if (longShotBitmap != null) {
            Bitmap fullBitmap = concatBitmaps(headerBitmap, longShotBitmap, footerBitmap);
            if (fullBitmap != null) {
                imageView.setImageBitmap(fullBitmap);
                ScreenShotShareUtils.getInstance().setLongShotBitmap(longShotBitmap, stockData.mStockCode);
            }
        } else {
            return null;
        }
        return mainView;
    }

    private View createRiskView() {
        View mainView = LayoutInflater.from(context).inflate(R.layout.share_shot_risk_layout, null);
        ImageView imageView = (ImageView) mainView.findViewById(R.id.share_shot_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onImageClick();
                }
            }
        });

        Bitmap shareBitmap = HsRiskShareUtils.getInstance().getCachedShareBitmap(stockData.mStockCode);
        if (shareBitmap != null) {
            // Centring applies only when the page's width-to-height ratio is below the image's, so
            // the image fits the width and leaves space above and below. Example: a 1000x1500 page
            // (0.67) and an 800x600 image (1.33) give a height of 1000*600/800 = 750 and a top
            // spacer of (1500-750)/2 = 375.
            if (pageHeight > 0 && shareBitmap.getHeight() > 0 && pageWidth * 1f / pageHeight < shareBitmap.getWidth() * 1f / shareBitmap.getHeight()) {
                // Integer arithmetic, with the multiplication done before the division, so only
                // the final divide truncates.
                int pictureHeightNew = pageWidth * shareBitmap.getHeight() / shareBitmap.getWidth();
                View viewTopMargin = mainView.findViewById(R.id.share_shot_top_margin);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewTopMargin.getLayoutParams();
                layoutParams.height = (pageHeight - pictureHeightNew) / 2;
                viewTopMargin.setLayoutParams(layoutParams);
            }
            imageView.setImageBitmap(shareBitmap);
        } else {
            return null;
        }
        return mainView;
    }

    /**
     * 创建截图header view
     */
    private void ensureHeaderBitmap() {
        // Renders the header layout offscreen at screen width by 13dp. The view is never attached
        // to a window, so measure and layout must run first or draw would have no size.
        if (headerBitmap ==  null || headerBitmap.isRecycled()) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.share_header_margin_for_stockdetails, null);
            headerView.measure(View.MeasureSpec.makeMeasureSpec((int) JarEnv.sScreenWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec((int) dpToPx(context, 13), View.MeasureSpec.EXACTLY));
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());

            // A zero side would make createBitmap fail, so in that case the field is left as it
            // was.
            if (headerView.getWidth() == 0 || headerView.getHeight() == 0) {
                return;
            }

            Bitmap tempHeaderBitmap = Bitmap.createBitmap(headerView.getWidth(), headerView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas headerCanvas = new Canvas(tempHeaderBitmap);
            headerView.draw(headerCanvas);
            this.headerBitmap = tempHeaderBitmap;
        }
    }


    /**
     * 创建截图footer view
     */
    private void ensureFooterBitmap() {
        if (footerBitmap == null || footerBitmap.isRecycled()) {
            View footerView = LayoutInflater.from(context).inflate(R.layout.share_footer_layout, null);
            ImageView imageView = (ImageView) footerView.findViewById(R.id.share_footer_qr_code);
            // The QR side is 70dp converted to pixels.
            Bitmap qrBitmap = QRCodeUtil.createQRCodeBitmap("https://share.example/resource/jump/m.htm?number=3021", dpToPx(context, 70));
            imageView.setImageBitmap(qrBitmap);
            // ImageView.setAlpha(int) takes 0 to 255, so 204 draws the code at 80% opacity.
            imageView.setAlpha(204);
            // Same offscreen render as the header, at screen width by 90dp.
            footerView.measure(View.MeasureSpec.makeMeasureSpec((int) JarEnv.sScreenWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec((int) dpToPx(context, 90), View.MeasureSpec.EXACTLY));
            footerView.layout(0, 0, footerView.getMeasuredWidth(), footerView.getMeasuredHeight());

            if (footerView.getWidth() == 0 || footerView.getHeight() == 0) {
                return;
            }

            Bitmap tempFooterBitmap = Bitmap.createBitmap(footerView.getWidth(), footerView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas footerCanvas = new Canvas(tempFooterBitmap);
            footerView.draw(footerCanvas);
            this.footerBitmap = tempFooterBitmap;
        }
    }

    /**
     * 拼接图片
     *
     * @param header 头部空白图片
     * @param bitmap 中部业务图片
     * @param footer 底部图片
     * @return 返回带空白的图片
     */
    private Bitmap concatBitmaps(Bitmap header, Bitmap bitmap, Bitmap footer) {
        int headerHeight = header.getHeight();
        int bitmapHeight = bitmap.getHeight();
        int footerHeight = footer.getHeight();
        // The output width follows the middle bitmap, and the destination rects stretch the header
        // and footer to that width; the heights add up. Example at density 3 with a 1080x2000
        // shot: header 39px, footer 270px, result 1080x2309.
        Bitmap fullBitmap = Bitmap.createBitmap(bitmap.getWidth(), headerHeight + bitmapHeight + footerHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(fullBitmap);
        Rect fromRect1 = new Rect(0, 0, header.getWidth(), header.getHeight());
        Rect fromRect2 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect fromRect3 = new Rect(0, 0, footer.getWidth(), footer.getHeight());
        Rect toRect1 = new Rect(0, 0, canvas.getWidth(), header.getHeight());
        Rect toRect2 = new Rect(0, header.getHeight(), canvas.getWidth(), header.getHeight() + bitmap.getHeight());
        // The footer's target ends at the canvas bottom, which equals the summed height.
        Rect toRect3 = new Rect(0, header.getHeight() + bitmap.getHeight(), canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(header, fromRect1, toRect1, null);
        canvas.drawBitmap(bitmap, fromRect2, toRect2, null);
        canvas.drawBitmap(footer, fromRect3, toRect3, null);
        return fullBitmap;
    }

    public void setSize(float w, float h) {
        // Fractions are truncated.
        pageWidth = (int) w;
        pageHeight = (int) h;
    }

    private int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 13dp at
        // density 2.75 is 35.75, which gives 36.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Implemented by the host to react to a tap on any page's image.
     */
    interface OnImageClickListener {

        void onImageClick();
    }
}
