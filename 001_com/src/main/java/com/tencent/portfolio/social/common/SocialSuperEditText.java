/*
 * Extends EditText so a post can hold emoji, images, stocks, topics, strategies, @users and links.
 * Each one goes in as a SpannableString whose characters are markup text from
 * SocialSuperTxtHelper, while its span draws an icon or picture in their place. Each createXxxSpan
 * builds its span from sizes loaded once in initDefaultValues. The matching insertXxx checks its
 * input, pads the cursor position with spaces (newlines for images) and inserts at the selection.
 * Because the spans cover plain markup, getText().toString() gives the serialisable form, which
 * getAtUserList parses and which cut, copy and paste convert to display text and back.
 */
package com.tencent.portfolio.social.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.function_EditorModle.R;
import com.tencent.portfolio.social.data.SocialLinkData;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;

/**
 * 社区 富文本输入框
 */
public class SocialSuperEditText
        extends EditText
        implements SocialSuperEditTextSpanGenerate
{
    // 表情图片的尺寸
    private int mFaceSize;
    private int mInsertIconWidth;
    private int mInsertIconHeight;
    /**
     * Cap in pixels for inserted image width and for the label width of SocialTextImgSpan; it
     * defaults to screen width minus twice the left padding.
     */
    private float mInputMaxWidth;

    public SocialSuperEditText(Context context) {
        super(context);
        initDefaultValues();
    }

    public SocialSuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultValues();
    }

    public SocialSuperEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaultValues();
    }

    /**
     * Writes plain text to the system clipboard: the legacy text ClipboardManager before API 11, a
     * ClipData with no label from then on; cut and copy both go through here.
     */
    public static void copyToClipboard(Context context,
            CharSequence s)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(context.CLIPBOARD_SERVICE);
            clipboard.setText(s);
        }
        else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText(null, s);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Non-positive widths are ignored, so the default from initDefaultValues stays; only spans
     * created after the call see the new value.
     */
    public void setmInputMaxWidth(float width) {
        if (width > 0) {
            mInputMaxWidth = width;
        }
    }

    /**
     * Reads sizes from the application context's resources, so that context must be set before any
     * instance is built. Example: a 1080 px screen with a 30 px left padding gives an input max
     * width of 1080 - 60 = 1020.
     */
    private void initDefaultValues() {
        Resources resources = PConfigurationCore.sApplicationContext.getResources();
        mFaceSize = resources.getDimensionPixelOffset(R.dimen.circle_timeline_face_width);
        int leftPadding = resources.getDimensionPixelOffset(R.dimen.publish_editText_paddingLeft);
        mInputMaxWidth = JarEnv.sScreenWidth - leftPadding * 2;
        mInsertIconWidth = resources.getDimensionPixelOffset(R.dimen.circle_timeline_insert_icon_width);
        mInsertIconHeight = resources.getDimensionPixelOffset(R.dimen.circle_timeline_insert_icon_height);
    }

    // 创建表情丰富文本
    @Override
    public SpannableString createFaceSpan(String faceName) {
        // An unknown face name maps to resource id 0 and null is returned, so callers can fall
        // back to plain text, as setFormattedText does.
        int id = Expression.getExpressionResId(faceName);
        if (id == 0) {
            return null;
        }
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, mFaceSize, mFaceSize);
        SocialFaceKeySpan imgSpan = new SocialFaceKeySpan(drawable, getTextSize());
        // The span covers the face name itself, so the field's plain text still holds the name
        // while the square mFaceSize drawable is shown.
        SpannableString spannableString = new SpannableString(faceName);
        spannableString.setSpan(imgSpan, 0, faceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // 插入表情
    public void insertFace(String faceName) {
        SpannableString spannableString = createFaceSpan(faceName);
        if (spannableString == null) {
            return;
        }
        // Inserts at the cursor start; an active selection is not replaced.
        int index = getSelectionStart();
        Editable editable = getText();
        editable.insert(index, spannableString);
    }

    // 根据输入参数，创建文本样式的图片
    @Override
    public SpannableString createImageSpan(Bitmap image, String imgUrl) {
        // 将图片 URL 也添加到 SpannableString 中
        String imgStrName = SocialSuperTxtHelper.wrapExpression(imgUrl);
        // The bitmap is scaled by TPImgUtil to the input max width, and the drawable bounds follow
        // the scaled size.
        Bitmap bitmap = TPImgUtil.scaleBitmapByWidth(image, mInputMaxWidth);
        Drawable d = new BitmapDrawable(this.getContext().getResources(), bitmap);
        d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        SocialHCenterImageSpan imgSpan = new SocialHCenterImageSpan(d, (int) mInputMaxWidth - 4);
        // The underlying text is the wrapped URL, so serialising the field keeps the image
        // reference rather than the pixels.
        SpannableString spannableString = new SpannableString(imgStrName);
        spannableString.setSpan(imgSpan, 0, imgStrName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // 插入图片
    public void insertImage(String strUrl, String uniImgUrl) {
        // Loads the local file at strUrl; if it yields no bitmap nothing is inserted, while
        // uniImgUrl is what ends up in the markup.
        Bitmap bitmap = TPImgUtil.getBitmapFileFromMobilePhone(strUrl);
        if (bitmap == null)
            return;

        SpannableString spannableString = createImageSpan(bitmap, uniImgUrl);

        // Keeps the image on its own line: a newline goes before it unless the cursor is at the
        // start or already after one, and one always goes after. Example: "abc|" becomes "abc\n" +
        // image + "\n|".
        int index = getSelectionStart();
        if (index > 0) {
            char preC = getText().charAt(index - 1);
            if (preC != '\n') {
                getText().insert(index, "\n");
            }
        }
        // Inserting at the cursor moves the cursor past the new text, so the position is read
        // again before each insert.
        index = getSelectionStart();
        getText().insert(index, spannableString);
        index = getSelectionStart();
        getText().insert(index, "\n");
    }

    // 创建个股富文本
    @Override
    public SpannableString createStockSpan(String stockCode, String stockName) {
        // Underlying text is the markup from buildAtMarkup; the icon is drawn with the stock name
        // plus a space suffix as its label, shortened to fit the input max width.
        String stockStrName = SocialSuperTxtHelper.buildAtMarkup(stockCode, stockName);
        Drawable d = getResources().getDrawable(R.drawable.social_comment_insert_stock_hl);
        d.setBounds(0, 0, mInsertIconWidth, mInsertIconHeight);
        SocialTextImgSpan imgSpan = new SocialTextImgSpan(d, getTextSize(),
            SocialSuperTxtHelper.withSpaceSuffix(stockName), mInputMaxWidth);
        SpannableString spannableString = new SpannableString(stockStrName);
        spannableString.setSpan(imgSpan, 0, stockStrName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // 插入个股
    public void insertStock(BaseStockData data) {
        // A null data, code or name, or an empty name, inserts nothing.
        if (data == null || data.mStockCode == null || data.mStockName == null || data.mStockName.length() <= 0) {
            return;
        }
        SpannableString spannableString = createStockSpan(data.mStockCode.toString(4), data.mStockName);
        if (spannableString == null)
            return;

        // Separates the span with single spaces: one before unless the cursor is at the start or
        // after a space, and one after unless the span's last character already is one. Example:
        // "hi|" becomes "hi " + span + " |".
        int index = getSelectionStart();
        if (index > 0) {
            char preC = getText().charAt(index - 1);
            if (preC != ' ') {
                getText().insert(index, " ");
                // The space went in at index, so index is advanced by hand to put the span after
                // it rather than before it.
                index++;
            }
        }
        getText().insert(index, spannableString);
        index = getSelectionStart();
        if (index > 0) {
            char preC = getText().charAt(index - 1);
            if (preC != ' ') {
                getText().insert(index, " ");
            }
        }
    }



    // 创建动态标签
    @Override
    public SpannableString createTopicSpan(String topicName, String topicId) {
        // Both name and id go into the markup, but the drawn label comes from topicId, not
        // topicName.
        String topic = SocialSuperTxtHelper.buildTopicMarkup(topicName, topicId);
        Drawable d = getResources().getDrawable(R.drawable.social_comment_insert_topic_hl);
        d.setBounds(0, 0, mInsertIconWidth, mInsertIconHeight);

        SocialTextImgSpan imgSpan = new SocialTextImgSpan(d, getTextSize(),
            SocialSuperTxtHelper.withSpaceSuffixCopy(topicId), mInputMaxWidth);
        SpannableString spannableString = new SpannableString(topic);
        spannableString.setSpan(imgSpan, 0, topic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // 插入动态标签
    public void insertTopic(String topicName, String topicId) {
        // A null or empty name or id inserts nothing; spacing then follows the same rules as
        // insertStock.
        if (TextUtils.isEmpty(topicName) || TextUtils.isEmpty(topicId)) {
            return;
        }
        SpannableString spannableString = createTopicSpan(topicName, topicId);
        int index = getSelectionStart();
        if (index > 0) {
            char preC = getText().charAt(index - 1);
            if (preC != ' ') {
                getText().insert(index, " ");
                index++;
            }
        }
        getText().insert(index, spannableString);
        index = getSelectionStart();
        if (index > 0) {
            char preC = getText().charAt(index - 1);
            if (preC != ' ') {
                getText().insert(index, " ");
            }
        }
    }
    // 创建策略
    @Override
    public SpannableString createStrategySpan(String strategyName, String strategyPrefix) {
        // Both strings go into the markup, but the drawn label comes from strategyPrefix.
        String strategy = SocialSuperTxtHelper.buildStrategyMarkup(strategyName, strategyPrefix);
        Drawable d = getResources().getDrawable(R.drawable.social_comment_insert_strategy_hl);
        d.setBounds(0, 0, mInsertIconWidth, mInsertIconHeight);

        SocialTextImgSpan imgSpan = new SocialTextImgSpan(d, getTextSize(), SocialSuperTxtHelper.withSpaceSuffixCopy(strategyPrefix), mInputMaxWidth);
        SpannableString spannableString = new SpannableString(strategy);
        spannableString.setSpan(imgSpan, 0, strategy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // 插入策略
    public void insertStrategy(String strategyName, String strategyPrefix) {
        // Requires both strings non-empty; spacing matches insertStock.
        if (TextUtils.isEmpty(strategyName) || TextUtils.isEmpty(strategyPrefix)) {
            return;
        }
        SpannableString spannableString = createStrategySpan(strategyName, strategyPrefix);
        int index = getSelectionStart();
        if (index > 0) {
            char preC = getText().charAt(index - 1);
            if (preC != ' ') {
                getText().insert(index, " ");
                index++;
            }
        }
        getText().insert(index, spannableString);
        index = getSelectionStart();
        if (index > 0) {
            char preC = getText().charAt(index - 1);
            if (preC != ' ') {
                getText().insert(index, " ");
            }
        }
    }

    // 创建@用户富文本
    @Override
    public SpannableString createAtSpan(String userId, String userName) {
        // The markup carries both id and name, which getAtUserList later reads; the drawn label is
        // the user name via withSpaceSuffixPlain.
        String at = SocialSuperTxtHelper.buildUserMarkup(userId, userName);
        SpannableString spannableString = new SpannableString(at);
        int insertIconWidth = mInsertIconWidth;
        Drawable d = getResources().getDrawable(R.drawable.social_comment_insert_at_hl);
        d.setBounds(0, 0, insertIconWidth, mInsertIconHeight);
        SocialTextImgSpan imgSpan = new SocialTextImgSpan(d, getTextSize(),
            SocialSuperTxtHelper.withSpaceSuffixPlain(userName), mInputMaxWidth);
        spannableString.setSpan(imgSpan, 0, at.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // 插入@用户
    public void insertAtUser(SocialUserData data) {
        // Only null checks here: an empty id or name still inserts.
        if (data == null || data.mUserID == null || data.mUserName == null) {
            return;
        }
        // The created span is wrapped in a new SpannableString with the same text and span;
        // spacing follows insertStock.
        SpannableString spannableString = new SpannableString(createAtSpan(data.mUserID, data.mUserName));
        int index = getSelectionStart();
        if (index > 0) {
            char preC = getText().charAt(index - 1);
            if (preC != ' ') {
                getText().insert(index, " ");
                index++;
            }
        }
        getText().insert(index, spannableString);
        index = getSelectionStart();
        if (index > 0) {
            char preC = getText().charAt(index - 1);
            if (preC != ' ') {
                getText().insert(index, " ");
            }
        }
    }

    // 创建链接富文本
    @Override
    public SpannableString createLinkSpan(String linkType, String linkTitle, String linkUrl
            , String linkH5Url, String iconUrl, String iconMd5, String iconBase64) {
        // iconBase64 is not part of the markup; it only chooses the drawable.
        String link = SocialSuperTxtHelper.buildImageMarkup(linkType, linkTitle, linkUrl, linkH5Url, iconUrl, iconMd5);
        SpannableString spannableString = new SpannableString(link);

        Drawable d = null;
        // A non-empty Base64 string is decoded into the icon, otherwise the default link drawable
        // is used; either way the bounds are forced to the insert icon size.
        if(!TextUtils.isEmpty(iconBase64)){
            d = new BitmapDrawable(TPImgUtil.decodeBase64Bitmap(iconBase64));
        }else{
            d = getResources().getDrawable(R.drawable.social_comment_insert_url_hl);
        }

        d.setBounds(0, 0, mInsertIconWidth, mInsertIconHeight);

        SocialTextImgSpan imgSpan = new SocialTextImgSpan(d, getTextSize(),
            SocialSuperTxtHelper.decodeWithSpaceSuffix(linkTitle), mInputMaxWidth);
        spannableString.setSpan(imgSpan, 0, link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // 插入链接
    public void insertLink(SocialLinkData data) {
        // Only a null data or title is rejected; the hybrid and H5 URLs, icon URL and MD5 go into
        // the markup, and spacing follows insertStock.
        if (data == null || data.mTitle == null) {
            return;
        }
        SpannableString spannableString = createLinkSpan(data.mType, data.mTitle, data.mHyperHybirdUrl,
                data.mHyperH5Url, data.mHhyperIcon, data.mIconMd5, data.mIconBase64);
        int index = getSelectionStart();
        if (index > 0) {
            char preC = getText().charAt(index - 1);
            if (preC != ' ') {
                getText().insert(index, " ");
                index++;
            }
        }
        getText().insert(index, spannableString);
        index = getSelectionStart();
        if (index > 0) {
            char preC = getText().charAt(index - 1);
            if (preC != ' ') {
                getText().insert(index, " ");
            }
        }
    }

    // 删除光标前一个字符
    public void deleteBackward() {
        // Sends only a key-down delete through onKeyDown, so removal follows the view's own
        // handling of the delete key instead of editing the text directly.
        KeyEvent delKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        this.onKeyDown(KeyEvent.KEYCODE_DEL, delKeyEvent);
    }

    // 设置富文本格式内容
    public void setSuperText(CharSequence superText) {
        // Null or empty input is ignored and the current text stays. A Spannable keeps its spans
        // and the cursor moves to the end; other text goes through setText alone.
        if (superText != null && superText.length() > 0) {
            if (superText instanceof Spannable) {
                setText((Spannable) superText);
                Selection.setSelection((Spannable) getText(), getText().length());
            }
            else {
                setText(superText);
            }
        }
    }

    // 获取输入框中@用户列表
    public ArrayList<String> getAtUserList() {
        // toString drops the spans and keeps the markup, which the helper parses for user names.
        return SocialSuperTxtHelper.extractUserNamesFromText(getText().toString());
    }

    // 重写 Cut,Copy,Paste 三个操作

    @Override
    public boolean onTextContextMenuItem(int id) {
        try {
            // A selection dragged backwards has start after end, so the bounds are swapped and
            // reapplied; with no selection the values can be -1, which is clamped to 0.
            int selectionEnd = getSelectionEnd();
            int selectionStart = getSelectionStart();
            int min = Math.min(selectionStart, selectionEnd);
            int max = Math.max(selectionStart, selectionEnd);
            if (min != selectionStart) {
                setSelection(min, max);
            }
            int minSelection = min < 0 ? 0 : min;
            int maxSelection = max < 0 ? 0 : max;
            switch (id) {
                case android.R.id.paste: {
                    // Paste moves the cursor to the selection end, then replaces the selected
                    // range with clipboard text turned back into spans by toSpannable; an empty
                    // clipboard leaves the text as it is.
                    Selection.setSelection(getText(), maxSelection);
                    CharSequence context = getClipTxt();
                    if (context != null) {
                        getText().replace(minSelection, maxSelection,
                                SocialSuperTxtHelper.toSpannable(context.toString()));
                    }
                }
                return true;
                case android.R.id.cut: {
                    // Cut and copy turn the selected markup into display text with toDisplayString
                    // before writing it to the clipboard; cut then deletes the range.
                    CharSequence cutSelection = SocialSuperTxtHelper.toDisplayString(getText()
                            .subSequence(minSelection, maxSelection).toString());
                    copyToClipboard(getContext(), cutSelection);
                    getText().delete(minSelection, maxSelection);
                }
                return true;
                case android.R.id.copy: {
                    copyToClipboard(getContext(), SocialSuperTxtHelper.toDisplayString(getText()
                            .subSequence(minSelection, maxSelection).toString()));
                    // After copying, the text is set again and the cursor placed at the old
                    // selection end, which ends the selection.
                    setText(getText());
                    Selection.setSelection(getText(), maxSelection);
                }
                return true;
            }

        } catch (Exception e) {
            // Any exception in these steps falls back to the default EditText handling, as do ids
            // other than paste, cut and copy.
            return super.onTextContextMenuItem(id);
        }
        return super.onTextContextMenuItem(id);
    }

    /**
     * Returns the clipboard text, or null when the primary clip is missing or empty; with several
     * items the last one is used.
     */
    public CharSequence getClipTxt() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence txt = clipboard.getText();
            return txt;
        }
        else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData data = clipboard.getPrimaryClip();
            if (data != null && data.getItemCount() >= 1) {
                CharSequence sequence = data.getItemAt(data.getItemCount() - 1).getText();
                return sequence;
            }

        }
        return null;
    }

    /**
     * 将文本中的表情转换为图片后设置到输入框
     */
    public void setFormattedText(String str)
    {
        // Rebuilds the text: each bracketed name that createFaceSpan knows becomes a face span,
        // and everything else is copied as plain characters; str must not be null.
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        for (int pos = 0; pos < str.length(); ++pos) {
            char chCurrent = str.charAt(pos);
            // 表情处理
            if (chCurrent == '[') {
                boolean isMatched = false;
                // Scans forward from the '[' for the first ']' or '[', whichever comes first.
                int posNext = pos + 1;
                // 找 '[' 或者 ']'
                for (; posNext < str.length(); posNext++) {
                    char chNext = str.charAt(posNext);
                    if (chNext == ']') {
                        // A known name becomes a face span; an unknown one stays as the bracketed
                        // text.
                        String subStr = str.subSequence(pos, posNext + 1).toString();
                        SpannableString spannableString = createFaceSpan(subStr);

                        if (spannableString == null) {
                            spannableString = new SpannableString(subStr);
                        }
                        builder.append(spannableString);
                        isMatched = true;
                        break;
                    }
                    else if (chNext == '[') {
                        // A second '[' before any ']' leaves the first unpaired: the text up to it
                        // is copied, and posNext steps back so the outer ++pos lands on the new
                        // '['. Example: "[a[b]" copies "[a" and then handles "[b]".
                        builder.append(str.substring(pos, posNext));
                        // 向前退一个， 下个循环再比较这个 '['
                        posNext--;
                        isMatched = true;
                        break;
                    }
                }
                if (isMatched) {
                    // pos moves to the ']' or just before the next '[', and the loop's ++pos
                    // continues from there.
                    pos = posNext;
                }
                else {
                    // 没有配对的 ']'，剩余文本原样追加
                    builder.append(str.substring(pos));
                    // Setting pos to the length ends the outer loop once the tail is copied.
                    pos = str.length();
                }
            }
            else {
                builder.append(chCurrent);
            }
        }

        // setText replaces the whole content, so earlier text and spans are lost.
        this.setText(builder);
    }
}
