/*
 * Flags a string as risky when, after an attempted URL decode and lowercasing, it contains any
 * listed keyword or a semicolon followed by a call or a var/let/const declaration; the check is
 * static and uses only constant tables.
 */
package com.tencent.portfolio.utils;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.regex.Pattern;

public class TPRiskyUtils {

    /**
     * Entries must stay lowercase because they are matched against lowercased input.
     */
    private static final String[] RISKY_KEYWORDS = {
            "javascript:",          // 协议注入
            "settimeout(",          // 定时器滥用
            "setinterval(",
            "eval(",                // 动态执行
            "function(",            // 紧凑形式（无空格）
            "function (",           // 带空格形式
            "<script",              // 标签注入
            "document.cookie",      // Cookie 窃取
            "window.",              // 窗口对象操作
            "stockjsbridge",        // 特定桥接对象
            "stockjscore",
            ".invokehandler(",      // Hybrid 调用
            ".invokecallbackhandler(",
            "fetch(",               // 网络请求
            "xmlhttprequest",
            "new%20function",       // 编码后的 Function 构造器
            "%3cscript",            // 编码后的 script 标签 (<script)
            "alert(",               // 紧凑形式（无空格）
            "alert`",               // alert反引号形式
            "prompt(",              // prompt注入
            "prompt`",              // prompt反引号形式
            "confirm(",             // confirm注入
            "confirm`",             // confirm反引号形式
            "onerror=",             // onerror事件处理器
            "onload=",              // onload事件处理器
            "onfocus=",             // onfocus事件处理器
            "onmouseover="         // onmouseover事件处理器
    };

    /**
     * 预编译正则：匹配分号后紧跟函数调用、变量声明（var/let/const）的模式
     */
    private static final Pattern SEMICOLON_CALL_PATTERN = Pattern.compile("[;](\\s*\\w+\\s*\\(|\\s*var\\s+|\\s*let\\s+|\\s*const\\s+)");

    /**
     * 检查是否包含风险内容
     */
    public static boolean containsRiskyContent(String str) {
        if (TextUtils.isEmpty(str)) return false;
        try {
            // URLDecoder turns "+" into a space, so "function+(" becomes "function (" and matches;
            // if decoding throws, for example on a stray "%", the undecoded text is checked
            // instead.
            str = URLDecoder.decode(str, "utf-8");
        } catch (Exception ignored) {
        }
        String lowerCase = str.toLowerCase();
        for (String keyword : RISKY_KEYWORDS) {
            if (lowerCase.contains(keyword)) return true;
        }
        // Whitespace may sit around the name, so "x; foo (" matches, while "x;foo" without a
        // parenthesis or declaration keyword does not.
        return SEMICOLON_CALL_PATTERN.matcher(lowerCase).find();
    }
}
