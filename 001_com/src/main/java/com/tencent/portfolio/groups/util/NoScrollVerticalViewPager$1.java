/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.portfolio.groups.util;

class NoScrollVerticalViewPager$1 {
}
