/*
 * Setter contract for notification requests whose content and routing fields are filled in after
 * creation. ErrorHandler and the shell utility use it to set the message, subject, attachments and
 * server details on instances that NotificationAgent creates and sends.
 */
package com.hp.psg.common.notification;

import java.util.List;

/**
 * interface to define message format based on configured data {notification_code, server, process, module}. 
 *
 */
public interface ConfiguredNotificationRequest extends NotificationRequest {

    public void setMessage(String message);
    
    public void setSubject(String subject);
    
    public void setNotificationLevel(String notificationLevel);
    
    public void setAttachmentList(List attachmentList);
    
    public void setAttachment(String attachment);
    
    public void setModule(String module);
    
    public void setServer(String server);
    
    public void setCluster(String cluster);
    
    public void setDomain(String domain);

}
