/*
 * Declares an empty package-private class with no members at all.
 */
package com.tencent.portfolio.common.utils;

class TPAsyncHttpCallCenter$1
{
}
