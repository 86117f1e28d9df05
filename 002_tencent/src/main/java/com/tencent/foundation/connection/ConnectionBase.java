/*
 * Empty abstract base type that HttpConnection extends; it declares no members.
 */
package com.tencent.foundation.connection;

public abstract class ConnectionBase {
}
