/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.portfolio.profitloss2.request;

class ProfitLossCallCenter$1 {
}
