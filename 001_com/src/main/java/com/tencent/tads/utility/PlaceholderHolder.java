/*
 * An empty package-private class with no fields or methods.
 */
package com.tencent.tads.utility;

class PlaceholderHolder
{

}
