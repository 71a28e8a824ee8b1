package com.hp.psg.common.notification;

public class WorkRejectedException extends Exception {

    /**
     * The cause is also handed to the Exception constructor, so getCause returns it.
     */
    private Throwable cause = null;

    public WorkRejectedException(String msg) {
        super(msg);
    }

    public WorkRejectedException(String msg, Throwable cause) {
        super(msg, cause);
        this.cause = cause;
    }
}
