/*
 * Sends alert mails on background threads, using static settings for the sender, recipients, SMTP
 * host and a subject prefix that callers set beforehand. Every sendMail overload ends in the
 * three-argument form. That form wraps the request in a SendMailThread and starts a new thread, so
 * callers neither wait for delivery nor see mail failures. The thread appends the time and host
 * name to the body and hands it to MessageSender.
 */
package com.hp.psg.common.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

import org.apache.log4j.Category;

/**
 * ExceptionUtil class to send mail.
 * 
 */

public class ExceptionUtil {
	private static String mailIdFrom = "alerts@mailer.example";
	private static String mailIdTo = null;
	private static String maildIdCc = null;
	private static String smtpHost = null;
	private static String subject = null;
	/**
	 * A single outer instance, needed only to create the inner SendMailThread objects.
	 */
	private static ExceptionUtil expUtil = new ExceptionUtil();
	/**
	 * Header placed between the caller's body and the printed stack trace.
	 */
	private static String stackTrace = "\nStack Trace \n -----------\n";
	private static Category category = Category.getInstance(ExceptionUtil.class);
	
	public ExceptionUtil(){
		
	}

	/**
	 * @return Returns the subject.
	 */
	public static String getSubject() {
		return subject;
	}

	/**
	 * @param subject
	 *            The subject to set.
	 */
	public static void setSubject(String subject) {
		ExceptionUtil.subject = subject;
	}

	/**
	 * @return Returns the mailIdFrom.
	 */
	public static String getMailIdFrom() {
		return mailIdFrom;
	}

	/**
	 * @param mailIdFrom
	 *            The mailIdFrom to set.
	 */
	public static void setMailIdFrom(String mailIdFrom) {
		ExceptionUtil.mailIdFrom = mailIdFrom;
	}

	/**
	 * @return Returns the mailIdTo.
	 */
	public static String getMailIdTo() {
		return mailIdTo;
	}

	/**
	 * @param mailIdTo
	 *            The mailIdTo to set.
	 */
	public static void setMailIdTo(String mailIdTo) {
		ExceptionUtil.mailIdTo = mailIdTo;
	}

	/**
	 * @return Returns the maildIdCc.
	 */
	public static String getMaildIdCc() {
		return maildIdCc;
	}

	/**
	 * @param maildIdCc
	 *            The maildIdCc to set.
	 */
	public static void setMailIdCc(String maildIdCc) {
		ExceptionUtil.maildIdCc = maildIdCc;
	}

	/**
	 * @return Returns the smtpHost.
	 */
	public static String getSmtpHost() {
		return smtpHost;
	}

	/**
	 * @param smtpHost
	 *            The smtpHost to set.
	 */
	public static void setSmtpHost(String smtpHost) {
		ExceptionUtil.smtpHost = smtpHost;
	}

	public static void sendMail(String subject, String body, Throwable exp) {
		String stackTr = "";
		try {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			PrintWriter pw = new PrintWriter(outStream);
			// Renders the throwable's trace into memory. If the throwable is null this throws, the
			// error is swallowed, and the mail goes out with an empty trace.
			exp.printStackTrace(pw);
			pw.flush();
			stackTr = outStream.toString();
			System.out.println(stackTr);
		} catch (Exception e) {

		}
		sendMail(mailIdTo, subject, (body + stackTrace + stackTr));
	}

	public static void sendMail(String subject, String body) {
		sendMail(mailIdTo, subject, body);
	}

	public static void sendMail(String mailIds, String subject, String body) {
		// Each message gets its own new thread, so the order in which several messages are
		// delivered is not fixed.
		SendMailThread sendMail = expUtil.new SendMailThread(mailIds, subject,
				body);
		Thread th = new Thread(sendMail);
		th.start();

	}

	public class SendMailThread implements Runnable {
		private String mailIds;
		private String subject;
		private String body;

		public SendMailThread(String mailIds, String subject, String body) {
			this.mailIds = mailIds;
			this.subject = subject;
			this.body = body;
		}

		public void run() {
			// With no recipients the message is dropped with only an info log, so leaving the
			// recipients unset turns alerts off.
			if (mailIds == null) {
				category.info("Mail ids not specified");
				return;
			}
			body += "\nTime: ";
			body += new Date();
			body += ".\nMachine: ";
			String hostname = "unknown";
			try {
				InetAddress adr = InetAddress.getLocalHost();
				hostname = adr.getHostName();
			} catch (UnknownHostException netError) {
				category.error("Can't get host info", netError);
			}
			body += hostname;

			MessageSender ms = new MessageSender();
			ms.setTextMessage(body);
			ms.setMessageFrom(mailIdFrom);
			ms.setMessageTo(mailIds);
			// The stored prefix and the per-call subject are joined by a space: prefix "[Prod]"
			// and subject "Load failed" give "[Prod] Load failed".
			ms.setMessageSubject(getSubject() + " " + subject);
			ms.setMailServer(getSmtpHost());
			try {
				ms.send();
			} catch (Exception exception) {
				// Send failures stay on this worker thread and are only logged.
				category.info("Cound not send mail", exception);
			}
		}
	}
}
