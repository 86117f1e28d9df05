/*
 * Compound view that inflates image_gallery_item into itself and exposes its item, add and delete
 * image views as public fields, so callers can set images and click listeners directly. All three
 * constructors run the same setup.
 */
package com.tencent.portfolio.social.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.portfolio.function_EditorModle.R;

public class SocialEditorImageView extends RelativeLayout {
    public SocialEditorImageView(Context context) {
        super(context);
        initViews(context);
    }

    public SocialEditorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SocialEditorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ImageView itemImage;
    public ImageView addImage;
    public ImageView deleteImage;

    /**
     * Inflates with this as the parent so the layout's views become children of this
     * RelativeLayout and can be found by id.
     */
    private void initViews(Context context) {

        inflate(context, R.layout.image_gallery_item,this);
        itemImage = findViewById(R.id.circle_image_item);
        addImage = findViewById(R.id.circle_image_item_add);
        deleteImage = findViewById(R.id.circle_image_del);


    }

}
