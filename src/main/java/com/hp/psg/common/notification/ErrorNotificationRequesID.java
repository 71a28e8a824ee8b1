/*
 * Shared string constants used as notification request ids: one symbolic name and three numeric
 * code strings.
 */
package com.hp.psg.common.notification;

/**
 *  notification request ids
 * 
 *
 */
public class ErrorNotificationRequesID {
    public static final String LOAD_SUCCESS = "LOAD_SUCCESS";
    
    public static final String E_PUBLISH_DAEMON_CHG = "6000501";

    public static final String W_CURRENT_TIME_CHANGED = "0000001";
    
    public static final String E_LOAD_FAILED = "0000010";
}
