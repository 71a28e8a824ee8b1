package com.hp.psg.common.error;

import com.hp.psg.common.util.logging.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This is the class for handling the runtime Exceptions.
 * Each constructor logs the message and/or the stack trace of the cause.
 */
public class EventsRuntimeException extends RuntimeException {
    
    /**
     * Every constructor logs as soon as the object is created, so an instance that is never thrown
     * still writes a log entry.
     */
    public EventsRuntimeException(String msg) {
        super(msg);
        Logger.error(msg);
    }
    
    public EventsRuntimeException(Exception e, String msg) {
        super(msg, e);
        Logger.error(msg + " " + toString(e));
    }
    
    public EventsRuntimeException(Exception e) {
        super(e);
        Logger.error(toString(e));
    }

    public EventsRuntimeException(Throwable t) {
        super(t);
        Logger.error(toString(t));
    }
    
    /**
     * Returns the full printed stack trace, including the cause chain. e must not be null.
     */
    public static String toString(Throwable e) {
        StringWriter s = new StringWriter();
        e.printStackTrace(new PrintWriter(s));
        return s.toString();
    }

}
