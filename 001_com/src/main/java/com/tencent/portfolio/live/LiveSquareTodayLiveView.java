/*
 * Shows one compact card of the top-rooms strip, with avatar, title, description and a badge for
 * rooms with video. Both constructors run initDimensions, initViews and computeCharLimits in that
 * order: the avatar size must exist before the views are laid out, and the character limits need
 * the title view's paint and the text width. bindRoom fills the card and installs a click handler.
 * While a shared preference flag is still true, that handler shows a guide dialog whose confirm
 * button clears the flag and opens the room; after that, clicks open the room directly.
 */
package com.tencent.portfolio.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.utils.LiveDownloadImage;

public class LiveSquareTodayLiveView
  extends RelativeLayout
{
  RelativeLayout cardLayout;
  private RelativeLayout avatarLayout;
  ImageView avatarView;
  ImageView liveBadgeView;
  TextView titleView;
  TextView descView;
  private Context context;
  private LayoutInflater inflater;
  private int avatarSize = 0;
  /**
   * Pixel width that a title must fit in, derived from the screen width.
   */
  private int textAreaWidth;
  /**
   * Lower bound on title length: how many wide glyphs fit beside an ellipsis.
   */
  private int maxTitleChars;
  /**
   * Upper bound on title length, using the narrow glyph width; ellipsize searches between the two
   * bounds.
   */
  private int maxAsciiChars;
  private String defaultDesc = "";
  /**
   * Created on the first guide display and reused after that; the button handlers dismiss it
   * through this field.
   */
  AlertDialog dialog;
  
  public LiveSquareTodayLiveView(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
    initDimensions();
    initViews();
    computeCharLimits();
  }
  
  public LiveSquareTodayLiveView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
    initDimensions();
    initViews();
    computeCharLimits();
  }
  
  private void initDimensions()
  {
    Resources localResources = PConfiguration.sApplicationContext.getResources();
    int i = localResources.getDimensionPixelOffset(2131100048);
    int j = localResources.getDimensionPixelOffset(2131100059);
    // Screen width minus eight of the first margin and one of the second; for example 1080 - 8*20
    // - 40 = 880.
    this.textAreaWidth = ((int)JarEnv.sScreenWidth - i * 8 - j);
    i = localResources.getDimensionPixelOffset(2131099942);
    j = localResources.getDimensionPixelOffset(2131099911);
    // Three avatars share the width left after two of each margin, rounded down; for example (1080
    // - 60 - 30) / 3 = 330.
    this.avatarSize = ((int)(JarEnv.sScreenWidth - i * 2 - j * 2) / 3);
    this.defaultDesc = localResources.getString(2131230871);
  }
  
  /**
   * Example: width 300, ellipsis 20, wide glyph 30 and narrow glyph 7 give 280/30 = 9 title
   * characters and 280/7 = 40 narrow characters.
   */
  private void computeCharLimits()
  {
    TextPaint localTextPaint = this.titleView.getPaint();
    int j = (int)localTextPaint.measureText("...");
    int k = (int)localTextPaint.measureText("字");
    int i = this.textAreaWidth;
    this.maxTitleChars = ((i - j) / k);
    i = (int)localTextPaint.measureText("i");
    k = this.textAreaWidth;
    this.maxAsciiChars = ((k - j) / i);
  }
  
  private void initViews()
  {
    this.inflater.inflate(2130903226, this, true);
    this.cardLayout = ((RelativeLayout)findViewById(2131428573));
    this.avatarLayout = ((RelativeLayout)findViewById(2131428574));
    this.avatarView = ((ImageView)findViewById(2131428555));
    // Square avatar box sized by initDimensions, which must run first.
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(this.avatarSize, this.avatarSize);
    this.avatarLayout.setLayoutParams(localLayoutParams);
    this.liveBadgeView = ((ImageView)findViewById(2131428557));
    this.titleView = ((TextView)findViewById(2131428568));
    this.descView = ((TextView)findViewById(2131428569));
  }
  
  public void bindRoom(LiveChatRoomInfo paramLiveChatRoomInfo)
  {
    this.cardLayout.setOnClickListener(new LiveSquareTodayLiveView$1(this, paramLiveChatRoomInfo));
    // The title falls back to the sender's user name, then to an empty string. fromUser must not
    // be null, since the avatar and description steps read it in every case.
    if (!isBlank(paramLiveChatRoomInfo.title)) {
      this.titleView.setText(ellipsize(paramLiveChatRoomInfo.title));
    } else if (isBlank(paramLiveChatRoomInfo.fromUser.mUserName)) {
      this.titleView.setText(ellipsize(""));
    } else {
      this.titleView.setText(ellipsize(paramLiveChatRoomInfo.fromUser.mUserName));
    }
    LiveDownloadImage.loadImage(paramLiveChatRoomInfo.fromUser.mUserImageLink, this.avatarView);
    if (!isBlank(paramLiveChatRoomInfo.fromUser.mUserDesc)) {
      this.descView.setText(paramLiveChatRoomInfo.fromUser.mUserDesc);
    } else {
      this.descView.setText(this.defaultDesc);
    }
    if (paramLiveChatRoomInfo.mHasVideo) {
      this.liveBadgeView.setVisibility(View.VISIBLE);
    } else {
      this.liveBadgeView.setVisibility(View.GONE);
    }
  }
  
  /**
   * Counts the literal text null as blank, along with null and the empty string.
   */
  private boolean isBlank(String paramString)
  {
    return (paramString == null) || (paramString.length() == 0) || ("null".equals(paramString));
  }
  
  final void openRoom(LiveChatRoomInfo paramLiveChatRoomInfo)
  {
    // A null room is ignored. Otherwise the click is reported with the room id, then LiveActivity
    // starts with that id; the context must be an Activity.
    if (paramLiveChatRoomInfo != null)
    {
      CBossReporter.reportTickProperty("zbj_tuijian_click", "zbjid", paramLiveChatRoomInfo.roomId);
      Bundle localBundle = new Bundle();
      localBundle.putString("RoomId", paramLiveChatRoomInfo.roomId);
      TPActivityHelper.showActivity((Activity)this.context, LiveActivity.class, localBundle, 102, 110);
    }
  }
  
  public void showGuideDialog(LiveChatRoomInfo paramLiveChatRoomInfo)
  {
    // Any exception in here is swallowed, in which case no dialog appears and the room is not
    // opened.
    try
    {
      // A new content view is inflated on each call while the dialog object is reused. show runs
      // before setContentView, and the size and gravity are then applied through the window
      // attributes.
      Object localObject = LayoutInflater.from(this.context).inflate(2130903223, null);
      if (this.dialog == null) {
        this.dialog = new AlertDialog.Builder(new ContextThemeWrapper(this.context, 2131296284)).create();
      }
      this.dialog.show();
      this.dialog.getWindow().setContentView((View)localObject);
      WindowManager.LayoutParams localLayoutParams = this.dialog.getWindow().getAttributes();
      localLayoutParams.gravity = Gravity.CENTER;
      localLayoutParams.width = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(2131099687);
      localLayoutParams.height = -2;
      this.dialog.getWindow().setBackgroundDrawableResource(17170445);
      this.dialog.onWindowAttributesChanged(localLayoutParams);
      // Touches outside the dialog do not close it, so one of its two buttons must.
      this.dialog.setCanceledOnTouchOutside(false);
      // The listeners are attached again on every call, so confirm opens the room passed in this
      // time.
      localObject = (TextView)this.dialog.findViewById(2131428551);
      ((TextView)localObject).setOnClickListener(new LiveSquareTodayLiveView$2(this, paramLiveChatRoomInfo));
      localObject = (TextView)this.dialog.findViewById(2131428552);
      ((TextView)localObject).setOnClickListener(new LiveSquareTodayLiveView$3(this));
      return;
    }
    catch (Exception localException) {}
  }
  
  /**
   * Null becomes empty, and text shorter than maxTitleChars is returned as it is. Otherwise the
   * search starts at the smaller of the length and maxAsciiChars and walks down, stopping at the
   * first prefix narrower than textAreaWidth but never going below maxTitleChars.
   */
  private String ellipsize(String paramString)
  {
    if (paramString == null)
    {
      paramString = "";
    }
    else
    {
      int k = paramString.length();
      TextPaint localTextPaint = this.titleView.getPaint();
      if (k >= this.maxTitleChars)
      {
        int i;
        if (k > this.maxAsciiChars) {
          i = this.maxAsciiChars;
        } else {
          i = k;
        }
        int ellipsisWidth = (int)localTextPaint.measureText("...");
        // Shrink until the text fits the available width
        for (; i > this.maxTitleChars; i--)
        {
          // The ellipsis width counts only when the text would really be cut. Example: a
          // 12-character title with limits 9 and 40 first measures all 12 characters with no
          // ellipsis; if that is too wide it tries 11 plus the ellipsis, and so on down to 9.
          int m = (int)localTextPaint.measureText(paramString, 0, i) + (i < k ? ellipsisWidth : 0);
          if (this.textAreaWidth > m) {
            break;
          }
        }
        if (i < k) {
          paramString = paramString.substring(0, i) + "...";
        }
      }
      // The literal text null is blanked after shortening, matching isBlank.
      if (paramString.equals("null")) {
        paramString = "";
      }
    }
    return paramString;
  }
}
