package com.hp.psg.common.notification;

import java.util.Date;

/**
 * Error Notification Object
 * 
 */
public class ErrorNotificationImpl extends ConfiguredNotificationRequestImpl implements
    ErrorNotification {

    /** recommended solution of the error */
    private String solution = null;

    /**
     * exception message that occurs in the java program. This could be null
     * when a notification request is sent explicitly.
     */
    private String errorCause = null;

    /** source system name */
    private String sourceSystem = null;

    /** load id */
    private String loadId = null;

    /** time the error has occurred. */
    private Date errorTime = null;

    /** the method triggers the errors */
    private String method = null;

    // false - error code was not yet appended to the subject;
    // true - error code was appended
    private boolean appendErrCode = false;

    public static final String ERROR_CODE = " ErrCode:";

    /**
     * Opens the bracketed error code in the subject, and RIGHT_SEPT closes it.
     */
    public static final String LEFT_SEPT = "(";

    public static final String RIGHT_SEPT = ")";

    public static final String CONNECTOR = ".";

    public static final String MISSING_MAIN_CODE = "****Error-MAIN Error CODE is missing ***";

    /**
     * 
     * Constructor
     * 
     * @param emsg --
     *          message
     * @param ecode --
     *          notification code
     * @param severity --
     *          notification level
     * @param eShortMsg --
     *          subject
     */
    public ErrorNotificationImpl(String emsg, String ecode, String severity, String eShortMsg) {
        // Parameter order is message, code, level, subject, which differs from the order the
        // fields are shown in the subject.
        setNotificationType(NotificationType.ERROR);
        setMessage(emsg);
        setNotificationCode(ecode);
        setNotificationLevel(severity);
        setSubject(eShortMsg);
    }

    /**
     * @return Returns the errorCause.
     */
    public String getErrorCause() {
        return errorCause;
    }

    /**
     * @param errorCause
     *          The errorCause to set.
     */
    public void setErrorCause(String errorCause) {
        this.errorCause = errorCause;
    }

    /**
     * Joins the main and sub code with a dot, e.g. main J000000 and sub 12 give "J000000.12". A
     * null main code becomes MISSING_MAIN_CODE, and a null sub code appends "null".
     */
    public String getErrorCode() {
        StringBuffer sb = new StringBuffer();

        String mainErrorCode = super.getNotificationCode();
        String subErrorCode = super.getNotificationSubCode();
        String outErrCd = null;
        if (mainErrorCode == null) {
            outErrCd = MISSING_MAIN_CODE;
        } else {
            outErrCd = mainErrorCode;
        }

        sb.append(outErrCd).append(CONNECTOR).append(subErrorCode);

        return sb.toString();

    }

    /**
     * @return Returns the errorTime.
     */
    public Date getErrorTime() {
        return errorTime;
    }

    /**
     * @param errorTime
     *          The errorTime to set.
     */
    public void setErrorTime(Date errorTime) {
        this.errorTime = errorTime;
    }

    /**
     * @return Returns the loadId.
     */
    public String getLoadId() {
        return loadId;
    }

    /**
     * @param loadId
     *          The loadId to set.
     */
    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    /**
     * @return Returns the method.the method triggers the exceptions
     */
    public String getMethod() {
        return method;
    }

    /**
     * @param method
     *          The method to set.
     */
    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * @return Returns the solution. recommended solution of the exception
     */
    public String getSolution() {
        return solution;
    }

    /**
     * @param solution
     *          The solution to set.
     */
    public void setSolution(String solution) {
        this.solution = solution;
    }

    /**
     * @return Returns the sourceSystem.source system name
     */
    public String getSourceSystem() {
        return sourceSystem;
    }

    /**
     * @param sourceSystem
     *          The sourceSystem to set.
     */
    public void setSourceSystem(String sourceSystem) {
        this.sourceSystem = sourceSystem;
    }

    /**
     * Stored as the parent's notification sub code, which getErrorCode reads.
     */
    public void setSubErrorCode(String subErrorCode) {
        super.setNotificationSubCode(subErrorCode);
    }

    /**
     * @return the subject, with the error code appended once
     */
    public String getSubject() {
        // The code is appended on the first call only. For example "Load failed" becomes "Load
        // failed ErrCode:(J000000.12)". Codes must be set before that first call. A subject set
        // afterwards never gets the code appended, because the flag stays true.
        if (appendErrCode == false) {
            String subj = super.getSubject();

            StringBuffer errSubjectBf = new StringBuffer();
            if (subj != null && subj.length() > 0) {
                errSubjectBf.append(subj);
            }

            errSubjectBf.append(ERROR_CODE);
            errSubjectBf.append(LEFT_SEPT).append(getErrorCode()).append(RIGHT_SEPT);
            super.setSubject(errSubjectBf.toString());

            appendErrCode = true;
        }

        return super.getSubject();
    }

}
