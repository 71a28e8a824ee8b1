package com.hp.psg.common.util.logging;

/**
 * Names the module and method that LogManager's instance methods log for: the line goes to the
 * logger named by the module.
 */
public class AppLoggerBean {

	private String myModuleName = null;

	private String myMethodName = null;

	public AppLoggerBean(String moduleName, String methodName) {
		myModuleName = moduleName;
		myMethodName = methodName;
	}

	public String getModule() {
		return myModuleName;
	}

	/**
	 * The pipe-separated line for the message, built as LoggerInfo.getMessage builds it.
	 */
	public String getMessage(String message) {
		return new LoggerInfo(myModuleName).getMessage(myMethodName, message);
	}
}
