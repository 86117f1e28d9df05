/*
 * Serializable record pairing one news collection item with a flag that marks the operation as an
 * add or a removal.
 */
package com.tencent.portfolio.newscollection.data;

import java.io.Serializable;

public class NewsCollectionOperateItem implements Serializable
{
	/**
	 * Fixed ID used by Java serialization to match stored instances to this class.
	 */
	private static final long serialVersionUID = -2772207131229200532L;
	
	/**　操作是添加操作，否则为删除*/
	public boolean isAdd;
	
	/**　添加或者删除的篇目*/
	public NewsCollectionItem mNewsCollectionItem;
	
	/**
	 * Stores both arguments as given.
	 */
	public NewsCollectionOperateItem(boolean isAdd, NewsCollectionItem newsCollectionItem)
	{
		this.isAdd = isAdd;
		this.mNewsCollectionItem = newsCollectionItem;
	}
}
