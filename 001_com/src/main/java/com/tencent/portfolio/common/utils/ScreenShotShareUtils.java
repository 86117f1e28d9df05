/*
 * Captures a stock-details screen as bitmaps for sharing, and prepares images for the share page.
 * screenShotEntrance draws the visible screen into a short bitmap, then calls screenShotForLong,
 * which renders every list row into one tall bitmap; the two H5 methods do the same from a web
 * view's captured picture. Every capture method posts its work to the main looper 50 ms later,
 * caches the result on the single instance under one stock code, and saves a copy on a new thread.
 * The public location arrays and textureViewCachedBitmap are state shared between callers and the
 * long-capture drawing. The remaining static and instance helpers downscale image files, compress
 * bitmaps to JPEG bytes for WeChat thumbnails, and build and stack header and footer bitmaps.
 */
package com.tencent.portfolio.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPBitmap;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.qr.QRCodeUtil;
import com.tencent.portfolio.share.CShareScreenShot;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailBigEventView;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.StockDetailsH5Fragment;
import com.tencent.portfolio.utils.ViewUtils;
import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 截图工具类，有长图和短图两种类型，适用整个app界面的截图
 */
public class ScreenShotShareUtils {
    private static final String TAG = ScreenShotShareUtils.class.getSimpleName();
    /**
     * Created eagerly; getInstance returns this object, so the cached bitmaps, the public location
     * arrays and the capture flags are the same state for every caller.
     */
    private static ScreenShotShareUtils instance = new ScreenShotShareUtils();

    /**
     * Both cached captures are only dropped by the getters and setters below (the field is set to
     * null, the bitmap is never recycled here), so whoever still holds one keeps it valid.
     */
    private Bitmap shortShotBitmap; // 短图
    private Bitmap longShotBitmap; // 长图
    /**
     * One stock code serves both the short and the long bitmap, so setting either one rebinds the
     * other to the new code too; a short bitmap for a new code drops the old long bitmap.
     */
    private StockCode bindStockCode; // 图片属性stockcode
    private String topicId; // wetest截图的id
    /**
     * Replaced by setTopicBitmap, which recycles the previous bitmap before storing the new one.
     */
    private Bitmap topicBitmap; // wetest截图

    /**
     * Filled from TextureView.getBitmap at the start of each long capture and read by
     * viewToBitmap1, which paints it into the chart row; null when the texture view gave no
     * bitmap.
     */
    public Bitmap textureViewCachedBitmap = null; // 截图时，缓存textureView的bitmap

    /**
     * Offsets of chart overlay controls, measured from the top-left of the texture bitmap as drawn
     * in the chart row; each is set by callers, and {0,0} counts as unset (see isCoordinateValid),
     * so that control is left out of the long capture.
     */
    public int[] graphIndicatorSelectBtnLocation = new int[2]; // 指标选择按钮
    public int[] indicatorSelectBtnLocation = new int[2]; // 均线选择按钮
    public int[] indicatorSelectBtn2Location = new int[2]; // 副图指标选择按钮
    public int[] pankouVerticalDetailViewLocation = new int[2]; // 盘口
    public int[] jettonViewLocation = new int[2]; // 五档评富
    public int[] tongleiBtnsViewLocation = new int[2]; // 同类选择
    public int[] mStatusViewLocation = new int[2]; // 走势图快速切换视图（半天，挂牌）
    /**
     * Holds the "QuoteViewIsVisible" preference as read when a long capture starts; when false the
     * preference is forced true for the capture and set back to false afterwards.
     */
    public boolean isQuoteViewVisibleInit = false;
    public int allContentHeight = 1920;
    public boolean hasComputeContentHeight = false;

    public static ScreenShotShareUtils getInstance() {
        return instance;
    }

    // 记录正在截图的用户未释放大图的个数（分享结束）
    private AtomicInteger atomicCounter = new AtomicInteger();

    /**
     * 压缩图片，质量未达到70时，图片会压缩的很模糊，所以压缩之前先调整大小 大图预览时，如果图片是很大的文件，先缩放一下，减少内存使用
     */
    public static Bitmap reszieBigImage(String path, int longShortSize) {
        // Opens the path as a file URI, reads only the bounds, decodes with a sample size, then
        // rescales so the shorter side equals longShortSize, which may enlarge the image. Returns
        // null if the file can't be opened or decoded.
        BitmapFactory.Options options;
        ParcelFileDescriptor pfdFile = null;
        try {
            Uri uri = Uri.parse("file://" + path);
            pfdFile = PConfiguration.sApplicationContext.getContentResolver().openFileDescriptor(uri, "r");
        } catch (IOException e) {
            // A missing or unreadable file surfaces here as an IOException
            // (FileNotFoundException), so the method returns null without decoding.
            return null;
        }

        // 获得图片的宽高，并不把图片读到内存中
        options = new BitmapFactory.Options();
        // Has an effect only below Honeycomb; on newer versions the options come back unchanged.
        options = ScreenShotShareUtils.enableNativeMemoryOption(options);

        options.inSampleSize = 1;
        // A bounds-only decode returns no bitmap but fills outWidth and outHeight, which
        // computeSampleSize reads next.
        options.inJustDecodeBounds = true;
        FileDescriptor fileDescriptor = pfdFile.getFileDescriptor();
        TPBitmapFactory.decodeFileDescriptor(fileDescriptor, null, options, "ScreenShotShareUtis_1#");

        // 计算缩放比例
        int w = longShortSize;
        int h = longShortSize;
        // w and h are both longShortSize, so the target is simply that size.
        options.inSampleSize = computeSampleSize(options, Math.max(w, h));
        options.inJustDecodeBounds = false;
        options.inDither = false;
        // RGB_565 uses two bytes per pixel instead of four and drops alpha, which is enough for a
        // thumbnail that is compressed to JPEG later.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap bitmap = TPBitmapFactory.decodeFileDescriptor(fileDescriptor, null, options, "ScreenShotShareUtis_2#");
        if (pfdFile != null) {
            try {
                pfdFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null)
            return null;

        // Scale maps the shorter side to the target. Example: 1080x1920 file, size 200: sample
        // size 9 (the decoder rounds it down to a power of two, 8) gives 135x240, scale 200/135 ≈
        // 1.48, result about 200x355.
        double scale = Math.max(w, h) * 1.0 / Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Only an exact match skips the extra copy; any other scale, up or down, goes through
        // resizeBitmapSmooth.
        if (scale == 1.0)
            return bitmap;

        int width = (int) (bitmap.getWidth() * scale);
        int height = (int) (bitmap.getHeight() * scale);
        // The result can be null if the scaled copy fails; resizeBitmapSmooth turns out-of-memory
        // and bad sizes into null.
        Bitmap tempBitmap = resizeBitmapSmooth(bitmap, width, height);
        return tempBitmap;
    }

    /**
     * bitmap -> byte[],需要注意释放bitmap
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // JPEG at quality 70 loses alpha; the bytes are built in memory, so close can't lose data
        // here.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, output);
        byte[] result = output.toByteArray();
        try {
            // The recycle sits in finally, so with needRecycle true the caller's bitmap is
            // unusable after this call even if close throws.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 释放bitmap内存
            if (needRecycle)
                bmp.recycle();
        }
        return result;
    }

    /**
     * 裁减图片，小图
     */
    public static Bitmap createCutImage(File file, int SIDE) {
        // A null file yields the launcher icon rather than null; a file that can't be decoded
        // yields null.
        if (file == null)
            return TPBitmapFactory.decodeResource(PConfiguration.sApplicationContext.getResources(),
                    R.drawable.ic_launcher, "ScreenShotShareUtis_3#");

        // After this resize the shorter side equals SIDE, so the crop below only cuts the longer
        // side.
        Bitmap originalImage = ScreenShotShareUtils.reszieBigImage(file.getAbsolutePath(), SIDE);
        if (originalImage == null) {
            return null;
        }
        Bitmap tempBitmap = null;
        if (originalImage.getWidth() > SIDE || originalImage.getHeight() > SIDE) {
            // Centers the crop. Example: SIDE 100, image 100x178: x = 0, y = (178-100)/2 = 39,
            // width 100, height 100, so rows 39 to 138 are kept.
            int x = (originalImage.getWidth() > SIDE) ? (originalImage.getWidth() - SIDE) / 2 : 0;
            int y = (originalImage.getHeight() > SIDE) ? (originalImage.getHeight() - SIDE) / 2 : 0;

            int width = (originalImage.getWidth() > SIDE) ? SIDE : originalImage.getWidth();
            int height = (originalImage.getHeight() > SIDE) ? SIDE : originalImage.getHeight();
            tempBitmap = TPBitmap.createBitmap(originalImage, x, y, width, height, "ScreenShotShareUtils_2#");
            return tempBitmap;
        } else {
            // Already within SIDE on both sides, so the resized image is returned as is.
            return originalImage;
        }
    }

    /**
     * Below Honeycomb, sets the field "inNativeAlloc" by reflection; if the field is absent the
     * exception is only logged. Returns the same options object it was given.
     */
    public static BitmapFactory.Options enableNativeMemoryOption(BitmapFactory.Options opts) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            try {
                java.lang.reflect.Field inNativeAllocField = BitmapFactory.Options.class
                        .getField("inNativeAlloc");
                inNativeAllocField.setBoolean(opts, true);
            } catch (Exception e) {
                QLog.de("PortfolioException", e.toString());
            }
        }
        return opts;
    }

    /**
     * Integer ratio of the longer image side to the target, with 1 as the floor. Example: 1920 and
     * 200 give 9; 150 and 200 give 0, so 1 is returned and the image is decoded at full size.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int target) {
        int w = options.outWidth;
        int h = options.outHeight;
        int maxSide = Math.max(w, h);
        int candidate = maxSide / target;
        // An image smaller than the target would otherwise get a sample size of 0.
        if (candidate == 0) {
            return 1;
        }
        if (candidate > 1) {
            if ((maxSide > target) && (maxSide / candidate) < target) {
                candidate -= 1;
            }
        }

        return candidate;
    }

    /**
     * Bilinear-filtered scale; returns null for a null bitmap, negative sizes, a zero size
     * (IllegalArgumentException) or out-of-memory, so callers must null-check.
     */
    public static Bitmap resizeBitmapSmooth(final Bitmap bitmap, final int newWidth, final int newHeight) {
        if (bitmap == null || newWidth < 0 || newHeight < 0)
            return null;
        try {
            return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        } catch (OutOfMemoryError e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // 设置记录正在截图的用户状态
    public synchronized int setUserState(boolean isHolding) {
        // Counts holders of big capture bitmaps: true increments and false decrements; returns the
        // count after the change, which can go below zero if calls are unbalanced.
        if (isHolding) {
            return atomicCounter.incrementAndGet();
        } else {
            return atomicCounter.decrementAndGet();
        }
    }

    /**
     * Returns the short capture only if it is live and bound to the same stock code; any other
     * request drops the reference without recycling, but leaves bindStockCode and the long capture
     * as they are.
     */
    public Bitmap getShortBitmap(StockCode skcode) {
        if (shortShotBitmap != null && !shortShotBitmap.isRecycled() && bindStockCode != null
                && bindStockCode.equals(skcode)) {
            return shortShotBitmap;
        }
        shortShotBitmap = null; // not recycle
        return null;
    }

    /**
     * Same rule as getShortBitmap, applied to the long capture.
     */
    public Bitmap getLongShotBitmap(StockCode skcode) {
        if (longShotBitmap != null && !longShotBitmap.isRecycled() && bindStockCode != null
                && bindStockCode.equals(skcode)) {
            return longShotBitmap;
        }
        longShotBitmap = null; // not recycle
        return null;
    }

    public void setShortShotBitmap(Bitmap shortShotBitmap, StockCode skcode) {
        // When the code is unchanged the long capture is kept, so a short capture stored first and
        // a long one stored later under the same code both remain.
        if (bindStockCode == null || !bindStockCode.equals(skcode)) {
            this.longShotBitmap = null; // not recycle
        }
        this.shortShotBitmap = shortShotBitmap;
        bindStockCode = skcode;
    }

    public void setLongShotBitmap(Bitmap longShotBitmap, StockCode skcode) {
        this.longShotBitmap = longShotBitmap;
        bindStockCode = skcode;
    }


    public void setTopicBitmap(Bitmap pictureBitmap, String id) {
        // The id is stored even when pictureBitmap is null, after which getTopicBitmap returns
        // null for that id.
        this.topicId = id; // wetest截图id
        // The old bitmap is recycled here, so anything still drawing it must have been given a
        // copy.
        if (topicBitmap != null && !topicBitmap.isRecycled())
            topicBitmap.recycle();
        topicBitmap = pictureBitmap;
    }

    public Bitmap getTopicBitmap(String id) {
        // An empty stored id never matches, and a null id fails equals, so both return null.
        if (topicBitmap != null && !topicBitmap.isRecycled() && !TextUtils.isEmpty(topicId) && topicId.equals(id))
            return topicBitmap;
        return null;
    }

    /**
     * Reset at the start of each long capture; viewToBitmap1 sets it on the first qualifying row,
     * so only that row gets the chart and overlays.
     */
    private boolean hasDrawTextureViewToBitmap = false;

    /**
     * Only a StockDetailsActivity receives the capture status; other contexts are ignored.
     */
    private void setShareStatus(Context myContext, boolean mIsShareOpenning) {
        if (myContext instanceof StockDetailsActivity) {
            ((StockDetailsActivity) myContext).setShareCaptureStatus(mIsShareOpenning);
        }
    }

    /**
     * Measures the view at exactly the given width with unbounded height, lays it out at the
     * origin, then copies its drawing cache.
     */
    private Bitmap viewToBitmap2(View view, int width) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // A view whose content measures to zero size yields null instead of an exception from
        // bitmap creation.
        if (view.getWidth() == 0 || view.getHeight() == 0)
            return null; // java.lang.IllegalArgumentException: width and height must
        // be > 0
        Bitmap bitmap = null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The copy is needed because the drawing cache belongs to the view and is released once
        // caching is turned off on the next line.
        bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return bitmap;
    }

    private boolean isCoordinateValid(int[] coordinate) {
        // A pair of zeros is read as unset, so a control placed exactly at the chart's top-left
        // corner is never drawn. Example: {0, 120} is valid, {0, 0} is not.
        return coordinate != null && coordinate.length == 2 && (coordinate[0] != 0 || coordinate[1] != 0);
    }

    /**
     * Renders one detached list row at the list's width. The first RelativeLayout row that isn't a
     * StockDetailBigEventView is drawn as the chart row, with the texture bitmap and overlay
     * controls added on top; every other row gets the skin background colour first, then its own
     * drawing.
     */
    private Bitmap viewToBitmap1(View view, int width, VerticalGraphView myverticalGraphView) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        if (view.getWidth() == 0 || view.getHeight() == 0)
            return null; // java.lang.IllegalArgumentException: width and height must be > 0
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        // Matching the canvas density to the texture bitmap makes drawBitmap copy it pixel for
        // pixel instead of rescaling it by density.
        if (textureViewCachedBitmap != null && !textureViewCachedBitmap.isRecycled()) {
            canvas.setDensity(textureViewCachedBitmap.getDensity());
        }

        // 当前view为RelativeLayout且不为StockDetailBigEventView时
        if (!hasDrawTextureViewToBitmap && view instanceof RelativeLayout && !(view instanceof StockDetailBigEventView)) {
            // Set before drawing so that later rows of this capture, even other RelativeLayouts,
            // take the plain branch.
            hasDrawTextureViewToBitmap = true;

            view.draw(canvas);
            if (textureViewCachedBitmap != null && !textureViewCachedBitmap.isRecycled()) {
                canvas.save();
                // move to bottom of view
                canvas.translate(0, view.getHeight() - textureViewCachedBitmap.getHeight());
                // draw chart
                canvas.drawBitmap(textureViewCachedBitmap, 0, 0, null);

                // Each overlay is drawn only if its location was set; the views come from
                // myverticalGraphView, so that argument is used only in this branch.
                if (isCoordinateValid(graphIndicatorSelectBtnLocation)) {
                    View graphIndicatorSelectBtn = myverticalGraphView.getGraphIndicatorSelectBtn();
                    drawViewOnCanvasForLong(canvas, graphIndicatorSelectBtn, graphIndicatorSelectBtnLocation);
                }

                if (isCoordinateValid(indicatorSelectBtnLocation)) {
                    View indicatorSelectBtn = myverticalGraphView.getIndicatorSelectBtn();
                    drawViewOnCanvasForLong(canvas, indicatorSelectBtn, indicatorSelectBtnLocation);
                }

                if (isCoordinateValid(indicatorSelectBtn2Location)) {
                    View indicatorSelectBtn2 = myverticalGraphView.getIndicatorSelectBtn2();
                    drawViewOnCanvasForLong(canvas, indicatorSelectBtn2, indicatorSelectBtn2Location);
                }

                if (isCoordinateValid(pankouVerticalDetailViewLocation)) {
                    View pankouVerticalDetailView = myverticalGraphView.getPankouVerticalDetailView();
                    drawViewOnCanvasForLong(canvas, pankouVerticalDetailView, pankouVerticalDetailViewLocation);
                }

                if (isCoordinateValid(jettonViewLocation)) {
                    View jettonView = myverticalGraphView.getJettonView();
                    drawViewOnCanvasForLong(canvas, jettonView, jettonViewLocation);
                }

                if (isCoordinateValid(tongleiBtnsViewLocation)) {
                    View tongLeiBtnsView = myverticalGraphView.getTongLeiBtnsView();
                    drawViewOnCanvasForLong(canvas, tongLeiBtnsView, tongleiBtnsViewLocation);
                }

                if (isCoordinateValid(mStatusViewLocation)) {
                    View loadingStatusView = myverticalGraphView.loadingStatusView;
                    drawViewOnCanvasForLong(canvas, loadingStatusView, mStatusViewLocation);
                }

                // Undoes the translate so the returned bitmap's origin is unchanged for later
                // drawing.
                canvas.restore();
            }
        } else {
            // Rows in this branch are painted over the skin background colour, so transparent
            // areas don't come out black in the share image.
            canvas.drawColor(SkinResourcesUtils.getColor(R.color.common_background_color));
            view.draw(canvas);
        }
        return returnedBitmap;
    }

    // 短线长线截图方法
    synchronized public void screenShotForLong(final Context myContext, final StockCode skcode,
                                               final TextureView myTextureView, final VerticalGraphView myverticalGraphView, final View myView,
                                               final int fatherLayoutChildViewVisibility, final int myRightRelativeLayoutVisibility,
                                               final int mBtnStockDetailSearchVisibility, final int mNavigationBarShouShi_VisibilitiyOld) {
        // The context is cast to StockDetailsActivity; the method returns at once unless the
        // current fragment is a StockDetailsFragment.
        TPBaseFragment currentFragment = ((StockDetailsActivity) myContext)._getCurrentFragment();
        if (!(currentFragment instanceof StockDetailsFragment)) {
            return;
        }
        final StockDetailsFragment stockDetailsFragment = (StockDetailsFragment) currentFragment;
        // If the quote view is off, it is switched on and the adapter refreshed here, before the
        // runnable below builds rows from the adapter.
        ScreenShotShareUtils.getInstance().isQuoteViewVisibleInit = PConfiguration.sSharedPreferences
                .getBoolean("QuoteViewIsVisible", false);
        if (!ScreenShotShareUtils.getInstance().isQuoteViewVisibleInit) { // 当前界面有行情视图，截图获取所以
            PConfiguration.sSharedPreferences.edit().putBoolean("QuoteViewIsVisible", true).apply();
            stockDetailsFragment.refreshAdapterData();
        }

        Runnable runnable = new Runnable() {
            @SuppressWarnings({"deprecation", "unused"})
            @Override
            public void run() {
                try {
                    // Runs on the main looper; every row view below is created, measured and drawn
                    // on that thread.
                    hasDrawTextureViewToBitmap = false;
                    Window window = ((Activity) myContext).getWindow();
                    ViewGroup contentView = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
                    final View view = contentView.getChildAt(0);
                    if (null != view) {
                        Rect frame = new Rect();
                        view.getWindowVisibleDisplayFrame(frame);
                        // 按顺序画各拦元素
                        textureViewCachedBitmap = null;
                        if (myTextureView != null) {
                            Bitmap mtextureViewBitmap = myTextureView.getBitmap();
                            if (mtextureViewBitmap != null) {
                                textureViewCachedBitmap = mtextureViewBitmap;
                            }
                        }
                        ListView listview = stockDetailsFragment.getListView().getRefreshableView();
                        ListAdapter ladapter = listview.getAdapter();
                        int cnt = ladapter.getCount();
                        List<Bitmap> bmps = new ArrayList<Bitmap>();
                        int totalHeight = 0;
                        // Stops once the running height passes 12000 px, so the last row can
                        // exceed it. Example: rows of 1000 px: after 12 rows the total is 12000,
                        // still allowed, so a 13th is added (13000) and the loop ends.
                        for (int i = 0; i < cnt && totalHeight <= 12000; i++) {
                            // Passing null as the convert view makes the adapter build a fresh row
                            // each time, laid out in viewToBitmap1 at the list's width.
                            View temp = ladapter.getView(i, null, listview);
                            Bitmap subBitmap = viewToBitmap1(temp, listview.getWidth(), myverticalGraphView);
                            // Null bitmaps from zero-size rows are kept in the list and skipped
                            // when drawing.
                            bmps.add(subBitmap);
                            totalHeight += temp.getMeasuredHeight();
                        }
                        // 将所有拦联合
                        Bitmap mCombBmp = Bitmap.createBitmap(listview.getMeasuredWidth(),
                                totalHeight
                                        + (int) PConfiguration.sApplicationContext.getResources()
                                        .getDimension(R.dimen.common_navigationbar_height),
                                Bitmap.Config.ARGB_8888);
                        // The combined bitmap created just above is the list's width by the rows'
                        // height plus one navigation-bar height, the top strip being left for the
                        // bar.
                        Canvas mCanvas = new Canvas(mCombBmp);
                        if (textureViewCachedBitmap != null && !textureViewCachedBitmap.isRecycled()) {
                            mCanvas.setDensity(textureViewCachedBitmap.getDensity());
                        }

                        // data准备好后，绘制导航
                        View comb = view.findViewById(R.id.stockdetails_navi_bar);
                        // The bar is drawn at the origin; rows are drawn from the bar height down,
                        // so anything of the bar below that line is covered.
                        comb.draw(mCanvas);

                        int top = (int) PConfiguration.sApplicationContext.getResources()
                                .getDimension(R.dimen.common_navigationbar_height);
                        Paint p = new Paint();
                        // Stacks the rows in adapter order and recycles each one right after it is
                        // copied; the list then holds only recycled bitmaps.
                        for (int i = 0; i < bmps.size(); ++i) {
                            Bitmap bmp = bmps.get(i);
                            if (bmp != null) {
                                mCanvas.drawBitmap(bmp, 0, top, p);
                                top += bmp.getHeight();
                                bmp.recycle();
                            }
                        }
                        // Stored under the same code as the short capture from screenShotEntrance,
                        // so that short capture is kept.
                        setLongShotBitmap(mCombBmp, skcode);

                        // 截图结束后，刷新快速切换view的状态
                        if (!isQuoteViewVisibleInit) {
                            // Puts the preference back only if this capture switched it on, then
                            // refreshes the rows again.
                            PConfiguration.sSharedPreferences.edit().putBoolean("QuoteViewIsVisible", false).apply();
                            stockDetailsFragment.refreshAdapterData();
                        }

                        // 隐藏截图旋转光标
                        setShareStatus(myContext, false);

                        // 保存图片到磁盘, 开启异常线程, 返回图片和保存图片分别在各自的线程中
                        final Bitmap bitmapFinal = mCombBmp;
                        // The saved bitmap is the same object just cached, so it must not be
                        // recycled while this thread is still saving it; the quality and type
                        // arguments are passed through as given.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CShareScreenShot cShareScreenShot = new CShareScreenShot();
                                cShareScreenShot.saveScreenShot(bitmapFinal, 80, 2);
                            }
                        }).start();
                    }
                    // Restores the navigation controls that screenShotEntrance hid, using the
                    // visibilities it recorded. An exception or out-of-memory error before this
                    // point restores them in the catch block instead.
                    if (myContext instanceof StockDetailsActivity) {
                        // 截图结束后，刷新NavigationBar的控件状态
                        ((StockDetailsActivity) myContext).ScreenShotCallback(fatherLayoutChildViewVisibility,
                                myRightRelativeLayoutVisibility, mBtnStockDetailSearchVisibility,
                                mNavigationBarShouShi_VisibilitiyOld);
                    }
                } catch (Exception | OutOfMemoryError e) {
                    QLog.e(TAG, e);
                    // Undoes the preference change the same way as the success path, so a failed
                    // capture leaves the quote-view setting as it found it.
                    if (!isQuoteViewVisibleInit) {
                        PConfiguration.sSharedPreferences.edit().putBoolean("QuoteViewIsVisible", false).apply();
                        stockDetailsFragment.refreshAdapterData();
                    }
                    restoreAfterShotFailure(myContext, myView, fatherLayoutChildViewVisibility,
                            myRightRelativeLayoutVisibility, mBtnStockDetailSearchVisibility,
                            mNavigationBarShouShi_VisibilitiyOld);
                }
            }
        };
        // Posted 50 ms later on the main thread; the method itself returns before any drawing
        // starts.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(runnable, 50);
    }

    /**
     * Ends a failed capture: clears the capture status and puts the controls hidden by
     * screenShotEntrance back, as ShareAnimationSelectorActivity does after a share, and the bottom
     * bar hidden by doScreenShotShare, as ScreenShotCallback does. ScreenShotCallback is not used,
     * since it opens the share page with the long bitmap.
     */
    private void restoreAfterShotFailure(Context myContext, View myView, int fatherLayoutChildViewVisibility,
                                         int myRightRelativeLayoutVisibility, int mBtnStockDetailSearchVisibility,
                                         int mNavigationBarShouShi_VisibilitiyOld) {
        // Turns off the share capture status before putting the controls back.
        setShareStatus(myContext, false);
        if (myContext instanceof StockDetailsActivity) {
            TPBaseFragment current = ((StockDetailsActivity) myContext)._getCurrentFragment();
            if (current instanceof StockDetailsFragment) {
                // The bottom bar is set to VISIBLE rather than to a recorded value.
                ViewUtils.setVisibility(((StockDetailsFragment) current).getBottomBar(), View.VISIBLE);
            }
        }
        // myView gets back the visibility recorded before screenShotEntrance hid it.
        ViewUtils.setVisibility(myView, mNavigationBarShouShi_VisibilitiyOld);
        ViewGroup contentView = (ViewGroup) ((Activity) myContext).getWindow().getDecorView().findViewById(android.R.id.content);
        // Guards a missing content view, so the navigation controls are only restored when the
        // content view and its first child exist.
        View view = contentView != null ? contentView.getChildAt(0) : null;
        if (view != null) {
            ViewUtils.setVisibility(view.findViewById(R.id.NavigationBar_StockDetail_Cancel), fatherLayoutChildViewVisibility);
            ViewUtils.setVisibility(view.findViewById(R.id.NavigationBar_Stock_Refresh), myRightRelativeLayoutVisibility);
            ViewUtils.setVisibility(view.findViewById(R.id.stock_detail_search), mBtnStockDetailSearchVisibility);
        }
    }

    /**
     * Draws one overlay control at point on the current (already translated) canvas. Example:
     * point {40, 300}, view 120x60: the canvas moves to (40, 300) and is clipped to 120x60 so the
     * view's drawing can't spill outside its own size.
     */
    private void drawViewOnCanvasForLong(Canvas canvas, View view, int[] point) {
        // Hidden, null or badly-shaped input draws nothing.
        if (view == null || point == null || point.length != 2 || view.getVisibility() != View.VISIBLE)
            return;
        int left = point[0];
        int right = view.getWidth() + left;
        int top = point[1];
        int bottom = view.getHeight() + top;

        canvas.save();
        canvas.translate(left, top);
        canvas.clipRect(0, 0, right - left, bottom - top);
        view.draw(canvas);
        canvas.restore();
    }


    /**
     * 短线截图方法
     */
    synchronized public void screenShotEntrance(final Context myContext, final StockCode skcode,
                                                final TextureView myTextureView, final VerticalGraphView myverticalGraphView, final View myView) {
        // The runnable hides the navigation controls, draws the visible screen into the short
        // bitmap, then hands off to screenShotForLong with the recorded visibilities, which it
        // uses to restore the controls.
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // Recorded before the controls are hidden, so a failed capture can put them back.
                int fatherLayoutChildViewVisibility = View.VISIBLE;
                int myRightRelativeLayoutVisibility = View.VISIBLE;
                int mBtnStockDetailSearchVisibility = View.VISIBLE;
                // Default when myView is null; overwritten below with the value read just before
                // myView is hidden.
                int mNavigationBarShouShi_VisibilitiyOld = myView != null ? myView.getVisibility() : View.VISIBLE;
                try {
                    // The context is cast to Activity; a context of another type throws here and
                    // is handled by the catch below.
                    Window window = ((Activity) myContext).getWindow();
                    ViewGroup contentView = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
                    final View view = contentView.getChildAt(0);
                    if (null != view) {
                        View fatherLayoutChild = (View) view.findViewById(R.id.NavigationBar_StockDetail_Cancel);
                        if (fatherLayoutChild != null) {
                            // Each control's visibility is read before it is set to GONE, so the
                            // value passed on is the user-visible state.
                            fatherLayoutChildViewVisibility = fatherLayoutChild.getVisibility();
                            fatherLayoutChild.setVisibility(View.GONE);
                        }

                        View myRightRelativeLayout = (View) view.findViewById(R.id.NavigationBar_Stock_Refresh);
                        if (myRightRelativeLayout != null) {
                            myRightRelativeLayoutVisibility = myRightRelativeLayout.getVisibility();
                            myRightRelativeLayout.setVisibility(View.GONE);
                        }

                        View mBtnStockDetailSearch = (View) view.findViewById(R.id.stock_detail_search);
                        if (mBtnStockDetailSearch != null) {
                            mBtnStockDetailSearchVisibility = mBtnStockDetailSearch.getVisibility();
                            mBtnStockDetailSearch.setVisibility(View.GONE);
                        }

                        if (myView != null) {
                            mNavigationBarShouShi_VisibilitiyOld = myView.getVisibility();
                            myView.setVisibility(View.GONE);
                        }

                        // 指标选择按钮
                        myverticalGraphView.getGraphIndicatorSelectBtn();

                        Rect frame = new Rect();
                        view.getWindowVisibleDisplayFrame(frame);
                        // frame.top is used as the offset between window coordinates, as returned
                        // by getGlobalVisibleRect below, and the bitmap, whose row 0 is the
                        // content view's top.
                        int top = frame.top;
                        int bottomBar = (int) PConfiguration.sApplicationContext.getResources()
                                .getDimension(R.dimen.stockdetails_bottombar_height);
                        // Short capture height leaves out the bottom bar. Example: visible frame
                        // 1800 px, bottom bar 150 px: bitmap is screen width by 1650 px, so the
                        // bar's area is cut off.
                        int mStatusHeightNoBottomBar = frame.height() - bottomBar;
                        Bitmap mCombBmp = TPBitmap.createBitmap((int) JarEnv.sScreenWidth, mStatusHeightNoBottomBar,
                                Bitmap.Config.ARGB_8888, "ScreenShotShareUtils_1#");
                        Canvas mCanvas = new Canvas(mCombBmp);

                        // 画所有布局
                        view.draw(mCanvas);

                        // 画走势图
                        Rect dst_2 = new Rect();
                        Rect src_2 = new Rect();
                        mCanvas.save();
                        // Shifts window coordinates up by top so a chart shown at window y 400
                        // with top 75 lands at bitmap y 325.
                        mCanvas.translate(0, -top);
                        if (myTextureView != null && myTextureView.getBitmap() != null) {
                            myTextureView.getGlobalVisibleRect(dst_2);
                            myTextureView.getLocalVisibleRect(src_2);
                            // src is the visible part in the texture's own coordinates and dst its
                            // window position, so a chart partly scrolled off screen contributes
                            // only its visible part.
                            mCanvas.drawBitmap(myTextureView.getBitmap(), src_2, dst_2, null);
                        }
                        mCanvas.restore();
                        // The controls that sit over the chart would otherwise be hidden under the
                        // texture bitmap just drawn, so each is redrawn on top from its drawing
                        // cache; without a texture bitmap they were already drawn by view.draw.
                        if (myTextureView != null && myTextureView.getBitmap() != null) {
                            // graphIndicatorSelectBtn
                            drawViewOnCanvasForShort(mCanvas, top, myverticalGraphView.getGraphIndicatorSelectBtn());
                            // indicatorSelectBtn
                            drawViewOnCanvasForShort(mCanvas, top, myverticalGraphView.getIndicatorSelectBtn());
                            // indicatorSelectBtn2
                            drawViewOnCanvasForShort(mCanvas, top, myverticalGraphView.getIndicatorSelectBtn2());
                            // pankouVerticalDetailView
                            drawViewOnCanvasForShort(mCanvas, top, myverticalGraphView.getPankouVerticalDetailView());
                            // jettonView
                            drawViewOnCanvasForShort(mCanvas, top, myverticalGraphView.getJettonView());
                            // tongLeiBtnsView
                            drawViewOnCanvasForShort(mCanvas, top, myverticalGraphView.getTongLeiBtnsView());
                            // loadingStatusView
                            drawViewOnCanvasForShort(mCanvas, top, myverticalGraphView.loadingStatusView);
                        }
                        // Stored before the long capture starts; a different stock code drops the
                        // cached long capture here.
                        setShortShotBitmap(mCombBmp, skcode);

                        // 保存图片到磁盘, 开启异常线程, 返回图片和保存图片分别在各自的线程中
                        final Bitmap bitmapFinal = mCombBmp;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CShareScreenShot cShareScreenShot = new CShareScreenShot();
                                cShareScreenShot.saveScreenShot(bitmapFinal, 80, 6);
                            }
                        }).start();

                        // Runs inside this runnable on the main thread; screenShotForLong posts
                        // its own runnable 50 ms later and passes these visibilities to
                        // ScreenShotCallback when done.
                        screenShotForLong(myContext, skcode, myTextureView, myverticalGraphView, myView,
                                fatherLayoutChildViewVisibility, myRightRelativeLayoutVisibility,
                                mBtnStockDetailSearchVisibility, mNavigationBarShouShi_VisibilitiyOld);

                    } else {
                        // The content view has no child, so nothing was hidden; the callback gets
                        // fixed values, with GONE for the last control.
                        if (myContext instanceof StockDetailsActivity) {
                            // 退回,截图失败
                            ((StockDetailsActivity) myContext).ScreenShotCallback(View.VISIBLE, View.VISIBLE,
                                    View.VISIBLE, View.GONE);
                        }
                    }
                } catch (Exception | OutOfMemoryError e) {
                    QLog.e(TAG, e);
                    // Any exception or out-of-memory error, including one from the cast or bitmap
                    // creation, puts back the visibilities recorded so far.
                    restoreAfterShotFailure(myContext, myView, fatherLayoutChildViewVisibility,
                            myRightRelativeLayoutVisibility, mBtnStockDetailSearchVisibility,
                            mNavigationBarShouShi_VisibilitiyOld);
                }

            }

        };

        // As in screenShotForLong, the work runs on the main thread 50 ms after this call returns.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(runnable, 50);
    }

    /* startregion短线截图绘制TextureView */
    private void drawViewOnCanvasForShort(Canvas mCanvas, int top, View view) {
        // Copies one visible view from its drawing cache into the short capture at its on-screen
        // position, using the same window-to-bitmap shift by top as the chart.
        if (view == null || view.getVisibility() != View.VISIBLE)
            return;
        Rect src = new Rect();
        Rect dst = new Rect();
        view.getGlobalVisibleRect(dst);
        view.getLocalVisibleRect(src);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // Copied because the drawing cache is released as soon as caching is turned off on the
        // next line.
        Bitmap bitmap_view = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        mCanvas.save();
        mCanvas.translate(0, -top);
        // Draws only the view's visible part (src) to its window rectangle (dst), so a control
        // clipped by the screen edge stays clipped.
        mCanvas.drawBitmap(bitmap_view, src, dst, null);
        mCanvas.restore();
    }

    /**
     * H5长图截图
     */
    synchronized public void screenShotForLongForH5(final Context myContext, final StockCode skcode,
                                                    final WebView webview) {
        // The context is cast to StockDetailsActivity; the method returns at once unless the
        // current fragment is a StockDetailsH5Fragment.
        final TPBaseFragment currentFragment = ((StockDetailsActivity) myContext)._getCurrentFragment();
        if (!(currentFragment instanceof StockDetailsH5Fragment)) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    hasDrawTextureViewToBitmap = false;
                    Window window = ((Activity) myContext).getWindow();
                    ViewGroup contentView = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
                    final View view = contentView.getChildAt(0);
                    if (null != view) {
                        Rect frame = new Rect();
                        view.getWindowVisibleDisplayFrame(frame);
                        int myNavigationBaarHeight = (int) PConfiguration.sApplicationContext.getResources()
                                .getDimension(R.dimen.common_navigationbar_height);

                        // The picture holds the whole page as the web view recorded it, so the
                        // long capture covers content scrolled off screen.
                        Picture picture = webview.capturePicture();
                        // Scales the bar height from screen pixels to picture pixels. Example: bar
                        // 144 px, picture 540 px wide, screen 1080 px: 144 × 540 / 1080 = 72.
                        int mMyNavigationBarHeight = (int) (myNavigationBaarHeight * picture.getWidth() / JarEnv.sScreenWidth);
                        // Bitmap is picture width by page height plus the scaled bar strip.
                        Bitmap mCombBmp = TPBitmap.createBitmap(picture.getWidth(), picture.getHeight() + mMyNavigationBarHeight, Bitmap.Config.ARGB_8888, "ScreenShotShareUtils_1#");
                        Canvas mCanvas = new Canvas(mCombBmp);
                        // data准备好后，绘制导航
                        View naviBar = view.findViewById(R.id.stockdetails_navi_bar);
                        naviBar.setDrawingCacheEnabled(true);
                        naviBar.buildDrawingCache();
                        Bitmap mNaviBitmap = Bitmap.createBitmap(naviBar.getDrawingCache());
                        Rect src = new Rect(0, 0, mNaviBitmap.getWidth(), mNaviBitmap.getHeight());
                        // The bar's cached image is stretched into a full-width strip of the
                        // scaled height at the top.
                        Rect dst = new Rect(0, 0, mCombBmp.getWidth(), mMyNavigationBarHeight);
                        Paint p = new Paint();
                        mCanvas.drawBitmap(mNaviBitmap, src, dst, p);
                        mCanvas.save();
                        mCanvas.translate(0, mMyNavigationBarHeight);
                        // After moving below the strip, clipping to the picture's size keeps page
                        // drawing inside its own area.
                        mCanvas.clipRect(0, 0, picture.getWidth(), picture.getHeight());
                        picture.draw(mCanvas);
                        mCanvas.restore();
                        // The long setter rebinds the code without dropping the short capture.
                        setLongShotBitmap(mCombBmp, skcode);

                        // 隐藏截图旋转光标
                        setShareStatus(myContext, false);

						/*保存长图开始*/
                        final Bitmap bitmapFinal = mCombBmp;
                        Thread myLongSaveThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CShareScreenShot cShareScreenShot = new CShareScreenShot();
                                cShareScreenShot.saveScreenShot(bitmapFinal, 80, 2);
                            }
                        });
                        myLongSaveThread.start();

						/*保存长图结束*/

                    }

                    // The H5 callback is made whether or not a content view was found.
                    if (myContext instanceof StockDetailsActivity) {
                        ((StockDetailsActivity) myContext).ScreenShotForH5Callback();
                    }
                } catch (Exception e) {
                    // Both handlers only log and call notifyFloatingLayerClosed(false) on the
                    // fragment found at the start.
                    QLog.e(TAG, e);
                    ((StockDetailsH5Fragment) currentFragment).notifyFloatingLayerClosed(false);
                } catch (OutOfMemoryError e) {
                    QLog.e(TAG, e);
                    ((StockDetailsH5Fragment) currentFragment).notifyFloatingLayerClosed(false);
                }
            }
        };
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(runnable, 50);


    }


    /**
     * 短线截图，绘制htmlView
     */
    synchronized public void screenShotEntranceForH5(final Context myContext, final StockDetailsH5Fragment myFragment,
                                                     final StockCode skcode, final WebView webview) {
        // The runnable hides the navigation controls, renders the whole page, copies the on-screen
        // slice under a scaled navigation bar into the short bitmap, then calls
        // screenShotForLongForH5.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Window window = ((Activity) myContext).getWindow();
                    ViewGroup contentView = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
                    final View view = contentView.getChildAt(0);
                    if (null != view) {
                        View fatherLayoutChild = (View) view.findViewById(R.id.NavigationBar_StockDetail_Cancel);
                        if (fatherLayoutChild != null) {
                            // Unlike screenShotEntrance, previous visibilities are not recorded;
                            // the controls are simply set to GONE.
                            fatherLayoutChild.setVisibility(View.GONE);
                        }

                        View myRightRelativeLayout = (View) view.findViewById(R.id.NavigationBar_Stock_Refresh);
                        if (myRightRelativeLayout != null) {
                            myRightRelativeLayout.setVisibility(View.GONE);
                        }

                        View mBtnStockDetailSearch = (View) view.findViewById(R.id.stock_detail_search);
                        if (mBtnStockDetailSearch != null) {
                            mBtnStockDetailSearch.setVisibility(View.GONE);
                        }

                        // The fragment is told true before drawing; the catch handlers below tell
                        // it false.
                        myFragment.notifyFloatingLayerClosed(true);

                        Rect frame = new Rect();
                        view.getWindowVisibleDisplayFrame(frame);
                        int bottomBar = (int) PConfiguration.sApplicationContext.getResources()
                                .getDimension(R.dimen.stockdetails_bottombar_height);
                        int mStatusHeightNoBottomBar = frame.height() - bottomBar;
                        int myNavigationBaarHeight = (int) PConfiguration.sApplicationContext.getResources()
                                .getDimension(R.dimen.common_navigationbar_height);

                        Picture picture = webview.capturePicture();

						/*获取web详情内容，大小会超过内存*/
                        Bitmap mWebViewBmp = TPBitmap.createBitmap(picture.getWidth(), picture.getHeight(),
                                Bitmap.Config.ARGB_8888,"ScreenShotShareUtils_0#");
                        // Renders the full page once so the visible slice can be cut from it
                        // below.
                        Canvas mWebViewCanvas = new Canvas(mWebViewBmp);
                        picture.draw(mWebViewCanvas);

                        int mMyNavigationBarHeight = (int) (myNavigationBaarHeight * picture.getWidth() / JarEnv.sScreenWidth);
                        // Screen pixels are mapped to picture pixels by the same width ratio as
                        // the bar. Example: visible height 1650 px, picture 540 px wide, screen
                        // 1080 px: 825 px tall.
                        int mWebViewHeight = (int) (mStatusHeightNoBottomBar * picture.getWidth() / JarEnv.sScreenWidth);
                        Bitmap mCombBmp = TPBitmap.createBitmap(picture.getWidth(), mWebViewHeight, Bitmap.Config.ARGB_8888, "ScreenShotShareUtils_1#");
                        Canvas mCanvas = new Canvas(mCombBmp);

                        // data准备好后，绘制导航
                        View naviBar = view.findViewById(R.id.stockdetails_navi_bar);
                        naviBar.setDrawingCacheEnabled(true);
                        naviBar.buildDrawingCache();
                        Bitmap mNaviBitmap = Bitmap.createBitmap(naviBar.getDrawingCache());
                        Rect src = new Rect(0, 0, mNaviBitmap.getWidth(), mNaviBitmap.getHeight());
                        Rect dst = new Rect(0, 0, mCombBmp.getWidth(), mMyNavigationBarHeight);
                        Paint p = new Paint();
                        mCanvas.drawBitmap(mNaviBitmap, src, dst, p);

                        // Cuts the on-screen slice. Example: scroll 400 px on screen becomes 200;
                        // with height 825 and bar 72, src rows 200 to 953 map to dst rows 72 to
                        // 825, 753 rows each, so the slice is copied at 1:1.
                        int scrollY = (int) (myFragment.getWebView().getScrollY() * picture.getWidth() / JarEnv.sScreenWidth);
                        Rect srcWebView = new Rect(0, scrollY, mWebViewBmp.getWidth(), mWebViewHeight + scrollY - mMyNavigationBarHeight);
                        Rect dstWebView = new Rect(0, mMyNavigationBarHeight, mCombBmp.getWidth(), mCombBmp.getHeight());
                        Paint pWebView = new Paint();
                        mCanvas.drawBitmap(mWebViewBmp, srcWebView, dstWebView, pWebView);
                        // The full-page bitmap is recycled once its slice is drawn, since only
                        // mCombBmp is kept.
                        mWebViewBmp.recycle();
                        // A different stock code drops the cached long capture here;
                        // screenShotForLongForH5 stores a new one afterwards.
                        setShortShotBitmap(mCombBmp, skcode);

						/*保存短图*/
                        final Bitmap bitmapFinal = mCombBmp;
                        Thread myShortSaveThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CShareScreenShot cShareScreenShot = new CShareScreenShot();
                                cShareScreenShot.saveScreenShot(bitmapFinal, 80, 6);
                            }
                        });
                        myShortSaveThread.start();
						/*保存短图结束*/

                        screenShotForLongForH5(myContext, skcode, webview);

                    } else {
                        // No content child, so nothing was hidden; the callback gets fixed values,
                        // with GONE for the last control.
                        if (myContext instanceof StockDetailsActivity) {
                            // 退回,截图失败
                            ((StockDetailsActivity) myContext).ScreenShotCallback(View.VISIBLE, View.VISIBLE,
                                    View.VISIBLE, View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Failures are not logged here; the fragment is told false and hidden controls
                    // stay hidden.
                    myFragment.notifyFloatingLayerClosed(false);
                } catch (OutOfMemoryError e) {
                    myFragment.notifyFloatingLayerClosed(false);
                }
            }
        };
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(runnable, 50);
    }

    /**
     * Java-serializes obj into bytes; an object that can't be serialized raises an IOException,
     * which is printed, and the result is null.
     */
    public byte[] toByteArray(Object obj) {
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.flush();
            bytes = bos.toByteArray();
            oos.close();
            bos.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bytes;
    }

    /**
     * Reverses toByteArray; IO and class-lookup failures are printed and return null.
     */
    public Object toObject(byte[] bytes) {
        Object obj = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bis);
            obj = ois.readObject();
            ois.close();
            bis.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        return obj;
    }


    /**
     * Sets a WeChat thumbnail from an image file: scaled so its shorter side is 200 and compressed
     * to JPEG, or cropped to 100 square if that exceeds 32 KiB; a missing or undecodable file
     * leaves thumbData unchanged.
     */
    public void seWXImg(WXMediaMessage msg, String filePath) {
        File file = new File(filePath);

        if (file.exists() == false)
            return;

        Bitmap mBitmap = reszieBigImage(filePath, 200);
        if (mBitmap == null)
            return;

        byte[] result = bmpToByteArray(mBitmap, false);
        // 设置缩略图
        if (result.length > 32 * 1024) {
            Bitmap tempBitmap = createCutImage(file, 100);
            if (tempBitmap == null) { // 读取失败
                // If cropping fails, the launcher icon is used instead, through setMsgIcon.
                setMsgIcon(msg, R.drawable.ic_launcher);
                return;
            }
            // The cropped bitmap is recycled once it is compressed, since only its bytes are kept.
            result = bmpToByteArray(tempBitmap, true);
        }
        msg.thumbData = result; // 微信限制thumbData不能超过32k,否则分享失败
    }

    private void setMsgIcon(WXMediaMessage msg, int resource) {
        // Compresses a drawable resource into the thumbnail; over 32 KiB it is scaled to 100x100
        // and compressed again, with the scaled copy recycled afterwards.
        Bitmap bmp = TPBitmapFactory.decodeResource(PConfiguration.sApplicationContext.getResources(), resource,
                "ScreenShotShareUtis_4#");
        byte[] result = bmpToByteArray(bmp, false);

        if (result.length > 32 * 1024) { // 超过32k,需要裁减小
            result = bmpToByteArray(Bitmap.createScaledBitmap(bmp, 100, 100, true), true);
        } else {
            // Under the limit the bytes are enough, so the decoded bitmap is recycled.
            bmp.recycle();
        }
        msg.thumbData = result;
    }

    public Bitmap getHeaderBitmap(Context context) {
        // Inflated without a parent, then laid out at screen width and exactly 13 dp tall.
        // Example: density 3.0 gives 13 × 3 + 0.5 = 39.5, so 39 px.
        View view = LayoutInflater.from(context).inflate(R.layout.share_header_margin_for_stockdetails, null);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) JarEnv.sScreenWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(dip2px(context, 13), View.MeasureSpec.EXACTLY);

        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // A zero size after layout returns null rather than a bitmap creation exception.
        if (view.getWidth() == 0 || view.getHeight() == 0)
            return null; // java.lang.IllegalArgumentException: width and height must
        // be > 0
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public Bitmap getFooterBitmap(Context context, String type, StockCode skcode) {
        // A null stock code leaves the code part of the QR text empty.
        String code = "";
        if (skcode != null)
            code = skcode.toString(12);
        String temp = "https://stocks.example/resource/jump/m.htm?number=" + type + "&stock=" + code;
        View view = LayoutInflater.from(context).inflate(R.layout.share_footer_layout, null);
        ImageView img = (ImageView) view.findViewById(R.id.share_footer_qr_code);
        // The QR bitmap is 70 dp square; the view is then laid out at screen width by 90 dp.
        img.setImageBitmap(QRCodeUtil.createQRCodeBitmap(temp, dip2px(context, 70)));
        // Alpha 255 × 0.8 truncates to 204.
        img.setAlpha((int) (255 * 0.8));
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) JarEnv.sScreenWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(dip2px(context, 90), View.MeasureSpec.EXACTLY);

        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        if (view.getWidth() == 0 || view.getHeight() == 0)
            return null; // java.lang.IllegalArgumentException: width and height must
        // be > 0
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Converts dp to pixels and rounds half up for positive values. Example: density 2.75, 70 dp:
     * 192.5 + 0.5 = 193.0, so 193 px.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Stacks three bitmaps top to bottom at bitmap2's width, each stretched to that width; returns
     * null if any is null or recycled, and leaves all three unrecycled for the caller to release.
     */
    public Bitmap composeBitmap(Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3) {
        if (bitmap1 == null || bitmap1.isRecycled() || bitmap2 == null || bitmap2.isRecycled() || bitmap3 == null
                || bitmap3.isRecycled())
            return null;

        int layer1Height = bitmap1.getHeight();
        int layer2Height = bitmap2.getHeight();
        int layer3Height = bitmap3.getHeight(); // 注意顺序

        // 将所有拦联合
        Bitmap mCombBmp = Bitmap.createBitmap(bitmap2.getWidth(), layer1Height + layer2Height + layer3Height,
                Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mCombBmp);

        Rect src1 = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
        Rect src2 = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
        Rect src3 = new Rect(0, 0, bitmap3.getWidth(), bitmap3.getHeight());

        Rect dst1 = new Rect(0, 0, mCanvas.getWidth(), bitmap1.getHeight());
        Rect dst2 = new Rect(0, bitmap1.getHeight(), mCanvas.getWidth(), bitmap1.getHeight() + bitmap2.getHeight());
        // Example: heights 39, 5000 and 270 give a 5309 px bitmap with rows 0–39, 39–5039 and
        // 5039–5309.
        Rect dst3 = new Rect(0, bitmap1.getHeight() + bitmap2.getHeight(), mCanvas.getWidth(), mCanvas.getHeight());

        mCanvas.drawBitmap(bitmap1, src1, dst1, null);
        mCanvas.drawBitmap(bitmap2, src2, dst2, null);
        mCanvas.drawBitmap(bitmap3, src3, dst3, null);
        return mCombBmp;
    }
}
