/*
 * Exception type for event-handler failures. Each constructor passes its arguments unchanged to
 * CoronaException, and the class adds no state or behaviour of its own.
 */
package com.hp.psg.common.error;

import com.hp.psg.common.error.util.CoronaExceptionInfo;

/**
 * This is the class for handling the Exceptions.
 */


public class EventsHandlerException extends CoronaException {

    public EventsHandlerException(String msg) {
        super(msg);
    }

    public EventsHandlerException(CoronaExceptionInfo evfExceptionInfo, String msg) {
        super(evfExceptionInfo,msg);
    }

    public EventsHandlerException(Exception e, String msg) {
        super(e,msg);
    }

    public EventsHandlerException(Exception e) {
        super(e);
    }
}
