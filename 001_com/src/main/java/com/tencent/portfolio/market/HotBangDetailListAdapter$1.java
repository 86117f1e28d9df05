/*
 * Declares an empty package-private class with no members.
 */
package com.tencent.portfolio.market;

class HotBangDetailListAdapter$1 {
}
