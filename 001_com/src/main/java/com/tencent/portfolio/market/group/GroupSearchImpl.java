/*
 * Holds two Integer-keyed RedBlackBST instances and one DictionaryTree, all Boolean-valued,
 * created with each instance.
 */
package com.tencent.portfolio.market.group;

class GroupSearchImpl {

    private RedBlackBST<Integer, Boolean> idTree = new RedBlackBST<>();
    private RedBlackBST<Integer, Boolean> codeTree = new RedBlackBST<>();
    private DictionaryTree<Boolean> pinyinTree = new DictionaryTree<>();

}
