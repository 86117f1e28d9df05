package com.tencent.foundation.connection;

/**
 * Error codes are all zero or negative so they stay apart from HTTP status codes, which are
 * positive.
 */
public abstract class TPHttpConnection
{

	// ---------------------------------------------------------------------------------------------------
	// Final Values
	// ---------------------------------------------------------------------------------------------------
	// No Error, connected to internet , and operation complete as expected
	public static final int EErrorNone = 0;

	// No InterNet Connection
	public static final int EErrorNotConnectedToInternet = -1;

	// Bad Internet Request Exception
	public static final int EErrorBadRequest = -2;

	// Bad Internet Server Exception
	public static final int EErrorBadServer = -3;

	// http Gzip Exception
	public static final int EErrorGzipException = -4;

	// Internet Exception Socket Time out
	public static final int EErrorExceptionTimeout = -5;

	// Internet Exception Protocol Client
	public static final int EErrorExceptionClientProtocol = -6;

	// Internet Exception UnKnownHost
	public static final int EErrorExceptionUnknownHost = -7;

	// Internet Exception IO Exception
	public static final int EErrorExceptionIO = -8;

	// Internet Exception common Exception
	public static final int EErrorException = -9;

	// Network SSL Exception
	public static final int EErrorSSLException = -10;

	// UnKnown reason
	public static final int EErrorUnknown = -11;

	// 15 seconds
	public static final int DEFAULT_CONNECTION_TIMEOUT = 15 * 1000;

	// 15 seconds
	public static final int DEFAULT_SOCKET_TIMEOUT = 15 * 1000;
}
