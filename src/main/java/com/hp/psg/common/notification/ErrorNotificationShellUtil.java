/*
 * Command-line entry point that turns positional arguments into either an error notification or an
 * info notification. Error runs build an ErrorHandleException and pass it to ErrorHandler; info
 * runs build an InfoNotification and send it through NotificationAgent. main checks the argument
 * count, logs every argument and then calls process. It exits with 0 on success or one of the
 * negative EXIT_ERR codes.
 */
package com.hp.psg.common.notification;

import com.hp.psg.common.error.ErrorHandleException;
import com.hp.psg.common.error.util.ErrorHandler;
import com.hp.psg.common.notification.client.NotificationAgent;
import com.hp.psg.common.util.StrUtil;
import com.hp.psg.common.util.logging.LogManager;
import com.hp.psg.common.util.logging.LoggerInfo;

import java.util.List;

/**
 * util class: error notification uses for java shell
 * 
 */
public class ErrorNotificationShellUtil {
    private static LoggerInfo logInfo = new LoggerInfo(ErrorNotificationShellUtil.class.getName());

    public static final String CONFIG_INFO_TYPE = "CONF_INFO";

    public static final String ERROR_TYPE = "ERROR";

    // input argument indexes
    public static final int NOTIFICATION_TYPE_IDX = 0;

    /**
     * Argument positions are fixed: type, request id, module, message, subject, source system,
     * load id, attachment. The subject is read only on the info path.
     */
    public static final int REQUEST_ID_IDX = 1;

    public static final int MODULE_IDX = 2;

    public static final int MESSAGE_IDX = 3;

    public static final int SUBJECT_IDX = 4;

    public static final int SOURCE_SYSTEM_IDX = 5;

    public static final int LOAD_ID_IDX = 6;

    public static final int ATTACHMENT_IDX = 7;

    /**
     * Exit codes returned by process or main. 0 means the notification was handed off without an
     * exception reaching process.
     */
    public static final int EXIT_ERR_NOT_ENOUGH_ARGS = -1;

    public static final int EXIT_ERR_INVALID_NOTIFICATION_TYPE = -2;

    public static final int EXIT_ERR_PROC_NOTIFY = -3;

    public static final String SEPARATOR = ",";

    /**
     * Passing NONE (any case), or an empty value, for an optional argument leaves that field
     * unset.
     */
    public static final String NONE = "NONE";

    // constructor
    private ErrorNotificationShellUtil() {
    }

    protected void procErrorNotification(String[] inArgs) {

        ErrorHandleException errExp = createErrorHandleException(inArgs);

        // ErrorHandler catches its own failures, so only errors raised while the exception is
        // being built here reach process and produce EXIT_ERR_PROC_NOTIFY.
        ErrorHandler.handleError(errExp);

        LogManager.debug(logInfo, "procErrorNotification", "call error notification api....");
    }

    protected void procConfInfoNotification(String[] inArgs) throws Exception {
        NotificationRequest conf = createConfRequestObj(inArgs);
        NotificationAgent.notify(conf);
        LogManager.debug(logInfo, "procConfInfoNotification", "*****call Info notification API ***");

    }

    protected ErrorHandleException createErrorHandleException(String[] inArgs) {

        // The request id is passed as the first value, with the message and module taken from
        // their indexes and an empty string as the fourth argument.
        ErrorHandleException errExp = new ErrorHandleException(inArgs[REQUEST_ID_IDX], inArgs[MESSAGE_IDX],
            inArgs[MODULE_IDX], "");

        // source system name
        assignSourceSystem(errExp, inArgs[SOURCE_SYSTEM_IDX]);

        // load id
        assignLoadId(errExp, inArgs[LOAD_ID_IDX]);

        assignAttachments(errExp, inArgs[ATTACHMENT_IDX]);

        // Shell-triggered errors always request a notification, so ErrorHandler sends one after
        // logging.
        errExp.setNotificationRequired(true);

        return errExp;
    }

    protected void assignSourceSystem(ErrorHandleException errExp, String sourceSystem) {

        if (!StrUtil.isEmpty(sourceSystem) && !sourceSystem.equalsIgnoreCase(NONE)) {
            errExp.setSourceSystem(sourceSystem);
            LogManager.debug(logInfo, "assignsourceSystem", "***** input sourceSystem:(" + sourceSystem + ")");
        }
    }

    protected void assignLoadId(ErrorHandleException errExp, String dataLoadId) {
        if (!StrUtil.isEmpty(dataLoadId) && !dataLoadId.equalsIgnoreCase(NONE)) {

            // A non-numeric load id throws NumberFormatException here. process catches it and the
            // run exits with EXIT_ERR_PROC_NOTIFY.
            Long id = Long.valueOf(dataLoadId);
            errExp.setDataLoadId(id.longValue());
            LogManager.debug(logInfo, "assignLoadId", "***** input dataLoadId:(" + dataLoadId + ")");

        }
    }

    protected void assignAttachments(ErrorHandleException errExp, String attachments) {

        if (!StrUtil.isEmpty(attachments) && !attachments.equalsIgnoreCase(NONE)) {

            // Example: "a.log,b.log" becomes a two-element list, and the debug line reports
            // Size:2.
            List attachmentList = getAttachment(attachments);

            errExp.setAttachementList(attachmentList);
            LogManager.debug(logInfo, "assignAttachment", "***** error input attachments:(" + attachments + ").Size:"
                + attachmentList.size());

        }

    }

    /**
     * Overload for info requests: it works the same as the error variant but sets the list on the
     * request itself.
     */
    protected void assignAttachments(ConfiguredNotificationRequest conf, String attachments) {

        if (!StrUtil.isEmpty(attachments) && !attachments.equalsIgnoreCase(NONE)) {

            List attachmentList = getAttachment(attachments);

            conf.setAttachmentList(attachmentList);
            LogManager.debug(logInfo, "assignAttachment", "***** info input attachments:(" + attachments + ").Size:"
                + attachmentList.size());

        }

    }

    /**
     * Info requests use the request id, message, attachment and subject arguments; the source
     * system and load id arguments are ignored.
     */
    protected InfoNotification createConfRequestObj(String[] inArgs) {
        InfoNotification infoN = null;

        // create info notification object
        infoN = NotificationAgent.newInfoConfiguredNotificationRequest(inArgs[REQUEST_ID_IDX], inArgs[MESSAGE_IDX]);

        // attachment
        assignAttachments(infoN, inArgs[ATTACHMENT_IDX]);

        // subject
        infoN.setSubject(inArgs[SUBJECT_IDX]);

        return infoN;
    }

    protected List getAttachment(String attachment) {
        return StrUtil.split(attachment, SEPARATOR);

    }

    protected int process(String[] inArgs) {
        int exitCode = 0;
        // The id and module are read outside the try block, so main's check for at least three
        // arguments is what keeps these reads in range.
        String id = inArgs[REQUEST_ID_IDX];

        String module = inArgs[MODULE_IDX];

        // process notification
        try {
            // Both notification paths read up to the attachment index. If fewer than eight
            // arguments are given, the read throws inside this try block and is mapped to
            // EXIT_ERR_PROC_NOTIFY.
            String type = inArgs[NOTIFICATION_TYPE_IDX].trim();

            if (type.equalsIgnoreCase(CONFIG_INFO_TYPE)) {
                LogManager.info(logInfo, "process", "***start process config notification." + module + "->" + id);
                this.procConfInfoNotification(inArgs);

            } else if (type.equalsIgnoreCase(ERROR_TYPE)) {
                LogManager.info(logInfo, "process", "***start process error notification." + module + "->" + id);
                this.procErrorNotification(inArgs);

            } else {
                LogManager.error(logInfo, "ErrorNotifcationShellUtil", "***Notification type is invalid. input type=("
                    + type + ")." + module + "->" + id);
                // An unknown type is logged and returned as -2; neither notification path runs.
                exitCode = EXIT_ERR_INVALID_NOTIFICATION_TYPE;
            }

        } catch (Exception e) {

            exitCode = EXIT_ERR_PROC_NOTIFY;
            LogManager.error(logInfo, "process", "***process notification failed." + module + "->" + id, e);

        }

        LogManager.info(logInfo, "process", "***end process notification." + module + "->" + id + "exitCode="
            + exitCode);
        return exitCode;
    }

    public static void main(String[] args) {

        int exitCode = 0;
        ErrorNotificationShellUtil util = new ErrorNotificationShellUtil();

        if (args.length < 3) {
            exitCode = EXIT_ERR_NOT_ENOUGH_ARGS;
            LogManager.error(logInfo, "main", "Not enough input parameters.type,notifictionID and module are required.");
        } else {

            LogManager
                .debug(
                    logInfo,
                    "main",
                    "input sequence:1 NOTIFICATION_TYPE, 2. REQUEST_ID, 3. MODULE, 4. MESSAGE, 5. SUBJECT, 6. SOURCE_SYSTEM, 7. LOAD_ID, 8. ATTACHMENT ");

            int idx = 1;
            for (String inArg : args) {
                LogManager.debug(logInfo, "main", "input args-arg(" + (idx++) + "):(" + inArg + ") ");

            }

            exitCode = util.process(args);

        }

        // Every path, including the argument-count failure, ends here, so the process exit status
        // is always the computed code.
        System.exit(exitCode);

    }
}
