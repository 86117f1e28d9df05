/*
 * Empty package-private class with only a no-argument constructor.
 */
package com.tencent.adcore.service;

class Placeholder {
    Placeholder(){}
}
