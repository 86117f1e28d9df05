package com.tencent.qqstock.kuikly.pages.community.square

/**
 * 社区推荐用户
 */
class SquareRecommendUserItem: SquareItem()
