/*
 * Generic class keyed by a Comparable Key type, with no members.
 */
package com.tencent.portfolio.market.group;

class RedBlackBST<Key extends Comparable<Key>, Value> {
}
