package com.hp.psg.common.notification;

/**
 * interface for info message with code, message and subject.
 *
 */
public interface InfoNotification extends ConfiguredNotificationRequest {    
}
