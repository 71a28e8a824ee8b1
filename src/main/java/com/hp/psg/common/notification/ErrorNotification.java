/*
 * Adds error-specific setters to the configured request contract; ErrorHandler's notification
 * builder fills them from an ErrorRecord before sending.
 */
package com.hp.psg.common.notification;

import java.util.Date;

public interface ErrorNotification extends ConfiguredNotificationRequest {
    public void setSolution(String solution);
    
    public void setErrorCause(String errorCause);
    
    public void setSourceSystem(String sourceSystem);
    
    public void setSubErrorCode(String subErrorCode);
    
    public void setLoadId(String loadId);
    
    public void setErrorTime(Date errorTime);
    
    public void setMethod(String method);
    
}
