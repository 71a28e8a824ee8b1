package com.hp.psg.common.notification;

public class WorkRejectedException extends Exception {

    /**
     * The cause is held only in this field and is not handed to the Exception constructor.
     */
    private Throwable cause = null;

    public WorkRejectedException(String msg) {
        super(msg);
    }

    public WorkRejectedException(String msg, Throwable cause) {
        super(msg);
        this.cause = cause;
    }
}
