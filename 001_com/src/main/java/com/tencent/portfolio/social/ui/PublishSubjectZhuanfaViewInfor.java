/*
 * Drives the forwarding section of an Activity's layout: the section's visibility, a row of tips
 * built from JSON, and an info block with an optional image and user text. bindViews must be
 * called first with an Activity context, and it hides the image and tips, which only loadImage and
 * updateTips can show again. Text is styled through SocialSuperTxtHelper at the target view's
 * current text size. Images come from ImageLoader, either as a direct return value or later
 * through a callback.
 */
package com.tencent.portfolio.social.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.utils.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishSubjectZhuanfaViewInfor {
    private final String tag    = "PublishSubjectZhuanfaViewInfor";

    private boolean visible     = false;

    private View layout;
    private View tipsLayout;
    private TextView tipsContent;
    private ImageView infoImage;
    private TextView infoContent;

    public void bindViews(Context context) {
        layout = ((Activity) context).findViewById(R.id.publishSubject_zhuanfa_layout);

        tipsLayout   = ((Activity) context).findViewById(R.id.publishSubject_zhuanfa_tips_layout);
        tipsContent  = (TextView)  ((Activity) context).findViewById(R.id.publishSubject_zhuanfa_tips_content);

        infoImage    = (ImageView) ((Activity) context).findViewById(R.id.publishSubject_zhuanfa_content_zhuanfaInfor_img);
        infoContent  = (TextView)  ((Activity) context).findViewById(R.id.publishSubject_zhuanfa_content_zhuanfaInfor_content);

        infoImage.setVisibility(View.GONE);
        hideTips();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if(this.visible)
            layout.setVisibility(View.VISIBLE);
        else
            layout.setVisibility(View.GONE);
    }

    private void hideTips() {
        tipsLayout.setVisibility(View.GONE);
    }

    /**
     * A null array leaves the tips as they were, while an empty array hides them.
     */
    public void updateTips(JSONArray tips) {
        if( tips == null )
            return ;

        try {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

            int tipsTotalCount = tips.length();
            for(int i = 0 ; i < tips.length(); i++) {
                JSONObject tip = tips.getJSONObject(i);

                String user     = tip.optString("user");
                String comment  = tip.optString("comment");

                SpannableString prefix = SocialSuperTxtHelper.createPrefix((int) tipsContent.getTextSize());
                SpannableStringBuilder content = SocialSuperTxtHelper.createUserContent(user + '\uff1a' , comment,(int) tipsContent.getTextSize());

                stringBuilder.append(prefix);
                stringBuilder.append(content);
                stringBuilder.append("  ");
            }

            if( tipsTotalCount > 0 ) {
                tipsLayout.setVisibility(View.VISIBLE);
                tipsContent.setText(stringBuilder);
            }
            else {
                tipsLayout.setVisibility(View.GONE);
            }
        }
        catch(JSONException e) {
            // Any failure is only logged, and because setText comes after the loop, the tips keep
            // their previous text and visibility.
            QLog.e(tag, "PublishSubjectActivity updateTips: cause JSONException!!!");
        }
        catch(Exception e) {
            QLog.e(tag, "PublishSubjectActivity updateTips: cause exception!!!");
        }
    }

    public void loadImage(String imageUrl) {
        // A null or empty URL clears the tag, so no pending callback can match it, and hides the
        // image.
        if( imageUrl == null || imageUrl.length() < 1) {
            infoImage.setTag(null);
            infoImage.setVisibility(View.GONE);
            return ;
        }

        // Storing the URL as the tag lets the callback discard a result for an earlier URL once a
        // newer one has been requested.
        infoImage.setTag(imageUrl);
        Bitmap imageBitmap = ImageLoader.loadWithFlags(imageUrl, infoImage, new ImageLoader.ImageLoaderCallback() {
            @Override
            public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
                if( bitmap != null && url.equals((String) imageView.getTag()) ) {
                    imageView.setImageBitmap(bitmap);
                    infoImage.setVisibility(View.VISIBLE);
                }
            }
        }, false,false,false);

        // A non-null return value is shown at once, without waiting for the callback.
        if( imageBitmap != null ) {
            infoImage.setImageBitmap(imageBitmap);
            infoImage.setVisibility(View.VISIBLE);
        }
    }

    public void setInfoContent(String uname, String content) {
        // The name and content are styled at the view's text size in pixels, truncated to an int.
        SpannableStringBuilder stringBuilder = SocialSuperTxtHelper.createUserContent(uname, content,(int) infoContent.getTextSize());
        infoContent.setText(stringBuilder);
    }
}
