/*
 * Returns one fixed message for every error code, and reads the calling method's name from the
 * current thread's stack trace.
 */
package com.belderel.mlnx_isd_plugin.infra;

public class ErrorHandler {
	
	
	private final static String DEFAULT_ERROR = "General switch error";
	private final static String GET_METHOD_NAME = "getMethodName";
	
	public static final String tranlateError(int aErrorCode){
		return DEFAULT_ERROR;
	}
	
	/**
	 * @return the name of the method that called this one.
	 */
	public static String getMethodName(){
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		// Frame 2 is normally the caller; if that caller is itself named getMethodName, the name
		// is taken from one frame further up.
		return (stackTrace[2].getMethodName().equals(GET_METHOD_NAME)) ? stackTrace[3].getMethodName() : stackTrace[2].getMethodName();
	}

}
