/*
 * Keeps the settings of a square text bubble and applies them to child views of contentView: text,
 * text and background colours, the close button, a left icon and click handlers. Setters only
 * store values until initViews has found the views. getView then writes the text and text colour,
 * and subclasses paint the background from bgColor or defaultBgColor. A left icon can come from a
 * bundled drawable, a bitmap, an image URL loaded through Glide or a Lottie URL; once the views
 * exist, each of these shows the icon container and asks for relayout. A close-icon click notifies
 * closeListener and dismisses guide; a content click calls the click listener and then dismisses.
 */
package com.tencent.portfolio.bannerbubble;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.portfolio.operation.R;
import com.tencent.portfolio.utils.GlideSimpleTarget;
import com.tencent.portfolio.widget.lottie.LottieViewPropertyManager;

public abstract class BaseSquareTextBubble extends AbstractGuideBubble implements View.OnClickListener {
    /**
     * Set only after a colour string parses; subclasses use it to choose bgColor over
     * defaultBgColor.
     */
    protected boolean hasBgColor;
    protected int bgColor;
    /**
     * When false, getView leaves the layout's own colours on both textView and closeIconText.
     */
    protected boolean hasTextColor;
    protected int textColor;
    /**
     * Set as soon as an icon is asked for, before any async load finishes and even when the views
     * are not found yet, so it can be true while nothing is drawn.
     */
    protected boolean hasIcon;
    protected CharSequence text;
    protected TextView textView;
    protected TextView closeIconText;
    protected View closeIcon;
    /**
     * Defaults to true, so getView shows the close icon unless setCloseVisible(false) was called;
     * initViews hides it first either way.
     */
    protected boolean closeVisible = true;
    protected CloseListener closeListener;
    public ImageView iconView;
    protected FrameLayout iconContainer;
    protected FrameLayout iconLottieContainer;
    /**
     * Field initializers run after the superclass constructor returns, so this reads context as
     * that constructor left it; subclasses overwrite the value in their own constructors.
     */
    protected int defaultBgColor = context.getResources().getColor(R.color.func_utils_Banner_blue_Color);
    private View.OnClickListener clickListener;

    public BaseSquareTextBubble(View anchor, ViewGroup rootView) {
        super(anchor, rootView);
    }

    public BaseSquareTextBubble(ViewGroup rootView) {
        super(rootView);
    }

    /**
     * Needs contentView already inflated, since every lookup goes through it; the icon container
     * and close icon start hidden, and the icon methods and getView show them later.
     */
    public void initViews(Context context) {
        textView = (TextView) contentView.findViewById(R.id.bubble_text);
        closeIconText = (TextView) contentView.findViewById(R.id.close_icon_txt);
        closeIcon = contentView.findViewById(R.id.close_icon);
        iconContainer = (FrameLayout) contentView.findViewById(R.id.bubble_icon_ll);
        iconLottieContainer = (FrameLayout) contentView.findViewById(R.id.bubble_icon_lottie);
        iconView = (ImageView) contentView.findViewById(R.id.bubble_icon);
        iconContainer.setVisibility(View.GONE);
        closeIcon.setVisibility(View.GONE);
        closeIcon.setOnClickListener(this);

        // Only a listener set before this call is attached; one set later is stored, but the
        // content view never routes its clicks to onClick.
        if (null != clickListener) {
            contentView.setOnClickListener(this);
        }
    }


    @Override
    public View getView(LayoutInflater layoutInflater) {
        super.getView(layoutInflater);
        if (closeVisible) {
            closeIcon.setVisibility(View.VISIBLE);
        }
        textView.setText(text);
        if (hasTextColor) {
            textView.setTextColor(textColor);
            // The close glyph is a TextView, so it follows the text colour too.
            closeIconText.setTextColor(textColor);
        }
        return contentView;
    }

    /**
     * Color.parseColor accepts forms such as "#FF8800" (giving 0xFFFF8800) or "#80FF8800"; a
     * malformed or null string throws, and the catch swallows it, leaving bgColor and hasBgColor
     * as they were.
     */
    public void setBgColor(String color) {
        try {
            this.bgColor = Color.parseColor(color);
            this.hasBgColor = true;
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Same parsing and failure handling as setBgColor, for the text colour.
     */
    public void setTextColor(String color) {
        try {
            this.textColor = Color.parseColor(color);
            this.hasTextColor = true;
        } catch (Exception e) {
            e.toString();
        }
    }

    public void setTextColor(int color) {
        this.textColor = color;
        this.hasTextColor = true;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Any string containing '<' goes through Html.fromHtml, so "<b>5</b> coins" shows a bold 5;
     * null and strings without '<' are stored as they are.
     */
    public void setText(String text) {
        if (null != text && text.contains("<")) {
            CharSequence charSequence = Html.fromHtml(text);
            this.text = charSequence;
        } else {
            this.text = text;
        }
    }

    /**
     * Styled text (spans) is kept as given, with no HTML parsing.
     */
    public void setText(CharSequence text) {
        this.text = text;
    }

    /**
     * Must be called before initViews (before show) for the content click to attach.
     */
    public void setOnBubbleClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Before initViews only the flag is kept; after it, the icon's visibility changes at once as
     * well.
     */
    public void setCloseVisible(boolean closeVisible) {
        this.closeVisible = closeVisible;
        if (null != closeIcon) {
            closeIcon.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // The listener gets onClose(true) before guide.dismiss is called.
        if (closeIcon.equals(v)) {
            if (null != closeListener) {
                closeListener.onClose(true);
            }
            if (null != guide) {
                guide.dismiss();
            }
        } else if (contentView.equals(v)) {
            // Without a click listener, a content click does nothing and does not dismiss.
            if (null != clickListener) {
                clickListener.onClick(v);
                if (null != guide) {
                    guide.dismiss();
                }
            }
        }
    }

    /**
     * Uses the bundled drawable; until initViews has found the views, only hasIcon changes.
     */
    public void showDefaultIcon() {
        hasIcon = true;
        if (null != iconContainer && null != iconView && iconView.getContext() != null) {
            iconContainer.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(iconView.getContext().getResources().getDrawable(R.drawable.toast_left_icon));
            updateIconLayout();
        }
    }

    /**
     * Tries lottieUrl first, then imageUrl, then the default icon when showDefaultIcon is true.
     * With both URLs set, only the Lottie animation is used. With empty URLs and showDefaultIcon
     * false, nothing changes.
     */
    public void setIcon(final IconParams params) {
        if (params == null) return;

        if (!TextUtils.isEmpty(params.lottieUrl)) {
            hasIcon = true;
            setLottieIcon(params.lottieUrl, params.loop);
            updateIconLayout();
        } else if (!TextUtils.isEmpty(params.imageUrl)) {
            // No load is started for an Activity that isContextDestroyed reports as gone, and
            // hasIcon stays as it was.
            if (context instanceof Activity && isContextDestroyed(context)) {
                return;
            }

            hasIcon = true;
            // The bitmap arrives later, and hasIcon is already true while the load runs; a failure
            // falls back to the default icon only when the params ask for it.
            Glide.with(context).asBitmap().load(params.imageUrl).into(new GlideSimpleTarget() {

                @Override
                public void onResourceReadySelf(Object resource, Transition transition) {
                    onBitmapReady((Bitmap) resource, transition);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (params.showDefaultIcon) {
                        showDefaultIcon();
                    }
                }

                public void onBitmapReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    setIconBitmap(resource);
                }
            });
        } else if (params.showDefaultIcon) {
            showDefaultIcon();
        }
    }

    public void setIconBitmap(Bitmap bitmap) {
        hasIcon = true;
        if (null != iconContainer && null != iconView) {
            iconContainer.setVisibility(View.VISIBLE);
            iconView.setImageBitmap(bitmap);
            updateIconLayout();
        }
    }

    /**
     * Relayout runs once now and once more from a Runnable posted to iconView, so a size that
     * changes after the icon is set is picked up too.
     */
    protected void updateIconLayout() {
        requestRelayout();
        if (null != iconView) {
            iconView.post(new Runnable() {
                @Override
                public void run() {
                    requestRelayout();
                }
            });
        }
    }

    /**
     * Each call replaces any earlier LottieAnimationView in the container with a new one.
     */
    public void setLottieIcon(String lottieUrl, boolean loop) {
        hasIcon = true;
        if (null != iconContainer && null != iconView && null != iconLottieContainer) {
            iconContainer.setVisibility(View.VISIBLE);
            // The animation takes the place of the static image, which stays hidden afterwards.
            iconView.setVisibility(View.GONE);
            LottieAnimationView lottieAnimationView = new LottieAnimationView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            lottieAnimationView.setLayoutParams(params);
            lottieAnimationView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LottieViewPropertyManager manager = new LottieViewPropertyManager(lottieAnimationView);
            manager.setLoop(loop);
            manager.setAutoPlay(true);
            // Clearing first keeps at most one animation in the container, and TaskBubbleComponent
            // relies on this when it reads the last child.
            iconLottieContainer.removeAllViews();
            iconLottieContainer.addView(lottieAnimationView);
            manager.setAnimationJsonSource(lottieUrl);
            manager.commitChanges();
        }
    }



    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * The close-icon click here always passes true.
     */
    public interface CloseListener {
        void onClose(boolean isDismiss);
    }
}
