/*
 * Delivers a notification request to every address it resolves and records each outcome. notify
 * first completes configured requests from notification-config.xml with the sender, subject and
 * recipients. verifyRequest then demands a type and code, and fills in server, cluster and domain
 * from the logging system when the server id is empty. send hands each address to an
 * EndPointNotification and saves OK or FAILED per address through NotificationDBUtil. One instance
 * is created at class load and reads its configuration once.
 */
package com.hp.psg.common.notification.service;

import com.hp.psg.common.ctx.util.CTX;
import com.hp.psg.common.notification.ConfiguredNotificationRequestImpl;
import com.hp.psg.common.notification.NonConfiguredNotificationRequestImpl;
import com.hp.psg.common.notification.NotificationRequest;
import com.hp.psg.common.notification.NotificationType;
import com.hp.psg.common.notification.WorkRejectedException;
import com.hp.psg.common.notification.configuration.ConfigNotificationData;
import com.hp.psg.common.util.CommonConfig;
import com.hp.psg.common.util.StrUtil;
import com.hp.psg.common.util.logging.LogManager;
import com.hp.psg.common.util.logging.LoggerInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationService {
    // default email-from value
    private static final String DEFAULT_MAIL_FROM = "notifier@mail.example";

    // config file
    private static final String DEFAULT_CONFIG_FILE = "notification-config.xml";

    // notification status values
    public static final String OK_STATUS = "OK";

    public static final String FAILED_STATUS = "FAILED";

    private static LoggerInfo logInfo = new LoggerInfo(
            NotificationService.class.getName());

    /**
     * Built eagerly when the class initializes, so the CTX configuration directory must be
     * available by then, and an unchecked failure in init surfaces as a class initialization
     * error.
     */
    private static NotificationService notificationService = new NotificationService();

    /**
     * Loaded once in init and shared by all requests. It supplies the sender, subject, channel and
     * recipients.
     */
    ConfigNotificationData cndInstance = null;
    // server id field name
    private static final String SERVER_ID = "ServerId";

    private static final String CLUSTER_ID = "ClusterId";

    /**
     * Lower-case to match the key as it appears in the logger's server info string.
     */
    private static final String DOMAIN = "domain";

    private static final String EQUAL = "=";

    /**
     * Separates the key=value pairs in the server info string, and EQUAL splits each pair.
     */
    private static final String LOG_SEPARATOR = "|";

    private NotificationService() {
        init();
    }

    private void init() {
        String fileName = getConfigFileName();
        cndInstance = ConfigNotificationData.getInstance(fileName);
    }

    public static NotificationService getNotificationServiceInstance() {
        return notificationService;
    }

    public void notify(NotificationRequest request)
            throws WorkRejectedException {
        try {
            // Configuration runs before verification and verification before send, so server data
            // assigned by verifyRequest is on the request before any endpoint sends it.
            if (request.isConfiguredNotification()) {
                request = createConfiguredNotificationRequestObj(request);
            }
            verifyRequest(request);
            send(request);
        } catch (WorkRejectedException we) {
            throw we;
        } catch (Throwable e) { // capture all other exceptions
            LogManager.error(logInfo, "notify",
                    "nofiy function failed. requestObj:"
                            + getRequestInfo(request), e);
        }
    }

    /**
     * Precondition: a request reporting isConfiguredNotification must be a
     * ConfiguredNotificationRequestImpl. The caller's object is updated in place and returned, and
     * any subject it carried becomes the tail of the configured one.
     */
    protected NotificationRequest createConfiguredNotificationRequestObj(
            NotificationRequest request) {
        // get real request.
        // create the real request based on request form the caller
        // There are three steps:
        // 1. set configured mail-from
        // 2. set configured mail subject
        // 3. set configured mail address list.
        ConfiguredNotificationRequestImpl impl = (ConfiguredNotificationRequestImpl) request;

        String from = getMailFrom(request);
        impl.setFrom(from);

        String subject = getMailSubject(request);
        impl.setSubject(subject);

        List addressList = getAddressList(request);
        impl.setNotificationAddressList(addressList);
        return impl;
    }

    protected void send(NotificationRequest request) {

        // get the notification address list from request object
        List addressList = request.getNotificationAddressList();

        EndPointNotification epn = null;

        // A null or empty list sends nothing and writes no status rows; it only leaves an info
        // log.
        if (addressList != null && addressList.size() > 0) {
            // notify each email
            String addr = null;
            String status = OK_STATUS;
            LogManager.debug(logInfo, "send", "*** size of address:"
                    + addressList.size() + "sub=" + request.getSubject()
                    + ",from=" + request.getFrom());
            for (int ii = 0; ii < addressList.size(); ii++) {
                addr = (String) addressList.get(ii);
                // Status is reset for each address, so a failure marks only that address FAILED
                // and later addresses are still tried. After every attempt the status is saved
                // with the request codes, and because saveNotification logs its own errors, the
                // loop continues.
                status = OK_STATUS;
                try {
                    // create the endpoint object
                    epn = EndPointNotification.getInstance(addr, request);
                    if (epn != null) {
                        epn.send();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    status = FAILED_STATUS;
                    StringBuffer sb = new StringBuffer(
                            "send notifiction failed. sendInfo:");
                    if (epn != null) {
                        sb.append(epn.sendInfoForDebug());
                    } else {
                        sb.append("epn is null. addr=").append(addr);
                    }
                    sb.append(e.getMessage());
                    LogManager.debug(logInfo, "send", e.toString());
                    LogManager.error(logInfo, "send", sb.toString(), e);

                }
                // save the status into database
                NotificationDBUtil.saveNotification(request
                        .getNotificationCode(), request
                        .getNotificationSubCode(), addr, status);

            }
        } else {
            LogManager.info(logInfo, "send",
                    "*** notifiction address is empty. requestObj:"
                            + getRequestInfo(request));
        }

    }

    private String getMailSubject(NotificationRequest request) {
        String subject = request.getSubject();
        // The configured subject is a prefix and the caller's subject follows it; a null part is
        // skipped. Example: prefix '[PROD] ' and subject 'Load failed' give '[PROD] Load failed',
        // and both null give an empty string.
        String defSubject = cndInstance.getNotificationSubject(request);
        StringBuffer sb = new StringBuffer();
        if (defSubject != null) {
            sb.append(defSubject);
        }

        if (subject != null) {
            sb.append(subject);
        }
        return sb.toString();
    }

    // get the address from configuration file,
    // falling back to the configured default recipients
    private List getAddressList(NotificationRequest request) {
        List addressList = cndInstance.getNotificationAddressList(request);
        // Default recipients are used only when no specific list is configured. If both are
        // missing the result may still be null or empty, and send then only logs.
        if (addressList == null || addressList.isEmpty()) {
            addressList = cndInstance.getConfigDefaultRecipients(request);
        }

        return addressList;
    }

    private String getMailFrom(NotificationRequest request) {
        String from = cndInstance.getConfigDefaultMailFrom(request);
        String defChannel = cndInstance.getNotificationChannel(request);
        // A missing configured sender falls back to DEFAULT_MAIL_FROM, and a configured channel is
        // prefixed with a dot. Example: channel ops with no configured sender yields 'ops.'
        // followed by DEFAULT_MAIL_FROM.
        from = (from == null ? DEFAULT_MAIL_FROM : from);
        StringBuffer sb = new StringBuffer();
        if (defChannel != null) {
            sb.append(defChannel).append("."); 
        }

        sb.append(from);
        return sb.toString();
    }

    protected String getConfigFileName() {
        String file = null;

        CTX ctx = CTX.getCTX();
        CommonConfig config = ctx.getConfig();
        String dir = config.getConfigDir();
        // Joins the configured directory and the fixed file name with the platform separator.
        // Example: on a system using '/', directory /conf becomes /conf/notification-config.xml.
        file = dir + File.separator + DEFAULT_CONFIG_FILE;
        LogManager.debug(logInfo, "getConfigFileName",
                "notification config file-" + file);
        return file;
    }

    /**
     * A missing type or code rejects the request before anything is sent, and when both are
     * missing the message names both.
     */
    protected void verifyRequest(NotificationRequest request)
            throws WorkRejectedException {
        // get request code, type, server info
        String code = request.getNotificationCode();
        NotificationType rType = request.getNotificationType();
        String serverId = request.getServer();
        // request code or request type could not null
        if (rType == null || code == null) {
            StringBuffer sb = new StringBuffer(
                    "Notification required field is null.");
            if (rType == null) {
                sb.append("notificationType is null.");
            }
            if (code == null) {
                sb.append("notifiction code is null.");
            }
            throw new WorkRejectedException(sb.toString());
        } else if (StrUtil.isEmpty(serverId)) {
            assignServerInfo(request);
        }
    }

    private String getRequestInfo(NotificationRequest request) {
        StringBuffer sb = new StringBuffer();
        sb.append("NotificationCode=").append(request.getNotificationCode());
        sb.append("NotificationSubCode=").append(
                request.getNotificationSubCode());
        sb.append("NotificationLevel=").append(request.getNotificationLevel());
        sb.append("NotificationType=");
        if (request.getNotificationType() != null) {
            sb.append(request.getNotificationType());
        } else {
            sb.append("is null");
        }

        sb.append("Subject=").append(request.getSubject());
        sb.append("Message=").append(request.getMessage());

        return sb.toString();
    }

    private void assignServerInfo(NotificationRequest request) {
        NonConfiguredNotificationRequestImpl nCrequestImpl = null;
        ConfiguredNotificationRequestImpl cRequestImpl = null;

        Map serverInfoMap = getServerInfo();
        // The cast follows the configured flag, so each request must be the matching
        // implementation class. Keys missing from the map set null.
        if (request.isConfiguredNotification()) { // configured
            cRequestImpl = (ConfiguredNotificationRequestImpl) request;
            cRequestImpl.setServer((String) serverInfoMap.get(SERVER_ID));
            cRequestImpl.setCluster((String) serverInfoMap.get(CLUSTER_ID));
            cRequestImpl.setDomain((String) serverInfoMap.get(DOMAIN));
        } else { // non-configured
            nCrequestImpl = (NonConfiguredNotificationRequestImpl) request;
            nCrequestImpl.setServer((String) serverInfoMap.get(SERVER_ID));
            nCrequestImpl.setCluster((String) serverInfoMap.get(CLUSTER_ID));
            nCrequestImpl.setDomain((String) serverInfoMap.get(DOMAIN));
        }

    }

    private Map getServerInfo() {
        // get the server info from logger manager
        // info format: ServerId=**|ClusterId=**|domain=**
        String data = LogManager.getServerInfo();
        Map serverInfoMap = new HashMap();

        // Parses 'ServerId=s1|ClusterId=c1|domain=d1' into three entries. Empty segments and
        // segments that split into fewer than two parts are skipped, so an empty info string
        // yields an empty map.
        if (!StrUtil.isEmpty(data)) {
            List dataList = StrUtil.split(data, LOG_SEPARATOR);
            List strList = null;
            String dataStr = null;
            for (int ii = 0; ii < dataList.size(); ii++) {
                dataStr = (String) dataList.get(ii);
                if (!StrUtil.isEmpty(dataStr)) {
                    strList = StrUtil.split(dataStr, EQUAL);
                    if (strList.size() > 1) {
                        serverInfoMap.put(strList.get(0), strList.get(1));
                    }
                }
            }
        }

        return serverInfoMap;
    }
}
