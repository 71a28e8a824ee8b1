/*
 * Exception type for event-processing failures. Each constructor forwards its arguments unchanged
 * to CoronaException.
 */
package com.hp.psg.common.error;

import com.hp.psg.common.error.util.CoronaExceptionInfo;

/**
 * This is the class for handling the Exceptions.
 */


public class EventsProcessingException extends CoronaException {

    public EventsProcessingException(String msg) {
        super(msg);
    }

    public EventsProcessingException(CoronaExceptionInfo evfExceptionInfo, String msg) {
        super(evfExceptionInfo,msg);
    }

    public EventsProcessingException(Exception e, String msg) {
        super(e,msg);
    }
    public EventsProcessingException(Exception e) {
        super(e);
    }
    
    /**
     * Lets callers wrap errors that are not Exceptions, such as an Error.
     */
    public EventsProcessingException(Throwable t) {
        super(t);
    }
}
