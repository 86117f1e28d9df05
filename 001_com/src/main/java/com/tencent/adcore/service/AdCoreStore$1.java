/*
 * Declares an empty package-private class with no fields, constructors beyond the default, or
 * methods.
 */
package com.tencent.adcore.service;

class AdCoreStore$1 {
}
