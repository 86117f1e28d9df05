/*
 * Builds off-screen share cards from layout files, fills them from a ShareParams and saves them as
 * PNG images for sharing. A show method inflates a card, binds its text, avatar or QR code, and
 * adds it as a child of this layout. The matching save method captures that card into a PNG at one
 * of two fixed paths, and the matching remove method detaches it and clears its field. The three
 * card fields are the only link between these calls, so a save or remove does something only after
 * the matching show has run.
 */
package com.tencent.portfolio.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.libinterfacemodule.ModuleManager;
import com.tencent.portfolio.interfacemodule.socialsuperttxt.SocialSuperTxtComponent;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.qr.QRCodeUtil;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.social.common.SocialMaskTextView;
import com.tencent.portfolio.utils.ScreenUtils;
import com.tencent.portfolio.utils.ValueUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareItemView extends RelativeLayout {
    /**
     * Card from showNewsShare; null before that call and after removeNewsView, which bindNewsView
     * relies on to return early.
     */
    protected ScrollView newsView;
    /**
     * Holds the card from whichever of showMiniAppShare or showCommunityQrShare ran last;
     * saveMiniAppShareImage and removeMiniAppView act on that reference.
     */
    protected RelativeLayout miniAppView = null;
    protected Context context;
    /**
     * Card from showCommunityQrSharePanel; it is written to the pyq_share.png path rather than
     * news_share.png.
     */
    private RelativeLayout communityQrView = null;
    public ShareItemView(Context context) {
        super(context);
        setContext(context);
    }

    public ShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }


    public ShareItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    public static String getPYQShareFilePath() {
        String fileName = "pyq_share.png";
        // Both paths use the same TPPathUtil location code and differ only by file name, so each
        // save to a path overwrites the image there.
        String filePath = TPPathUtil.getFullPath(fileName, 8577924);
        return filePath;
    }

    public static String getShareFilePath() {
        String fileName = "news_share.png";
        String filePath = TPPathUtil.getFullPath(fileName, 8577924);
        return filePath;
    }

    /**
     * Deletes the old news_share.png first, so a failed capture leaves no earlier image behind,
     * then writes a PNG copy of the view. Returns false when the view is null or yields no drawing
     * cache, or when the write fails.
     */
    protected boolean saveShareImage(View viewReal) {
        boolean success;
        deleteShareFile();
        String filePath = getShareFilePath();
        Bitmap bm = captureViewBitmap(viewReal);
        if (bm == null) {
            return false;
        }
        // PNG is lossless, so Bitmap compression ignores the quality value 50.
        success = TPImgUtil.saveBitmapToFile(bm, Bitmap.CompressFormat.PNG, 50, filePath);
        // The copy is recycled as soon as it is written because only the file is kept.
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
        if (!success) {
            return false;
        }
        return true;
    }

    /**
     * The cache is copied with Bitmap.createBitmap before caching is turned off, because turning
     * it off destroys the cached bitmap. getDrawingCache can return null, for example for a view
     * of zero size, and then this returns null.
     */
    private Bitmap captureViewBitmap(View viewReal) {
        if (viewReal == null) {
            return null;
        }
        viewReal.setDrawingCacheEnabled(true);
        Bitmap b = viewReal.getDrawingCache();
        Bitmap bm = null;
        if (b != null) {
            bm = Bitmap.createBitmap(b);
        }
        viewReal.setDrawingCacheEnabled(false);
        return bm;
    }

    /**
     * File.delete returns false when no file exists at the path.
     */
    private boolean deleteShareFile() {
        String filePath = getShareFilePath();
        File frontFile = new File(filePath);

        return frontFile.delete();
    }

    /**
     * Same steps as saveShareImage, but the old file is removed from and the new one written to
     * the pyq_share.png path.
     */
    private boolean savePyqShareImage(View viewReal) {
        boolean result;
        //先删除原有的pyq_share.png
        deletePyqShareFile();
        //重新生成pyq_share.png
        String filePath = getPYQShareFilePath();
        Bitmap bm = captureViewBitmap(viewReal);
        if (bm == null) {
            return false;
        }
        result = TPImgUtil.saveBitmapToFile(bm, Bitmap.CompressFormat.PNG, 50, filePath);
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
        if (!result) {
            return false;
        }
        return true;
    }

    private boolean deletePyqShareFile() {
        String filePath = getPYQShareFilePath();
        File frontFile = new File(filePath);

        return frontFile.delete();
    }

    private void setContext(Context cntx) {
        this.context = cntx;
    }

    /**
     * Works only on an already inflated newsView. An empty target skips the QR code and leaves
     * that ImageView as it is.
     */
    private void bindNewsView(String content, String time, String target) {
        if (newsView == null) {
            return;
        }
        TextView contentTV = newsView.findViewById(R.id.news_content);
        TextView timeTV = newsView.findViewById(R.id.news_time);

        contentTV.setText(content);
        timeTV.setText(time);
        if (!TextUtils.isEmpty(target)) {
            ImageView qrCodeIV = newsView.findViewById(R.id.news_7x24_share_qrcode);

            // The QR side is 70 dp in pixels, for example 210 px at a display density of 3.0.
            Bitmap qrcodeBmp = QRCodeUtil.createQRCodeBitmap(target, ScreenUtils.dpToPx(context, 70.0F));
            qrCodeIV.setImageBitmap(qrcodeBmp);
            // This is the int overload of setAlpha, which takes values from 0 to 255.
            qrCodeIV.setAlpha(204);//0.8f
        }
    }

    /**
     * Adds nothing when context is null. The card is inflated without a parent, so the layout
     * attributes on its root are not applied until addView. mTime goes through formatShareTime,
     * which reads it as epoch seconds.
     */
    public void showNewsShare(ShareParams params) {
        if (context == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        newsView = (ScrollView) inflater.inflate(R.layout.news_share_img, null);
        bindNewsView(params.mSummary, ShareUtils.formatShareTime(params.mTime), params.mUrl);
        addView(newsView);
    }

    protected void removeNewsView() {
        if (newsView == null) {
            return;
        }
        try {
            removeView(newsView);
            newsView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The avatar is requested only when its URL is non-empty and the activity is still valid.
     * Glide shows the default logo while loading and crops the image to a circle.
     */
    public void showMiniAppShare(ShareParams params) {
        LayoutInflater inflater = LayoutInflater.from(context);
        miniAppView = (RelativeLayout)inflater.inflate(R.layout.stock_subject_share_miniapp_img, null);
        TextView user_name = miniAppView.findViewById(R.id.user_name);
        ImageView user_icon = miniAppView.findViewById(R.id.user_icon);
        SocialMaskTextView stock_subject_content = miniAppView.findViewById(R.id.stock_subject_content);

        String url = params.mUserHeadImg;
        if (user_icon != null && !TextUtils.isEmpty(url) && !TPActivityCheck.isActivityInvalid(context)) {
            user_icon.setImageResource(R.drawable.common_personal_defaultlogo);
            user_icon.setTag(url);
            Glide.with(context).load(url).placeholder(R.drawable.common_personal_defaultlogo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(user_icon);
        }

        user_name.setText(params.mUserNickName);
        // The summary is drawn by the social text component, keyed by the subject id.
        ModuleManager.getModule(SocialSuperTxtComponent.class).showTextWithSubject(params.mSubjectId, params.mSummary, (SocialMaskTextView) stock_subject_content);
        // INVISIBLE, unlike GONE, keeps the card laid out at full size while hidden, so its
        // drawing cache can still be captured later.
        addView(miniAppView);
        //先隐藏
        miniAppView.setVisibility(View.INVISIBLE);
    }

    /**
     * Same layout and binding as showCommunityQrShare, but the card is stored in communityQrView,
     * so saveCommunityQrShareImage writes it to pyq_share.png. Here the avatar URL is not checked
     * for emptiness.
     */
    public void showCommunityQrSharePanel(ShareParams params){
        LayoutInflater inflater = LayoutInflater.from(context);
        communityQrView = (RelativeLayout)inflater.inflate(R.layout.community_qr_share_miniapp_img, null);
        TextView user_name = communityQrView.findViewById(R.id.user_name);
        ImageView user_icon = communityQrView.findViewById(R.id.user_icon);
        SocialMaskTextView stock_subject_content = communityQrView.findViewById(R.id.stock_subject_content);
        TextView shares_createdate = communityQrView.findViewById(R.id.shares_createdate);

        String url = params.mUserHeadImg;
        if (user_icon != null && !TPActivityCheck.isActivityInvalid(context)) {
            user_icon.setImageResource(R.drawable.common_personal_defaultlogo);
            user_icon.setTag(url);
            Glide.with(context).load(url).placeholder(R.drawable.common_personal_defaultlogo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(user_icon);
        }

        user_name.setText(params.mUserNickName);
        // The pattern puts the Chinese unit after the year, month and day. A time that is missing
        // or cannot be parsed shows "--" after the 发表于 prefix.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = ValueUtils.parseDateTime(params.mTime);
        String dateStr = "--";
        if(date!=null){
            dateStr = dateFormat.format(date);
        }
        shares_createdate.setText("发表于" + dateStr);
        ModuleManager.getModule(SocialSuperTxtComponent.class).showTextWithSubject(params.mSubjectId, params.mSummary, (SocialMaskTextView) stock_subject_content);
        addView(communityQrView);
        //先隐藏
        communityQrView.setVisibility(View.INVISIBLE);
    }

    /**
     * Binds the community card the same way as showCommunityQrSharePanel but keeps it in
     * miniAppView, so it pairs with saveMiniAppShareImage, which writes news_share.png, and with
     * removeMiniAppView.
     */
    public void showCommunityQrShare(ShareParams params) {
        LayoutInflater inflater = LayoutInflater.from(context);
        miniAppView = (RelativeLayout)inflater.inflate(R.layout.community_qr_share_miniapp_img, null);
        TextView user_name = miniAppView.findViewById(R.id.user_name);
        ImageView user_icon = miniAppView.findViewById(R.id.user_icon);
        SocialMaskTextView stock_subject_content = miniAppView.findViewById(R.id.stock_subject_content);
        TextView shares_createdate = miniAppView.findViewById(R.id.shares_createdate);

        String url = params.mUserHeadImg;

        if (user_icon != null && !TPActivityCheck.isActivityInvalid(context)) {
            user_icon.setImageResource(R.drawable.common_personal_defaultlogo);
            user_icon.setTag(url);
            Glide.with(context).load(url).placeholder(R.drawable.common_personal_defaultlogo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(user_icon);
        }

        user_name.setText(params.mUserNickName);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = ValueUtils.parseDateTime(params.mTime);
        String dateStr = "--";
        if(date!=null){
            dateStr = dateFormat.format(date);
        }
        shares_createdate.setText("发表于" + dateStr);

        ModuleManager.getModule(SocialSuperTxtComponent.class).showTextWithSubject(params.mSubjectId, params.mSummary, (SocialMaskTextView) stock_subject_content);
        addView(miniAppView);
        //先隐藏
        miniAppView.setVisibility(View.INVISIBLE);
    }


    /**
     * If removeView throws, the exception is printed and the field stays set.
     */
    protected void removeMiniAppView() {
        if (miniAppView == null) {
            return;
        }
        try {
            removeView(miniAppView);
            miniAppView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void removeCommunityQrView() {
        if (communityQrView == null) {
            return;
        }
        try {
            removeView(communityQrView);
            communityQrView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves through TPImgUtil.saveViewBitmapToFile straight to news_share.png, without first
     * deleting the old file as the other save methods do.
     */
    public boolean saveNewsShareImage() {
        String filePath = getShareFilePath();
        return TPImgUtil.saveViewBitmapToFile(newsView, Bitmap.CompressFormat.PNG, filePath);
    }

    public boolean saveMiniAppShareImage() {
        return saveShareImage(miniAppView);
    }

    /**
     * Captures only the card built by showCommunityQrSharePanel, not the one built by
     * showCommunityQrShare.
     */
    public boolean saveCommunityQrShareImage() {
        return savePyqShareImage(communityQrView);
    }


}
