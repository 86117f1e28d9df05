/*
 * Callback for deleting a subject: success gets a code, failure gets request and response codes.
 */
package com.tencent.portfolio.social.listener;

/**
 * 删除微聊
 * 
 */
public interface IDeleteSubject {
	int requestDelComplete(String code);
	int requestDelFailed(int reqCode, int rspCode);
}
