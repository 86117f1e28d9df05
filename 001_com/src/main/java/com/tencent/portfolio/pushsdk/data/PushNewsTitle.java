/*
 * Holds one pushed news item as a serializable value object: public fields for identity, title,
 * abstract, link, type, comment key, author, time as text and as seconds, thumbnails and source,
 * with no behavior.
 */
package com.tencent.portfolio.pushsdk.data;

import java.io.Serializable;
import java.util.List;

public class PushNewsTitle implements Serializable {
	private static final long serialVersionUID = 5207741422620055384L;
	public String id;
	public String title;// 新闻标题
	public String abstracts;
	public String url;
	public String articletype;// 文章类型
	public String comment;// 是否有评论<comment>

	public String commentid;// 评论key<commentid>
								// 获取评论的key

	public String uinname;
	public String uinnick;
	public String weiboid;

	public String time;// 字符串格式的时间
	public long timestamp;// 秒数表示的时间
	public int imagecount;
	public List<String> thumbnails;// 缩略图

	public String source;// 文章来源，新闻来源

	public String surl;
}
