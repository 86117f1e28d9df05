/*
 * Renders the quoted root post inside a feed row as one of several layouts: plain text, forwarded
 * news, a strip of up to three images, or a long-text card. The constructors inflate nothing, so
 * the caller must put the child views in place and call initViews before binding. After that,
 * setComment stores the comment and takes its root subject, and getCommentOriginalSubjectRowView
 * draws the row. That method branches on the subject status and fills the text, then
 * getOriginalSubjectRowView maps the subject type string to a case in setViewAttribute, which
 * switches each section on or off. The multi-image and long-text sections sit in ViewStubs that
 * are inflated on first use, so their fields stay null until then. Clicks open the subject detail
 * or long-text detail activity, with the subject passed in a Bundle.
 */
package com.tencent.portfolio.social.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.common.SocialMaskTextView;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 原帖view，动态或评论中转发帖子的原帖部分展示
 */
public class StockRssSubjectOriginallView extends LinearLayout {

    //原帖容器
    public LinearLayout container;
    //原帖文本
    public SocialMaskTextView contentText;
    //多图容器
    public View multiImageContainer;
    //多图文件,最多3张
    public ImageView[] multiImageViews;
    //资讯容器
    public View newsContainer;
    //资讯logo
    public ImageView newsLogo;
    //资讯标题
    public TextView longTextTitle;
    //分割线
    public ImageView divider;
    //资讯描述
    private TextView newsDescription;
    //资讯普通标题
    private TextView newsTitle;
    //多图展示的单张大图宽高
    private int oneImageWidth;
    private int oneImageHeight;
    //多图展示的单张小图宽高
    private int multiImageWidth;
    private int multiImageHeight;

    /**
     * Set only by setComment, from comment.mRootSubject; when it is null, both row-building
     * methods return without touching any view.
     */
    private Subject subject;
    public Comment comment;


    /**
     * Delegates to the two-argument constructor, which inflates no layout, so every child looked
     * up later must already be inside this view.
     */
    public StockRssSubjectOriginallView(Context context) {
        this(context, null);
    }

    public StockRssSubjectOriginallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化组件view
     */
    public void initViews() {
        // Read once per initViews call; the one-image values act as caps for a single picture, and
        // the multi-image values are the fixed size used when there are several.
        Resources resources = getContext().getResources();
        oneImageWidth = resources.getDimensionPixelOffset(R.dimen.circle_timeline_oneimage_width);
        oneImageHeight = resources.getDimensionPixelOffset(R.dimen.circle_timeline_oneimage_height);
        multiImageWidth = resources.getDimensionPixelOffset(R.dimen.stock_rssview_original_subject_multiimage_width);
        multiImageHeight = resources.getDimensionPixelOffset(R.dimen.stock_rssview_original_subject_multiimage_height);

        // These are plain findViewById lookups, so a missing id leaves the field null; that is why
        // later methods check these fields before use. Views inside the two ViewStubs are not
        // looked up here because they do not exist until the stubs are inflated.
        container = (LinearLayout) findViewById(R.id.stockrss_original_post_container);
        contentText = (SocialMaskTextView) findViewById(R.id.stockrss_original_post_subject_content);
        newsDescription = (TextView) findViewById(R.id.stockrss_original_news_description);
        divider = (ImageView) findViewById(R.id.stockrss_original_post_lv_divider);
        newsTitle = (TextView) findViewById(R.id.stockrss_original_news_title);
    }

    /**
     * 将多图容器的view填充进来
     */
    private void inflateMultiImage() {

        // The null check makes inflation one-time. An inflated ViewStub leaves the hierarchy, so a
        // second lookup of the stub id would return null.
        if (multiImageContainer == null) {
            ViewStub mViewStub = (ViewStub) findViewById(R.id.stockrss_original_multiImage_viewSub);
            mViewStub.inflate();
            multiImageContainer = findViewById(R.id.stockrss_original_post_multiImage_container);
            // Three slots, matching the fixed three-step loop in getOriginalSubjectRowView.
            multiImageViews = new ImageView[3];
            multiImageViews[0] = (ImageView) findViewById(R.id.original_post_multiImage_0);
            multiImageViews[1] = (ImageView) findViewById(R.id.original_post_multiImage_1);
            multiImageViews[2] = (ImageView) findViewById(R.id.original_post_multiImage_2);
        }
    }

    /**
     * 设置原帖容器是否可点击
     */
    public void setOriginalContainerClick(boolean b) {

        // Nothing happens before initViews has found the container.
        if (container != null) {
            if (b) {
                container.setClickable(true);
                container.setEnabled(true);
            } else {
                // Turning clickable off alone would not stop an already set click listener from
                // firing after setClickable(true) is called by it, so the container is also
                // disabled; passing true later enables it again.
                container.setClickable(false);
                container.setEnabled(false);
            }
        }
    }

    /**
     * 获取RSS评论类型的原帖view视图
     */
    public void getCommentOriginalSubjectRowView() {
        //先设置容器的可见性
        if (subject == null) {
            // With no subject bound, the view keeps whatever state and visibility it had from an
            // earlier bind.
            return;
        }
        if (container != null) {
            container.setVisibility(VISIBLE);
        }
        /******根据绑定数据subject的状态，采取不同的整个容器的背景和文本的样式******/
        if (subject.mStatus == 0) { //正常状态

            // Only status 0 gets a click listener, which opens the subject detail. Each bind sets
            // a new listener, replacing the one from the previous bind.
            if (container != null) {
                container.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openSubjectDetail();
                    }
                });
            }

            //原帖做为新闻的原创话题不用显示文章正文
            if (!(subject.mSubjectType).equalsIgnoreCase("3") && contentText != null && comment.mRootSubject != null) {

                // Type "3" was excluded just above. Type "11" shows the root author's name
                // followed by the subject title, and every other type shows the name followed by
                // the subject content.
                if (!(subject.mSubjectType).equalsIgnoreCase("11")) {
                    SocialSuperTxtHelper.showPrefixedText(comment.mRootSubject.mUserData.mUserName, comment.mRootSubject.mSubjectContent, contentText);
                } else {
                    SocialSuperTxtHelper.showPrefixedText(comment.mRootSubject.mUserData.mUserName, comment.mRootSubject.mSubjectTitle, contentText);
                }
            }

            // The section layout is chosen after the text is set; for types 3, 11 and 12 that
            // layout hides contentText again.
            getOriginalSubjectRowView();
        } else {   //被删除或者其他状态

            // Any non-zero status lands here. The row shows a fixed deleted-post text with an
            // empty prefix and uses case 4, which shows only the text view.
            if (container != null) {
                container.setClickable(false);
            }
            if (contentText != null) {
                SocialSuperTxtHelper.showPrefixedText("", "原帖已删除", contentText);
            }

            setViewAttribute(4);
        }
    }

    /**
     * 根据原帖类型设置原帖view视图
     */
    public void getOriginalSubjectRowView() {

        if (subject == null) {
            return;
        }
        // The type string picks the case: "1" is text, "3" is forwarded news, "4" is multi-image,
        // and "11" and "12" are both the long-text card. Any other type leaves visibility
        // unchanged.
        if (subject.mSubjectType.equalsIgnoreCase("1")) {
            setViewAttribute(1);
        } else if (subject.mSubjectType.equalsIgnoreCase("3")) { //RSS转发其它资讯
            setViewAttribute(2);
        } else if (subject.mSubjectType.equalsIgnoreCase("4")) {
            // This must run before the image code below, because case 3 inflates the stub that
            // fills multiImageViews; without it, the array would still be null at the
            // layout-params read.
            setViewAttribute(3);
            ArrayList<Image> imageList = subject.mImageList;
            if (imageList != null) {
                int size = imageList.size();
                //根据图片的数量设置容器高宽
                ViewGroup.LayoutParams layoutParams = multiImageViews[0].getLayoutParams();
                // A single image that fits inside both caps is shown at its own pixel size; for
                // example, 100x80 stays 100x80.
                if (size == 1) {
                    Image image = imageList.get(0);
                    if (image.imgHeight <= oneImageHeight && image.imgWidth <= oneImageWidth) {
                        layoutParams.width = image.imgWidth;
                        layoutParams.height = image.imgHeight;
                    } else {
                        // For portrait images up to 2:1, the height is pinned to the cap and the
                        // width is scaled. For example, a 400x600 image with a cap height of 300
                        // becomes 300 * (400/600) = 200 wide.
                        if (image.imgHeight > image.imgWidth && image.imgHeight <= image.imgWidth * 2) {
                            layoutParams.height = oneImageHeight;
                            layoutParams.width = (int) (layoutParams.height * ((float) image.imgWidth / image.imgHeight));
                        } else if (image.imgHeight < image.imgWidth && image.imgWidth <= image.imgHeight * 2) {
                            // For landscape images up to 2:1, the width is pinned to the cap and
                            // the height is scaled. For example, a 600x400 image with a cap width
                            // of 300 becomes 200 high.
                            layoutParams.width = oneImageWidth;
                            layoutParams.height = (int) (layoutParams.width * ((float) image.imgHeight / image.imgWidth));
                        } else {
                            // Square images larger than the caps, and images more extreme than
                            // 2:1, get the full cap box, so their aspect ratio is not kept.
                            layoutParams.width = oneImageWidth;
                            layoutParams.height = oneImageHeight;
                        }
                    }
                } else {
                    // Any count other than one, including an empty list, uses the small fixed box.
                    layoutParams.width = multiImageWidth;
                    layoutParams.height = multiImageHeight;
                }

                /******填充三张图******/
                for (int i = 0; i < 3; i++) {

                    // Slots past the image count are cleared and hidden; for example, with two
                    // images, only slot 2 is hidden.
                    if (i >= size) {
                        multiImageViews[i].setImageBitmap(null);
                        multiImageViews[i].setVisibility(View.GONE);
                    } else {
                        multiImageViews[i].setVisibility(View.VISIBLE);
                        String imgUrl;
                        int width, height;
                        // The single image uses the 300 URL, several images use the 148 URL; the
                        // decode size passed to the loader matches the display size, so a single
                        // image is requested at the large size and several at the small one.
                        if (size == 1) {
                            imgUrl = imageList.get(i).imgURL300;
                            width = oneImageWidth;
                            height = oneImageHeight;
                        } else {
                            imgUrl = imageList.get(i).imgURL148;
                            width = multiImageWidth;
                            height = multiImageHeight;
                        }
                        // The placeholder goes in first, and the URL is stored as the tag. The
                        // callback compares against this tag, so if the view was rebound to
                        // another URL before loading finished, the late bitmap is dropped.
                        multiImageViews[i].setImageResource(R.drawable.stockcircle_timeline_multiimage_default);
                        multiImageViews[i].setTag(imgUrl);

                        // A non-null return is shown at once. Otherwise, the image appears later
                        // through the callback, and only while the tag still matches.
                        Bitmap localImage = ImageLoader.loadSized(
                                imgUrl,
                                multiImageViews[i],
                                new ImageLoader.ImageLoaderCallback() {
                                    @Override
                                    public void completeGetImage(Bitmap loadedBitmap, ImageView imageView, String url) {

                                        if (loadedBitmap != null && url.equals((String) imageView.getTag())) {
                                            imageView.setImageBitmap(loadedBitmap);
                                        }
                                    }
                                }
                                , true, true, false, width, height
                        );
                        if (localImage != null) {
                            multiImageViews[i].setImageBitmap(localImage);
                        }
                    }
                }
            }
        } else if (subject.mSubjectType.equals("11")) {    //原创资讯
            setViewAttribute(5);
        } else if (subject.mSubjectType.equals("12")) {
            setViewAttribute(6);
        }
    }

    /**
     * 绑定评论数据模型
     *
     * @param comment 评论item的数据模型
     */
    public void setComment(Comment comment) {
        //评论的数据模型
        this.comment = comment;
        // comment must be non-null here; its root subject may be null, which makes the
        // row-building methods return early.
        this.subject = this.comment.mRootSubject;
    }

    /**
     * 原帖原文
     */
    public void setOriginalPostContentViewVisible(boolean isContentView) {
        if (contentText == null) {
            return;
        }
        if (isContentView) {
            contentText.setVisibility(VISIBLE);
        } else {
            contentText.setVisibility(GONE);
        }
    }

    /**
     * 原帖中新闻容器
     */
    public void setOriginalNewsContainerVisible(boolean isNewsContainer) {

        if (newsDescription != null) {
            if (isNewsContainer) {
                newsDescription.setVisibility(View.VISIBLE);
                // This reads comment.mRootSubject directly, so showing this section needs a bound
                // comment with a root subject and user data. The label is the author name followed
                // by a fixed suffix.
                String startString = comment.mRootSubject.mUserData.mUserName + "转发了一篇资讯";
                newsDescription.setText(startString);
            } else {
                newsDescription.setVisibility(GONE);
            }
        }
        if (newsTitle != null) {
            if (isNewsContainer) {
                newsTitle.setVisibility(View.VISIBLE);
                newsTitle.setText(comment.mRootSubject.mSubjectTitle);
            } else {
                newsTitle.setVisibility(GONE);
            }
        }
        // The divider is also switched by the multi-image section, so its final state depends on
        // call order in setViewAttribute.
        if (divider != null) {
            if (isNewsContainer) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(GONE);
            }
        }
    }

    /**
     * 长文原文容器
     */
    public void setOriginalLongTextContainerVisible(boolean visible) {

        // While the card is shown, the container background is transparent; hiding the card puts
        // the selector background back.
        if (visible) {
            if (container != null) {
                container.setBackgroundResource(R.color.transparent);
            }
            setLongTextContainerVisible(true);

            // newsLogo exists at this point because setLongTextContainerVisible(true) has just
            // inflated the stub.
            if (newsLogo != null) {
                // The default icon stays unless the subject has a non-empty image URL, which is
                // loaded with the same tag check used for the image strip.
                newsLogo.setImageResource(R.drawable.stockcircle_longtext_icon);

                String iconUrl = subject.mSubjectImage;

                if (iconUrl != null && !iconUrl.equals("")) {
                    newsLogo.setTag(iconUrl);
                    Bitmap bitmap = ImageLoader.loadWithFlags(
                            iconUrl,
                            newsLogo,
                            new ImageLoader.ImageLoaderCallback() {
                                @Override
                                public void completeGetImage(Bitmap loadedBitmap, ImageView imageView, String url) {
                                    if (loadedBitmap != null && url.equals((String) imageView.getTag())) {
                                        imageView.setImageBitmap(loadedBitmap);
                                    }
                                }
                            }
                            , true, true, false);

                    if (bitmap != null) {
                        newsLogo.setImageBitmap(bitmap);
                    }
                }
            }
            if (longTextTitle != null) {
                String title = null;
                String userName;
                // Type "11" shows "name:title"; for example, the name A and the title B give
                // "A:B". Type "12" shows the title alone, and other types leave title null.
                if ("11".equals(subject.mSubjectType)) {
                    userName = subject.mUserData.mUserName;
                    title = userName + ":" + subject.mSubjectTitle;
                } else if ("12".equals(subject.mSubjectType)) {
                    title = subject.mSubjectTitle;
                }
                // A null or empty title leaves the previous text in place.
                if (title != null && !title.equals("")) {
                    longTextTitle.setText(title);
                }
            }
            if (newsContainer != null) {
                // The listener reads the subject field at click time, so it opens whichever
                // subject is bound when the tap happens.
                newsContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (subject != null) {
                            openLongTextDetail(subject);
                        }
                    }
                });
            }
        } else {
            // Restores the pressed-state selector background that the visible branch replaced with
            // transparent.
            if (container != null) {
                container.setBackgroundResource(R.drawable.stockrss_lv_original_subject_bg_selector);
            }
            setLongTextContainerVisible(false);
        }
    }

    /**
     * 填充资讯容器
     */
    private void inflateLongText() {

        // One-time inflation, guarded the same way as inflateMultiImage.
        if (newsContainer == null) {
            ViewStub mViewStub = (ViewStub) findViewById(R.id.stockrss_original_longtext_viewSub);
            mViewStub.inflate();
            newsContainer = findViewById(R.id.stockrss_news_container);
            newsLogo = (ImageView) findViewById(R.id.stockrss_news_logo);
            longTextTitle = (TextView) findViewById(R.id.stockrss_news_title);
        }
    }

    /**
     * Showing inflates on demand. Hiding never inflates; it only hides a container that exists and
     * is visible.
     */
    private void setLongTextContainerVisible(boolean isNewsContainer) {

        if (isNewsContainer) {
            inflateLongText();
            newsContainer.setVisibility(VISIBLE);
        } else {
            if (newsContainer != null && newsContainer.getVisibility() == VISIBLE) {
                newsContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The subject goes in as a Serializable under "subject". The context is cast to Activity, so
     * this view must be hosted by an Activity context.
     */
    private void openLongTextDetail(Subject st) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("subject",st);
        TPActivityHelper.showActivity((Activity) getContext(), LongTextDetailActivity.class,bundle,
                102,101);
    }

    /**
     * 设置原帖多图view可视性
     */
    public void setOrinigalMultiImageContainerVisible(boolean isMultiImage) {

        // Showing inflates the stub if needed. Hiding acts only on a visible container and clears
        // all three bitmaps first, so hidden slots do not keep old images.
        if (isMultiImage) {
            inflateMultiImage();
            multiImageContainer.setVisibility(View.VISIBLE);

        } else {
            if (multiImageContainer != null && multiImageContainer.getVisibility() == View.VISIBLE) {

                for (ImageView image : multiImageViews) {
                    image.setImageBitmap(null);
                }
                multiImageContainer.setVisibility(GONE);
            }
        }
        if (divider != null) {
            if (isMultiImage) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(GONE);
            }
        }
    }

    /**
     * 点击原帖区域跳转到原帖详情页面
     */
    private void openSubjectDetail() {
        // If no comment or root subject is bound, the bundle stays empty, but the detail activity
        // is still started.
        Bundle bundle = new Bundle();
        if (comment != null && comment.mRootSubject != null) {

            bundle.putString("subjectId", comment.mRootSubject.mSubjectID);
            bundle.putSerializable("Subject", comment.mRootSubject);
        }
        TPActivityHelper.showActivity((Activity) getContext(),
                SubjectDetailActivity.class, bundle,
                102,101);
    }

    /**
     * 设置本view可见性
     *
     * @param type 不同的类型显示不同的内容
     */
    private void setViewAttribute(int type) {

        // The call order decides the shared divider. In case 2, news(true) runs after
        // multi-image(false), so the divider ends visible. In case 3, multi-image(true) runs last,
        // so it also ends visible. In cases 1 and 4–6, both sections are switched off, so it ends
        // hidden.
        switch (type) {
            case 1:  //原创文本
                setOrinigalMultiImageContainerVisible(false);
                setOriginalNewsContainerVisible(false);
                setOriginalPostContentViewVisible(true);
                setOriginalLongTextContainerVisible(false);
                break;
            case 2:  //转发资讯
                setOrinigalMultiImageContainerVisible(false);
                setOriginalPostContentViewVisible(false);
                setOriginalNewsContainerVisible(true);
                setOriginalLongTextContainerVisible(false);
                break;
            case 3:  //原创多图话题
                setOriginalNewsContainerVisible(false);
                setOriginalPostContentViewVisible(true);
                setOrinigalMultiImageContainerVisible(true);
                setOriginalLongTextContainerVisible(false);
                break;
            case 4: //被删除/未通过/正在审核中
                setOrinigalMultiImageContainerVisible(false);
                setOriginalNewsContainerVisible(false);
                setOriginalPostContentViewVisible(true);
                setOriginalLongTextContainerVisible(false);
                break;
            case 5:  //原创资讯
                setOrinigalMultiImageContainerVisible(false);
                setOriginalNewsContainerVisible(false);
                setOriginalPostContentViewVisible(false);
                setOriginalLongTextContainerVisible(true);
                break;
            case 6: //长文
                setOrinigalMultiImageContainerVisible(false);
                setOriginalPostContentViewVisible(false);
                setOriginalNewsContainerVisible(false);
                setOriginalLongTextContainerVisible(true);
                break;
            default:
                break;
        }
    }
}
