/*
 * Exception for failures while saving data, built on CoronaBaseException. Its constructors forward
 * their arguments to the superclass.
 */
package com.hp.psg.common.error;

import com.hp.psg.common.error.util.CoronaExceptionInfo;

/**
 * This is the class for handling the Exceptions.
 */
public class EventsSaveDataException extends CoronaBaseException {

	public EventsSaveDataException(String msg) {
		super(msg);
	}

	/**
	 * The info argument is not passed on; only msg reaches the superclass.
	 */
	public EventsSaveDataException(CoronaExceptionInfo evfExceptionInfo,
			String msg) {
		super(msg);
	}

	public EventsSaveDataException(Exception e, String msg) {
		super(e, msg);
	}

	public EventsSaveDataException(Exception e) {
		super(e);
	}

	public EventsSaveDataException(Throwable t, String msg) {
		super(t, msg);
	}

	public EventsSaveDataException(Throwable t) {
		super(t);
	}

}
