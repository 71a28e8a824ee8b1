/*
 * Exception for failures while updating data, built on CoronaBaseException, which receives the
 * constructor arguments.
 */
package com.hp.psg.common.error;

import com.hp.psg.common.error.util.CoronaExceptionInfo;

/**
 * This is the class for handling the Exceptions.
 */
public class EventsUpdateDataException extends CoronaBaseException {

	public EventsUpdateDataException(String msg) {
		super(msg);
	}

	/**
	 * Only msg is forwarded; the info argument is dropped.
	 */
	public EventsUpdateDataException(CoronaExceptionInfo evfExceptionInfo,
			String msg) {
		super(msg);
	}

	public EventsUpdateDataException(Exception e, String msg) {
		super(e, msg);
	}

	public EventsUpdateDataException(Exception e) {
		super(e);
	}

}
