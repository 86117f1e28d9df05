/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.portfolio.market.hs;

class MarketIndicatorCallCenter$1 {

}
