/*
 * Lets a page report its page ID through getPageId.
 */
package com.tencent.foundation.framework;

public interface IFoundationPageInterface {

    /**
     * 获取当前页面的pageId
     *
     * @return pageId
     */
    String getPageId();

}
