/*
 * Empty base type that declares no fields or methods.
 */
package com.tencent.portfolio.connect;

public class TPDataModelBase {
}
