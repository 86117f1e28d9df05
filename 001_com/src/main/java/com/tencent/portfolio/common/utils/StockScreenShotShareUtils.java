/*
 * Captures the stock detail screen into bitmaps for sharing and keeps them in one process-wide
 * singleton, tied to a stock code. screenShotEntrance (native chart page) or
 * screenShotEntranceForH5 (web page) runs on the main thread 50 ms after being called, hides
 * navigation buttons and builds a short bitmap of the visible viewport. Each then chains to
 * screenShotForLong or screenShotForLongForH5, which stack list rows or the whole captured web
 * page under the navigation bar into one long bitmap. Both store results through
 * setShortShotBitmap/setLongShotBitmap, which share one bound stock code, and report back through
 * StockDetailsActivity callbacks. For direct sharing, a single worker HandlerThread composes
 * header, long bitmap and QR footer via composeBitmap and saves the result, then posts the
 * callback to the main handler; static helpers downsample, crop and JPEG-encode images for share
 * thumbnails.
 */
package com.tencent.portfolio.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPBitmap;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.SimpleStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;
import com.tencent.portfolio.graphics.view.DefaultGestureCallback;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.graphics.view.minutehistory.HistoryMinuteView;
import com.tencent.portfolio.qr.QRCodeUtil;
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter;
import com.tencent.portfolio.share.CShareScreenShot;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IStockDetailsOp;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.StockDetailsH5Fragment;
import com.tencent.portfolio.stockdetails.share.StockHqShareUtils;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class StockScreenShotShareUtils {
    /**
     * Created eagerly in the static block, so getInstance never returns null; every field below is
     * shared by all callers that go through getInstance.
     */
    private static StockScreenShotShareUtils instance;
    private static final String TAG = StockScreenShotShareUtils.class.getSimpleName();
    /**
     * Position of the main indicator button, written from outside this class; viewToBitmap1 pastes
     * the button at this spot relative to the cached chart frame, and the default (0, 0) counts as
     * unset (see isCoordinateValid).
     */
    public int[] graphIndicatorSelectBtnLocation = new int[2];
    /**
     * One [x, y] pair per sub-indicator button group, four at most; viewToBitmap1 only walks as
     * many entries as both this array and the graph view's button array have.
     */
    public int[][] indicatorSelectBtnLocationArray = new int[4][2];
    /**
     * Same (0, 0)-means-unset convention, for the pankou detail overlay here and for the jetton
     * and status views in the next two fields.
     */
    public int[] pankouVerticalDetailViewLocation = new int[2];
    public int[] jettonViewLocation = new int[2];
    public int[] mStatusViewLocation = new int[2];
    /**
     * Snapshot of the "QuoteViewIsVisible" preference taken at the start of screenShotForLong;
     * when it was false the long shot forces it to true and later puts false back, also on the
     * error path.
     */
    public boolean isQuoteViewVisibleInit = false;
    public int allContentHeight = 1920;
    public boolean hasComputeContentHeight = false;
    /**
     * Last short and long captures; their getters return them only while they are alive and
     * bindStockCode matches the requested code.
     */
    private Bitmap shortShotBitmap;
    private Bitmap longShotBitmap;
    /**
     * Only one topic image is cached; setTopicBitmap recycles the previous one when it is
     * replaced.
     */
    private Bitmap topicBitmap;
    private String topicId;

    static {
        StockScreenShotShareUtils.instance = new StockScreenShotShareUtils();
    }

    /**
     * One code shared by the short and long bitmaps, so storing either rebinds both; e.g. storing
     * a short shot for code A and then a long shot for code B makes getShortBitmap(A) return null
     * and drop the short shot.
     */
    private StockCode bindStockCode;

    /**
     * Incremented on login and decremented otherwise by setUserState, which returns the new value.
     */
    private AtomicInteger atomicCounter;
    /**
     * Makes viewToBitmap1 give the cached-frame treatment only to the first row tagged
     * "graph_panel"; screenShotForLong and screenShotForLongForH5 reset it to false before each
     * capture.
     */
    private boolean hasDrawTextureViewToBitmap;
    /**
     * Last TextureView frame per activity; weak keys let an entry go once its activity is
     * collected, so a missing value just means no frame is cached.
     */
    private WeakHashMap<StockDetailsActivity, Bitmap> textureViewCachedBitmapMap;

    /**
     * Started once, lazily, by resetWorker; postWork queues the compose-and-save work for direct
     * sharing on it.
     */
    private HandlerThread mWorker;
    private Handler mWorkerHandler;
    /**
     * Bound to the main looper in the constructor; worker jobs post their activity callback
     * through it, and resetWorker and cancelWork drop anything still queued on it.
     */
    private Handler mMainHandler;

    public StockScreenShotShareUtils() {
        atomicCounter = new AtomicInteger();
        hasDrawTextureViewToBitmap = false;
        textureViewCachedBitmapMap = new WeakHashMap<StockDetailsActivity, Bitmap>();
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the eagerly built instance; objects made with the public constructor do not share
     * its state.
     */
    public static StockScreenShotShareUtils getInstance() {
        return StockScreenShotShareUtils.instance;
    }

    /**
     * Decodes the file twice: first with inJustDecodeBounds to read its size, then with the
     * inSampleSize from computeSampleSize and RGB_565 to use less memory, and finally rescales so
     * the shorter side equals dim. Returns null when the file cannot be opened, decoded or
     * rescaled.
     */
    public static Bitmap reszieBigImage(final String filePath, final int dim) {
        // reize bitmap
        ParcelFileDescriptor parcelFileDescriptor;
        try {
            // Opens through the content resolver with a file URI; any IOException, including a
            // missing file, ends the call with null before decoding.
            parcelFileDescriptor = PConfigurationCore.sApplicationContext.getContentResolver().openFileDescriptor(Uri.parse("file://" + filePath), "r");
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        enableNativeMemoryOption(options);
        options.inSampleSize = 1;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, which
        // computeSampleSize needs for its input.
        options.inJustDecodeBounds = true;
        final FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        TPBitmapFactory.decodeFileDescriptor(fileDescriptor, null, options, "ScreenShotShareUtis_1#");
        options.inSampleSize = computeSampleSize(options, dim);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bm;
        bm = TPBitmapFactory.decodeFileDescriptor(fileDescriptor, null, options, "ScreenShotShareUtis_2#");
        // The descriptor is closed only after both decodes have used it; a failing close is just
        // printed.
        if (parcelFileDescriptor != null) {
            try {
                parcelFileDescriptor.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        if (bm == null) {
            return null;
        }
        // ratio scales the shorter side to exactly dim, up or down; e.g. a decoded 300x150 image
        // with dim 200 gives 200/150 ≈ 1.333 and a 400x200 result, while a decoded 250x200 image
        // gives ratio 1.0 and is returned as decoded.
        double ratio = dim * 1.0 / Math.min(bm.getWidth(), bm.getHeight());
        if (ratio == 1.0D) {
            return bm;
        }
        int width = (int) (ratio * bm.getWidth());
        int height = (int) (ratio * bm.getHeight());
        Bitmap image = StockScreenShotShareUtils.resizeBitmapSmooth(bm, width, height);
        return image;
    }

    /**
     * Encodes as JPEG at quality 70 into memory; needRecycle lets callers free the source in the
     * same call, which happens in finally even when closing the stream fails. Pass false when the
     * bitmap is still used elsewhere.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (needRecycle) {
                bmp.recycle();
            }
        }

        return result;
    }

    /**
     * Makes a square-ish thumbnail: resizes so the shorter side is cropWidth, then keeps the
     * centred cropWidth x cropWidth part. A null file yields the launcher icon, a failed decode
     * yields null.
     */
    public static Bitmap createCutImage(final File src, final int cropWidth) {
        if (src == null) {
            return TPBitmapFactory.decodeResource(PConfigurationCore.sApplicationContext.getResources(), R.drawable.ic_launcher, "ScreenShotShareUtis_3#");
        }
        Bitmap bitmap = reszieBigImage(src.getAbsolutePath(), cropWidth);
        if (bitmap == null) {
            return null;
        }
        // e.g. a 400x200 result with cropWidth 200 gives newX (400 - 200) / 2 = 100, newY 0 and a
        // 200x200 crop starting at x 100; a bitmap already within cropWidth on both sides is
        // returned unchanged.
        if (bitmap.getWidth() > cropWidth || bitmap.getHeight() > cropWidth) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Bitmap bmp;
            int newX;
            int newY;
            newX = w > cropWidth ? (w - cropWidth) / 2 : 0;
            newY = h > cropWidth ? (h - cropWidth) / 2 : 0;
            int newW = w > cropWidth ? cropWidth : w;
            // h is reused as the crop height, clamped the same way as newW.
            h = h > cropWidth ? cropWidth : h;
            bmp = TPBitmap.createBitmap(bitmap, newX, newY, newW, h, "ScreenShotShareUtils_2#");
            return bmp;
        }
        return bitmap;
    }

    /**
     * Sets the inNativeAlloc field by reflection only below API 11; on newer versions the options
     * are returned untouched. Reflection failures are logged, not thrown.
     */
    public static BitmapFactory.Options enableNativeMemoryOption(BitmapFactory.Options options) {
        if (Build.VERSION.SDK_INT < 11) {
            try {
                Field nativeAlloc = BitmapFactory.Options.class.getField("inNativeAlloc");
                nativeAlloc.setBoolean(options, true);
            } catch (Exception e) {
                QLog.de("PortfolioException", e.toString());
            }
        }
        return options;
    }

    /**
     * Result is max(width, height) / targetSize rounded down, and at least 1; e.g. 4000x3000 with
     * target 200 gives 20, while 150x100 gives 0, which is raised to 1.
     */
    private static int computeSampleSize(final BitmapFactory.Options options, final int targetSize) {
        int max = Math.max(options.outWidth, options.outHeight);
        int sampleSize = max / targetSize;

        if (sampleSize == 0) {
            sampleSize = 1;
        }

        if (sampleSize > 1 && max > targetSize && max / sampleSize < targetSize) {
            sampleSize -= 1;
        }
        return sampleSize;
    }

    /**
     * Returns null instead of throwing for a null source, negative sizes, running out of memory,
     * or sizes createScaledBitmap rejects with IllegalArgumentException, so callers must check the
     * result. The true flag turns on filtering while scaling.
     */
    public static Bitmap resizeBitmapSmooth(final Bitmap originalBitmap, final int newWidth, final int newHeight) {
        Bitmap newBitmap = null;
        if (originalBitmap == null) {
            return null;
        } else if (newWidth < 0 || newHeight < 0) {
            return null;
        }
        try {
            newBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);
        } catch (OutOfMemoryError outOfMemoryError) {
            return null;
        } catch (IllegalArgumentException illegalArgumentException) {
            return null;
        }
        return newBitmap;
    }

    /**
     * Returns the counter after the change; e.g. starting from 0, two login calls and one logout
     * return 1, 2 and 1.
     */
    public synchronized int setUserState(boolean bLogin) {
        if (bLogin) {
            return atomicCounter.incrementAndGet();
        } else {
            return atomicCounter.decrementAndGet();
        }
    }

    /**
     * Returns the cached short shot only while it is alive and bound to the same stock code; on
     * any mismatch it drops the reference, without recycling, so later calls also return null.
     */
    public Bitmap getShortBitmap(final StockCode stockcode) {
        if (shortShotBitmap == null || shortShotBitmap.isRecycled() || bindStockCode == null || !bindStockCode.equals(stockcode)) {
            shortShotBitmap = null;
            return null;
        } else {
            return shortShotBitmap;
        }
    }

    /**
     * Same rule as getShortBitmap for the long shot; since bindStockCode is shared, a mismatch
     * here can come from a short shot stored for another code.
     */
    public Bitmap getLongShotBitmap(final StockCode stockCode) {
        if (longShotBitmap == null || longShotBitmap.isRecycled() || bindStockCode == null || !bindStockCode.equals(stockCode)) {
            longShotBitmap = null;
            return null;
        } else {
            return longShotBitmap;
        }
    }

    /**
     * Replaces the reference without recycling the previous bitmap and rebinds the shared stock
     * code.
     */
    public void setShortShotBitmap(Bitmap shortShotBitmap, StockCode bindStockCode) {
        this.shortShotBitmap = shortShotBitmap;
        this.bindStockCode = bindStockCode;
    }

    public void setLongShotBitmap(Bitmap longShotBitmap, StockCode bindStockCode) {
        this.longShotBitmap = longShotBitmap;
        this.bindStockCode = bindStockCode;
    }

    /**
     * Null when nothing was cached for this activity; callers still check isRecycled on the
     * result.
     */
    public Bitmap getTextureViewCachedBitmap(StockDetailsActivity activity) {
        return textureViewCachedBitmapMap.get(activity);
    }

    public void setTextureViewCachedBitmap(StockDetailsActivity activity, Bitmap bitmap) {
        textureViewCachedBitmapMap.put(activity, bitmap);
    }

    /**
     * The previous bitmap is recycled before the new one is stored, so any other holder of the old
     * bitmap must not draw it afterwards.
     */
    public void setTopicBitmap(Bitmap topicBitmap, String topicId) {
        this.topicId = topicId;
        if (this.topicBitmap != null && !this.topicBitmap.isRecycled()) {
            this.topicBitmap.recycle();
        }

        this.topicBitmap = topicBitmap;
    }

    /**
     * A null or empty stored id never matches, so an image stored without an id is never returned.
     */
    public Bitmap getTopicBitmap(String topicId) {
        if (topicBitmap != null && !topicBitmap.isRecycled() && !TextUtils.isEmpty(this.topicId) && this.topicId.equals(topicId)) {
            return topicBitmap;
        }
        return null;
    }

    /**
     * Only a StockDetailsActivity tracks the capture flag; other contexts are ignored.
     */
    private void setShareStatus(Context context, boolean isShare) {
        if (context instanceof StockDetailsActivity) {
            StockDetailsActivity activity = (StockDetailsActivity)context;
            activity.setShareCaptureStatus(isShare);
        }
    }

    /**
     * Measures at an exact width with unbounded height so the view takes its full natural height,
     * lays it out at the origin and copies the drawing cache, since that cache is released once
     * caching is turned off. Returns null for a zero-sized view.
     */
    private Bitmap viewToBitmap2(View v, int width) {
        v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return null;
        }

        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * Any pair other than (0, 0) counts as valid; the location fields start at (0, 0), so that
     * value means not recorded yet. The condition reduces to x != 0 || y != 0, e.g. (0, 350) is
     * valid.
     */
    private boolean isCoordinateValid(int[] coordinate) {
        return coordinate != null && coordinate.length == 2 && (coordinate[0] != 0 || (coordinate[0] == 0 && coordinate[1] != 0));
    }

    /**
     * Renders one list row off-screen at the list width. A TextureView draws nothing into a
     * software Canvas, so for the first row tagged "graph_panel" the cached TextureView frame is
     * pasted in and the overlay views are drawn over it at their recorded spots; other rows are
     * painted over the skin background colour.
     */
    private Bitmap viewToBitmap1(StockCode stockCodeForDrawGraph, View v, int width, VerticalGraphView verticalGraphView, View graphBlurView, StockDetailsActivity activityForSDShotUtils) {
        v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Bitmap cachedTextureViewBitmap = getTextureViewCachedBitmap(activityForSDShotUtils);
        // Giving the canvas the cached frame's density keeps drawBitmap from scaling the frame by
        // a density ratio.
        if (cachedTextureViewBitmap != null && !cachedTextureViewBitmap.isRecycled()) {
            c.setDensity(cachedTextureViewBitmap.getDensity());
        }
        // The flag is set first, so any later row with the same tag takes the plain path in the
        // else branch.
        if (!hasDrawTextureViewToBitmap && v.getTag(R.id.graph_panel) instanceof String && ((String)v.getTag(R.id.graph_panel)).equals("graph_panel")) {
            hasDrawTextureViewToBitmap = true;

            v.draw(c);
            // 如果是VIX指数，并且未登陆，进来之后黑矩阵没有放下，线得加上
            if (stockCodeForDrawGraph.getStockCodeSymbol().equalsIgnoreCase(".VIX") && !MDMG.getComponent(LoginComponent.class).isLoggedIn()) {
                // Shifts by the difference between row and cached-frame heights, as the other
                // branch does, then draws the blur view at offset (0, 0); with no cached frame the
                // blur view is drawn from the row's top.
                if (cachedTextureViewBitmap != null) {
                    c.save();
                    c.translate(0, v.getHeight() - cachedTextureViewBitmap.getHeight());
                }
                drawViewOnCanvasForLong(c, graphBlurView, new int[] { 0, 0 });
            } else {
                if (cachedTextureViewBitmap!=null && !cachedTextureViewBitmap.isRecycled()) {
                    c.save();// KLineBitmap的高度可能小于截图的高度，对KLine进行一个偏移
                    // The cached frame may be shorter than the row, so it is bottom-aligned: e.g.
                    // a 900 px row and a 700 px frame shift everything by 200 px, and the overlay
                    // coordinates below are relative to that shifted origin.
                    c.translate(0, v.getHeight() - cachedTextureViewBitmap.getHeight());
                    //先绘制node对应的bitmap
                    c.drawBitmap(cachedTextureViewBitmap, 0, 0, null);

                    // 再绘制graphIndicatorSelectBtn
                    if (isCoordinateValid(graphIndicatorSelectBtnLocation)) {
                        drawViewOnCanvasForLong(c, verticalGraphView.getGraphIndicatorSelectBtn(),graphIndicatorSelectBtnLocation);
                    }

                    // 再绘制subIndicatorBtn对应指标选项组
                    ViewGroup[] indicatorSelectBtnArray = verticalGraphView.getSubIndicatorSelectBtnArray();
                    if (indicatorSelectBtnArray != null) {
                        // Stops at the shorter of the two arrays, so button groups beyond the four
                        // recorded locations are not drawn.
                        for (int indicatorIndex = 0;indicatorIndex < indicatorSelectBtnArray.length && indicatorIndex < indicatorSelectBtnLocationArray.length;indicatorIndex++) {
                            if (isCoordinateValid(indicatorSelectBtnLocationArray[indicatorIndex])) {
                                drawViewOnCanvasForLong(c, indicatorSelectBtnArray[indicatorIndex], indicatorSelectBtnLocationArray[indicatorIndex]);
                            }
                        }
                    }

                    // 再绘制多空view和筹码view
                    if (isCoordinateValid(pankouVerticalDetailViewLocation)) {
                        drawViewOnCanvasForLong(c, verticalGraphView.getPankouVerticalDetailView(), pankouVerticalDetailViewLocation);
                    }
                    if (isCoordinateValid(jettonViewLocation)) {
                        drawViewOnCanvasForLong(c, verticalGraphView.getJettonView(), jettonViewLocation);
                    }
                    // 再绘制新股的状态结果view
                    if (isCoordinateValid(mStatusViewLocation)) {
                        drawViewOnCanvasForLong(c, verticalGraphView.loadingStatusView, mStatusViewLocation);
                    }

                    c.restore();// 恢复对KLineBitmap的平移操作
                }
            }
        } else {
            // Also taken by a graph row once hasDrawTextureViewToBitmap is already set in this
            // capture.
            c.drawColor(SkinResourcesUtils.getColor(R.color.common_background_color));
            v.draw(c);
        }

        return bitmap;
    }

    /**
     * Builds the long shot for the native page. It throws ClassCastException before posting if
     * context is not a StockDetailsActivity, and returns quietly unless the current fragment is a
     * StockDetailsFragment. The work runs on the main thread 50 ms later, reuses the button
     * visibilities saved by screenShotEntrance and reports through screenShotCallback, directly,
     * after worker composition for direct sharing, or via finishFailedShot on errors; with no
     * content view nothing is reported.
     */
    public synchronized void screenShotForLong(final Context context, final StockCode stockCode, final TextureView textureView,
                                               final VerticalGraphView graphView, final View touchView, final View graphBlurView,
                                               final int lastCloseBtnVisibility, final int lastRightBtnVisibility,
                                               final int lastSearchBtnVisibility, final int lastTouchViewVisibility,
                                               final StockShareParams shareParams) {
        final TPBaseFragment baseFragment = ((StockDetailsActivity) context)._getCurrentFragment();
        if (!(baseFragment instanceof StockDetailsFragment)) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    // Reset so this capture's first graph row gets the cached-frame treatment in
                    // viewToBitmap1.
                    StockScreenShotShareUtils.this.hasDrawTextureViewToBitmap = false;
                    final Activity activity = (Activity) context;
                    final StockDetailsFragment stockDetailsFragment = (StockDetailsFragment) baseFragment;
                    StockScreenShotShareUtils.getInstance().isQuoteViewVisibleInit = PConfigurationCore.sSharedPreferences.getBoolean("QuoteViewIsVisible", false);
                    //截长图前，如果行情区域没有显示，再截长图截取行情区域
                    if (!StockScreenShotShareUtils.getInstance().isQuoteViewVisibleInit) {
                        // Forcing the preference on and refreshing the adapter makes the quote row
                        // part of the rows rendered below; the original false is written back
                        // after the bitmap is built, or in the catch block.
                        PConfigurationCore.sSharedPreferences.edit().putBoolean("QuoteViewIsVisible", true).apply();
                        stockDetailsFragment.refreshAdapterData();
                    }

                    final View contentView = ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
                    if (contentView != null) {

                        Rect r = new Rect();
                        contentView.getWindowVisibleDisplayFrame(r);
                        int orignalTop = r.top;

                        if (textureView != null) {
                            // getBitmap copies the current frame; caching it per activity lets
                            // viewToBitmap1 paste it into the graph row, whose own drawing leaves
                            // the texture area empty.
                            Bitmap textureViewBitmap = textureView.getBitmap();
                            if (textureViewBitmap != null) {
                                setTextureViewCachedBitmap((StockDetailsActivity) context, textureViewBitmap);
                            }
                        }

                        ArrayList<Bitmap> srcBitmaps = null;
                        ListView listView = stockDetailsFragment.getListView().getRefreshableView();
                        ListAdapter adapter = listView.getAdapter();
                        int count = adapter.getCount();
                        srcBitmaps = new ArrayList<Bitmap>();

                        int height = 0;

                        // Each row view is created fresh with a null convertView, so rows do not
                        // depend on what is on screen. The loop stops once the summed height
                        // passes 12000 px, checked before each row, so one row can overshoot; e.g.
                        // rows of 5000 px stop after three with height 15000.
                        for (int i = 0; i < count; i++) {
                            if (height > 12000) {
                                break;
                            }

                            View view = adapter.getView(i, null, listView);

                            if (view instanceof HistoryMinuteView) { // 历史分时不显示
                                continue;
                            }

                            // Rows are measured at listView.getWidth(); a null result from a
                            // zero-sized row is still added and skipped when drawing, and its
                            // measured height of 0 adds nothing.
                            Bitmap bmp = viewToBitmap1(stockCode, view, listView.getWidth(), graphView, graphBlurView, (StockDetailsActivity) context);
                            srcBitmaps.add(bmp);
                            height += view.getMeasuredHeight();
                        }
                        // 加上导航栏的高度
                        Bitmap toolBarBitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), height + (int) PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.common_navigationbar_height), Config.ARGB_8888);

                        // Final height is the summed row heights plus the navigation bar height,
                        // e.g. rows totalling 6000 px and a 144 px bar give 6144 px; the width is
                        // the list's measured width.
                        Canvas canvas = new Canvas(toolBarBitmap);
                        Bitmap cachedTextureViewBitmap = getTextureViewCachedBitmap((StockDetailsActivity) context);
                        if (cachedTextureViewBitmap != null && !cachedTextureViewBitmap.isRecycled()) {
                            canvas.setDensity(cachedTextureViewBitmap.getDensity());
                        }

                        View stockdetails_navi_bar = contentView.findViewById(R.id.stockdetails_navi_bar);
                        // The navigation bar is drawn at the canvas origin, and rows are stacked
                        // below it starting at index, which begins at the bar height.
                        stockdetails_navi_bar.draw(canvas);

                        Paint paint = new Paint();
                        int index = (int) PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.common_navigationbar_height);

                        if ((srcBitmaps != null) && (!srcBitmaps.isEmpty())) {
                            for (int i = 0; i < srcBitmaps.size(); i++) {
                                Bitmap item = srcBitmaps.get(i);
                                if (item != null) {
                                    canvas.drawBitmap(item, (float) 0, (float) (index), paint);
                                    index += item.getHeight();
                                    // Each row bitmap is recycled right after it is drawn, so
                                    // srcBitmaps holds only recycled bitmaps after this loop.
                                    item.recycle();
                                }
                            }
                        }

                        // Storing rebinds the shared stock code, which also hides a short shot
                        // stored for another code.
                        setLongShotBitmap(toolBarBitmap, stockCode);
                        // 截图前临时显示了行情区域，截完后恢复
                        if (!StockScreenShotShareUtils.this.isQuoteViewVisibleInit) {
                            PConfigurationCore.sSharedPreferences.edit().putBoolean("QuoteViewIsVisible", false).apply();
                            stockDetailsFragment.refreshAdapterData();
                        }

                        // Clears the capture flag on the activity before either callback path
                        // runs.
                        setShareStatus(context, false);

                        if (shareParams != null && shareParams.isDirectWx()) {
                            // Runs on the worker thread; the activity is checked again on both
                            // threads because it can be destroyed while the share image is
                            // composed.
                            postWork(new Runnable() {
                                @Override
                                public void run() {

                                    if (TPActivityCheck.isActivityInvalid((Context) activity)) {
                                        return;
                                    }

                                    // Composes header, the long shot just stored and a QR footer,
                                    // then saves the result; see createLongShotForDirect.
                                    createLongShotForDirect(activity, shareParams.getStockData(), shareParams
                                            .getChannel(), shareParams.getShareCodeStr());

                                    mMainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (TPActivityCheck.isActivityInvalid((Context) activity)) {
                                                return;
                                            }
                                            if (activity instanceof StockDetailsActivity) {
                                                StockDetailsActivity detailsActivity = (StockDetailsActivity) activity;
                                                detailsActivity.screenShotCallback(lastCloseBtnVisibility, lastRightBtnVisibility, lastSearchBtnVisibility, lastTouchViewVisibility, shareParams);
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            System.out.println("share log call screenShotCallback");
                            if (activity instanceof StockDetailsActivity) {
                                StockDetailsActivity detailsActivity = (StockDetailsActivity) context;
                                detailsActivity.screenShotCallback(lastCloseBtnVisibility, lastRightBtnVisibility, lastSearchBtnVisibility, lastTouchViewVisibility, shareParams);
                            }

                        }
                    }
                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                    // Restores the preference only when this capture forced it on, reading the
                    // field set at the start of run().
                    if (!StockScreenShotShareUtils.this.isQuoteViewVisibleInit) {
                        PConfigurationCore.sSharedPreferences.edit().putBoolean("QuoteViewIsVisible", false).apply();
                        ((StockDetailsFragment) baseFragment).refreshAdapterData();
                    }
                    // Reports the failure through the same screenShotCallback the success path
                    // uses, with the visibilities saved before the capture.
                    finishFailedShot(context, lastCloseBtnVisibility, lastRightBtnVisibility, lastSearchBtnVisibility, lastTouchViewVisibility, shareParams);
                }
            }
        };
        // The capture runs as a delayed main-thread message 50 ms after this method returns, so
        // the synchronized lock is not held while it runs.
        handler.postDelayed(runnable, 50);
    }

    /**
     * Error path shared by both native captures: clears the activity's capture flag and calls
     * screenShotCallback with whatever visibilities had been saved.
     */
    private void finishFailedShot(Context context, int lastCloseBtnVisibility, int lastRightBtnVisibility, int lastSearchBtnVisibility, int lastTouchViewVisibility, StockShareParams shareParams) {
        setShareStatus(context, false);
        if (context instanceof StockDetailsActivity) {
            ((StockDetailsActivity) context).screenShotCallback(lastCloseBtnVisibility, lastRightBtnVisibility, lastSearchBtnVisibility, lastTouchViewVisibility, shareParams);
        }
    }

    // 对View进行截长图绘制
    private void drawViewOnCanvasForLong(Canvas canvasForTemp, View viewForTemp, int[] relationCoordinateForTemp){
        // Only visible views are drawn, and the clip keeps a view inside its own size; e.g.
        // coordinate (30, 400) and a 120x60 view paint into (30, 400)-(150, 460) of the current
        // canvas space.
        if (null != viewForTemp && null != relationCoordinateForTemp && relationCoordinateForTemp.length == 2 && viewForTemp.getVisibility()==View.VISIBLE) {
            int graphIndicatorSelectBtnLeft = relationCoordinateForTemp[0];
            int graphIndicatorSelectBtnRight = graphIndicatorSelectBtnLeft + viewForTemp.getWidth();
            int graphIndicatorSelectBtnTop = relationCoordinateForTemp[1];
            int graphIndicatorSelectBtnBottom = graphIndicatorSelectBtnTop + viewForTemp.getHeight();
            canvasForTemp.save();
            canvasForTemp.translate(graphIndicatorSelectBtnLeft, graphIndicatorSelectBtnTop);
            canvasForTemp.clipRect(0, 0, graphIndicatorSelectBtnRight - graphIndicatorSelectBtnLeft, graphIndicatorSelectBtnBottom - graphIndicatorSelectBtnTop);
            viewForTemp.draw(canvasForTemp);
            canvasForTemp.restore();
        }
    }

    // 返回图表区域的Rect
    private Rect getGraphRectF(BaseStockData baseStockData, VerticalGraphView pankouScaleGraphView) {
        // ScaleProxyVirtical keeps one static layout per type (no ETF or secondary-scale state).
        int nPeroid = DefaultGestureCallback.getMarketCode(baseStockData, pankouScaleGraphView.getGraphType());
        // A market code of 0 skips applyScale, so the rects below come from whatever layout
        // ScaleProxyVirtical already holds.
        if ( nPeroid != 0) {
            ScaleProxyVirtical.applyScale(nPeroid, pankouScaleGraphView.getWidth(), pankouScaleGraphView.getHeight());
        }

        RectF m = ScaleProxyVirtical.getRect(nPeroid, 11);
        RectF rt = ScaleProxyVirtical.getRect(nPeroid, 1);
        RectF rf = ScaleProxyVirtical.getRect(nPeroid, 2);
        // Left and right come from rect 1, the top from rect 11 unless its height is 0 (then from
        // rect 1), and the bottom from rect 2; the int casts truncate fractions.
        return new Rect((int)rt.left ,(int) (m.height()== 0 ? rt.top : m.top),(int) rt.right,(int) rf.bottom);
    }

    // 生成图表快照图片
    private void snapshotStockGraph (final Context context, final Bitmap bitmap, final Rect rect) {
        // Does nothing unless the context can supply the current stock data and both the frame and
        // its region exist.
        if (!(context instanceof IStockDetailsOp) || bitmap == null || rect == null) {
            return;
        }

        // The card is 200 dp wide; its height is a 28 dp title, a 128 dp chart container and a 1
        // dp border.
        int imgSize = JarEnv.dip2pix(200);

        int containerHeight = JarEnv.dip2pix(128);
        int priceTextSize = 12;
        int titleHeight = JarEnv.dip2pix(0) + JarEnv.dip2pix(28) + JarEnv.dip2pix(0);
        int bottomBorderPx = JarEnv.dip2pix((float) 1) ;
        int leftBorderPx = JarEnv.dip2pix((float) 10) ;
        float startPrice = JarEnv.dip2pix(priceTextSize);
        // sp才能根据用户设备适应。
        float hintPrice = JarEnv.sp2px(18);
        float div = JarEnv.dip2pix((float) 6);
        float div2 = JarEnv.dip2pix((float) 6);

        Rect realRect = new Rect(0,0, imgSize, containerHeight + titleHeight + bottomBorderPx);
        // The chart area is inset 10 dp on both sides and runs to the card bottom; e.g. if dip2pix
        // multiplies by a density of 3, the card is 600 x 471 px and drawRect is (30, 90) to (570,
        // 471).
        Rect drawRect = new Rect(leftBorderPx,
                realRect.height() - containerHeight + bottomBorderPx,
                imgSize - leftBorderPx,
                realRect.bottom);

        final Bitmap customizeBitmap = TPBitmap.createBitmap(realRect.width(), realRect.height(), Config.ARGB_8888, "StockDetailGraphSnapShot#");
        Canvas canvas = new Canvas(customizeBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Style.FILL);
        paint.setColor(SkinResourcesUtils.getColor(R.color.tp_color_content_layer));
        canvas.drawRect(0, 0, realRect.width(), realRect.height(), paint);

        // 画标题
        SimpleStockData stockData = ((IStockDetailsOp)context).getCurrentSimpleStockData();
        paint.setTextSize(startPrice);
        // The text's bottom is centred in the title band at H - (H - T) / 2, where T = |ascent| +
        // |descent|, and the baseline sits |descent| above it; e.g. H 84, T 40 and descent 9 give
        // 62 - 9 = 53.
        float textHeight = Math.abs(paint.getFontMetrics().ascent) + Math.abs(paint.getFontMetrics().descent);
        float centerY = titleHeight - (titleHeight - textHeight) / 2.0f;
        float y = centerY - Math.abs(paint.getFontMetrics().descent);

        String udPercent = stockData.priceUDPercent.toPStringP();

        // Right alignment lets the percent end at the right margin and the change amount end 6 dp
        // to its left.
        paint.setTextAlign(Paint.Align.RIGHT);

        float nextPosition = realRect.right - leftBorderPx;
        paint.setColor(TextViewUtil.getColorByValue(stockData.priceUDPercent.doubleValue));
        canvas.drawText(udPercent, nextPosition, y, paint);

        nextPosition = nextPosition - (paint.measureText(udPercent) + div);
        String uda = stockData.priceUD.toPString();
        paint.setColor(TextViewUtil.getColorByValue(stockData.priceUD.doubleValue));
        canvas.drawText(uda, nextPosition, y, paint);


        // nextPosition is now the left edge of the change amount; the price must fit between the
        // left margin and this point.
        nextPosition = nextPosition - paint.measureText(uda);
        float curPrice = leftBorderPx;
        String curPriceStr = stockData.latestPrice.toString();
        // Shrinks the price font from 18 sp by 1 px per step until price plus 6 dp fits left of
        // nextPosition. The loop also ends once the next size would reach the 12 dp start size,
        // leaving the last size tried on the paint; e.g. starting at 54 px with a 36 px floor, a
        // price that never fits is drawn at 37 px.
        while (true) {
            paint.setTextSize(hintPrice);
            float width = paint.measureText(curPriceStr);
            float sum = curPrice + width + div2;
            if (sum > nextPosition) {
                hintPrice -=  1;
                if (hintPrice  <= startPrice) {
                    break;
                }
            }else {
                break;
            }
        }


        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(TextViewUtil.getColorByValue(stockData.priceUD.doubleValue));
        // 字号已变，按新的字体度量重新计算基线
        y = titleHeight - (titleHeight - (Math.abs(paint.getFontMetrics().ascent) + Math.abs(paint.getFontMetrics().descent))) / 2.0f
                - Math.abs(paint.getFontMetrics().descent);
        canvas.drawText(curPriceStr, curPrice, y, paint);

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(SkinResourcesUtils.getColor(R.color.tp_color_light_divider));

        // One-pixel divider 1 px below the title band, inset by the side margins.
        canvas.drawLine(leftBorderPx, titleHeight + 1,
                realRect.width() - leftBorderPx, titleHeight + 1, paint);

        paint.setStyle(Style.FILL);

        // 画图表
        canvas.drawBitmap(bitmap, rect, drawRect, paint);


        // The chart region of the frame was stretched into drawRect without keeping its aspect
        // ratio; saving runs on the shared thread pool, apart from the short-shot save.
        TPThreadService.getInst().post(() -> new CShareScreenShot().saveScreenShot(customizeBitmap, 100, 12));
    }

    /**
     * Builds the interaction-style share bitmap and saves it asynchronously; nothing is saved when
     * the builder returns null.
     */
    private static void genInteractionShareImg(BaseStockData stockData, String title, TNumber mLatestPrice, TNumber priceUD, TNumber priceUDPercent) {

        Bitmap resizeBitmap = StockHqShareUtils.createInteractionShareBitmap(stockData, title, mLatestPrice, priceUD, priceUDPercent);
        if(resizeBitmap != null) {
            TPThreadService.getInst().post(() -> new CShareScreenShot().saveScreenShot(resizeBitmap, 100, 12));
        }
    }

    /**
     * Entry for the native detail page. Clears pending worker and main-handler jobs, then 50 ms
     * later on the main thread hides the navigation buttons and touch view while remembering their
     * visibility, draws the viewport minus the bottom bar, pastes the TextureView frame and
     * overlays, stores and saves the short shot, and chains to screenShotForLong. stockData must
     * be non-null since its code is read at once.
     */
    public synchronized void screenShotEntrance(final Context context, final BaseStockData stockData,
                                                final TextureView textureView,
                                                final VerticalGraphView graphView, final View touchView,
                                                final View graphBlurView,
                                                final StockShareParams shareParams) {
        resetWorker();
        final StockCode stockCode = stockData.mStockCode;
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Defaults kept for any view that is missing; they are what finishFailedShot
                // passes back if an exception comes before a view is read.
                int lastCloseBtnVisibility = View.VISIBLE;
                int lastRightBtnVisibility = View.VISIBLE;
                int lastSearchBtnVisibility = View.VISIBLE;
                int lastTouchViewVisibility = View.VISIBLE;
                try {
                    ViewGroup contentLayout = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
                    final View contentView = contentLayout.getChildAt(0);
                    if (contentView != null) {
                        // 不被截图的按钮，隐藏掉
                        View cancelBtn = contentView.findViewById(R.id.NavigationBar_StockDetail_Cancel);
                        if (cancelBtn != null) {
                            lastCloseBtnVisibility = cancelBtn.getVisibility();
                            cancelBtn.setVisibility(View.GONE);
                        }
                        View rightBtn = contentView.findViewById(R.id.NavigationBar_Stock_Refresh);
                        if (rightBtn != null) {
                            lastRightBtnVisibility= rightBtn.getVisibility();
                            rightBtn.setVisibility(View.GONE);
                        }
                        View searchBtn = contentView.findViewById(R.id.stock_detail_search);
                        if (searchBtn != null) {
                            lastSearchBtnVisibility = searchBtn.getVisibility();
                            searchBtn.setVisibility(View.GONE);
                        }
                        if (touchView != null) {
                            lastTouchViewVisibility = touchView.getVisibility();
                            touchView.setVisibility(View.GONE);
                        }
                        int top = 0;
                        Rect rect = new Rect();
                        contentView.getWindowVisibleDisplayFrame(rect);
                        int bottomHeight = (int) PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.stockdetails_bottombar_height);
                        // Height is the visible window frame minus the bottom bar and width is the
                        // screen width; e.g. a frame from 72 to 2340 (2268 px) and a 168 px bar
                        // give 2100 px.
                        int height = rect.height() - bottomHeight;
                        top = rect.top;
                        final Bitmap bitmap = TPBitmap.createBitmap((int) JarEnv.sScreenWidth, height, Bitmap.Config.ARGB_8888, "ScreenShotShareUtils_1#");

                        Canvas c = new Canvas(bitmap);
                        // The content view is drawn at the bitmap origin; top, the frame's offset,
                        // is later used to shift global coordinates into bitmap space.
                        contentView.draw(c);


                        // For this symbol without login, only the blur view is laid over; the
                        // chart frame, the graph card and the overlays are skipped.
                        if (stockCode.getStockCodeSymbol().equalsIgnoreCase(".VIX") && !MDMG.getComponent(LoginComponent.class).isLoggedIn()) {
                            drawViewOnCanvasForShort(c, top, graphBlurView);
                        } else {
                            //先绘制klineBitmap
                            Rect klineViewGlobalVisibleRect = new Rect();
                            Rect localVisibleRect = new Rect();
                            c.save();
                            // Global rects include the frame's top offset, so translating by -top
                            // maps them into this bitmap; e.g. with top 72, a frame whose global
                            // rect starts at 300 is drawn at y 228.
                            c.translate(0, -top);
                            if (textureView != null && textureView.getBitmap() != null) {
                                textureView.getGlobalVisibleRect(klineViewGlobalVisibleRect);
                                textureView.getLocalVisibleRect(localVisibleRect);
                                // Only the visible part of the TextureView (its local rect) is
                                // copied to its on-screen place, so a partly scrolled chart is
                                // clipped the same way as on screen.
                                c.drawBitmap(textureView.getBitmap(), localVisibleRect, klineViewGlobalVisibleRect, null);
                            }
                            c.restore();//恢复对Bitmap的平移操作


                            // Exactly one chart-card path runs per capture: the interaction image
                            // when the remote switch is on, otherwise the graph card.
                            if (AbtInfoCallCenter.getInstance().isInteractionShareEnabled()) {
                                if (context instanceof IStockDetailsOp) {
                                    IStockDetailsOp decorate = (IStockDetailsOp)context;
                                    SimpleStockData data = decorate.getCurrentSimpleStockData();
                                    if (data != null) {
                                        genInteractionShareImg(data, data.mStockName, data.latestPrice, data.priceUD, data.priceUDPercent);
                                    }
                                }
                            } else {
                                // The graph card prefers a live frame from the TextureView and
                                // falls back to the one cached for this activity.
                                Bitmap cache = textureView != null ? textureView.getBitmap() : null;
                                if(cache == null) {
                                    // The cast needs a StockDetailsActivity; otherwise the
                                    // ClassCastException is caught and the capture ends through
                                    // finishFailedShot.
                                    cache = getTextureViewCachedBitmap((StockDetailsActivity)context);
                                }
                                if (cache != null) {
                                    Rect rectFRegion = getGraphRectF(graphView.getBaseStockData(), graphView);
                                    snapshotStockGraph(context, cache, rectFRegion);
                                }
                            }
                            if (null != textureView) {

                                // Overlays are drawn only when a live frame exists, each shifted
                                // by -top in drawViewOnCanvasForShort like the frame itself.
                                if (null != textureView.getBitmap()) {
                                    //再绘制指标选择按钮
                                    drawViewOnCanvasForShort(c, top, graphView.getGraphIndicatorSelectBtn());
                                    //再绘制指标选项
                                    ViewGroup[] indicatorSelectBtnArray = graphView.getSubIndicatorSelectBtnArray();
                                    if (null != indicatorSelectBtnArray) {
                                        int arraySize = indicatorSelectBtnArray.length;
                                        for (int indicatorIndex = 0; indicatorIndex < arraySize; indicatorIndex++) {
                                            ViewGroup selectBtn = indicatorSelectBtnArray[indicatorIndex];
                                            drawViewOnCanvasForShort(c, top, selectBtn);
                                        }
                                    }
                                    //再绘制多空和筹码view
                                    drawViewOnCanvasForShort(c, top, graphView.getPankouVerticalDetailView());
                                    drawViewOnCanvasForShort(c, top, graphView.getJettonView());
                                    // 新股状态图引导view
                                    drawViewOnCanvasForShort(c, top, graphView.loadingStatusView);

                                }
                            }
                        }
                        // The short shot is cached first; saving runs on a new plain thread with
                        // arguments 80 and 6 while the same bitmap stays in the cache.
                        setShortShotBitmap(bitmap, stockCode);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                new CShareScreenShot().saveScreenShot(bitmap, 80, 6);
                            }
                        }).start();
                        // screenShotForLong posts its own delayed run, so the long capture starts
                        // about 50 ms after this one finishes, with the button visibilities
                        // remembered here.
                        screenShotForLong(context, stockCode, textureView, graphView, touchView, graphBlurView, lastCloseBtnVisibility, lastRightBtnVisibility, lastSearchBtnVisibility, lastTouchViewVisibility, shareParams);
                    } else if (context instanceof StockDetailsActivity){
                        StockDetailsActivity detailsActivity = (StockDetailsActivity) context;
                        // No content view: reports at once with default visibilities and the touch
                        // view marked GONE, and no long shot is taken.
                        detailsActivity.screenShotCallback(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, shareParams);
                    }
                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                    finishFailedShot(context, lastCloseBtnVisibility, lastRightBtnVisibility, lastSearchBtnVisibility, lastTouchViewVisibility, shareParams);
                }
            }
        };
        handler.postDelayed(runnable, 50);
    }

    // 对View进行短图截图绘制
    private void drawViewOnCanvasForShort(Canvas c,int top,View view) {
        // Copies the view's drawing cache and draws its visible part into its on-screen rectangle
        // shifted up by top, matching how the TextureView frame was placed.
        if (null != view && view.getVisibility()==View.VISIBLE) {
            Rect viewGlobalVisibleRect = new Rect();
            Rect localVisibleRect = new Rect();

            view.getGlobalVisibleRect(viewGlobalVisibleRect);
            view.getLocalVisibleRect(localVisibleRect);

            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            // The copy is needed because the cache bitmap is released when caching is turned off
            // on the next line.
            Bitmap viewBitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);

            c.save();
            c.translate(0, -top);
            c.drawBitmap(viewBitmap, localVisibleRect, viewGlobalVisibleRect, null);
            c.restore();
        }
    }

    /**
     * Long shot for the web page: draws the whole captured page below a scaled navigation bar,
     * then overlays the chart image the page supplied as a base64 data URL in base64Info. Requires
     * a StockDetailsActivity context and returns unless its current fragment is a
     * StockDetailsH5Fragment; errors are logged and only clear the fragment's capturing flag, with
     * no callback.
     */
    public synchronized void screenShotForLongForH5(final Context context, final StockCode stockCode, final WebView webView, final JSONObject base64Info, final StockShareParams shareParams) {
        final TPBaseFragment baseFragment = ((StockDetailsActivity) context)._getCurrentFragment();
        if (!(baseFragment instanceof StockDetailsH5Fragment)) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    hasDrawTextureViewToBitmap = false;
                    final Activity activity = (Activity) context;

                    final View contentView = ((ViewGroup) activity.getWindow()
                            .getDecorView().findViewById(android.R.id.content)).getChildAt(0);
                    if (contentView != null) {

                        Rect r = new Rect();
                        contentView.getWindowVisibleDisplayFrame(r);
                        int myheight = 0;
                        myheight = (int) PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.common_navigationbar_height);

                        // capturePicture records the whole page, whose width can differ from the
                        // screen width, so all screen-based sizes are scaled by
                        // pictures.getWidth() / sScreenWidth.
                        Picture pictures = webView.capturePicture();
                        // e.g. a 144 px bar, a 1080 px screen and a 360 px wide picture give 144 *
                        // 360 / 1080 = 48 px.
                        myheight = (int) (myheight * pictures.getWidth() / JarEnv.sScreenWidth);
                        Bitmap toolBarBitmap = TPBitmap.createBitmap(pictures.getWidth(), pictures.getHeight() + myheight, Config.ARGB_8888, "ScreenShotShareUtils_1#");

                        Canvas canvas = new Canvas(toolBarBitmap);

                        View stockdetails_navi_bar = contentView.findViewById(R.id.stockdetails_navi_bar);
                        stockdetails_navi_bar.setDrawingCacheEnabled(true);
                        stockdetails_navi_bar.buildDrawingCache();
                        Bitmap titlBar = Bitmap.createBitmap(stockdetails_navi_bar.getDrawingCache());
                        // The bar's drawing cache is stretched into a top band as wide as the
                        // picture and as tall as the scaled bar height.
                        canvas.drawBitmap(titlBar, new Rect(
                                        0,
                                        0,
                                        titlBar.getWidth(),
                                        titlBar.getHeight()),
                                new Rect(0, 0, toolBarBitmap.getWidth(), myheight),
                                new Paint());
                        canvas.save();
                        // The page is drawn below the bar and clipped to its own size.
                        canvas.translate(0, myheight);
                        canvas.clipRect(0, 0, pictures.getWidth(), pictures.getHeight());
                        pictures.draw(canvas);
                        canvas.restore();//恢复对Bitmap的平移操作
                        if ((base64Info != null) && (!TextUtils.isEmpty(base64Info.optString("base64")))) {
                            float date_top = (float) base64Info.optDouble("top");
                            float date_scrollTop = (float) base64Info.optDouble("scrollTop");
                            float date_left = (float) base64Info.optDouble("left");
                            float date_height = (float) base64Info.optDouble("height");
                            // top plus scrollTop gives the chart's offset from the page top in dp;
                            // it is converted to px and then scaled like the picture, as are left
                            // and height.
                            int top = TPJarEnv.dpToPx(date_scrollTop + date_top);
                            QLog.d("share_canvas", "base64Info picture width:" + pictures.getWidth() + "  sScreenWidth:" + JarEnv.sScreenWidth);
                            QLog.d("share_canvas", "base64Info datainfo:left:" + date_left + "  margintop:" + date_top + " height: " + date_height);
                            int left = TPJarEnv.dpToPx(date_left);
                            int h = TPJarEnv.dpToPx(date_height);
                            QLog.d("share_canvas", "base64Info datainfo changeafter:marginLeft:" + left + "  marginTop:" + top + " graphicH: " + h);
                            left = (int) (left * pictures.getWidth() / JarEnv.sScreenWidth);
                            top = (int) (top * pictures.getWidth() / JarEnv.sScreenWidth);
                            h = (int) (h * pictures.getWidth() / JarEnv.sScreenWidth);
                            Bitmap graphBitmap = null;
                            long baseTime = System.currentTimeMillis();
                            QLog.d("share_canvas", "base64准备转换成bitmap:");
                            try {
                                // Only the text after the first comma is decoded, as in a data
                                // URL; a value without a comma throws, which is caught and leaves
                                // graphBitmap null.
                                byte[] buffer = Base64.decode(base64Info.optString("base64").split(",")[1], Base64.DEFAULT);
                                QLog.d("share_canvas", "base64Info length:" + buffer.length);
                                graphBitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                            } catch (Exception e) {
                                QLog.d("share_canvas", "Exception:" + e.toString());
                                e.printStackTrace();
                            }
                            long overTime = System.currentTimeMillis();
                            QLog.d("share_canvas", "base64转换成bitmap完成耗时:" + (overTime - baseTime));
                            if (graphBitmap != null) {
                                QLog.d("share_canvas", "base64Info graphicBitmap:" + graphBitmap.getHeight());
                                // The chart image is stretched between left and width minus left,
                                // giving equal side margins, and placed below the bar at its
                                // scaled offset.
                                canvas.drawBitmap(graphBitmap, new Rect(
                                                0,
                                                0,
                                                graphBitmap.getWidth(), graphBitmap.getHeight()),
                                        new Rect(left, myheight + top, toolBarBitmap.getWidth() - left, myheight + top + h),
                                        new Paint());
                                QLog.d("share_canvas", "base64转换成bitmap后合成耗时:" + (System.currentTimeMillis() - overTime));
                                graphBitmap.recycle();
                            }
                        }
                        // Stored as the long shot even when the chart image could not be decoded.
                        setLongShotBitmap(toolBarBitmap, stockCode);
                        setShareStatus(context, false);
                        // Direct share path: same worker compose-and-save as the native flow, then
                        // screenShotForH5Callback on the main handler if the activity is still
                        // valid.
                        if (shareParams != null && shareParams.isDirectWx()) {
                            postWork(new Runnable() {
                                @Override
                                public void run() {

                                    if (TPActivityCheck.isActivityInvalid((Context) activity)) {
                                        return;
                                    }
                                    createLongShotForDirect(activity, shareParams.getStockData(), shareParams
                                            .getChannel(), shareParams.getShareCodeStr());
                                    mMainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (TPActivityCheck.isActivityInvalid((Context) activity)) {
                                                return;
                                            }
                                            if (activity instanceof StockDetailsActivity) {
                                                StockDetailsActivity detailsActivity = (StockDetailsActivity) activity;
                                                detailsActivity.screenShotForH5Callback(shareParams);
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            if (activity instanceof StockDetailsActivity) {
                                StockDetailsActivity detailsActivity = (StockDetailsActivity) context;
                                detailsActivity.screenShotForH5Callback(shareParams);
                            }
                        }
                    }
                } catch (Exception e) {
                    QLog.e(TAG, e);
                    ((StockDetailsH5Fragment)baseFragment).setCapturing(false);
                }catch (OutOfMemoryError e){
                    QLog.e(TAG, e);
                    ((StockDetailsH5Fragment)baseFragment).setCapturing(false);
                }
            }
        };
        // The capture runs as a delayed main-thread message 50 ms later, after this synchronized
        // method has returned.
        handler.postDelayed(runnable, 50);
    }

    /**
     * Entry for the web page. Hides the navigation buttons without remembering their visibility,
     * marks the fragment as capturing, builds a viewport-sized short shot from the scrolled part
     * of the whole-page picture, overlays the chart image, stores and saves it, then chains to
     * screenShotForLongForH5. Any exception or out-of-memory only clears the capturing flag.
     */
    public synchronized void screenShotEntranceForH5(final Context context, final StockDetailsH5Fragment fragment, final StockCode stockCode, final WebView webView, JSONObject base64Info, StockShareParams shareParams) {
        resetWorker();
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    ViewGroup contentLayout = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
                    final View contentView = contentLayout.getChildAt(0);
                    if (contentView != null) {
                        // 不被截图的按钮，隐藏掉
                        View cancelBtn = contentView.findViewById(R.id.NavigationBar_StockDetail_Cancel);
                        if (cancelBtn != null) {
                            cancelBtn.setVisibility(View.GONE);
                        }
                        View rightBtn = contentView.findViewById(R.id.NavigationBar_Stock_Refresh);
                        if (rightBtn != null) {
                            rightBtn.setVisibility(View.GONE);
                        }
                        View searchBtn = contentView.findViewById(R.id.stock_detail_search);
                        if (searchBtn != null) {
                            searchBtn.setVisibility(View.GONE);
                        }
                        fragment.setCapturing(true);
                        Rect rect = new Rect();
                        contentView.getWindowVisibleDisplayFrame(rect);
                        int myheight = 0;
                        int bottomHeight = (int) PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.stockdetails_bottombar_height);
                        int height = rect.height() - bottomHeight;
                        myheight = (int) PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.common_navigationbar_height);

                        Picture pictures = webView.capturePicture();
                        // The whole page is rendered once into pictureBitmap so a scrolled window
                        // of it can be copied below; it is recycled near the end of the try block.
                        final Bitmap pictureBitmap = TPBitmap.createBitmap(pictures.getWidth(), pictures.getHeight(), Config.ARGB_8888, "ScreenShotShareUtils_0#");
                        Canvas c = new Canvas(pictureBitmap);
                        pictures.draw(c);

                        myheight = (int) (myheight * pictures.getWidth() / JarEnv.sScreenWidth);
                        // Viewport height, frame minus bottom bar, converted into picture pixels
                        // like myheight.
                        height = (int) (height * pictures.getWidth() / JarEnv.sScreenWidth);
                        Bitmap toolBarBitmap = TPBitmap.createBitmap(pictures.getWidth(), height, Config.ARGB_8888, "ScreenShotShareUtils_1#");

                        Canvas canvas = new Canvas(toolBarBitmap);

                        View stockdetails_navi_bar = contentView.findViewById(R.id.stockdetails_navi_bar);
                        stockdetails_navi_bar.setDrawingCacheEnabled(true);
                        stockdetails_navi_bar.buildDrawingCache();
                        Bitmap titlBar = Bitmap.createBitmap(stockdetails_navi_bar.getDrawingCache());
                        // The web view's scroll offset, in picture pixels, picks the page slice
                        // shown under the bar; e.g. scrollY 900 with a 360 px picture on a 1080 px
                        // screen starts the slice at row 300.
                        int memTopHeight = (int) (fragment.getWebView().getScrollY() * pictures.getWidth() / JarEnv.sScreenWidth);
                        // Source slice height equals the destination height (bitmap height minus
                        // bar), so the page is copied without vertical scaling.
                        canvas.drawBitmap(pictureBitmap, new Rect(
                                        0,
                                        memTopHeight,
                                        pictureBitmap.getWidth(),
                                        memTopHeight + toolBarBitmap.getHeight() - myheight),
                                new Rect(0, myheight, toolBarBitmap.getWidth(), toolBarBitmap.getHeight()),
                                new Paint());
                        // The bar is drawn after the page slice, covering only the top band.
                        canvas.drawBitmap(titlBar, new Rect(
                                        0,
                                        0,
                                        titlBar.getWidth(),
                                        titlBar.getHeight()),
                                new Rect(0, 0, toolBarBitmap.getWidth(), myheight),
                                new Paint());


                        if ((base64Info != null) && !TextUtils.isEmpty(base64Info.optString("base64"))) {
                            float date_top = (float) base64Info.optDouble("top");
                            float date_left = (float) base64Info.optDouble("left");
                            float date_height = (float) base64Info.optDouble("height");
                            // Unlike the long shot, scrollTop is not added here, so "top" is used
                            // as an offset from the visible viewport.
                            int top = TPJarEnv.dpToPx(date_top);
                            QLog.d("share_canvas", "base64Info picture width:" + pictures.getWidth() + "  sScreenWidth:" + JarEnv.sScreenWidth);
                            QLog.d("share_canvas", "base64Info datainfo:left:" + date_left + "  margintop:" + date_top + " height: " + date_height);
                            int left = TPJarEnv.dpToPx(date_left);
                            int h = TPJarEnv.dpToPx(date_height);
                            QLog.d("share_canvas", "base64Info datainfo changedp:marginLeft:" + left + "  marginTop:" + top + " graphicH: " + h);

                            int graphicLeft = (int) (left * pictures.getWidth() / JarEnv.sScreenWidth);
                            int graphicY = (int) (top * pictures.getWidth() / JarEnv.sScreenWidth);
                            int graphicH = (int) (h * pictures.getWidth() / JarEnv.sScreenWidth);
                            QLog.d("share_canvas", "base64Info datainfo change wight:graphicLeft:" + graphicLeft + "  graphicScrollY:" + graphicY + " graphicHeight: " + graphicH);
                            Bitmap graphBitmap = null;
                            try {
                                byte[] buffer = Base64.decode(base64Info.optString("base64").split(",")[1], Base64.DEFAULT);
                                QLog.d("share_canvas", "base64Info length:" + buffer.length);
                                graphBitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                            } catch (Exception e) {
                                QLog.d("share_canvas", "Exception:" + e.toString());
                                e.printStackTrace();
                            }
                            if (graphBitmap != null) {
                                QLog.d("share_canvas", "base64Info graphicBitmap: width" + graphBitmap.getWidth() + "  heigth:" + graphBitmap.getHeight());
                                // A negative position means the chart starts above the viewport:
                                // its rows from -top down are drawn starting right under the bar,
                                // and nothing is drawn once -top reaches the image height; e.g.
                                // top -100 with a 600 px tall image copies rows 100 to 600.
                                if (graphicY < 0) {
                                    if (-top < graphBitmap.getHeight()) {
                                        Rect src = new Rect(
                                                0,
                                                -top,
                                                graphBitmap.getWidth(),
                                                graphBitmap.getHeight());
                                        if (src.top > 0) {
                                            QLog.d("share_canvas", "base64Info graphicBitmap: srcRec left:" + src.left + " top:" + src.top + " right:" + src.right + "  bottom:" + src.bottom);
                                            Rect dest = new Rect(graphicLeft, myheight, toolBarBitmap.getWidth() - graphicLeft, graphicY + graphicH + myheight);
                                            QLog.d("share_canvas", "base64Info graphicBitmap: desc left:" + dest.left + " top:" + dest.top + " right:" + dest.right + "  bottom:" + dest.bottom);
                                            canvas.drawBitmap(graphBitmap, src, dest,
                                                    new Paint());
                                        }
                                    }
                                } else {
                                    // Chart starting at or below the viewport top: drawn whole at
                                    // its scaled position with equal side margins.
                                    canvas.drawBitmap(graphBitmap, new Rect(
                                                    0,
                                                    0,
                                                    graphBitmap.getWidth(), graphBitmap.getHeight()),
                                            new Rect(graphicLeft, myheight + graphicY, toolBarBitmap.getWidth() - graphicLeft, myheight + graphicY + graphicH),
                                            new Paint());
                                }
                                graphBitmap.recycle();
                            }
                        }
                        // Only the full-page buffer is released; toolBarBitmap stays as the cached
                        // short shot and is saved on a separate thread.
                        pictureBitmap.recycle();
                        setShortShotBitmap(toolBarBitmap, stockCode);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = toolBarBitmap;
                                new CShareScreenShot().saveScreenShot(bitmap, 80, 6);

                            }
                        }).start();
                        // Starts the long web capture with the same chart data and share
                        // parameters.
                        screenShotForLongForH5(context, stockCode, webView, base64Info, shareParams);
                    } else if (context instanceof StockDetailsActivity) {
                        StockDetailsActivity detailsActivity = (StockDetailsActivity) context;
                        // Same no-content fallback as the native entry, with default visibilities
                        // and the touch view marked GONE.
                        detailsActivity.screenShotCallback(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, shareParams);
                    }
                } catch (Exception e) {
                    fragment.setCapturing(false);
                } catch (OutOfMemoryError e) {
                    fragment.setCapturing(false);
                }
            }
        };
        handler.postDelayed(runnable, 50);
    }

    /**
     * Java serialization of obj into a byte array; obj must be Serializable, otherwise the
     * NotSerializableException, an IOException, is printed and null returned.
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
     * Reverse of toByteArray; an IOException or an unknown class is printed and yields null.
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
     * Sets msg.thumbData from an image file: a JPEG scaled to a 200 px short side first, and if
     * that exceeds 32768 bytes a 100 px centre crop, with the launcher icon as last fallback. A
     * missing file or failed decode leaves thumbData unchanged.
     */
    public void seWXImg(WXMediaMessage msg, final String originPicPath) {
        File file = new File(originPicPath);
        if (!file.exists()) {
            return;
        }
        Bitmap bmp = StockScreenShotShareUtils.reszieBigImage(originPicPath, 200);
        if (bmp == null) {
            return;
        }
        byte[] result = StockScreenShotShareUtils.bmpToByteArray(bmp, false);
        if (result.length > 32768) {
            // createCutImage resizes to a 100 px short side and crops the centre square; that
            // bitmap is recycled while encoding since nothing else uses it.
            Bitmap bmptemp = StockScreenShotShareUtils.createCutImage(file, 100);
            if (bmptemp == null) {
                setMsgIcon(msg, R.drawable.ic_launcher);
                return;
            } else {
                result = StockScreenShotShareUtils.bmpToByteArray(bmptemp, true);
            }
        }
        msg.thumbData = result;
    }

    /**
     * Encodes a drawable resource as the thumbnail, rescaling it to 100x100 when its JPEG exceeds
     * 32768 bytes; the scaled copy is recycled after encoding in that branch, the original
     * otherwise.
     */
    private void setMsgIcon(WXMediaMessage msg, int rid) {
        Bitmap bmp = TPBitmapFactory.decodeResource(PConfigurationCore.sApplicationContext.getResources(), rid, "ScreenShotShareUtis_4#");
        byte[] result = StockScreenShotShareUtils.bmpToByteArray(bmp, false);
        if (result.length > 32768) {
            Bitmap b = (Bitmap.createScaledBitmap(bmp, 100, 100, true));
            result = StockScreenShotShareUtils.bmpToByteArray(b, true);
        } else {
            bmp.recycle();
        }
        msg.thumbData = result;
    }

    // 获取车头
    public Bitmap getHeaderBitmap(Context context) {
        // Header strip: the share header layout rendered at screen width and exactly 13 dp tall;
        // null if layout yields a zero size.
        LayoutInflater inflater = LayoutInflater.from(context);
        View headerViewContainer = inflater.inflate(R.layout.share_header_margin_for_stockdetails, null);
        headerViewContainer.measure(MeasureSpec.makeMeasureSpec((int) JarEnv.sScreenWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dip2px(context, 13),
                MeasureSpec
                        .EXACTLY)
        );
        headerViewContainer.layout(0, 0, headerViewContainer.getMeasuredWidth(), headerViewContainer.getMeasuredHeight());

        if (headerViewContainer.getWidth() == 0 || headerViewContainer.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(headerViewContainer.getWidth(), headerViewContainer.getHeight(), Bitmap
                .Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        headerViewContainer.draw(canvas);

        return bitmap;
    }

    // 获取车尾
    public Bitmap getFooterBitmap(Context context, String tinyUrl, BaseStockData baseStockData, int shareFlag, String stockCode, boolean isMark) {
        // Footer strip with a QR code. The QR target is either a jump link built from tinyUrl and
        // the stock code, or a trade-page link whose code and type depend on shareMarketStr. With
        // isMark the trade link is used unless shareFlag is 6 or 1 or the stock cannot be shared;
        // without it only shareFlag 5 on a shareable stock uses it, then with stockCode appended
        // as an extra parameter.
        LayoutInflater inflater = LayoutInflater.from(context);
        View footerViewContainer = inflater.inflate(R.layout.share_footer_layout, null);
        // Used as the stock parameter of the jump link when baseStockData is null, leaving that
        // parameter empty.
        String msg = "";
        ImageView qrCodeImageView = (ImageView) footerViewContainer.findViewById(R.id.share_footer_qr_code);
        String qrUrl;
        if (isMark) {
            if (shareFlag == 6 || shareFlag == 1 || !StockHqShareUtils.canShare(baseStockData)) {
                qrUrl = "https://quote.example/resource/jump/m.htm?number=" + tinyUrl + "&stock=" + (baseStockData != null ? baseStockData.mStockCode.toString(12) : msg);
            } else {
                String shareMarketStr = StockShareInfoUtils.INSTANCE.shareMarketStr(baseStockData);
                // Default code drops the first two characters of the stock code string.
                String uploadScode = baseStockData.getStockCodeStr().substring(2);
                if ("3".equals(shareMarketStr)) {
                    // For market type "3" the code is symbol plus place suffix in upper case
                    // without a leading dot; e.g. symbol ".abc" with an empty suffix becomes
                    // "ABC".
                    uploadScode = (baseStockData.mStockCode.getStockCodeSymbol() + baseStockData.mStockCode.getPlaceSuffix()).toUpperCase(Locale.US);
                    if (uploadScode.startsWith(".")) {
                        uploadScode = uploadScode.substring(1); // 去掉头部的“.”
                    }
                } else if ("cs".equals(shareMarketStr)) {
                    // For "cs" the original code minus its first two characters is used, but only
                    // when it is longer than two characters.
                    if (baseStockData.mStockCode.getOriginalStockCode().length() > 2) {
                        uploadScode = baseStockData.mStockCode.getOriginalStockCode().substring(2);
                    }
                }
                uploadScode = StockShareInfoUtils.INSTANCE.formatShareCode(uploadScode, baseStockData);
                StringBuilder sb = new StringBuilder();
                // The route and its query follow "#", so scode and type sit in the page fragment
                // while stat_data and source form the real query.
                sb.append("https://trade.example/mp/v2/index.html");
                sb.append("?stat_data=");
                sb.append(tinyUrl);
                sb.append("&source=app");
                // Index stocks (isZS) use the index detail route, all others the stock detail
                // route; both carry the same parameters.
                if (baseStockData.isZS()) {
                    sb.append("#/trade/index_detail.shtml");
                    sb.append("?scode=").append(uploadScode);
                    sb.append("&type=").append(shareMarketStr);
                } else {
                    sb.append("#/trade/stock_detail.shtml");
                    sb.append("?scode=").append(uploadScode);
                    sb.append("&type=").append(shareMarketStr);
                }
                qrUrl = sb.toString();
            }
        } else {
            if (shareFlag == 5) {
                if (StockHqShareUtils.canShare(baseStockData)) {
                    String shareMarketStr = StockShareInfoUtils.INSTANCE.shareMarketStr(baseStockData);
                    // In this branch the default code is the plain symbol rather than the code
                    // string minus two characters.
                    String uploadScode = baseStockData.mStockCode.getStockCodeSymbol();
                    if ("3".equals(shareMarketStr)) {
                        uploadScode = (uploadScode + baseStockData.mStockCode.getPlaceSuffix()).toUpperCase(Locale.US);
                        if (uploadScode.startsWith(".")) {
                            uploadScode = uploadScode.substring(1); // 去掉头部的“.”
                        }
                    } else if ("cs".equals(shareMarketStr)) {
                        if (baseStockData.mStockCode.getOriginalStockCode().length() > 2) {
                            uploadScode = baseStockData.mStockCode.getOriginalStockCode().substring(2);
                        }
                    }
                    uploadScode = StockShareInfoUtils.INSTANCE.formatShareCode(uploadScode, baseStockData);
                    StringBuilder sb = new StringBuilder();
                    sb.append("https://trade.example/mp/v2/index.html");
                    sb.append("?stat_data=");
                    sb.append(tinyUrl);
                    sb.append("&source=app");
                    if (baseStockData.isZS()) {
                        sb.append("#/trade/index_detail.shtml");
                        sb.append("?scode=").append(uploadScode);
                        sb.append("&type=").append(shareMarketStr);
                    } else {
                        sb.append("#/trade/stock_detail.shtml");
                        sb.append("?scode=").append(uploadScode);
                        sb.append("&type=").append(shareMarketStr);
                    }
                    // The extra stockCode text is appended as is after "&", inside the fragment
                    // query.
                    if (!TextUtils.isEmpty(stockCode)) {
                        sb.append("&").append(stockCode);
                    }
                    qrUrl = sb.toString();
                } else {
                    qrUrl = "https://quote.example/resource/jump/m.htm?number=" + tinyUrl + "&stock=" + (baseStockData != null ? baseStockData.mStockCode.toString(12) : msg);
                }
            } else {
                qrUrl = "https://quote.example/resource/jump/m.htm?number=" + tinyUrl + "&stock=" + (baseStockData != null ? baseStockData.mStockCode.toString(12) : msg);
            }
        }
        // QR image requested at 70 dp and shown at alpha 204, i.e. 80% of 255.
        Bitmap qrcode = QRCodeUtil.createQRCodeBitmap(qrUrl, dip2px(context, 70));
        qrCodeImageView.setImageBitmap(qrcode);
        qrCodeImageView.setAlpha((int) (255 * 0.8));

        // The footer is measured exactly at screen width by 90 dp, whatever its contents.
        footerViewContainer.measure(MeasureSpec.makeMeasureSpec((int) JarEnv.sScreenWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dip2px(context, 90),
                MeasureSpec.EXACTLY));
        footerViewContainer.layout(0, 0, footerViewContainer.getMeasuredWidth(), footerViewContainer.getMeasuredHeight());

        if (footerViewContainer.getWidth() == 0 || footerViewContainer.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(footerViewContainer.getWidth(), footerViewContainer.getHeight(), Bitmap
                .Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        footerViewContainer.draw(canvas);
        return bitmap;
    }

    /**
     * Rounds to nearest; e.g. 13 dp at density 2.75 gives 35.75 + 0.5 = 36.25, truncated to 36.
     */
    private int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Stacks header, body and footer vertically at the body's width, stretching header and footer
     * to that width; e.g. heights 36, 5000 and 248 at width 1080 give a 1080x5284 bitmap. Returns
     * null if any input is null or recycled, or if allocation runs out of memory; inputs are not
     * recycled.
     */
    public static Bitmap composeBitmap(Bitmap headerBitmap, Bitmap bodyBitmap, Bitmap footerBitmap) {
        if (headerBitmap == null || headerBitmap.isRecycled() || bodyBitmap == null || bodyBitmap.isRecycled() || footerBitmap == null || footerBitmap
                .isRecycled()) {
            return null;
        }
        Bitmap shareBitmap = null;
        try {
            int h1 = headerBitmap.getHeight();
            int h2 = bodyBitmap.getHeight();
            int h3 = footerBitmap.getHeight();

            shareBitmap = Bitmap.createBitmap(bodyBitmap.getWidth(), h1 + h2 + h3, Config.ARGB_8888);

            Canvas canvas = new Canvas(shareBitmap);

            Rect bitmapSrcRect1 = new Rect(0, 0, headerBitmap.getWidth(), headerBitmap.getHeight());
            Rect bitmapSrcRect2 = new Rect(0, 0, bodyBitmap.getWidth(), bodyBitmap.getHeight());
            Rect bitmapSrcRect3 = new Rect(0, 0, footerBitmap.getWidth(), footerBitmap.getHeight());

            Rect bitmapDstRect1 = new Rect(0, 0, canvas.getWidth(), headerBitmap.getHeight());
            Rect bitmapDstRect2 = new Rect(0, headerBitmap.getHeight(), canvas.getWidth(), headerBitmap.getHeight() +
                    bodyBitmap.getHeight());
            // The footer fills the rest down to the canvas bottom, which by construction is
            // exactly its own height.
            Rect bitmapDstRect3 = new Rect(0, headerBitmap.getHeight() + bodyBitmap.getHeight(), canvas.getWidth(),
                    canvas.getHeight());

            canvas.drawBitmap(headerBitmap, bitmapSrcRect1, bitmapDstRect1, null);
            canvas.drawBitmap(bodyBitmap, bitmapSrcRect2, bitmapDstRect2, null);
            canvas.drawBitmap(footerBitmap, bitmapSrcRect3, bitmapDstRect3, null);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        return shareBitmap;
    }

    /**
     * Starts the worker thread the first time, then drops every job still queued on the worker and
     * main handlers. Only messages posted through mMainHandler are removed; the delayed captures
     * use their own Handler instances and are untouched.
     */
    private void resetWorker() {
        if (mWorker == null) {
            mWorker = new HandlerThread("ad_thread");
            mWorker.start();
        }

        if (mWorkerHandler == null) {
            mWorkerHandler = new Handler(mWorker.getLooper());
        } else {
            // Clearing instead of recreating keeps one worker handler; a job already running is
            // not interrupted.
            mWorkerHandler.removeCallbacksAndMessages(null);
        }

        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Same clearing as resetWorker but never creates the thread, so it does nothing to the worker
     * before the first capture has started it.
     */
    public void cancelWork() {
        if (mWorkerHandler != null) {
            mWorkerHandler.removeCallbacksAndMessages(null);
        }

        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Because resetWorker clears the queue first, only the latest posted job is pending at any
     * time; a job already executing still finishes.
     */
    private void postWork(Runnable runnable) {
        resetWorker();
        mWorkerHandler.post(runnable);
    }

    /**
     * Runs on the worker thread: builds header and footer (shareFlag 4 and not marked, so the
     * footer carries the jump link), takes the cached long shot for the stock, composes and saves
     * it with arguments 80 and 2. Any exception is printed and swallowed, and the caller still
     * posts the activity callback.
     */
    private void createLongShotForDirect(Activity activity, BaseStockData stockData, String channel, String mergeStr) {
        try{
            Bitmap headerBitmap = getInstance().getHeaderBitmap(activity);
            Bitmap footerBitmap = getInstance().getFooterBitmap(activity, channel, stockData, 4, mergeStr, false);
            // Null when the bound stock code no longer matches, in which case composeBitmap also
            // returns null.
            Bitmap bmpShot = getInstance().getLongShotBitmap(stockData.mStockCode);
            Bitmap bmp = composeBitmap(headerBitmap, bmpShot, footerBitmap);

            new CShareScreenShot().saveScreenShot(bmp, 80, 2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
