/*
 * Mail endpoint for SMS gateways. The message body is only the request subject, no attachments are
 * passed, doSend calls send with no further steps, and an address must have only digits before its
 * '@'.
 */
package com.hp.psg.common.notification.service;

import com.hp.psg.common.notification.NotificationRequest;
import com.hp.psg.common.notification.WorkRejectedException;
import com.hp.psg.common.util.MessageSender;

import java.util.Vector;

public class MailSmsEndPointNotification extends MailEndPointNotification {

    protected MailSmsEndPointNotification(String addressUrl,
            NotificationRequest request) {
        super(addressUrl, request);
    }

    @Override
    protected void doSend(MessageSender messageSender) throws Exception {
        messageSender.send();
    }

    // an sms only carries the subject
    @Override
    protected String getMessage(NotificationRequest nRequest) {
        return nRequest.getSubject();
    }

    @Override
    protected Vector getAttachments(NotificationRequest request) {
        return null;
    }

    /*
     * Validate the address: the part of the mail sms address before '@'
     * must consist of digits only.
     */
    @Override
    protected void doAddressValidation(String address)
            throws WorkRejectedException {
        boolean invalidAddr = false;
        // A null address, or one without '@', is rejected outright. Example: 5551234 before the
        // '@' passes, while 555-1234 fails at the '-' and the loop stops there.
        if (null != address && address.indexOf("@") != -1) {
            String number = address.substring(0, address.indexOf("@"));
            char[] chars = number.toCharArray();
            // validate the mail sms address
            for (int i = 0; i < chars.length; i++) {
                if (!Character.isDigit(chars[i])) {
                    invalidAddr = true;
                    break;
                }
            }
        } else {
            invalidAddr = true;
        }
        if (invalidAddr) {
            // Rejection is signalled only by this exception, which names the address so it can be
            // found in the configuration.
            throw new WorkRejectedException("Invalid mail sms address="
                    + address + ",Please check the notification-config.xml file.");
        }
    }
}
