/*
 * Turns a block of agreement text into a SpannableStringBuilder in which the first occurrence of
 * each of seven known document titles becomes a clickable link. buildPrivacyText stores the
 * Activity that later clicks use. Any link can only open its page after that call has set the
 * field. Each click passes a title and a URL from APPConfig to openUrlInActivity, which routes to
 * the in-app web browser scheme. The click then calls the optional ClickItemInterface listener, so
 * a host screen can react, for example by dismissing a dialog.
 */
package com.tencent.portfolio.settings;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.example.libinterfacemodule.constants.APPConfig;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.base_FuncUtilsModule.R;

public class PrivateHelper {

  /**
   * Set by buildPrivacyText and read by openUrl when a span is clicked; it stays null until
   * buildPrivacyText runs.
   */
  private Activity activity;

  /**
   * Link for the software licence title; this and the next four spans share the same click and
   * draw pattern and differ only in title and URL getter.
   */
  ClickableSpan userAgreementSpan = new ClickableSpan() {
    // The widget is cast to TextView, so the span must sit in text shown by a TextView; the
    // highlight colour is made transparent so the tapped link gets no highlight background.
    @Override
    public void onClick(View widget) {
      ((TextView) widget).setHighlightColor(
          PConfigurationCore.sApplicationContext.getResources().getColor(
              android.R.color.transparent));
      openUrl("示例应用软件许可协议", APPConfig.getProtocolUrl22());
      notifyItemClick();
    }

    // Calls super first so the default link paint is set, then applyLinkStyle overrides its
    // colour, underline and shadow.
    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      applyLinkStyle(ds);
    }
  };

  /**
   * Link for the privacy policy title, opened with APPConfig.getProtocolUrl20().
   */
  ClickableSpan privacyPolicySpan = new ClickableSpan() {
    @Override
    public void onClick(View widget) {
      ((TextView) widget).setHighlightColor(
          PConfigurationCore.sApplicationContext.getResources().getColor(
              android.R.color.transparent));
      // 跳转隐私政策
      openUrl("示例应用隐私政策", APPConfig.getProtocolUrl20());
      notifyItemClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      applyLinkStyle(ds);
    }
  };

  /**
   * Link for the third-party SDK list title.
   */
  ClickableSpan thirdPartySdkSpan = new ClickableSpan() {
    @Override
    public void onClick(View widget) {
      ((TextView) widget).setHighlightColor(
          PConfigurationCore.sApplicationContext.getResources().getColor(
              android.R.color.transparent));
      // 跳转第三方SDK目录
      openUrl("第三方SDK目录", APPConfig.getProtocolUrl23());
      notifyItemClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      applyLinkStyle(ds);
    }
  };

  /**
   * Link for the third-party information sharing list title.
   */
  ClickableSpan thirdPartyShareListSpan = new ClickableSpan() {
    @Override
    public void onClick(View widget) {
      ((TextView) widget).setHighlightColor(
          PConfigurationCore.sApplicationContext.getResources().getColor(
              android.R.color.transparent));
      // 跳转第三方信息共享清单
      openUrl("第三方信息共享清单", APPConfig.getProtocolUrl24());
      notifyItemClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      applyLinkStyle(ds);
    }
  };

  /**
   * Link for the children's privacy statement title.
   */
  ClickableSpan childPrivacySpan = new ClickableSpan() {
    @Override
    public void onClick(View widget) {
      ((TextView) widget).setHighlightColor(
          PConfigurationCore.sApplicationContext.getResources().getColor(
              android.R.color.transparent));
      // 跳转儿童隐私保护声明
      openUrl("儿童隐私保护声明", APPConfig.getProtocolUrl25());
      notifyItemClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      applyLinkStyle(ds);
    }
  };

  /**
   * Unlike the five spans above, this one and privacySummarySpan extend BaseClickableSpan and call
   * super.onClick instead of setting the highlight colour here.
   */
  ClickableSpan personalInfoAuthSpan = new BaseClickableSpan() {
    @Override
    public void onClick(View widget) {
      super.onClick(widget);
      // 跳转个人信息授权书
      openUrl("个人信息授权书", APPConfig.getProtocolUrl18());
      notifyItemClick();
    }
  };

  /**
   * Link for the privacy policy summary title, opened with APPConfig.getProtocolUrl21().
   */
  ClickableSpan privacySummarySpan = new BaseClickableSpan() {
    @Override
    public void onClick(View widget) {
      super.onClick(widget);
      // 跳转隐私政策摘要
      openUrl("隐私政策摘要", APPConfig.getProtocolUrl21());
      notifyItemClick();
    }
  };

  public PrivateHelper() {
  }

  /**
   * Searches content for each title with indexOf, so only the first occurrence of a title is
   * linked and a missing title is skipped. Matching titles get the colour span and their click
   * span, both exclusive at each end so text typed at a boundary is not absorbed. The activity is
   * kept for later clicks.
   */
  public SpannableStringBuilder buildPrivacyText(String content, Activity activity) {
    this.activity = activity;

    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
    // One ForegroundColorSpan instance is passed to every setSpan call below.
    ForegroundColorSpan textColor = new ForegroundColorSpan(
        DesignSpecificationColorUtil.getColor(TPColor.Link));

    // The end index is start plus the title's character count, including both brackets: 《隐私政策》 is
    // 6 chars, so a match at 10 gives the range 10 to 16.
    int policyStartIndex = content.indexOf("《隐私政策》");
    int policyEndIndex = policyStartIndex + 6;
    // indexOf returns -1 when the title is absent; the guard keeps the unused end value (here 5)
    // from ever reaching setSpan.
    if (policyStartIndex >= 0) {
      spannableStringBuilder.setSpan(textColor, policyStartIndex, policyEndIndex,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableStringBuilder.setSpan(privacyPolicySpan, policyStartIndex,
          policyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // 《软件许可协议》 is 8 characters, matching the +8.
    int userAgreementStartIndex = content.indexOf("《软件许可协议》");
    int userAgreementEndIndex = userAgreementStartIndex + 8;
    if (userAgreementStartIndex >= 0) {
      spannableStringBuilder.setSpan(textColor, userAgreementStartIndex, userAgreementEndIndex,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableStringBuilder.setSpan(userAgreementSpan, userAgreementStartIndex,
          userAgreementEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // 《第三方SDK》 counts 8 characters: two brackets, three Chinese characters and three Latin
    // letters.
    int thirdPartyStartIndex = content.indexOf("《第三方SDK》");
    int thirdPartyEndIndex = thirdPartyStartIndex + 8;
    if (thirdPartyStartIndex >= 0) {
      spannableStringBuilder.setSpan(textColor, thirdPartyStartIndex, thirdPartyEndIndex,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableStringBuilder.setSpan(thirdPartySdkSpan, thirdPartyStartIndex,
          thirdPartyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // 《第三方信息共享清单》 is 11 characters.
    int thirdPartyShareStartIndex = content.indexOf("《第三方信息共享清单》");
    int thirdPartyShareEndIndex = thirdPartyShareStartIndex + 11;
    if (thirdPartyShareStartIndex >= 0) {
      spannableStringBuilder.setSpan(textColor, thirdPartyShareStartIndex, thirdPartyShareEndIndex,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableStringBuilder.setSpan(thirdPartyShareListSpan, thirdPartyShareStartIndex,
          thirdPartyShareEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // 《儿童隐私保护声明》 is 10 characters.
    int childPrivacyStartIndex = content.indexOf("《儿童隐私保护声明》");
    int childPrivacyEndIndex = childPrivacyStartIndex + 10;
    if (childPrivacyStartIndex >= 0) {
      spannableStringBuilder.setSpan(textColor, childPrivacyStartIndex, childPrivacyEndIndex,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableStringBuilder.setSpan(childPrivacySpan, childPrivacyStartIndex,
          childPrivacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // This title comes from a string resource, so its length is measured at run time rather than
    // hard-coded; the activity argument must be non-null here.
    int personalInfoAuthStartIndex = content.indexOf(
        activity.getString(R.string.tradex_open_phone_user_info_auth));
    int personalInfoAuthEndIndex =
        personalInfoAuthStartIndex + activity.getString(R.string.tradex_open_phone_user_info_auth)
            .length();
    if (personalInfoAuthStartIndex >= 0) {
      spannableStringBuilder.setSpan(textColor, personalInfoAuthStartIndex, personalInfoAuthEndIndex,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableStringBuilder.setSpan(personalInfoAuthSpan, personalInfoAuthStartIndex,
          personalInfoAuthEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // Searching for 《隐私政策摘要》 does not collide with the 《隐私政策》 search above, because 《隐私政策》 needs 》
    // right after 策 and the summary title has 摘 there.
    int privacySummaryStartIndex = content.indexOf("《隐私政策摘要》");
    int privacySummaryEndIndex = privacySummaryStartIndex + 8;
    if (privacySummaryStartIndex >= 0) {
      spannableStringBuilder.setSpan(textColor, privacySummaryStartIndex, privacySummaryEndIndex,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableStringBuilder.setSpan(privacySummarySpan, privacySummaryStartIndex,
          privacySummaryEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // Returns the builder whether or not any title was found; with no matches it is plain text.
    return spannableStringBuilder;
  }

  /**
   * Uses the activity saved by the last buildPrivacyText call.
   */
  private void openUrl(String title, String url) {
    openUrlInActivity(title, url, activity);
  }

  /**
   * Public so callers can open a page with their own Activity without building spans first.
   */
  public void openUrlInActivity(String title, String url, Activity activity) {
    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    bundle.putString("url", url);
    // The title and URL travel in the Bundle under the keys "title" and "url" to the WebBrowser
    // route.
    RouterFactory.getInstance().jumpToSchemeWithBundle(activity,
        "qqstock://WebBrowser", bundle);
  }

  /**
   * Runs on every draw of a link span, so the fixed colour here replaces whatever colour
   * super.updateDrawState set.
   */
  private void applyLinkStyle(TextPaint ds) {
    ds.setColor(Color.parseColor("#4774b3"));
    ds.setUnderlineText(false);
    ds.clearShadowLayer();
  }

  /**
   * The listener is optional; without one a click only opens the page.
   */
  private void notifyItemClick() {
    if (clickItemListener != null) {
      clickItemListener.onItemClick();
    }
  }

  private ClickItemInterface clickItemListener;

  /**
   * Callback with no arguments, fired after any link has started opening its page.
   */
  public interface ClickItemInterface {
    void onItemClick();
  }

  /**
   * Replaces any earlier listener; passing null turns notifications off.
   */
  public void setClickItemListener(ClickItemInterface clickItemListener) {
    this.clickItemListener = clickItemListener;
  }
}
