/*
 * Lets the user crop an image, saves the crop as a PNG, uploads it and hands the result back to
 * the calling screen. onCreate builds the view, wires the close, cancel and confirm buttons, and
 * loads the source path from the launching intent into the clip layout. Confirm goes through
 * confirmClip, which clips, saves and describes the image, then submitCircleMutiPicComplete, which
 * uploads it. Close and cancel return RESULT_CANCELED; a successful upload returns RESULT_OK with
 * URL and path lists.
 */
package com.tencent.portfolio.social.ui.multiimages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.CircleMutiPicManager;
import com.tencent.portfolio.social.PublishDataManager;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.widget.clip.ClipViewLayout;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.util.ArrayList;

public class CircleImageCutActivity extends TPBaseActivity {
    /**
     * Assigned in initViews; loadSourceImage and the delayed tip positioning both dereference it.
     */
    private ClipViewLayout clipLayout;
    public CircleImageCutActivity() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_image_cut_activity);
        initViews();
        // Must run after initViews, since it uses clipLayout, which is still null before then.
        loadSourceImage();
    }

    private void initViews() {
        clipLayout =  (ClipViewLayout) findViewById(R.id.clip_layout);

        // Close and cancel share this listener, so both end the screen with RESULT_CANCELED and no
        // data.
        View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View v) {
                CircleImageCutActivity.this.setResult(RESULT_CANCELED);
                CircleImageCutActivity.this.finish();
            }
        };
        findViewById(R.id.settings_close_button).setOnClickListener(clickListener);
        findViewById(R.id.circle_image_cut_cancel_btn).setOnClickListener(clickListener);

        findViewById(R.id.circle_image_cut_confirm_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CircleImageCutActivity.this.confirmClip();
            }
        });

        final View tips =  findViewById(R.id.clip_tips);
        // 延迟显示提示文字，并按裁剪框位置调整
        tips.postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect clipRect = clipLayout.getClipRect();
                // When the rect is null or its top is not positive, the tips keep their layout
                // margin but are still made visible.
                if(clipRect != null && clipRect.top > 0){
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tips.getLayoutParams();
                    // Places the tips 40 dp above the clip frame; for example, if dip2pix(40)
                    // gives 80 and the top is 300, topMargin becomes 220.
                    lp.topMargin = clipRect.top - JarEnv.dip2pix(40);
                    tips.setLayoutParams(lp);
                }
                tips.setVisibility(View.VISIBLE);
            }
        }, 50);
    }


    private void loadSourceImage(){
        Intent intent = this.getIntent();
        // With no intent, the clip layout never receives a source image.
        if (intent == null ){
            return;
        }

        // If the extra is missing, null is passed through unchanged.
        String imagePath = intent.getStringExtra("circleImageDetailPath");
        clipLayout.setImageSrc(imagePath);
    }

    private void confirmClip(){
        CircleMutiPicManager.getInstance().reset();
        Bitmap clipResult = clipLayout.clip();
        if (clipResult != null){
			// The file name is fixed, so each confirm overwrites the previous crop.
			String clipImagePath = getSnapFilePath();
            TPImgUtil.saveBitmapToFile(clipResult, Bitmap.CompressFormat.PNG, 100, clipImagePath);
            Image clipImage = new Image();
            clipImage.mSavePath = clipImagePath;
            // Every URL field points at the local file until the upload returns real URLs.
            clipImage.imgURL = clipImagePath;
            clipImage.imgURL148 = clipImagePath;
            clipImage.imgURL300 = clipImagePath;
            // Width and height are read before the recycle below, which makes the bitmap unusable.
            clipImage.imgWidth = clipResult.getWidth();
            clipImage.imgHeight = clipResult.getHeight();
            if(!clipResult.isRecycled()){
                clipResult.recycle();
            }
            submitCircleMutiPicComplete(clipImage);
        } else {
            // A null clip leaves the screen open so the user can try again.
            DesignSpecificationToast.INSTANCE.showToast(this, "获取头像失败，请重试");
        }
    }
    @Override
    protected boolean enablePersonalCenterGesture() {
        return false;
    }

    public String getSnapFilePath() {
        String imagePath = TPPathUtil.getFullPath("CircleImageCutHeader.png", 8577924);
        return imagePath;
    }


    public void submitCircleMutiPicComplete(Image clipImage) {
        // Each upload callback dismisses this loading indicator.
        this.showCommonLoading("");
        ArrayList<Image> clipImageArr = new ArrayList<Image>();
        clipImageArr.add(clipImage);
        // The anonymous callback reads clipImage, which works because the parameter is effectively
        // final.
        PublishDataManager.getInstance().uploadShyImages(clipImageArr, new PublishDataManager.INotifyPublishSHYImages(){

            public void onUploadSucceeded(ArrayList<String> contentImgUrls) {
                ArrayList<String> imagePaths = new ArrayList<String>();
                // The caller receives the local path alongside the uploaded URLs, each in a
                // single-element list.
                imagePaths.add(clipImage.mSavePath);
                CircleMutiPicManager.getInstance().reset();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("imageUrls", contentImgUrls);
                bundle.putStringArrayList("imagePaths", imagePaths);
                intent.putExtras(bundle);
                CircleImageCutActivity.this.setResult(RESULT_OK, intent);
                CircleImageCutActivity.this.finish();
                // The loading indicator is dismissed after finish has already been called.
                dissmissCommonLoading();
            }

            public void onUploadFailed(String errorMessage) {
                dissmissCommonLoading();
                // The screen stays open on failure, so confirming again crops, overwrites and
                // uploads anew.
                DesignSpecificationToast.INSTANCE.showToast(CircleImageCutActivity.this, "上传头像失败，请重试");
            }
        });
    }


    public void finish() {
        super.finish();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The monitor hook runs before the base class handles the result.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // As with the result hook, monitoring precedes the base handling.
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
