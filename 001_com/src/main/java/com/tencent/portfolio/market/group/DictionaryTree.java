/*
 * Generic class with one type parameter, Value, and no members.
 */
package com.tencent.portfolio.market.group;

class DictionaryTree<Value> {
}
