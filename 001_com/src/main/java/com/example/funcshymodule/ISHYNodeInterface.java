/*
 * Lets a node report the package name that it belongs to.
 */
package com.example.funcshymodule;

public interface ISHYNodeInterface {

    String getShyPackageName();
}
