/*
 * Builds the body of a notification mail from one NotificationRequest. The static factory binds
 * the request, then getMessage picks a layout: configured ERROR requests get the detailed error
 * layout and everything else gets the short info layout. Both layouts are assembled as plain text
 * with newline separators, starting from the shared common fields. StrUtil.replace is then given
 * the newline and <br> separators to turn that text into HTML.
 */
package com.hp.psg.common.notification.service;

import com.hp.psg.common.notification.ErrorNotificationImpl;
import com.hp.psg.common.notification.NotificationRequest;
import com.hp.psg.common.notification.NotificationType;
import com.hp.psg.common.util.StrUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * This is the utility to format the mail message
 */
public class MailFormatter {
    /**
     * Set only through setNotificationRequest, and every formatting method reads it, so calling
     * getMessage on a formatter built with the bare constructor fails with a NullPointerException.
     */
    private NotificationRequest nRequest = null;

    // date format and mail field names
    protected final static DateFormat DATE_FORMAT = new SimpleDateFormat(
            "MM/dd/yyyy HH:mm:ss z");

    protected static final String PLAN_TEXT_SEPARATOR = "\n";

    /**
     * Placed before every appended field, so after the HTML swap each field is separated from the
     * previous one by two <br>.
     */
    protected static final String DOUBLE_PLAN_TEXT_SEPARATOR = "\n" + "\n";

    protected static final String HTML_SEPARATOR = "<br>";

    protected static final String FIELD_VALUE_SEPARATOR = ": ";

    protected static final String NOTIFICATION_TIME = "NotificationTime";

    protected static final String NOTIFICATION_TYPE = "NotificationType";

    protected static final String NOTIFICATION_ID = "NotificationID";

    protected static final String MESSAGE = "Message";

    protected static final String SERVER_ID = "ServerId";

    protected static final String CLUSTER_ID = "ClusterId";

    protected static final String DOMAIN = "Domain";

    protected static final String DATALOAD_ID = "DataLoadId";

    protected static final String SOURCE_SYSTEM = "SourceSystem";

    protected static final String MODULE_NAME = "ModuleName";

    protected static final String METHOD_NAME = "MethodName";

    protected static final String ERROR_CODE = "ErrorCode";

    protected static final String ERROR_TIME = "ErrorTime";

    protected static final String ACTION = "Action";

    protected static final String CAUSE = "Cause";

    // constructor
    protected MailFormatter() {
    }

    /**
     * Use this instead of the constructor so the request is bound before getMessage runs.
     */
    public static MailFormatter getMailFormatter(NotificationRequest nRequest) {
        MailFormatter formatter = new MailFormatter();
        formatter.setNotificationRequest(nRequest);
        return formatter;
    }

    protected void setNotificationRequest(NotificationRequest nRequest) {
        this.nRequest = nRequest;
    }

    public String getMessage() {
        String msg = null;
        // A missing type counts as INFO, so compare is never called on null.
        NotificationType type = nRequest.getNotificationType();
        if (type == null) {
            type = NotificationType.INFO;
        }
        // configured error notifications get the detailed error format
        if (nRequest.isConfiguredNotification()
                && type.compare(NotificationType.ERROR)) {
            msg = createErrorMessage();
        } else {
            msg = createInfoMessage();
        }
        return msg;
    }

    protected String createErrorMessage() {
        String msg = errPlanText();
        return StrUtil.replace(msg, PLAN_TEXT_SEPARATOR, HTML_SEPARATOR);
    }

    protected String createInfoMessage() {
        String msg = infoPlanText();
        return StrUtil.replace(msg, PLAN_TEXT_SEPARATOR, HTML_SEPARATOR);
    }

    protected String errPlanText() {
        StringBuffer sb = new StringBuffer();
        // Precondition: a configured ERROR request must be an ErrorNotificationImpl, otherwise
        // this cast throws ClassCastException out of getMessage.
        ErrorNotificationImpl en = (ErrorNotificationImpl) nRequest;
        appendCommonInfo(sb);
        appendData(sb, DATALOAD_ID, en.getLoadId());
        appendData(sb, SOURCE_SYSTEM, en.getSourceSystem());
        appendData(sb, MODULE_NAME, en.getModule());
        appendData(sb, METHOD_NAME, en.getMethod());
        appendData(sb, MESSAGE, en.getMessage());
        appendData(sb, ERROR_CODE, en.getErrorCode());
        // format date to string
        String dateStr = StrUtil.objectToString((DateFormat) DATE_FORMAT.clone(), en.getErrorTime());
        appendData(sb, ERROR_TIME, dateStr);

        appendData(sb, ACTION, en.getSolution());
        appendData(sb, CAUSE, en.getErrorCause());
        return sb.toString();
    }

    protected String infoPlanText() {
        StringBuffer sb = new StringBuffer();
        appendCommonInfo(sb);
        appendData(sb, MESSAGE, nRequest.getMessage());
        return sb.toString();
    }

    protected void appendCommonInfo(StringBuffer sb) {
        // Each call clones the shared formatter because SimpleDateFormat keeps mutable state and
        // is not safe for concurrent use. The notification time is the moment of formatting, not
        // of the request.
        String dateStr = StrUtil.objectToString((DateFormat) DATE_FORMAT.clone(), new Date());
        String typeStr = (nRequest.getNotificationType() == null ? NotificationType.INFO
                .toString()
                : nRequest.getNotificationType().toString());
        // The time field is written first and without the leading separator, so the text starts
        // directly with it.
        sb.append(NOTIFICATION_TIME).append(FIELD_VALUE_SEPARATOR)
                .append(dateStr);
        appendData(sb, NOTIFICATION_TYPE, typeStr);
        appendData(sb, NOTIFICATION_ID, nRequest.getNotificationCode());
        appendData(sb, SERVER_ID, nRequest.getServer());
        appendData(sb, CLUSTER_ID, nRequest.getCluster());
        appendData(sb, DOMAIN, nRequest.getDomain());
    }

    protected void appendData(StringBuffer sb, String field, String value) {
        // Drops the pair when the field or the value is empty, so absent data leaves no label.
        // Example: field ErrorCode with value E42 appends two newlines and then 'ErrorCode: E42',
        // while an empty value appends nothing.
        if (!StrUtil.isEmpty(field) && !StrUtil.isEmpty(value)) {
            sb.append(DOUBLE_PLAN_TEXT_SEPARATOR).append(field);
            sb.append(FIELD_VALUE_SEPARATOR).append(value);
        }
    }
}
