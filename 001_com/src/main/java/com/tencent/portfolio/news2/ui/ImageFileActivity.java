/*
 * Shows a local image file at full size under a title, taking both from the intent extras. The
 * return button and the back key both close the activity through TPActivityHelper.
 */
package com.tencent.portfolio.news2.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;

/***
 * 查看大图
 */

public class ImageFileActivity extends TPBaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.newsdetails_imagefile_activity);
        Bundle bundle = getIntent().getExtras();
        String path = bundle.getString("path");
        String title = bundle.getString("title");
        TextView titleTxt = (TextView) findViewById(R.id.news_title_txt);
        titleTxt.setText(title);
        ImageView imageView = (ImageView) findViewById(R.id.newsdetail_image_file_imageview);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size of 1 decodes at full resolution. If the file cannot be decoded, decodeFile
        // returns null and the image view is left empty.
        opts.inSampleSize = 1;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        imageView.setImageBitmap(bitmap);

        Button minRetBtn = (Button) findViewById(R.id.news_return_button);
        minRetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(ImageFileActivity.this);
            }
        });
    }

    /**
     * The back key closes through the same helper as the return button rather than the default
     * activity finish.
     */
    @Override
    public void onBackPressed() {
        TPActivityHelper.closeActivity(ImageFileActivity.this);
    }
}
