/*
 * Holds one celebrity-list category: its id, its title, and the celebrity entries attached to it.
 */
package com.tencent.portfolio.social.data;

import java.util.ArrayList;

/**
 * 对应名人榜请求返回的cat_list数据
 *
 */

public class UserCelebraryInfo {
	public String catId;		//分类id
	public String catName;		//名人榜分类的标题
	public ArrayList celebrities = new ArrayList();	//该分类下的名人（UserCelebrity）
}
