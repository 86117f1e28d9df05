package com.tencent.portfolio.ninecelebration.data;

import java.util.HashMap;

/**
 * key为触发场景value为具体配置
 */
public class SurpriseJson extends HashMap<String, String> {

}
