/*
 * Sends one notification request as an HTML mail to a single address. send validates the sender
 * and recipient, then fills a MessageSender with the mail server from the CTX configuration, the
 * sender, the subject and the recipient. It adds attachments that exist as files, sets the body
 * produced by MailFormatter, and calls doSend. Validation, the body, the server lookup and the
 * final send are protected methods that subclasses can override individually.
 */
package com.hp.psg.common.notification.service;

import com.hp.psg.common.ctx.util.CTX;
import com.hp.psg.common.notification.NotificationRequest;
import com.hp.psg.common.notification.WorkRejectedException;
import com.hp.psg.common.util.CommonConfig;
import com.hp.psg.common.util.MessageSender;
import com.hp.psg.common.util.StrUtil;
import com.hp.psg.common.util.logging.LogManager;
import com.hp.psg.common.util.logging.LoggerInfo;

import java.io.File;
import java.util.List;
import java.util.Vector;

public class MailEndPointNotification extends EndPointNotification {
	/**
	 * Containing this character is the only address check made.
	 */
	public static final String MAIL_PATTEN = "@";

	private String address = null;
	private NotificationRequest request = null;
	/**
	 * Replaced on every send call, so it holds the sender from the most recent send.
	 */
	MessageSender ms = null;
	private static LoggerInfo logInfo = new LoggerInfo(MailEndPointNotification.class.getName());
	protected MailEndPointNotification(String addressUrl,
									NotificationRequest request) {
		this.address = addressUrl;
		this.request = request;
	}

	protected String getNotificationAddress() {
		return address;
	}
	
	protected NotificationRequest getNotificationRequest() {
		return request;
	}

	public void send() throws Exception {

		String mailFrom = request.getFrom();

		// Validation runs before any MessageSender is built, so a bad sender or address throws
		// WorkRejectedException without contacting a mail server.
		doValidation(mailFrom,address);

		ms = new MessageSender();
		ms.setMailServer(getMailServer());
		ms.setMessageFrom(mailFrom);
		ms.setMessageSubject(request.getSubject());
		ms.setMessageTo(address);
		
		// Null is returned only when StrUtil.isListEmpty reports no attachments. If every listed
		// file is invalid, an empty Vector is still passed on.
		Vector attachmentV = getAttachments(request);
		if(attachmentV!=null){
			ms.addAttachments(attachmentV);
		}
		ms.setTextMessage(getMessage(request));
		// Sending is the last step, after all fields are set.
		doSend(ms);

	}
	
	protected void doSend(MessageSender messageSender) throws Exception {
		messageSender.sendHTMLemail();
	}

	protected String getMessage(NotificationRequest nRequest){
		return getFormatMessage(nRequest);
	}
	
	/**
	 * A null or empty sender is rejected before the address is checked.
	 */
	protected void doValidation(String mailFrom, String address) throws WorkRejectedException {
		if((mailFrom == null ) || (mailFrom.length()<1))	
			throw new WorkRejectedException("Mail From is empty, Please check the notification-config.xml file.");
		
		doAddressValidation(address);
		
	}
	
	protected void doAddressValidation(String address) throws WorkRejectedException {

		// Only the presence of "@" is tested: "a@" passes, while "user.example.com" or null throws
		// WorkRejectedException.
		if (address == null || address.indexOf(MAIL_PATTEN)==-1) {
			throw new WorkRejectedException("Invalid mail address="
					+ address + ",Please check the notification-config.xml file.");
		}
	}
	
	/**
	 * Overload that takes a MessageSender; it joins the sender's subject, text, recipient and
	 * server with no separators.
	 */
	public String sendInfoForDebug(MessageSender ms){
		StringBuffer sb = new StringBuffer();
		if(ms!=null){
			sb.append("SUBJECT:").append(ms.getMessageSubject());
			sb.append("TEXT MESSAGE:").append(ms.getTextMessage());
			sb.append("MESSAGE TO:").append(ms.getMessageTo());
			sb.append("MAIL SERVER:").append(ms.getMailServer());
		}
		return sb.toString();
	}

	protected String getMailServer() {
		// The server is read from the configuration on each call, not cached.
		CTX ctx = CTX.getCTX();
		CommonConfig config = ctx.getConfig();
		String mailServer = config.getEmailServer();
		LogManager.debug(logInfo, "getMailServer","notification config file-"+mailServer);
		return mailServer;
	}
	
	protected String getFormatMessage(NotificationRequest request) {
       MailFormatter mf = MailFormatter.getMailFormatter(request);

	   return mf.getMessage();
	}
	
	protected boolean isAttachmentValid(String attachment){
		// Entries must be non-null, because new File(null) throws NullPointerException. isFile is
		// false for missing paths and for directories.
		File f = new File(attachment);
		return f.isFile();
   
	}
	
	protected Vector getAttachments(NotificationRequest request){
		Vector v = null;
		String fileName = null;
		List attachments = request.getAttachmentList();
		// Invalid files are logged and skipped, so the Vector can be shorter than the list. Valid
		// entries keep their list order.
		if(!StrUtil.isListEmpty(attachments)){
			v = new Vector(attachments.size());
			for(int ii=0; ii<attachments.size(); ii++){
				fileName = (String)attachments.get(ii);
				if(isAttachmentValid(fileName)){
					v.add(fileName);
					LogManager.debug(logInfo, "getAttachments", "*** an attachment is added to vector:"+fileName);
				}else{
					LogManager.error(logInfo, "getAttachments", "The attachment file is invalid:"+fileName);
				}
			}
		}
		
		return v;
	}
	
	/**
	 * Debug text for this endpoint. The mailServer shown here comes from request.getServer(),
	 * whereas send takes its server from getMailServer.
	 */
	public String sendInfoForDebug(){
		StringBuffer sb = new StringBuffer();
		sb.append("address=").append(address);
		if(request!=null){
			sb.append("mailFrom=").append(this.request.getFrom());	
			sb.append("subject=").append(this.request.getSubject());	
			sb.append("mailServer=").append(this.request.getServer());
			sb.append("errorCode=").append(this.request.getNotificationCode());
			sb.append(".").append(this.request.getNotificationSubCode());
			sb.append("notificationType=").append(request.getNotificationType());
		}
		return sb.toString();
	}
}
