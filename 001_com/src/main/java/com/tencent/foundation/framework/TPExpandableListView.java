/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.foundation.framework;

public class TPExpandableListView {
}
