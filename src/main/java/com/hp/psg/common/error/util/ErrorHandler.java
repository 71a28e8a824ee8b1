/*
 * Logs an error described by an ErrorHandleException and, when asked, turns it into an error
 * notification sent through NotificationAgent. handleError runs the steps in a fixed order: it
 * first completes the ErrorRecord from ErrorCodeCache, then logs it, then builds and sends the
 * notification. Logging and notification both read the record only after this lookup, so the
 * cached severity and codes decide the log level and the notification contents. Server, domain,
 * cluster, source system and load id values are parsed from "field=value|field=value" text. This
 * text comes from the caller's LoggerInfo, or from LogManager's server info when there is no
 * LoggerInfo.
 */
package com.hp.psg.common.error.util;

import com.hp.psg.common.error.ErrorCodeCache;
import com.hp.psg.common.error.ErrorHandleException;
import com.hp.psg.common.error.ErrorRecord;
import com.hp.psg.common.error.Severity;
import com.hp.psg.common.notification.ErrorNotification;
import com.hp.psg.common.notification.WorkRejectedException;
import com.hp.psg.common.notification.client.NotificationAgent;
import com.hp.psg.common.util.StrUtil;
import com.hp.psg.common.util.logging.LogManager;
import com.hp.psg.common.util.logging.LoggerInfo;

import java.util.List;

/**
 * ErrorHandler handles following activities when an application encounters
 * error(s):
 * <li>Write error into log file.
 * <li>Generate notification if required.
 * 
 */
public class ErrorHandler {

    private static LoggerInfo log = new LoggerInfo(ErrorHandler.class.getName());

    /**
     * Main code given to records whose module and sub code are not found in ErrorCodeCache.
     */
    private static final String MainErrorCode = "J000000";

    /**
     * Severity strings are matched ignoring case: "Warning" maps to warn and "Severe" maps to
     * error. Any other value, including an unknown one, is logged as fatal.
     */
    private static final String WARNING = "Warning";

    private static final String SEVERE = "Severe";

    /**
     * Field names recognised by assignValue in the pipe-separated log message. They are matched
     * ignoring case, so "serverid=x" also sets the server.
     */
    private static final String SERVER_ID = "ServerId";

    private static final String DOMAIN = "domain";

    private static final String CLUSTER_ID = "ClusterId";

    private static final String SOURCE_SYSTEM = "SourceSystem";

    private static final String DATA_LOAD_ID = "DataLoadId";


    /**
     * A null argument does nothing. Any exception from the lookup, logging or sending is caught
     * and logged under this class's logger, so callers never see a failure. If the lookup throws,
     * the record is not logged at all.
     */
    public static void handleError(ErrorHandleException ehException) {

        if (ehException != null) {

            ErrorRecord er = ehException.getErrorRecord();

            LoggerInfo logInfo = ehException.getLoggerInfo();

            try {

                // get detailed error information.
                getErrorCodeInfo(er);

                // log error
                if (logInfo == null) {
                    // Without a caller LoggerInfo the whole record's toString() is the log text;
                    // with one, the log uses the record's method name and log message instead.
                    logErrorRecord(er);
                } else {
                    logLoggerInfo(er, logInfo);
                }

                // The notification is built from the record after getErrorCodeInfo has changed it,
                // so it carries the cached main code and severity, not the values the caller
                // passed in.
                if (ehException.isNotificationRequired() == true) {

                    // create notification
                    ErrorNotification en = createNotificationInstance(er, logInfo);

                    // add attachment
                    en.setAttachmentList(ehException.getAttachementList());
                    // send notification
                    NotificationAgent.notify(en);
                }
            } catch (Exception e) {
                LogManager.error(log, "handleError", "Handle error or notification has an error.", e);
            }
        }
    }

    private static void logLoggerInfo(ErrorRecord er, LoggerInfo logInfo) {
        Throwable cause = er.getCause();
        if (cause != null) {

            logLoggerInfoWithThrowable(er, logInfo, cause); // log with cause

        } else {

            logLoggerInfoWithoutThrowable(er, logInfo); // log without cause

        }

    }

    private static void logLoggerInfoWithThrowable(ErrorRecord er, LoggerInfo logInfo, Throwable cause) {
        String severity = er.getSeverity();
        // Example: a record with severity "SEVERE" (as set when the code lookup fails) matches
        // SEVERE ignoring case and goes to LogManager.error.
        if (severity.equalsIgnoreCase(WARNING)) {

            LogManager.warn(logInfo, er.getErrorMethod(), er.getLogMsg(), cause);
        } else if (severity.equalsIgnoreCase(SEVERE)) {
            LogManager.error(logInfo, er.getErrorMethod(), er.getLogMsg(), cause);
        } else {
            LogManager.fatal(logInfo, er.getErrorMethod(), er.getLogMsg(), cause);
        }

    }

    private static void logLoggerInfoWithoutThrowable(ErrorRecord er, LoggerInfo logInfo) {
        String severity = er.getSeverity();
        if (severity.equalsIgnoreCase(WARNING)) {
            LogManager.warn(logInfo, er.getErrorMethod(), er.getLogMsg());
        } else if (severity.equalsIgnoreCase(SEVERE)) {
            LogManager.error(logInfo, er.getErrorMethod(), er.getLogMsg());
        } else {
            LogManager.fatal(logInfo, er.getErrorMethod(), er.getLogMsg());
        }
    }

    private static void logErrorRecord(ErrorRecord er) {

        Throwable cause = er.getCause();
        if (cause != null) {

            logErrorRecordWithThrowable(er, cause); // log with cause

        } else {

            logErrorRecordWithoutThrowable(er); // log without cause

        }

    }

    private static void logErrorRecordWithThrowable(ErrorRecord er, Throwable cause) {
        String severity = er.getSeverity();
        if (severity.equalsIgnoreCase(WARNING)) {

            // Same severity mapping as the LoggerInfo variant, but here the global LogManager
            // methods are used with the record's string form.
            LogManager.warn(er.toString(), cause);
        } else if (severity.equalsIgnoreCase(SEVERE)) {
            LogManager.error(er.toString(), cause);
        } else {
            LogManager.fatal(er.toString(), cause);
        }

    }

    private static void logErrorRecordWithoutThrowable(ErrorRecord er) {
        String severity = er.getSeverity();
        if (severity.equalsIgnoreCase(WARNING)) {
            LogManager.warn(er.toString());
        } else if (severity.equalsIgnoreCase(SEVERE)) {
            LogManager.error(er.toString());
        } else {
            LogManager.fatal(er.toString());
        }
    }

    /**
     * <pre>
     *    Check ErrorCode cache map and assign severity, errorDesc if correspondent data is found. 
     *    if the data is not found. It still need to write error log file and send the alert since typically  
     *    the severity is Severe.
     * </pre>
     * 
     * @param er -- ErrorRecord
     * @throws WorkRejectedException
     */
    private static void getErrorCodeInfo(ErrorRecord er) throws WorkRejectedException {

        // The lookup key is the pair of module and sub error code; a null result means the pair is
        // not configured.
        ErrorCode ec = ErrorCodeCache.getErrorCode(er.getErrorModule(), er.getSubErrorCode());

        if (ec != null) {
            String dMsg = er.getDetailMessage();
            String sMsg = er.getErrorMessage();
            // Fill in the short message from the error code and the detail
            // message from the short message when they are missing
            if (sMsg == null || sMsg.length() < 1) {
                sMsg = ec.getShortDesc();
                er.setErrorMessage(sMsg);
            }
            if (dMsg == null || dMsg.length() < 1) {
                // This copies sMsg after it may have been filled just above. With an empty short
                // and detail message, both therefore end up holding the code's short description.
                er.setDetailMessage(sMsg);
            }
            if (er.getSolution() == null || er.getSolution().length() < 1)
                er.setSolution(ec.getSolution());

            // severity: This is the trump card, meaning this value will
            // override any value passed in
            er.setSeverity(ec.getServerity());
            // Severity and main code are always taken from the cache, even when the caller set
            // them. Message, detail and solution are filled only when they are empty.
            er.setMainErrorCode(ec.getMainCode());

        } else {
            LogManager.error(log, "getErrorCodeInfo", "No error code is found.");
            StringBuffer sb = new StringBuffer();
            sb.append("***Couldn't find the error code. SubCode:");
            // The sub code is read here, before it is replaced with the missing-code marker below,
            // so the detail text still names the code that was not found.
            sb.append(er.getSubErrorCode()).append(" ***. ");
            sb.append("The following is the original Error Message: ");
            sb.append(er.getDetailMessage());
            er.setDetailMessage(sb.toString());
            er.setMainErrorCode(MainErrorCode);
            er.setSubErrorCode("**Missing MainCode**");
            // Severity.SEVERE.name() gives "SEVERE", which the log methods match against "Severe"
            // ignoring case, so unmatched codes are logged at error level.
            er.setSeverity(Severity.SEVERE.name());
            er.setErrorMessage("**No error code is found.**");
        }
    }

    private static ErrorNotification createNotificationInstance(ErrorRecord er, LoggerInfo logInfo) {

        // Instantiate the Error Notification object, populate the default
        ErrorNotification en =
            NotificationAgent.newErrorConfiguredNotificationRequest(er.getMainErrorCode(), er.getErrorMessage(), er
                .getSeverity(), er.getDetailMessage());

        // Copies the record's context onto the notification; these values are set before the log
        // message is parsed.
        en.setErrorTime(er.getTimestamp());

        en.setSolution(er.getSolution());

        // This may be overwritten below if the parsed log message contains a SourceSystem pair. A
        // load id from the record can be replaced the same way by a DataLoadId pair.
        en.setSourceSystem(er.getSourceSystem());

        en.setModule(er.getErrorModule());
        en.setMethod(er.getErrorMethod());

        if (er.getDataLoadId() != null) {
            en.setLoadId(er.getDataLoadId().toString());
        }

        if (er.getCause() != null)
            en.setErrorCause(er.getCause().toString());

        if (logInfo != null) {
            // The message is obtained with two empty arguments only so its key=value text can be
            // parsed.
            String msg = logInfo.getMessage("", "");
            assignDataFromLogMessage(en, msg);

        } else {
            String serverInfo = LogManager.getServerInfo();

            assignDataFromLogMessage(en, serverInfo);
        }

        en.setSubErrorCode(er.getSubErrorCode());

        return en;
    }

    private static void assignDataFromLogMessage(ErrorNotification en, String data) {
        if (!StrUtil.isEmpty(data)) {
            // Example: "ServerId=s1|domain=d1|junk" sets the server to s1 and the domain to d1.
            // "junk" has no second piece and is skipped.
            List dataList = StrUtil.split(data, "|");
            List strList = null;
            String dataStr = null;

            for (int ii = 0; ii < dataList.size(); ii++) {
                // format is field1=value1|field2=value2
                dataStr = (String) dataList.get(ii);

                if (!StrUtil.isEmpty(dataStr)) {
                    // should have 2 values: field=value
                    strList = StrUtil.split(dataStr, "=");

                    // Pieces without an "=" are ignored; when there are more than two pieces, only
                    // the first two are used.
                    if (strList.size() >= 2) {
                        assignValue(en, (String) strList.get(0), (String) strList.get(1));
                    }
                }
            }
        }
    }

    private static void assignValue(ErrorNotification en, String field, String value) {
        // Field names that match none of the known keys are silently ignored.
        if (SERVER_ID.equalsIgnoreCase(field)) {
            en.setServer(value);
        } else if (DOMAIN.equalsIgnoreCase(field)) {
            en.setDomain(value);
        } else if (CLUSTER_ID.equalsIgnoreCase(field)) {
            en.setCluster(value);
        } else if (SOURCE_SYSTEM.equalsIgnoreCase(field)) {
            en.setSourceSystem(value);
        } else if (DATA_LOAD_ID.equalsIgnoreCase(field)) {
            en.setLoadId(value);
        }
    }

}
