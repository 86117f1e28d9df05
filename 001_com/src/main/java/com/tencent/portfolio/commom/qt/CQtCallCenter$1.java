/*
 * An empty class with no members or behavior of its own.
 */
package com.tencent.portfolio.commom.qt;

class CQtCallCenter$1 {
}
