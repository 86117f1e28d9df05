/*
 * Builds a news share card and offers it through a share-target dialog. show formats the time,
 * inflates a fresh card into this layout and opens the dialog. When a target is picked, the card
 * is drawn to a PNG at the shared image path and handed to ShareManager. Dismissing the dialog
 * removes the card again, and dismiss drops the dialog so the next show builds a new one.
 */
package com.tencent.portfolio.hybrid;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.WhereToShareDialog;

public class SHYNEWSItemShareView extends RelativeLayout {

  private WhereToShareDialog shareDialog;
  Context context;
  RelativeLayout contentView;

  public SHYNEWSItemShareView(Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {
    this.context = context;
    // This first card is never filled or added as a child; show removes it and inflates its own.
    contentView = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.sharenewsitem_layout, null);
  }

  /**
   * textview1 only gets bold text here; its wording comes from the layout.
   */
  private void fillContent(String time, String title) {
    if (contentView != null) {
      TextView text1 = (TextView) contentView.findViewById(R.id.textview1);
      TextPaint tp = text1.getPaint();
      tp.setFakeBoldText(true);
      ((TextView) contentView.findViewById(R.id.textview3)).setText(title);
      ((TextView) contentView.findViewById(R.id.textview2)).setText(time);
    }
  }

  private void showContent(String time, String title) {
    if (context != null) {
      contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.sharenewsitem_layout, null);
      fillContent(time, title);
      addView(contentView);
    }
  }

  /**
   * Detaches the card and clears the field, so later steps see no card until show inflates
   * another.
   */
  final void removeContent() {
    removeView(contentView);
    contentView = null;
  }

  /**
   * 生成新闻分享卡片并显示分享对话框
   *
   * @param title 标题
   * @param subtitle 未使用
   * @param time 时间
   */
  public void show(String title, String subtitle, String time) {
    removeContent();
    String date = SHYCommonUtils.formatNewsTime(time);
    showContent(date, title);

    // The dialog and its listeners are built once and reused until dismiss discards them. The
    // listener reads contentView when a target is picked, so it uses the card from the latest
    // show.
    if (shareDialog == null) {
      shareDialog = new WhereToShareDialog(context, 1);
      shareDialog.setWhereToShareListener(new WhereToShareDialog.WhereToShareListener() {

        @Override
        public void onWhereToShare(int shareType) {

          //临时路径
          String tempImgPath = SHYCommonUtils.getShareImagePath();

          //生成图片
          TPImgUtil.saveViewBitmapToFile(contentView, Bitmap.CompressFormat.PNG, tempImgPath);

          ShareParams shareParams = new ShareParams();
          shareParams.mShareUiType = 1;
          shareParams.mTitle = " ";
          shareParams.mImgFilePaths = new String[1];
          shareParams.mImgFilePaths[0] = tempImgPath;
          shareParams.mLogoBytes = ShareBitmapUtils.getDrawableBytes(context,R.drawable.share_logo);

          ShareManager.INSTANCE.performShare(context,shareType,shareParams);

        }

      });

      shareDialog.setCanceledOnTouchOutside(true);
      shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface arg0) {
          removeContent();
        }

      });
    }
    shareDialog.show();
  }

  public void dismiss() {
    if (shareDialog != null) {
      shareDialog.dismiss();
      shareDialog = null;
    }
  }

}
