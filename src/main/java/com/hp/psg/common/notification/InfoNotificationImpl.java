/*
 * An info-type configured request carrying a message and notification code; the subject and
 * attachments are set afterwards through setters.
 */
package com.hp.psg.common.notification;

/**
 * Info Notification implementation
 * 
 */
public class InfoNotificationImpl extends ConfiguredNotificationRequestImpl  implements InfoNotification {
    public InfoNotificationImpl(String message, String msgNotificationCode) {        
        setNotificationType(NotificationType.INFO);
        setMessage(message);
        setNotificationCode(msgNotificationCode);
    }
}
