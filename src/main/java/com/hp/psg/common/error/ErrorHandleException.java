package com.hp.psg.common.error;

import com.hp.psg.common.util.logging.LoggerInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * General Corona error handle exception backed by an ErrorRecord
 */
public class ErrorHandleException extends Exception
{
    
    private boolean notificationRequired  = false;
    /**
     * All error data lives in this ErrorRecord. Most accessors below only delegate to it.
     */
    private ErrorRecord er = new ErrorRecord();
    private LoggerInfo loggerInfo = null;
    private List attachmentList = new ArrayList();

    /**
     * Constructor 
     */
    protected ErrorHandleException() 
    {
    }
    /**
     * constructor takes the full errorRecord as a parameter
     * @param errorRecord the full errorRecord
     */
    public ErrorHandleException(ErrorRecord errorRecord) 
    {
        // Replaces the default record with the one given, held by reference.
        er = errorRecord;
    }

    /**
     * constructor taking logger info, errorcode, detail message
     * getMyModuleName is used to infer the error module 
     * @param loggerInfo null or the logger info, also used to set the error module
     * @param subErrCode errorCode in the errorCode table
     * @param errMsg a short error description
     * @param method the name of the method raising the error
     * @param cause possible root cause
     */
    public ErrorHandleException(LoggerInfo loggerInfo, String subErrCode, String errMsg, String method, Throwable cause) 
    {
        // getMessage returns errMsg. Constructors that take no errMsg leave getMessage null.
        super(errMsg);
        if(loggerInfo != null)
        {
            this.loggerInfo = loggerInfo;
            // The module comes from the logger info. A null loggerInfo leaves the module unset.
            er.setErrorModule(loggerInfo.getMyModuleName());
        }
        er.setDetailMessage(errMsg);
        er.setCause(cause);
        er.setSubErrorCode(subErrCode);
        er.setErrorMethod(method);
    }

    /**
     * same as previous except no cause
     * @param loggerInfo 
     * @param subErrCode 
     * @param errMsg 
     * @param method 
     */
    public ErrorHandleException(LoggerInfo loggerInfo, String subErrCode, String errMsg, String method) 
    {
        super(errMsg);
        if(loggerInfo != null)
        {
            this.loggerInfo = loggerInfo;
            er.setErrorModule(loggerInfo.getMyModuleName());
        }
        er.setDetailMessage(errMsg);
        er.setSubErrorCode(subErrCode);
        er.setErrorMethod(method);
    }

    /**
     * constructor taking errorcode, errorMessage, module, method, cause
     * uses a module name instead of logger info
     * @param subErrCode 
     * @param errMsg 
     * @param module 
     * @param method 
     * @param cause null or possible root cause
     */
    public ErrorHandleException(String subErrCode, String errMsg, String module, String method, Throwable cause) 
    {
        super(errMsg);
        er.setDetailMessage(errMsg);
        er.setCause(cause);
        er.setSubErrorCode(subErrCode);
        er.setErrorModule(module);
        er.setErrorMethod(method);
    }

    /**
     * same as previous except no cause
     * @param subErrCode 
     * @param errMsg 
     * @param module 
     * @param method 
     */
    public ErrorHandleException(String subErrCode, String errMsg, String module, String method) 
    {
        super(errMsg);
        er.setDetailMessage(errMsg);
        er.setSubErrorCode(subErrCode);
        er.setErrorModule(module);
        er.setErrorMethod(method);
    }

    /**
     * use for root cause no detailed error message - errCode must still be specified
     * @param subErrCode 
     * @param module 
     * @param method 
     * @param cause cause null or possible root cause
     */
    public ErrorHandleException(String subErrCode, String module, String method, Throwable cause) 
    {
        // No message is passed to Exception, so getMessage is null here.
        er.setCause(cause);
        er.setSubErrorCode(subErrCode);
        er.setErrorModule(module);
        er.setErrorMethod(method);
    }

    /**
     * minimum set for setting an errorCode, errorModule and errorMethod 
     * @param subErrCode 
     * @param module 
     * @param method 
     */
    public ErrorHandleException(String subErrCode, String module, String method) 
    {
        er.setSubErrorCode(subErrCode);
        er.setErrorModule(module);
        er.setErrorMethod(method);
    }

    /**
     * set dataLoadId in errorRecord
     * @param dataLoadId
     */
    public void setDataLoadId(Long dataLoadId)
    {
        er.setDataLoadId(dataLoadId);
    }

    /**
     * get dataLoadId from errorRecord
     * @return dataLoadId
     */
    public Long getDataLoadId()
    {
        return er.getDataLoadId();
    }

    /**
     * defines cause to rend polymorphic to Throwable
     * @param throwable the cause
     */
    public void setCause(Throwable throwable) 
    {
        // The cause is stored in the ErrorRecord, not in Throwable's own cause field.
        er.setCause(throwable);
    }
    
    /**
     * access cause polymorphic to Throwable
     * @return the cause as type Throwable
     */
    @Override
    public Throwable getCause() 
    {
        // Overridden so printStackTrace's "Caused by" section and other getCause callers see the
        // ErrorRecord's cause.
        return er.getCause();
    }    

    /**
     * set the cause source of the error, used when wrapping a previous error with a rootcause
     * @param causeModule 
     */
    public void setErrorModule(String causeModule) {
        er.setErrorModule(causeModule);
    }

    /**
     * access the cause source of the error 
     * @return module name causing the error
     */
    public String getErrorModule() {
        return er.getErrorModule();
    }

    /**
     * set the method causing the error
     * @param causeMethod
     */
    public void setErrorMethod(String causeMethod) {
        er.setErrorMethod(causeMethod);
    }

    /**
     * get the method causing the error
     * @return the name of the method causing the error
     */    
    public String getErrorMethod() {
        return er.getErrorMethod();
    }
    
    public void setTimestamp(Date timestamp) {
        er.setTimestamp(timestamp);
    }

    public void setTimestamp(long timestamp) {
        // Zero or negative values are ignored, and any previous timestamp is kept.
        if (timestamp > 0)
           er.setTimestamp(new Date(timestamp));
    }

    public Date getTimestamp() {
        return er.getTimestamp();
    }

    public void setSubErrorCode(String subErrorCode) {
        er.setSubErrorCode(subErrorCode);
    }

    /**
     * the error code must be a key in the error Code Table
     * @return errorCode from erroRecord entry
     */
    public String getSubErrorCode() {
        return er.getSubErrorCode();
    }

    public void setDeatilMessage(String detailMessage) {
        // Only the record changes. getMessage keeps the text given at construction.
        er.setDetailMessage(detailMessage);
    }

    public String getDetailMessage() {
        return er.getDetailMessage();
    }

    public void setShortMessage(String detailMessage) {
        // Stored as the record's error message, which is separate from the detail message.
        er.setErrorMessage(detailMessage);
    }

    public String getShortMessage() {
        return er.getErrorMessage();
    }

    public void setSolution(String solution) {
        er.setSolution(solution);
    }

    public String getSolution() {
        return er.getSolution();
    }

    public void setSourceSystem(String sourceSystem) {
        er.setSourceSystem(sourceSystem);
    }

    public String getSourceSystem() {
        return er.getSourceSystem();
    }

    public void setProperties(Properties p) {
        er.setProperties(p);
    }

    public Properties getProperties() {
        return er.getProperties();
    }

    /**
     * indicate whether the error must generate a problem notice
     * @return true if a problem notice is required
     */
    public boolean isNotificationRequired()
    {
        // false unless set explicitly.
        return notificationRequired;
    }
    
    public void setNotificationRequired(boolean notificationRequired)
    {
        this.notificationRequired = notificationRequired;
    }

    public ErrorRecord getErrorRecord()
    {
        // Returns the live record, so changes made through it affect this exception.
        return er;
    }

    
    public LoggerInfo getLoggerInfo()
    {
        return loggerInfo;
    }

    public List getAttachementList()
    {
        // Returns the live list, so caller changes show up here.
        return attachmentList;
    }    

    public void setAttachement(String attachment)
    {
        attachmentList.add(attachment);
    }

    public void setAttachementList(List attachments)
    {
        // Replaces the list reference and keeps the given list itself.
        attachmentList = attachments;
    }

}
