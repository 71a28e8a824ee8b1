package com.hp.psg.common.util.logging;

/**
 * Names the module and method that LogManager's instance methods log for: the line goes to the
 * logger named by the module.
 */
public class AppLoggerBean {

	private String myModuleName = null;

	private String myMethodName = null;

	/**
	 * The module names the logger; the method goes into each line.
	 */
	public AppLoggerBean(String moduleName, String methodName) {
		myModuleName = moduleName;
		myMethodName = methodName;
	}

	/**
	 * The module, which names the logger the line goes to.
	 */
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
