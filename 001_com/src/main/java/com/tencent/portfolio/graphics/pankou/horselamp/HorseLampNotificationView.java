/*
 * Shows ad entries from its own HorseLampNotifyManager as a horizontally scrolling notice strip.
 * Construction inflates the layout, creates the manager, sets itself as the manager's listener and
 * requests ads. Each onDataChanged then either hides the view or rebuilds the text and restarts
 * scrolling. One spannable is set on two text views placed side by side in a wrapper, and when the
 * first copy is wider than the reference view the wrapper's translationX loops so the second copy
 * follows the first. Taps open an entry's link or a dialog with its text, the close button empties
 * the manager and hides the view, and release() stops the animation and removes the manager's
 * callback.
 */
package com.tencent.portfolio.graphics.pankou.horselamp;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.portfolio.bannerbubble.data.AdBean;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

/**
 * 横向滚动的跑马灯通知
 */
public class HorseLampNotificationView extends LinearLayout implements HorseLampNotifyManager.INotifyShowListener {

    /**
     * Created in initView; holds the ad list this view renders and the callback registration that
     * release() undoes.
     */
    private HorseLampNotifyManager notifyManager;

    /**
     * Its width is the visible width the text is compared against to decide whether to scroll, and
     * it also sets the gap before the second copy.
     */
    private View marqueeFake;
    /**
     * Parent of both text copies; the animator moves this wrapper, not the text views.
     */
    private LinearLayout marqueeWrap;
    private TextView marqueeText;
    /**
     * Second copy of the same text, made visible only while scrolling so the strip looks
     * continuous as the first copy leaves.
     */
    private TextView marqueeText2;

    private ObjectAnimator scrollAnimator;
    /**
     * Plain text of the last content set; a change in it resets the scroll position at once.
     */
    private String lastContent;
    /**
     * First entry of the current list and the target of taps on the wrapper; null when the list is
     * empty.
     */
    private AdBean currentAd;

    private INotificationViewListener statusListener;

    public void setStatusListener(INotificationViewListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Every visibility change, including those from hide() and the close button, reaches the
     * status listener; during construction no listener can be set yet, so the call made from
     * initView reaches none.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (null != statusListener) {
            statusListener.onVisibilityChanged();
        }
    }

    /**
     * Used for resource lookups in setNotifyContent and router jumps in openAd.
     */
    private Context context;

    public HorseLampNotificationView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public HorseLampNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public HorseLampNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    /**
     * The manager gets its listener before subscribe(), and onDataChanged() runs directly at the
     * end so the view starts hidden or filled according to what the manager holds at that moment.
     */
    private void initView(Context context) {
        notifyManager = new HorseLampNotifyManager();
        View notifyView = LayoutInflater.from(context).inflate(R.layout.dadan_notification_layout, this, false);
        addView(notifyView);
        marqueeWrap = notifyView.findViewById(R.id.marquee_wrap);
        marqueeFake = notifyView.findViewById(R.id.marquee_fake);
        marqueeText = notifyView.findViewById(R.id.group_global_notification_marquee);
        // LinkMovementMethod is what makes the ClickableSpans added in setNotifyContent receive
        // taps.
        marqueeText.setMovementMethod(LinkMovementMethod.getInstance());
        marqueeText2 = notifyView.findViewById(R.id.group_global_notification_marquee2);
        marqueeText2.setMovementMethod(LinkMovementMethod.getInstance());
        marqueeWrap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wrapper taps do nothing while the scroll animation runs.
                if (scrollAnimator != null && scrollAnimator.isRunning()) {
                    return;
                }
                if (currentAd != null) {
                    openAd(currentAd, false);
                }
            }
        });

        View closeView = notifyView.findViewById(R.id.group_global_notification_close_view);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the close and empties the list, so hasContent stays false until the next
                // response.
                notifyManager.dismiss();
                setVisibility(GONE);
            }
        });

        notifyManager.setListener(this);
        notifyManager.subscribe();
        onDataChanged();
    }

    /**
     * Each entry adds its name, then, if it has text or a link, two spaces and the info string,
     * then one space after the last entry or eight spaces between entries, and the whole run is
     * one span. Example: A with a link and B with neither gives "A  <info>        B ".
     */
    public void setNotifyContent(final ArrayList<AdBean> ads) {
        // Reset before the null check so a view without text has no tap target.
        currentAd = null;
        if (marqueeText == null) {
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (ads != null && !ads.isEmpty()) {
            currentAd = ads.get(0);
            for (int i = 0; i < ads.size(); i++) {
                final AdBean bean = ads.get(i);
                final int start = sb.length();
                sb.append(bean.name);
                // An entry with neither text nor link still gets a span, for its color, but its
                // click does nothing.
                final boolean clickable = !TextUtils.isEmpty(bean.text) || !TextUtils.isEmpty(bean.link);
                if (clickable) {
                    sb.append("  ").append(context.getResources().getString(R.string.info))
                        .append(i == ads.size() - 1 ? " " : "        ");
                } else {
                    sb.append(i == ads.size() - 1 ? " " : "        ");
                }
                sb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (clickable) {
                            openAd(bean, false);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The color is read from the skin on each draw, so it follows the current
                        // skin.
                        ds.setColor(SkinResourcesUtils.getColor(R.color.my_groups_global_notification_text_color));
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                }, start, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // INVISIBLE keeps its layout space; startMarquee shows it only when scrolling is needed.
        marqueeText2.setVisibility(View.INVISIBLE);
        applyText(marqueeText, sb);
        applyText(marqueeText2, sb);
        String newContent = sb.toString();
        // On changed text the running scroll stops and the wrapper snaps back before the delayed
        // restart; the first call, with lastContent null, skips this.
        if (lastContent != null && !lastContent.equals(newContent)) {
            if (scrollAnimator != null) {
                scrollAnimator.cancel();
            }
            marqueeWrap.setTranslationX(0);
        }
        lastContent = newContent;
        // Delayed so the widths read in startMarquee come after the new text has been laid out;
        // each call posts its own restart.
        marqueeText.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMarquee();
            }
        }, 500);
    }

    private void applyText(TextView tv, SpannableStringBuilder sb) {
        tv.setText(sb, TextView.BufferType.SPANNABLE);
        // A highlight color of 0 is transparent, so tapped spans show no highlight.
        tv.setHighlightColor(0);
        tv.setFocusable(true);
        tv.setFocusableInTouchMode(true);
    }

    /**
     * 开始滚动
     */
    private void startMarquee() {
        // Example: text 900px, reference 500px gives margin 400 and a run to -1300, which puts the
        // second copy exactly where the first began, so each restart from 0 looks seamless.
        if (marqueeText.getWidth() > marqueeFake.getWidth()) {
            if (scrollAnimator != null) {
                scrollAnimator.cancel();
            }
            int marginLength = (int)(marqueeFake.getWidth() * 0.8);
            if (marqueeText2.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) marqueeText2.getLayoutParams()).leftMargin = marginLength;
                marqueeText2.requestLayout();
            }
            marqueeText2.setVisibility(View.VISIBLE);
            scrollAnimator = ObjectAnimator.ofFloat(marqueeWrap, "translationX", 0, -(marqueeText.getWidth() + marginLength));
            scrollAnimator.setInterpolator(new LinearInterpolator());
            // 400 ms per character regardless of pixel width, e.g. 30 characters give a 12000 ms
            // loop.
            scrollAnimator.setDuration(marqueeText.length() * 400);
            scrollAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scrollAnimator.setRepeatMode(ValueAnimator.RESTART);
            scrollAnimator.start();
        } else {
            if (scrollAnimator != null) {
                scrollAnimator.cancel();
            }
            marqueeWrap.setTranslationX(0);
        }
    }

    /**
     * Links that don't start with "http" go to the router as schemes; web links are wrapped in a
     * JSON info string with the URL and a bridge flag, encoded into a WebBrowser scheme. With no
     * link the entry's text is shown in a dialog.
     */
    private void openAd(AdBean bean, boolean autoOpenLink) {
        if (null == bean) {
            return;
        }
        if (!TextUtils.isEmpty(bean.link)) {
            String url = bean.link;
            if (!(url.startsWith("http") || url.startsWith("https"))) {
                RouterFactory.getInstance().jumpToScheme(context, url);
            } else {
                String uio = "{\"p_url\":\"" + url + "\",\"StockWebviewJSBridgeEnabled\":true}";
                url = "qqstock://WebBrowser?info=" + RouterUtil.encode(uio);
                RouterFactory.getInstance().jumpToScheme(context, url);
            }
        } else {
            showDisclaimer(bean);
        }
    }

    /**
     * The manager registered its callback with the AdRequestManager singleton in its constructor;
     * this removes it and stops the loop.
     */
    public void release() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        notifyManager.unregister();
    }

    /**
     * Exposure is reported only while the strip is visible.
     */
    private void reportExposure() {
        if (getVisibility() == View.VISIBLE) {
            notifyManager.reportExposure();
        }
    }

    @Override
    public void onDataChanged() {
        // Hiding leaves the text and any running animation as they are.
        if (!notifyManager.hasContent()) {
            hide();
        } else {
            setVisibility(View.VISIBLE);
            setNotifyContent(notifyManager.getAds());
            reportExposure();
        }
    }

    /**
     * Only a visible view is switched to GONE, so an already hidden view doesn't notify the status
     * listener again; an INVISIBLE view stays INVISIBLE.
     */
    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(GONE);
        }
    }

    /**
     * Builds a non-cancelable dialog with the entry's name as title, its text as body and one
     * centered button; no dialog is shown when the name is empty.
     */
    private void showDisclaimer(AdBean ad) {
        String content = ad.text;
        String title = ad.name;
        if (TextUtils.isEmpty("我知道了")
                || TextUtils.isEmpty(title)) {
            return;
        }
        PureTextDialogBuilder.Builder builder = new PureTextDialogBuilder.Builder(getContext(), true, ContentStyle.MultiLine, BottomMenuStyle.Single)
                .setContentStr(content)
                .setCenterBtnStr("我知道了")
                .setCancelable(false)
                .setTitleStr(title);
        builder.build().create().show();
    }
}
