/*
 * Static front end for code that reports errors or sends info notifications without building
 * requests itself. Each handleError overload creates an ErrorHandleException with a LoggerInfo
 * named after the caller's class, the notification flag set and the current time. It then passes
 * the exception to ErrorHandler. Because that LoggerInfo is never null, ErrorHandler logs through
 * it and reads server details from its message. handleNotification builds an InfoNotification and
 * sends it directly.
 */
package com.hp.psg.common.notification;

import com.hp.psg.common.error.ErrorHandleException;
import com.hp.psg.common.error.util.ErrorHandler;
import com.hp.psg.common.notification.client.NotificationAgent;
import com.hp.psg.common.util.StrUtil;
import com.hp.psg.common.util.logging.LogManager;
import com.hp.psg.common.util.logging.LoggerInfo;

import java.util.Date;

public class ErrorNotificationUtil {
    private static LoggerInfo logInfo = new LoggerInfo(ErrorNotificationUtil.class.getName());

    private static final String HANDLE_NOTIFICATION_METHOD = "handleNotification";

    private static final String HANDLE_ERROR_METHOD = "handleError";

    // make constructor private
    private ErrorNotificationUtil() {
    }

    /**
     * The attachment is set after the exception is built. No cause is passed, so the log entry and
     * the notification carry no throwable.
     */
    public static void handleError(String className, String errCode, String method, String errMsg, String attachement) {
        LogManager.info(logInfo, HANDLE_ERROR_METHOD, "**1 Start processing error handling - errcode=" + errCode
            + "className:" + className);

        // create error handle exception
        ErrorHandleException errExp = createErrorHandleException(className, errCode, method, errMsg, null);

        // set attachment
        errExp.setAttachement(attachement);

        // handle error
        ErrorHandler.handleError(errExp);

        LogManager.info(logInfo, HANDLE_ERROR_METHOD, "**1 Finish processing error handling - errcode=" + errCode
            + "className:" + className);
    }

    public static void handleError(String className, String errCode, String method, String errMsg) {

        LogManager.info(logInfo, HANDLE_ERROR_METHOD, "**2 Start processing error handling - errcode=" + errCode
            + "className:" + className);

        // create error handle exception
        ErrorHandleException errExp = createErrorHandleException(className, errCode, method, errMsg, null);

        // handle error
        ErrorHandler.handleError(errExp);

        LogManager.info(logInfo, HANDLE_ERROR_METHOD, "**2 Finish processing error handling - errcode=" + errCode
            + "className:" + className);
    }

    /**
     * The only overload that forwards a throwable. ErrorHandler then logs with the cause and
     * copies its string form into the notification.
     */
    public static void handleError(String className, String errCode, String method, String errMsg, Throwable e) {

        LogManager.info(logInfo, HANDLE_ERROR_METHOD, "**3 Start processing error handling - errcode=" + errCode
            + "className:" + className);

        // create error handle exception
        ErrorHandleException errExp = createErrorHandleException(className, errCode, method, errMsg, e);

        // handle error
        ErrorHandler.handleError(errExp);

        LogManager.info(logInfo, HANDLE_ERROR_METHOD, "**3 Finish processing error handling - errcode=" + errCode
            + "className:" + className);
    }

    /**
     * Convenience form without an attachment; the null attachment skips the attachment step below.
     */
    public static void handleNotification(String notificationEventId, String subject, String msg) {
        handleNotification(notificationEventId, subject, msg, null);
    }

    public static void handleNotification(String notificationEventId, String subject, String msg, String attachment) {

        LogManager.info(logInfo, HANDLE_NOTIFICATION_METHOD, "**Start processing information notification - eventId="
            + notificationEventId);

        // create information configured request object
        InfoNotification req = NotificationAgent.newInfoConfiguredNotificationRequest(notificationEventId, msg);

        // set subject
        req.setSubject(subject);

        // set attachment if applicable
        if (!StrUtil.isEmpty(attachment)) {
            // An empty or null attachment name is not set, so the request keeps no attachment.
            req.setAttachment(attachment);
        }

        // send notification
        try {
            // Any Throwable from sending is logged and not rethrown, so callers of
            // handleNotification never see a send failure.
            NotificationAgent.notify(req);

            LogManager.info(logInfo, HANDLE_NOTIFICATION_METHOD,
                "**Finished processing information notification - eventId=" + notificationEventId);

        } catch (Throwable e) {
            LogManager.error(logInfo, HANDLE_NOTIFICATION_METHOD, "**Process information notification failed.(eventId="
                + notificationEventId, e);
        }
    }

    private static ErrorHandleException createErrorHandleException(String className, String errCode, String method,
        String errMsg, Throwable e) {
        // The className given by the caller becomes the logger name, so log entries appear under
        // the caller's class rather than this utility.
        ErrorHandleException errExp =
            new ErrorHandleException(new LoggerInfo(className), errCode, errMsg, method, e);

        errExp.setNotificationRequired(true);

        // The timestamp is taken here, when the exception is built, and later becomes the
        // notification's error time.
        errExp.setTimestamp(new Date());
        return errExp;
    }

}
