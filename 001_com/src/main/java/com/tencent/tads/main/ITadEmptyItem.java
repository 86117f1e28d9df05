package com.tencent.tads.main;

/**
 * An empty (vacant) in-feed ad slot: the feed list only needs the place it stands at.
 */
public interface ITadEmptyItem {
	// 空单在列表中的位置
	int getSeq();
}
