package com.tencent.portfolio.social.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.portfolio.function_EditorModle.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.utils.ResouceUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 ** 1. 根据原始字符串来解析数据
 ** 2. 根据解析后的数据构造成文本 SpannableStringBuilder 显示
 */
public class SocialSuperTxtHelper {

    // U+001E 十进制值30，标记@与图片
    private final static String RS_MARK = Character.toString('\u001E');
    private final static String AT_OPEN = RS_MARK + '[';
    private final static String AT_CLOSE = ']' + RS_MARK;
    private final static String EXPR_OPEN = RS_MARK + '^';
    private final static String EXPR_CLOSE = '^' + RS_MARK;

    // U+001C 十进制值28，标记topic
    private final static String FS_MARK = Character.toString('\u001C');
    private final static String TOPIC_OPEN = FS_MARK + '<';
    private final static String TOPIC_CLOSE = '>' + FS_MARK;

    // U+0001 十进制值1，标记link
    private final  static String LINK_MARK = Character.toString('\u0001');

    // 表情显示尺寸
    private static int EXPRESSION_SIZE = JarEnv.dip2pix(20.0F);

    private static int LINK_COLOR = 0xFF56616F;

    // ==自定义颜色字段
    private static boolean customSpanColorEnabled = false;
    private static int SPAN_NORMAL_COLOR = -1;
    private static int SPAN_PRESSED_COLOR = -1;

    private static String sSubjectId = null;

    /**
     * 为简便传递元数据，拆成多段文本
     */
    public static class SocialSuperTxtData {
        public String text = "";
        /**
         * 类型为0：至少为连续的普通字符串
         * 类型为1：一定为完整@协议中的内容
         * 类型为2：一定为完整的表情
         */
        public int type = 0;
    }

    public static class TopicItem {
        public String topicId;
        public String topicName;
    }

    /**
     * 上层调用 直接调用此方法来生成 SuperText
     *
     * @param src             @RS@[id name]@RS@ 原始文本
     * @param replaceExpr     是否要提取并转换表情
     * @param includeUserLink 是否包含用户链接
     * @param includeTopicAt  是否包含话题At
     */
    public static ArrayList<SocialSuperTxtData> parseSuperText
    (String src, boolean replaceExpr, boolean includeUserLink, boolean includeTopicAt) {
        return parseSuperText(src, replaceExpr, includeUserLink, includeTopicAt, false, false);
    }

    public static ArrayList<SocialSuperTxtData> parseSuperText
            (String src, boolean replaceExpr, boolean includeUserLink, boolean includeTopicAt, boolean bestIncludeExpr) {
        return parseSuperText(src, replaceExpr, includeUserLink, includeTopicAt, bestIncludeExpr, false);
    }

    public static ArrayList<SocialSuperTxtData> parseSuperText(
            String src,
            boolean replaceExpr,
            boolean includeUserLink,
            boolean includeTopicAt,
            boolean bestIncludeExpr,
            boolean includeLink)
    {
        if (src == null || src.length() <= 0) return null;
        ArrayList<SocialSuperTxtData> list = new ArrayList<>();
        int len = src!= null ? src.length() : 0;
        if ( !replaceExpr && !includeUserLink && !includeTopicAt && !bestIncludeExpr){
            addSegment(list, src.substring(0, len), 0);
            return list;
        }
        int pos = 0;
        while (pos <= len && pos < len) {
            int old_pos = pos;
            pos++;      // 匹配检查尽量加长 跳过原始的普通字符串
            if (replaceExpr && src.substring(pos - 1).startsWith("[")) {
                pos++;
                if(pos <= len) {
                    StringBuilder exprMarkStr = new StringBuilder(src.substring(old_pos, pos));
                    // 把表情都用 buffer 读出来
                    while (pos < len) {
                        if(exprMarkStr.toString().endsWith("]") || exprMarkStr.toString().endsWith("[") ||
                                exprMarkStr.toString().endsWith(RS_MARK) ||exprMarkStr.toString().endsWith(FS_MARK)) {
                            break;
                        }
                        exprMarkStr.append(src.charAt(pos));
                        pos++;
                    }
                    if (exprMarkStr.toString().endsWith("]")) {
                        addSegment(list, exprMarkStr.toString(), 2);
                    } else {
                        pos--;
                        addSegment(list, exprMarkStr.substring(0, exprMarkStr.length() - 1), 0);
                    }
                }else{
                    addSegment(list, src.substring(old_pos, len), 0);
                    pos = len;
                }
            }
            else if(includeTopicAt && src.substring(pos - 1).startsWith(TOPIC_OPEN)) {
                pos += 2;
                if(pos <= len) {
                    StringBuilder topicMarkStr = new StringBuilder(src.substring(old_pos, pos));
                    // 把话题都用 buffer 读出来
                    while (pos < len) {
                        if(topicMarkStr.toString().endsWith(TOPIC_CLOSE) || topicMarkStr.toString().endsWith(FS_MARK)  || topicMarkStr.toString().endsWith(RS_MARK)) {
                            break;
                        }
                        topicMarkStr.append(src.charAt(pos));
                        pos++;
                    }
                    if (topicMarkStr.toString().endsWith(TOPIC_CLOSE)) {
                        addSegment(list, topicMarkStr.toString(), 3);
                    }else{
                        pos--;
                        addSegment(list, topicMarkStr.substring(0, topicMarkStr.length() - 1), 0);
                    }
                }else{
                    addSegment(list, src.substring(old_pos, len), 0);
                    pos = len;
                }
            }
            else if(bestIncludeExpr && src.substring(pos - 1).startsWith(EXPR_OPEN)) {
                pos += 2;
                if(pos <= len) {
                    StringBuilder exprMarkStr = new StringBuilder(src.substring(old_pos, pos));
                    // 把图片标记都用 buffer 读出来
                    while (pos < len) {
                        if(exprMarkStr.toString().endsWith(EXPR_CLOSE) || exprMarkStr.toString().endsWith(FS_MARK) || exprMarkStr.toString().endsWith(RS_MARK)) {
                            break;
                        }
                        exprMarkStr.append(src.charAt(pos));
                        pos++;
                    }
                    if (exprMarkStr.toString().endsWith(EXPR_CLOSE)) {
                        addSegment(list, exprMarkStr.toString(), 4);
                    }else{
                        pos--;
                        addSegment(list, exprMarkStr.substring(0, exprMarkStr.length() - 1), 0);
                    }
                }
                else{
                    addSegment(list, src.substring(old_pos, len), 0);
                    pos = len;
                }
            }
            else if (includeUserLink && src.substring(pos - 1).startsWith(AT_OPEN)) {
                pos += 2;
                while (pos <= len && !(src.substring(old_pos, pos).endsWith(" "))  && !(src.substring(old_pos, pos).endsWith("["))
                        &&!(src.substring(old_pos, pos).endsWith("]")) && !(src.substring(old_pos, pos).endsWith(RS_MARK))
                        && !(src.substring(old_pos, pos).endsWith(FS_MARK))) {
                    pos++;
                }
                if ( pos >= len){     // 可能存在去掉最后标记符，但是由于没有结束标记符就退出的情况
                    addSegment(list, src.substring(old_pos, len), 0);
                    pos = len;
                }else{
                    if(src.substring(old_pos, pos).endsWith(" ")){
                        pos++;
                        int name_len;
                        while (true) {
                            if (pos > len || src.substring(old_pos, pos).endsWith(AT_CLOSE)
                                    || src.substring(old_pos, pos).endsWith(RS_MARK)
                                    || src.substring(old_pos, pos).endsWith(FS_MARK)) {
                                name_len = pos;
                                pos = old_pos;
                                break;
                            }

                            if((src.substring(old_pos, pos).endsWith("["))){          //遇到@名字中出现【】，配对情况孰否
                                int another_start = pos-1;
                                pos++;
                                while ( pos <= len && !(src.substring(old_pos, pos).endsWith("]")) && !(src.substring(old_pos, pos).endsWith("["))
                                        && !(src.substring(old_pos, pos).endsWith(RS_MARK)) && !(src.substring(old_pos, pos).endsWith(FS_MARK))){
                                    pos ++;
                                }
                                if ( pos <= len) {
                                    if ((src.substring(old_pos, pos).endsWith("]")) && Expression.isExpression(src.substring(another_start, pos))){
                                        // 名字中的表情匹配成功
                                        addSegment(list, src.substring(old_pos,another_start ), 0);
                                        addSegment(list, src.substring(another_start, pos), 2);
                                        name_len = pos+1;
                                        break;
                                    }
                                    pos -- ;
                                }else {
                                    addSegment(list, src.substring(old_pos, len), 0);
                                    pos = len;
                                }
                            }
                            pos++;
                        }

                        if ( name_len > len){ // 可能存在去掉最后标记符，但是由于没有结束标记符就退出的情况
                            addSegment(list, src.substring(pos, len), 0);
                            pos = len;
                        }else{
                            if(src.substring(pos, name_len).endsWith(AT_CLOSE)){
                                addSegment(list, src.substring(pos, name_len), 1);
                            }else{
                                name_len -= 1;
                                addSegment(list, src.substring(pos, name_len), 0);
                            }
                            pos = name_len;
                        }
                    }else{
                        pos--;
                        addSegment(list, src.substring(old_pos, pos), 0);
                    }
                }
            } else if ( includeLink && src.substring(pos-1).startsWith(LINK_MARK)) {
                pos += 1;
                if(pos <= len) {
                    StringBuilder exprMarkStr = new StringBuilder(src.substring(old_pos, pos));
                    // 把链接都用 buffer 读出来
                    while (pos < len) {
                        if(exprMarkStr.toString().endsWith(LINK_MARK) || exprMarkStr.toString().endsWith(FS_MARK) || exprMarkStr.toString().endsWith(RS_MARK)) {
                            break;
                        }
                        exprMarkStr.append(src.charAt(pos));
                        pos++;
                    }
                    if (exprMarkStr.toString().endsWith(LINK_MARK)) {
                        addSegment(list, exprMarkStr.toString(), 5);
                    } else {
                        pos--;
                        addSegment(list, exprMarkStr.substring(0, exprMarkStr.length() - 1), 0);
                    }
                }else{
                    addSegment(list, src.substring(old_pos, len), 0);
                    pos = len;
                }
            }else{
                StringBuilder simple = new StringBuilder(src.substring(old_pos, pos));
                while ( pos < len && replaceExpr && !(simple.toString().endsWith("[")) && includeUserLink
                               && !(simple.toString().endsWith(AT_OPEN))  && includeTopicAt && !(simple.toString().endsWith(TOPIC_OPEN))
                        && includeLink  &&!simple.toString().endsWith(LINK_MARK) &&  bestIncludeExpr && !(simple.toString().endsWith(EXPR_OPEN))){
                    simple.append(src.charAt(pos));
                    pos++;
                }
                //检查未找全的@标志
                if ( (includeUserLink && simple.toString().endsWith(AT_OPEN))
                        || (includeTopicAt && simple.toString().endsWith(TOPIC_OPEN))){
                    pos = pos -2;
                }
                else if((replaceExpr && simple.toString().endsWith("["))
                        || (includeLink && simple.toString().endsWith(LINK_MARK))){
                    pos = pos -1;
                }
                else if (bestIncludeExpr && simple.toString().endsWith(EXPR_OPEN)){
                    pos = pos -2;
                }
                addSegment(list, src.substring(old_pos, pos), 0);
            }
        }
        return list;
    }

    public static ArrayList<SocialSuperTxtData> parseExpressionTokens(String src) {
        if (src == null || src.length() <= 0) return null;

        ArrayList<SocialSuperTxtData> list = new ArrayList<>();
        int len = src.length();
        int start = 0;

        while (start < len) {
            int pos = src.indexOf(EXPR_OPEN, start);
            if(pos == -1) {
                addSegment(list, src.substring(start), 0);
                break;
            }
            int expEnd = src.indexOf(EXPR_CLOSE, pos);
            if (expEnd == -1) {
                addSegment(list, src.substring(start), 0);
                break;
            }
            if (pos > start) {  // 写入之前已经遍历过的普通文本
                addSegment(list, src.substring(start, pos), 0);
            }
            start = Math.min(expEnd + 2, len);

            // 写入当前图片标记
            addSegment(list, src.substring(pos, start), 4);
        }

        return list;
    }

    public static ArrayList<SocialSuperTxtData> parseTopicTokens(String src) {
        if (src == null || src.length() <= 0) return null;

        ArrayList<SocialSuperTxtData> list = new ArrayList<>();
        int len = src.length();
        int start = 0;

        while (start < len) {
            int pos = src.indexOf(TOPIC_OPEN, start);
            if(pos == -1) {
                addSegment(list, src.substring(start), 0);
                break;
            }
            int expEnd = src.indexOf(TOPIC_CLOSE, pos);
            if (expEnd == -1) {
                addSegment(list, src.substring(start), 0);
                break;
            }
            if (pos > start) {  // 写入之前已经遍历过的普通文本
                addSegment(list, src.substring(start, pos), 0);
            }
            start = expEnd + 2;
            if(start > len){
                start = len;
            }

            // 写入当前话题
            addSegment(list, src.substring(pos, start), 3);
        }

        return list;
    }

    public static ArrayList<SocialSuperTxtData> parseAtTokens(String src) {
        if (src == null || src.length() <= 0) return null;

        ArrayList<SocialSuperTxtData> list = new ArrayList<>();
        int len = src.length();
        int start = 0;

        while (start < len) {
            int pos = src.indexOf(AT_OPEN, start);
            if(pos == -1) {
                addSegment(list, src.substring(start), 0);
                break;
            }
            int expEnd = src.indexOf(AT_CLOSE, pos);
            if (expEnd == -1) {
                addSegment(list, src.substring(start), 0);
                break;
            }
            if (pos > start) {  // 写入之前已经遍历过的普通文本
                addSegment(list, src.substring(start, pos), 0);
            }
            start = expEnd + 2;
            if(start > len){
                start = len;
            }

            // 写入当前@
            addSegment(list, src.substring(pos, start), 1);
        }

        return list;
    }

    private static void addSegment(ArrayList<SocialSuperTxtData> list, String seg, int type) {

        if (list == null) {
            list = new ArrayList<>();
        }

        // 普通字符串内容 直接相加
        if (type == 0) {
            SocialSuperTxtData superTxtData = null;
            if (list.size() >= 1) {
                superTxtData = list.get(list.size() - 1);
            }
            if (superTxtData != null && superTxtData.type == 0) {   // 确保每一个普通文本都合并在一起
                superTxtData.text += seg;
            } else {
                superTxtData = new SocialSuperTxtData();
                superTxtData.text = seg;
                superTxtData.type = 0;
                list.add(superTxtData);
            }
        }
        // 添加表情
        else if (type == 2) {
            if (Expression.isExpression(seg)) {     // 如果确定是表情
                SocialSuperTxtData superTxtData = new SocialSuperTxtData();
                superTxtData.text = seg;
                superTxtData.type = 2;
                list.add(superTxtData);
            } else {        // 不确认是表情，加入普通文本
                SocialSuperTxtData superTxtData = new SocialSuperTxtData();
                superTxtData.text = seg;
                superTxtData.type = 0;
                list.add(superTxtData);
            }
        }
        // 添加链接
        else if (type == 1) {
            SocialSuperTxtData superTxtData = new SocialSuperTxtData();
            String at = seg.substring(2, seg.length() - 2);
            int spIndex = at.indexOf(" ");
            if (spIndex == -1) {
                if (sSubjectId != null) {
                    Properties prop = new Properties();
                    prop.put("id", sSubjectId);
                    prop.put("txt", seg);
                    CBossReporter.reportProperties("social_error_subject", prop);
                }
            } else if (spIndex == at.length()
                    || at.substring(0, spIndex).trim().length() <= 0
                    || at.substring(spIndex + 1).trim().length() <= 0) {
                superTxtData.text = seg;
                superTxtData.type = 0;
            } else {
                superTxtData.text = seg;
                superTxtData.type = 1;
            }
            list.add(superTxtData);
        }
        // 添加话题
        else if (type == 3) {
            SocialSuperTxtData superTxtData = new SocialSuperTxtData();
            String at = seg.substring(2, seg.length() - 2);
            int temIndex = at.indexOf(":");
            if (temIndex == -1) {
                if (sSubjectId != null) {
                    Properties prop = new Properties();
                    prop.put("id", sSubjectId);
                    prop.put("txt", seg);
                    CBossReporter.reportProperties("social_error_subject", prop);
                }
            } else if (temIndex == at.length()
                    || at.substring(0, temIndex).trim().length() <= 0) {

                superTxtData.text = seg;
                superTxtData.type = 0;
            } else {
                superTxtData.text = seg;
                superTxtData.type = 3;
            }
            list.add(superTxtData);
        }

        else if (type == 4) {
            SocialSuperTxtData superTxtData = new SocialSuperTxtData();
            String bestLink = seg.substring(2, seg.length() - 2);
            if(bestLink.length()>0){
                superTxtData.text = bestLink;
                superTxtData.type = 4;
            }
            else
            {
                superTxtData.text = seg;
                superTxtData.type = 0;
            }
            list.add(superTxtData);
        }

        else if (type == 5) {
            SocialSuperTxtData superTxtData = new SocialSuperTxtData();
            String link = seg.substring(1, seg.length() - 1);
            int temIndex = link.indexOf(",");
            if(temIndex == -1){

                superTxtData.text = seg;
                superTxtData.type = 0;
            }
            else
            {
                superTxtData.text = seg;
                superTxtData.type = 5;
            }
            list.add(superTxtData);
        }
    }

    /*
     * 生成SuperText
     */
    public static SpannableStringBuilder buildSpannableText(ArrayList<SocialSuperTxtData> data,
                                                            boolean includeUserLink,
                                                            boolean includeTopicAt)
    {
        SpannableStringBuilder spannableText = buildSpannableText(data, includeUserLink, includeTopicAt, null);
        return spannableText;
    }

    public static SpannableStringBuilder buildSpannableText(
            ArrayList<SocialSuperTxtData> data, boolean includeUserLink, boolean includeTopicAt,
            final SocialURISpan.SocialURIClickListener linkClickListener)
    {
        SpannableStringBuilder sbText = new SpannableStringBuilder();
        if (data == null) {
            return sbText.append("");
        }

        for (SocialSuperTxtData sub: data) {
            switch (sub.type) {
                case 0:
                    sbText.append(sub.text);
                    break;
                case 1:
                    String[] atLinkTexts = splitAtMarkup(sub.text, false);
                    if (atLinkTexts == null || atLinkTexts.length < 2) {
                        sbText.append(sub.text);
                        break;
                    }

                    if (includeUserLink) {
                        SpannableString at = makeKeystockSpan(atLinkTexts[0], atLinkTexts[1], linkClickListener);
                        if (at != null) {
                            sbText.append(at);
                        }
                    } else {
                        if (atLinkTexts[1] != null) {
                            sbText.append(atLinkTexts[1]);
                        }
                    }
                    break;
                case 2: {
                    SpannableString exprSS = makeExpressionSpan(sub.text);
                    sbText.append(exprSS);
                    break;
                }
                case 3: {
                    String[] topicStr = parseTypedMarkup(sub.text);
                    if(topicStr == null || topicStr.length < 4){
                        sbText.append(sub.text);
                    }else{
                        if(includeTopicAt){
                            if(topicStr[0].equals("3")) {
                                SpannableString liveSpan = makeLiveSpan(topicStr[1], topicStr[2]);
                                sbText.append(liveSpan);
                            }else if(topicStr[0].equals("4")){
                                SpannableString topicSpan = makeTopicSpan(topicStr[1], topicStr[2]);
                                sbText.append(topicSpan);
                            }else if(topicStr[0].equals("2") || topicStr[0].equals("1")){
                                SpannableString userSpan = makeDefaultUserSpan(topicStr[1], topicStr[2], topicStr[3]);
                                sbText.append(userSpan);
                            }else if(topicStr[0].equals("5")){
                                SpannableString strategySpan = makeStrategySpan(topicStr[1], topicStr[2]);
                                sbText.append(strategySpan);
                            }
                            else{
                                sbText.append(topicStr[2]);
                            }
                            sbText.append(" ");
                        } else {
                            sbText.append(topicStr[2]);
                        }
                    }
                    break;
                }
                default:
                    sbText.append(sub.text);
                    break;
            }
        }

        if (data != null) {
            int dataLen = data.size();
            if (dataLen >= 1 && data.get(dataLen-1).type == 1) {
                sbText.append(" ");
            }
        }

        return sbText;
    }

    /*
     * 根据表情 Id 取得表情的占位符串
     */
    public static String wrapExpression(String expressionId) {
        StringBuilder sb = new StringBuilder();
        if (expressionId != null) {
            sb.append(EXPR_OPEN);
            sb.append(expressionId);
            sb.append(EXPR_CLOSE);
        }
        return sb.toString();
    }

    private static String unwrapExpression(String text) {

        if (text != null && text.startsWith(EXPR_OPEN)) {
            return text.substring(2, text.length() - 2);
        }
        return text;
    }

    /*
     * 根据股票代码/名称得到最终显示字符串
     */
    public static String withSpaceSuffix(String stockName) {
        return stockName != null ? stockName + " " : "";
    }

    /*
     * 根据用户 ID/昵称得到最终的显示 @ 占位串
     */
    public static String buildAtMarkup(String userId, String userName) {

        StringBuilder sb = new StringBuilder();
        if (userName != null && userId != null ) {
            sb.append(AT_OPEN);
            sb.append(userId);
            sb.append(" ");
            sb.append(userName);
            sb.append(AT_CLOSE);
        }
        return sb.toString();
    }

    /**
     * 返回两部分: ID & 名字
     */
    private static String[] splitAtMarkup(String markup, boolean returnRefer) {
        if (markup == null || markup.length() == 0)
            return null;

        String[] splited = null;
        if (markup != null && markup.startsWith(AT_OPEN) && markup.endsWith(AT_CLOSE)) {
            String at = markup.substring(2, markup.length() - 2);
            if (at.length() > 0) {
                splited = new String[2];

                int spIndex = at.indexOf(" ");
                if (spIndex < at.length()) {
                    splited[0] = at.substring(0, spIndex);      // 标记里的内容
                    if (returnRefer) {
                        splited[1] = at.substring(spIndex + 1);
                    } else {
                        splited[1] = "" + at.substring(spIndex + 1);
                    }
                }
            }
        }
        return splited;
    }

    /**
     * 构建话题占位符
     *
     * @param topicId   话题ID
     * @param topicName 话题名
     */
    public static String buildTopicMarkup(String topicId, String topicName) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicName)) {
            sb.append(TOPIC_OPEN);
            sb.append("4").append(",");
            sb.append(topicId).append(":").append(topicName);
            sb.append(TOPIC_CLOSE);
        }
        return sb.toString();
    }

    public static String buildStrategyMarkup(String strategyId, String strategyName) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(strategyId) && !TextUtils.isEmpty(strategyName)) {
            sb.append(TOPIC_OPEN);
            sb.append("5").append(",");
            sb.append(strategyId).append(":").append(strategyName);
            sb.append(TOPIC_CLOSE);
        }
        return sb.toString();
    }

    public static String withSpaceSuffixCopy(String stockName) {
        return stockName != null ? stockName + " " : "";
    }

    public static String withSpaceSuffixPlain(String stockName) {
        return stockName != null ? stockName + " " : "";
    }

    public static String decodeWithSpaceSuffix(String text) {

        if (text == null) return "";
        return (!TextUtils.isEmpty(text) ? URLDecoder.decode(text) : text) + " ";
    }

    public static String buildUserMarkup(String id, String nickName) {
        return buildTypedMarkup("2", id, nickName);
    }

    public static String buildImageMarkup(String imageType, String url,String imageId,String width,String height,String iconId) {
        StringBuilder sb = new StringBuilder();
        if (imageType!=null && url!=null && imageId!=null) {
            sb.append(LINK_MARK);
            sb.append(imageType).append(",").append(url);
            sb.append(",").append(imageId).append(",").append(width);
            sb.append(",").append(height).append(",").append(iconId==null?"":iconId);
            sb.append(LINK_MARK);
        }
        return sb.toString();
    }

    /**
     * 构建类型占位符
     *
     * @param type      类型
     * @param id        id
     * @param nickName  name
     */
    private static String buildTypedMarkup(String type, String id, String nickName) {
        StringBuilder sb = new StringBuilder();
        if (type != null && id != null && nickName != null) {
            sb.append(TOPIC_OPEN);
            sb.append(type).append(",");
            sb.append(id).append(":").append(nickName);
            sb.append(TOPIC_CLOSE);
        }
        return sb.toString();
    }

    /**
     * 拆分为4段: [类型, id, 显示文本, 名称]
     */
    private static String[] parseTypedMarkup(String markup) {
        if (markup == null || markup.length() == 0)
            return null;

        String [] parsed = null;
        if (markup != null && markup.startsWith(TOPIC_OPEN) && markup.endsWith(TOPIC_CLOSE)) {
            String topic = markup.substring(2, markup.length() - 2);
            if (topic.length() > 0) {
                parsed = new String[4];

                int spIndex = topic.indexOf(":");
                if (spIndex < topic.length()) {
                    String typeId = topic.substring(0, spIndex);
                    if (typeId.indexOf(",") == 1) {
                        // 形如 "类型,id"
                        parsed[0] = typeId.substring(0, 1);
                        parsed[1] = typeId.substring(2);
                    } else {
                        // 没有类型前缀时按 1 处理
                        parsed[0] = "1";
                        parsed[1] = typeId;
                    }
                    if (parsed[0].equals("1")) {
                        parsed[2] = " || " + topic.substring(spIndex + 1)+":";
                    } else if (parsed[0].equals("2")) {
                        parsed[2] = " " + topic.substring(spIndex + 1);
                    } else if (parsed[0].equals("3")) {
                        parsed[2] = "#" + topic.substring(spIndex + 1)+"#";
                    } else if (parsed[0].equals("4")) {
                        parsed[2] = "" + topic.substring(spIndex + 1);
                    }else if (parsed[0].equals("5")) {
                        parsed[2] = "#" + topic.substring(spIndex + 1)+"#";
                    }else {
                        if (parsed[0].equals("6")) {
                            return topic.split(",");
                        } else {
                            parsed[2] = topic.substring(spIndex + 1);
                        }
                    }
                    parsed[3] =topic.substring(spIndex + 1);
                }
            }
        }
        return parsed;
    }

    /*
     * 根据表情标记字符串生成表情span
     */
    private static SpannableString makeExpressionSpan(String expr) {
        if (expr == null ) return null;

        int resId = Expression.getExpressionResId(expr);
        if ( resId == 0 ) return null;

        Drawable dwbImageForTest = JarEnv.sApplicationContext.getResources().getDrawable(resId);
        if (dwbImageForTest != null) {
            dwbImageForTest.setBounds(0, 0, EXPRESSION_SIZE, EXPRESSION_SIZE);
        }

        ImageSpan imageSpan = new ImageSpan(dwbImageForTest);
        SpannableString spannableString = new SpannableString(expr);
        spannableString.setSpan(imageSpan, 0, expr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /*
     * 生成股票 SuperTxtSpan
     */
    private static SpannableString makeKeystockSpan(
            String stockCode,
            String stockName,
            final SocialURISpan.SocialURIClickListener linkClickListener)
    {
        if (stockCode == null || stockCode.length() <= 0
                || stockName == null || stockName.length() <= 2)
        {
            return new SpannableString("");
        }

        String url =
                String.format(Locale.US, "http://keystocklink?stockcode=%s&stockname=%s",
                        stockCode, stockName.substring(1, stockName.length() - 1));

        SocialURISpan linkSpan = new SocialURISpan("" + url);
        linkSpan.setClickListener(linkClickListener);
        if (customSpanColorEnabled) {
            linkSpan.setColors(SPAN_NORMAL_COLOR, SPAN_PRESSED_COLOR);
        }

        SpannableString linkSS = new SpannableString(stockName);
        linkSS.setSpan(linkSpan, 0, stockName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return linkSS;
    }

    /*
     * 生成用户链接 span
     */
    private static SpannableString makeUserSpan(
            String id, String displayName, String nickName,
            boolean applyColors, int normalColor, int highlightColor)
    {
        if (id == null || id.equals("")) {
            return null;
        }

        StringBuilder urlBuilder = new StringBuilder();
        if (nickName == null || nickName.equals("")) {
            displayName += "未命名";
        }

        if (id != null && nickName != null ) {
            try {
                String uid = id;
                String uname = nickName;
                uid = URLEncoder.encode(uid, "UTF-8");
                uname = URLEncoder.encode(uname, "UTF-8");
                urlBuilder.append(String.format(Locale.US, "http://userlink?id=%s&name=%s", uid, uname));
            }
            catch (Exception e) {
            }
        }

        SocialURISpan urlLinkSpan = new SocialURISpan(urlBuilder.toString());
        if (applyColors) {
            urlLinkSpan.setColors(normalColor, highlightColor);
        }

        SpannableString urlLinkSS = new SpannableString(displayName);
        urlLinkSS.setSpan(urlLinkSpan, 0, displayName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return urlLinkSS;
    }

    private static SpannableString makeDefaultUserSpan(String id, String displayName, String nickName) {
        return makeUserSpan(id, displayName, nickName, false, 0, 0);
    }

    private static SpannableString makeLiveSpan(String id, String liveName)
    {
        if (id == null || id.length() <= 0
            || liveName == null || liveName.length() <= 2)
        {
            return null;
        }

        String url =
                String.format(Locale.US, "http://livelink?liveid=%s&liveroom=%s",
                        id, liveName.substring(1, liveName.length() - 1));

        SocialURISpan linkSpan = new SocialURISpan("" + url);
        SpannableString linkSS = new SpannableString(liveName );
        linkSS.setSpan(linkSpan, 0, liveName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return linkSS;
    }

    private static SpannableString makeTopicSpan(String id, String topicName)
    {
        if (TextUtils.isEmpty(id)
                || TextUtils.isEmpty(topicName))
        {
            return null;
        }

        String url =
                String.format(Locale.US, "http://topiclink?topicid=%s&topic=%s",
                        id, topicName);
        SocialURISpan linkSpan = new SocialURISpan("" + url);
        SpannableString linkSS = new SpannableString(topicName);
        linkSS.setSpan(linkSpan, 0, topicName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return linkSS;
    }

    private static SpannableString makeStrategySpan(String id, String topicName)
    {
        if (TextUtils.isEmpty(id)
                || TextUtils.isEmpty(topicName))
        {
            return null;
        }

        String url =
                String.format(Locale.US, "http://strategylink?strategyid=%s&strategyName=%s",
                        id, topicName);
        SocialURISpan linkSpan = new SocialURISpan("" + url);
        SpannableString linkSS = new SpannableString(topicName);
        linkSS.setSpan(linkSpan, 0, topicName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return linkSS;
    }

    /*
     * 根据需要解析表情、用户/现场/股票链接, 传入显示的文本控件
     */
    private static void displayText(String text, TextView textView, boolean includeUserLink, boolean includeTopicAt, boolean showUserLink, boolean showTopicAt) {
        displayText(text, textView, includeUserLink, includeTopicAt, showUserLink, showTopicAt, null);
    }

    private static void displayText(
            String text,
            TextView textView,
            boolean includeUserLink,
            boolean includeTopicAt,
            boolean showUserLink,
            boolean showTopicAt,
            final SocialURISpan.SocialURIClickListener linkClickListener)
    {
        ArrayList<SocialSuperTxtData> parseResult =
                parseSuperText(text, true, includeUserLink, includeTopicAt);

        SpannableStringBuilder sbText =
                buildSpannableText(parseResult, showUserLink, showTopicAt, linkClickListener);
        textView.setText(sbText);
        if (showUserLink || showTopicAt) {
            textView.setMovementMethod(LinkTouchMovementMethod.getInstance());
        }
    }

    /*
     * 解析后去掉表情再显示
     */
    private static void displayTextHidingExpressions(
            String text,
            TextView textView,
            boolean includeUserLink,
            boolean includeTopicAt,
            boolean showUserLink,
            boolean showTopicAt,
            final SocialURISpan.SocialURIClickListener linkClickListener)
    {
        ArrayList<SocialSuperTxtData> parseResult =
                parseSuperText(text, true, includeUserLink, includeTopicAt);
        if (parseResult != null) {
            for (int i=parseResult.size()-1; i>=0; --i) {
                SocialSuperTxtData obj = parseResult.get(i);
                if (obj != null && obj.type == 2){
                    parseResult.remove(i);
                }
            }
        }

        SpannableStringBuilder sbText =
                buildSpannableText(parseResult, showUserLink, showTopicAt, linkClickListener);
        textView.setText(sbText);
        if (showUserLink || showTopicAt) {
            textView.setMovementMethod(LinkTouchMovementMethod.getInstance());
        }
    }

    public static void showTextWithSubject(String subjectId, String text, TextView textView)
    {
        sSubjectId = subjectId;

        displayText(text, textView, true, true, true, true);
    }

    public static void showText(String text, TextView textView)
    {
        displayText(text, textView, true, true, false, true);
    }

    public static void showTextWithSubjectPlain(String subjectId, String text, TextView textView) {
        sSubjectId = subjectId;
        displayTextHidingExpressions(text, textView, true, true, false, false, null);
    }

    public static void showTextWithSubjectLinks(String subjectId, String text, TextView textView)
    {
        sSubjectId = subjectId;

        displayText(text, textView, false, true, false, true);
    }

    public static void showTextWithSubjectNoLinks(String subjectId, String text, TextView textView)
    {
        sSubjectId = subjectId;

        displayText(text, textView, false, true, false, false);
    }

    public static void showPrefixedText(String prefix, String text, TextView textView)
    {
        ArrayList<SocialSuperTxtData> parseResult =
                parseSuperText(text, true, true, true);

        SpannableStringBuilder sbPrefix = new SpannableStringBuilder();

        if (prefix != null && prefix.length() > 0) {
            sbPrefix.append(prefix + ":").append(" ");
        }

        SpannableStringBuilder sbText =
                buildSpannableText(parseResult, false, false);

        textView.setText(sbPrefix.append(sbText));
    }

    public static void showPlainText(String text, TextView textView) {
        displayText(text, textView, false, false, false, false);
    }

    public static void showTextWithColors(String text, TextView textView, int normalSpanColor, int pressedColor) {
        customSpanColorEnabled = true;
        SPAN_NORMAL_COLOR = normalSpanColor;
        SPAN_PRESSED_COLOR = pressedColor;

        displayText(text, textView, true, false, true, false);

        customSpanColorEnabled = false;
    }

    public static void showTextLinksOnly(String text, TextView textView) {
        displayText(text, textView, true, false, false, false);
    }

    public static void showTextWithColors(String text, TextView textView, int normalSpanColor, int pressedColor,
                                          final SocialURISpan.SocialURIClickListener linkClickListener)
    {
        customSpanColorEnabled = true;
        SPAN_NORMAL_COLOR = normalSpanColor;
        SPAN_PRESSED_COLOR = pressedColor;

        displayText(text, textView, true, false, true, false, linkClickListener);

        customSpanColorEnabled = false;
    }

    /*
     * 解析文本并转换表情
     */
    public static Spannable toSpannable(String text) {
        ArrayList<SocialSuperTxtData> parseResult =
                parseSuperText(text, true, false, true);

        SpannableStringBuilder sbText =
                buildSpannableText(parseResult, false, false);

        return sbText;
    }

    /*
     * 将文本解析成非高亮的显示字符串
     */
    public static String toDisplayString(String text) {
        StringBuilder sbText = new StringBuilder();
        ArrayList<SocialSuperTxtData> parseResult =
                parseSuperText(text, false, true, true, true);

        if (parseResult == null) {
            return "";
        }

        for (SocialSuperTxtData obj: parseResult) {
            if (obj.type == 1) {
                String[] atLinkTexts = splitAtMarkup(obj.text, false);
                if (atLinkTexts == null || atLinkTexts.length < 2) {
                    continue;
                }
                sbText.append("[");
                sbText.append(atLinkTexts[1]);
                sbText.append("]");
            } else if (obj.type == 3) {
                String[] topicStr = parseTypedMarkup(obj.text);
                if(topicStr == null || topicStr.length < 3){
                    continue;
                }
                if(topicStr[0].equals("2")){
                    sbText.append("@");
                    sbText.append(topicStr[2]);
                    sbText.append(" ");
                } else if (topicStr[0].equals("4")) {
                    sbText.append("[");
                    sbText.append(topicStr[2]);
                    sbText.append("]");
                }
            } else if (obj.type == 4) {
                sbText.append(" [图片] ");
            } else {
                sbText.append(obj.text);
            }
        }
        return sbText.toString();
    }

    public static String truncateText(String text, int maxlen, boolean keepTopic) {
        StringBuilder sbText = new StringBuilder();
        ArrayList<SocialSuperTxtData> parseResult = 
                parseSuperText(text, false, true, true, true);

        if (parseResult == null) {
            return "";
        }

        for (SocialSuperTxtData data: parseResult) {
            StringBuilder sbSub = new StringBuilder();
            if (data.type == 1) {
                String[] atLinkTexts = splitAtMarkup(data.text, false);
                if (atLinkTexts != null && atLinkTexts.length >= 2) {
                    sbSub.append("[");
                    sbSub.append(atLinkTexts[1]);
                    sbSub.append("]");
                }
            } else if (data.type == 3) {
                String[] topicStr = parseTypedMarkup(data.text);
                if(topicStr != null && topicStr.length >= 3){
                    if(topicStr[0].equals("2")){
                        sbSub.append("@");
                        sbSub.append(topicStr[2]);
                        sbSub.append(" ");
                    } else if (topicStr[0].equals("4")) {
                        sbSub.append("[");
                        sbSub.append(topicStr[2]);
                        sbSub.append("]");
                    }
                }
                
            } else if(data.type == 4) {
                sbSub.append(" [图片] ");
            } else {
                sbSub.append(data.text);
            }

            if (sbText.length() + sbSub.length() < maxlen) {
                sbText.append(sbSub);
            } else {
                if (data.type == 0) {
                    sbText.append(sbSub.substring(0, maxlen - sbText.length()));
                } else if (keepTopic) {
                    sbText.append(sbSub);
                }
                break;
            }
        }
        return sbText.toString();
    }

    /*
     * 解析被@的用户ID列表, 并取第一个被@用户的名字
     */
    public static ArrayList<String> extractUserIds(String userId, String referId, String rawText) {

        ArrayList<String> ids = new ArrayList<>(2);
        StringBuilder sbMentions = new StringBuilder();

        if (userId != null && userId.length() != 0) {
            sbMentions.append(userId);
            sbMentions.append(",");
        }

        ArrayList<SocialSuperTxtData> parsedObjs =
                parseSuperText(rawText, false, true, false);
        if (parsedObjs == null) {
            ids.add(userId);
            ids.add(referId);
            return ids;
        }

        boolean hasNext = true;
        for (SocialSuperTxtData obj: parsedObjs) {
            if (obj.type == 1) {
                String[] atLinkParts = splitAtMarkup(obj.text, true);
                if (atLinkParts == null || atLinkParts.length < 2) {
                    continue;
                }
                sbMentions.append(atLinkParts[0]);
                sbMentions.append(",");
                if (hasNext) {
                    referId = atLinkParts[1];
                    hasNext = false;
                }
            }
        }

        ids.add(sbMentions.toString().endsWith(",")?
                        (sbMentions.toString().substring(0,sbMentions.toString().length()-1)):sbMentions.toString());    // mentions = "id1,id2,..,idN"
        ids.add(referId);
        return ids;
    }

    /*
     * 提取文本中第一个被回复的用户ID
     */
    public static String extractFirstUserId(String text) {
        String result = null;
        ArrayList<SocialSuperTxtData> data = parseAtTokens(text);
        if (data == null ) return null;

        for (SocialSuperTxtData obj: data) {
            if ( obj.type == 1) {
                String[] parts = splitAtMarkup(obj.text, true);
                if ( parts != null && parts.length >= 2 ) {
                    result = parts[0];
                    break;
                }
            }
        }

        return result;
    }

    public static ArrayList<String> extractUserNamesFromText(String text){
        ArrayList<SocialSuperTxtData> parseResult = parseTopicTokens(text);
        return extractUserNames(parseResult);
    }

    public static ArrayList<String> extractUserNames(ArrayList<SocialSuperTxtData> data){
        ArrayList<String> names = new ArrayList<>();
        if (data == null) return names;

        for (SocialSuperTxtData aData: data) {
            if (aData.type != 3){
                continue;
            }
            String[] topicStr = parseTypedMarkup(aData.text);
            if(topicStr == null || topicStr.length <= 3){
                continue;
            }
            if(topicStr[0].equals("2")){

                names.add(topicStr[1]);
            }
        }

        return names;
    }

    /*
     * 用逗号连接各被@用户的ID
     */
    public static String joinUserIds(String text)
    {
        StringBuilder sbMentions = new StringBuilder();
        ArrayList<SocialSuperTxtData> parsedObjs = parseTopicTokens(text);
        if (parsedObjs == null) {
            return sbMentions.toString();
        }

        boolean next = true;
        for (SocialSuperTxtData obj: parsedObjs) {
            if (obj.type != 3){
                continue;
            }
            String[] topicStr = parseTypedMarkup(obj.text);
            if(topicStr == null || topicStr.length <= 3){
                continue;
            }
            if(topicStr[0].equals("2")){

                if (!next) {
                    sbMentions.append(",");
                }
                else {
                    next = false;
                }
                sbMentions.append(topicStr[1]);
            }
        }
        return sbMentions.toString();
    }


    public static boolean hasTopicLink(String text) {
        if (text == null || text.length() <= 0) return false;
        ArrayList<SocialSuperTxtData> list = new ArrayList<>();
        int len = text.length();
        int start = 0;

        while (start< len){
            int pos = text.indexOf(TOPIC_OPEN, start);
            if(pos == -1) {
                return false;
            }
            int expEnd = text.indexOf(TOPIC_CLOSE, pos);
            if (expEnd == -1) {
                return false;
            }
            start = expEnd + 2;
            if(start > len){
                start = len;
            }
            list.clear();
            addSegment(list, text.substring(pos, start), 3);
            ArrayList<TopicItem> items = extractTopicItems(list);

            if(items != null && items.size() > 0){
                return true;
            }
        }

        return false;
    }

    public static ArrayList<TopicItem> extractTopicItems(ArrayList<SocialSuperTxtData> data){
        ArrayList<TopicItem> items = new ArrayList<>();
        if (data == null) return items;

        for (SocialSuperTxtData aData : data) {
            if (aData.type != 3) {
                continue;
            }

            String[] tokens = parseTypedMarkup(aData.text);
            if (tokens == null || tokens.length < 3) {
                continue;
            }

            if (tokens[0].equals("4")) {

                TopicItem item = new TopicItem();
                item.topicId = tokens[1];
                item.topicName = tokens[2];
                items.add(item);
            }
        }
        return items;
    }

    // 合并连续的空行
    public static String normalizeLineBreaks(String text) {
        if (text == null) {
            return "";
        }
        // 去掉单纯带空字符的换行
        return text.replaceAll("(\r?\n(\\s*\r?\n)+)", "\r\n");
    }

    public static void setUserHeaderText(
            SocialUserData user, String dateStr, String text,
            int normalColor, int highlightColor,
            TextView textView, boolean withLinks)
    {
        SpannableStringBuilder sbHeader = new SpannableStringBuilder();
        ArrayList<SocialSuperTxtData> pared = parseSuperText(text, true, true, false);

        if (user == null || TextUtils.isEmpty(user.mUserName)
                || TextUtils.isEmpty(user.mUserID))
        {
            sbHeader.append(dateStr);
        }
        else {
            SpannableString ss = makeUserSpan(user.mUserID, dateStr, user.mUserName, true, normalColor, highlightColor);
            sbHeader.append(ss);

            if (withLinks) {
                textView.setMovementMethod(LinkTouchMovementMethod.getInstance());
            }
        }

        sbHeader.append(" ");

        sbHeader.append(buildSpannableText(pared, false, false));
        textView.setText(sbHeader);
    }

    public static boolean hasImageMarker(String src) {
        if (TextUtils.isEmpty(src)) {
            return false;
        }
        if (src.contains(LINK_MARK)) {
            return true;
        }
        return false;
    }

    public static String convertLinkData(String text, JSONObject obj, HashMap<String, String> icons) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String result = text;
        int idx = result.indexOf(LINK_MARK);
        if (idx < 0) {
            return result;
        }
        int idx2 = result.indexOf(LINK_MARK, idx + 1);
        if (idx2 < 0) {
            return result;
        }
        if (idx2 <= idx) {
            return result;
        }

        String titleStr = "";
        try {
            String[] tags = result.substring(idx + LINK_MARK.length(), idx2).split(",");
            if(tags.length>=2){
                titleStr = tags[1];
                titleStr = URLDecoder.decode(titleStr);
                obj.put("type",tags[0]);
                obj.put("title",tags[1]);
            }

            JSONObject data = new JSONObject();
            if(tags.length>=3) {
                data.put("hyperHybirdUrl",tags[2]);
            }
            if(tags.length>=4) {
                data.put("hyperH5Url",tags[3]);
            }
            if(tags.length>=5) {
                data.put("hyperIcon",tags[4]);
            }
            if(tags.length>=6) {
                obj.put("baseIcon",icons.get(tags[5]));
            }
            obj.put("data",data);
        }catch (Exception e){
            QLog.e("SocialSuperTxtHelper","SocialSuperTxtHelper convertLinkData: cause exception!!!");
        }

        String target = result.substring(idx, idx2 + LINK_MARK.length());
        String replaceTarget = LINK_MARK + titleStr + LINK_MARK;
        if (!TextUtils.isEmpty(titleStr)) {
            result = result.replace(target,replaceTarget);
        }

        return result;
    }

    public static SpannableStringBuilder makeInlineSpannable(String originText, int backgroundColor) {
        SpannableStringBuilder sbText = new SpannableStringBuilder();
        if(TextUtils.isEmpty(originText)){
            return sbText.append(originText);
        }
        int idx1 = originText.indexOf(LINK_MARK);
        if (idx1 < 0) {
            return sbText.append(originText);
        }
        int idx2 = originText.indexOf(LINK_MARK, idx1 + 1);
        if (idx2 < 0) {
            return sbText.append(originText);
        }
        if (idx2 <= idx1) {
            return sbText.append(originText);
        }

        String prefix = originText.substring(0, idx1);
        String link = originText.substring(idx1, idx2 + LINK_MARK.length());
        String suffix = originText.substring(idx2 + LINK_MARK.length());

        sbText.append(prefix);

        SpannableString imageLinkSpan = makeLinkPrefixSpan(link, backgroundColor);

        if(imageLinkSpan != null){
            sbText.append(imageLinkSpan);
            sbText.append(" ");
        }

        sbText.append(suffix);
        return sbText;
    }

    public static SpannableStringBuilder buildSpannableFromText(String content, String forwardStr,int backgroundColor) {

        if(TextUtils.isEmpty(content)){
            content = "";
        }

        if(TextUtils.isEmpty(forwardStr)){
            forwardStr = "";
        }

        SpannableStringBuilder sbText = new SpannableStringBuilder();

        SpannableString contentSpan = makeTitleSpan(content);
        if(contentSpan != null){
            sbText.append(contentSpan);
        }

        ArrayList<SocialSuperTxtData> parseResult = parseSuperText(forwardStr, true, true, true, false);

        SpannableString klineSpan;
        SpannableString topicSpan;
        try {
            for (SocialSuperTxtData sub : parseResult) {
                switch (sub.type) {
                    case 1:
                        String[] atLinkTexts = splitAtMarkup(sub.text, false);
                        if (atLinkTexts == null || atLinkTexts.length < 2) {
                            break;
                        }

                        klineSpan = makeKlineSpan(atLinkTexts[0], atLinkTexts[1], backgroundColor);
                        if (klineSpan != null) {
                            sbText.append(klineSpan).append(" ");
                        }
                        break;
                    case 2:
                        sbText.append(sub.text);
                        break;
                    case 3:
                        String[] topicStr = parseTypedMarkup(sub.text);
                        if (topicStr == null || topicStr.length < 3) {
                            break;
                        }

                        if (topicStr[0].equals("4")) {
                            topicSpan = makeTopicPrefixSpan(topicStr[2], backgroundColor);
                            if (topicSpan != null) {
                                sbText.append(topicSpan).append(" ");
                            }
                        } else if (topicStr[0].equals("2")) {
                            SpannableString atSpan = makeAtPrefixSpan(topicStr[3], backgroundColor);
                            if (atSpan != null) {
                                sbText.append(atSpan).append(" ");
                            }
                        } else if (topicStr[0].equals("3")) {
                            SpannableString topicSpan1 = makeLivePrefixSpan(topicStr[3], backgroundColor);
                            if (topicSpan1 != null) {
                                sbText.append(topicSpan1).append(" ");
                            }
                        } else if (topicStr[0].equals("5")) {
                            SpannableString topicSpan1 = makeStrategyPrefixSpan(topicStr[3], backgroundColor);
                            if (topicSpan1 != null) {
                                sbText.append(topicSpan1).append(" ");
                            }
                        }
                        break;

                    case 4:
                        break;
                    default:
                        if( hasImageMarker(sub.text) ){
                            sbText.append(makeInlineSpannable(sub.text, backgroundColor));
                        }
                        else
                        {
                            sbText.append(sub.text);
                        }
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return sbText;
    }

    /**
     * The forward icon that leads each earlier comment of a forward chain, as tall as the text
     * (textSize in pixels).
     */
    public static SpannableString createPrefix(int textSize) {
        Drawable forwardDrawable = PConfigurationCore.sApplicationContext.getResources().getDrawable(R.drawable.full_editor_content_zhuanfa_icon);
        forwardDrawable.setBounds(0, 0, textSize, textSize);
        SpannableString ss = new SpannableString("temp");
        ss.setSpan(new ImageSpan(forwardDrawable, ImageSpan.ALIGN_BASELINE), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * "user" in bold link colour at textSize (pixels), then the content as super text with its
     * expressions shown as images.
     */
    public static SpannableStringBuilder createUserContent(String user, String content, int textSize) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(user)) {
            SpannableString userSS = new SpannableString(user);
            userSS.setSpan(new StyleSpan(Typeface.BOLD), 0, user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            userSS.setSpan(new ForegroundColorSpan(LINK_COLOR), 0, user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            userSS.setSpan(new AbsoluteSizeSpan(textSize), 0, user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(userSS);
        }
        if (!TextUtils.isEmpty(content)) {
            sb.append(buildSpannableText(parseSuperText(content, true, false, false), false, false));
        }
        return sb;
    }

    /**
     * Typed plain text as super text: "[微笑]"-style expressions are already its form, so only the
     * marker characters the markup reserves are taken out, so that typed text is never read as a
     * tag. Null gives "".
     */
    public static String convertToSuperText(String text) {
        if (text == null) {
            return "";
        }
        return text.replace(RS_MARK, "").replace(FS_MARK, "").replace(LINK_MARK, "");
    }

    /**
     * The codes of the stocks tagged in a post's text (the RS[code name]RS tags), in order,
     * without repeats; null when there are none.
     */
    public static JSONArray getStockIds(String text) {
        ArrayList<SocialSuperTxtData> list = parseAtTokens(text);
        if (list == null) {
            return null;
        }
        ArrayList<String> codes = new ArrayList<>();
        for (SocialSuperTxtData data : list) {
            if (data.type != 1) {
                continue;
            }
            String[] parts = splitAtMarkup(data.text, true);
            if (parts != null && !TextUtils.isEmpty(parts[0]) && !codes.contains(parts[0])) {
                codes.add(parts[0]);
            }
        }
        if (codes.isEmpty()) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (String code : codes) {
            array.put(code);
        }
        return array;
    }

    public static SpannableString makeForwardIconSpan(int textColor) {
        // 转发theme
        Drawable forwardDrawable = PConfigurationCore.sApplicationContext.getResources().getDrawable(R.drawable.full_editor_content_zhuanfa_icon);
        forwardDrawable.setBounds(0,
                0,
                JarEnv.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.circle_timeline_insert_zhuanfa_icon_width),
                JarEnv.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.circle_timeline_insert_zhuanfa_icon_height));
        SocialTextImgSpan iconSpan = new SocialTextImgSpan(forwardDrawable, textColor, "", 100000.0F, 0);
        SpannableString ss = new SpannableString("temp");
        ss.setSpan(iconSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private static SpannableString makeTitleSpan(String content) {

        if(TextUtils.isEmpty(content)){
            content = "";
        }

        SpannableString ss = new SpannableString(content);

        // 转发内容加粗
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 转发内容颜色
        ss.setSpan(new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.fulleditor_zhuanfa_content_title_color)), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString makeKlineSpan(String marketCode, String stockName, int textColor) {

        SpannableString ss;
        if(TextUtils.isEmpty(marketCode) || TextUtils.isEmpty(stockName)){
            return null;
        }else{
            String text;
            marketCode = marketCode.substring(0, 2).toUpperCase();
            text = ResouceUtil.getString(R.string.kline) + stockName + "." + marketCode;
            ss = new SpannableString(text);
        }
        return ss;
    }

    public static SpannableString makeTopicPrefixSpan(String topicStr, int bkgColor) {
        SpannableString ss;
        if(TextUtils.isEmpty(topicStr)){
            return null;
        }else{
            String topic = ResouceUtil.getString(R.string.topic_tiny) + topicStr;
            ss = new SpannableString(topic);
        }
        return ss;
    }

    public static SpannableString makeAtPrefixSpan(String userNameStr, int bkgColor) {

        SpannableString ss;
        if(TextUtils.isEmpty(userNameStr)){
            return null;
        }else{

            String user = ResouceUtil.getString(R.string.at) + userNameStr;
            ss = new SpannableString(user);
        }
        return ss;
    }

    public static SpannableString makeStrategyPrefixSpan(String userNameStr, int bkgColor) {

        SpannableString ss;
        if(TextUtils.isEmpty(userNameStr)){
            return null;
        }else{

            String user = ResouceUtil.getString(R.string.strategy) + userNameStr;
            ss = new SpannableString(user);
        }
        return ss;
    }

    public static SpannableString makeLinkPrefixSpan(String text, int backgroundColor){
        SpannableString ss;
        if(TextUtils.isEmpty(text)){
            return null;
        }else{
            String link = ResouceUtil.getString(R.string.link) + text;
            ss = new SpannableString(link);
        }
        return ss;
    }

    public static SpannableString makeLivePrefixSpan(String text, int backgroundColor){
        SpannableString ss;
        if(TextUtils.isEmpty(text)){
            return null;
        }else{

            String live =  ResouceUtil.getString(R.string.live) + text;
            ss = new SpannableString(live);
        }
        return ss;
    }

    private static String[] parseImageParts(String text) {

        String[] parsed = new String[6];
        try{
            String content = text.substring(LINK_MARK.length(), text.length() - LINK_MARK.length());
            String[] parts = content.split(",");
            if (parts.length >= 2) {
                String title = parts[1];
                title = URLDecoder.decode(title);
                parsed[0] = parts[0];
                parsed[1] = parts[1];
            }
            if (parts.length >= 3) {
                parsed[2] = parts[2];
            }
            if (parts.length >= 4) {
                parsed[3] = parts[3];
            }
            if (parts.length >= 5) {
                parsed[4] = parts[4];
            }
            if (parts.length >= 6) {
                parsed[5] = parts[5];
            }
        } catch (Exception e) {}

        return parsed;
    }

    /**
     * 为编辑器生成spannable
     */
    public static SpannableStringBuilder buildEditorSpannable(
            ArrayList<SocialSuperTxtData> data,
            SocialSuperEditTextSpanGenerate spanGenerator,
            HashMap<String, String> baseIcons,
            ArrayList<TopicItem> topicItems,
            ArrayList<String> missingImageKeys,
            HashMap<String, Image> originalImages
    ){
        SpannableStringBuilder sbText = new SpannableStringBuilder();
        if (data == null) {
            return sbText.append("");
        }

        for (SocialSuperTxtData sub: data) {
            switch (sub.type) {
                default:
                    sbText.append(sub.text);
                    break;
                case 1:
                    String[] atLinkTexts = splitAtMarkup(sub.text, true);
                    if (atLinkTexts == null || atLinkTexts.length < 2) {
                        sbText.append(sub.text);
                        break;
                    }

                    sbText.append(spanGenerator.createStockSpan(atLinkTexts[0], atLinkTexts[1]));
                    break;
                case 2: {
                    sbText.append(spanGenerator.createFaceSpan(sub.text));
                    break;
                }
                case 3: {
                    String[] topicStr = parseTypedMarkup(sub.text);
                    if(topicStr == null || topicStr.length < 4){
                        sbText.append(sub.text);
                    }else{
                        if(topicStr[0].equals("4")) {

                            sbText.append(spanGenerator.createTopicSpan(topicStr[1], topicStr[3]));
                            if (topicItems != null) {
                                TopicItem item = new TopicItem();
                                item.topicId = topicStr[1];
                                item.topicName = topicStr[3];
                                topicItems.add(item);
                            }
                        }else if(topicStr[0].equals("2") || topicStr[0].equals("1")){
                            sbText.append(spanGenerator.createAtSpan(topicStr[1], topicStr[3]));
                        } else if(topicStr[0].equals("5")) {
                            sbText.append(spanGenerator.createStrategySpan(topicStr[1], topicStr[3]));
                        } else {
                            sbText.append(topicStr[3]);
                        }
                    }
                    break;
                }
                case 4: {
                    String originalKey = unwrapExpression(sub.text);
                    Image original = null;
                    if (originalImages != null) {
                        original = originalImages.get(originalKey);
                    }

                    Bitmap bmp = null;
                    if (original != null && !TextUtils.isEmpty(original.mSavePath)) {
                        bmp = TPImgUtil.getBitmapFileFromMobilePhone(original.mSavePath);
                    }
                    if (bmp == null) {
                        bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(bmp);
                        c.drawColor(0);
                        if (missingImageKeys != null) {
                            missingImageKeys.add(originalKey);
                        }
                    }

                    sbText.append(spanGenerator.createImageSpan(bmp, originalKey));
                    break;
                }
                case 5: {

                    String[] srcLinks = parseImageParts(sub.text);
                    String iconUrl = null;
                    if(srcLinks[5] != null && baseIcons != null){
                        iconUrl = baseIcons.get(srcLinks[5]);
                    }

                    sbText.append(spanGenerator.createLinkSpan(srcLinks[0], srcLinks[1], srcLinks[2], srcLinks[3], srcLinks[4], srcLinks[5], iconUrl));
                    break;
                }
            }
        }

        return sbText;
    }
}
