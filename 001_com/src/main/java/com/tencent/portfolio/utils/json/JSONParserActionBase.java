package com.tencent.portfolio.utils.json;

/**
 * 描述：json解析处理基类接口
 */
public interface JSONParserActionBase {

}
