/*
 * Builds and sends one email through JavaMail from settings held in a Hashtable keyed by the
 * PARAM_* names: subject, sender, To and CC lists, SMTP host and body content type. Setters write
 * that table, and getters read it back, falling back to defaults when the sender or server is
 * empty. The default server comes from the CTX config and the default sender is built from the
 * local host name; both are cached in static fields shared by every instance. send() and
 * sendHTMLemail() turn the current settings, body text and attachment paths into a multipart MIME
 * message and hand it to Transport.
 */
package com.hp.psg.common.util;

import com.hp.psg.common.ctx.util.CTX;

import java.net.InetAddress;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MessageSender {
    
    /**
     * Keys into the parameter table; a Hashtable passed to the constructor is read with these same
     * keys.
     */
    public static final String PARAM_EMAIL_SUBJECT = "subject";
    public static final String PARAM_EMAIL_FROM = "from";
    public static final String PARAM_EMAIL_CC = "cc";
    public static final String PARAM_EMAIL_TO = "to";
    public static final String PARAM_EMAIL_SERVER = "emailserver";
    public static final String PARAM_CONTENT_TYPE = "content_type";

    //hash table contains the email params
    private Hashtable _emailParam = new Hashtable(); 
 
    //email text message
    private String _textMsg = "";


    //email attachments
    private Vector _attaches = new Vector();

    //default mail server
    private static String defMailServer = null;

    //default email from
    private static String defMailFrom = null;

    //config path where the email server is defined.
    private final static String emailServerPath = "comcat-config/emailserver";

    public MessageSender() {
    }

    public MessageSender(Hashtable emailInfo) {
        // The caller's table is kept itself, not copied, so later setter calls also change the
        // caller's map and the reverse.
        _emailParam = emailInfo;
    }
    
    public String getDefaultMailServer() {
        // The first non-empty lookup is stored in a static field, so the config is read once and
        // every instance then shares that value.
        if (StrUtil.isEmpty(defMailServer)) {
            CTX ctx = CTX.getCTX();
            defMailServer = ctx.getConfig().getString(emailServerPath);
        }
        return defMailServer;
    }

    /**
     * Returns the default sender address: "ecomcat", followed by "_" and the
     * local host name when one is known, followed by the mail domain.
     * @return the default sender address
     */
    public String getDefaultMessageFrom() {
        // Cached statically like the server; once built, a later change of host name is not picked
        // up. With host "build01" the result is "ecomcat_build01" plus the fixed domain suffix.
        if (StrUtil.isEmpty(defMailFrom)) {
            String hostname = getHostName();
            defMailFrom = "ecomcat";
            if (!StrUtil.isEmpty(hostname))
                defMailFrom += "_" + hostname;

            defMailFrom += "@corp.example";
            
        }
        return this.defMailFrom;
    }

    private String getHostName() {
       // Stays a single space when the lookup throws, since the catch below swallows every
       // exception.
       String  hName = " ";
       try {
          InetAddress  inetAddr =
                InetAddress.getLocalHost();
          hName = inetAddr.getHostName();
       } catch (java.lang.Exception exception) {}

       return hName;
   
    }

    public void addAttachment(String filename) {
        // Null and blank names are skipped and surrounding spaces are trimmed; the file itself is
        // not checked until send() reads it.
        if (filename != null && filename.trim().length() > 0) {
            _attaches.addElement(filename.trim());
        }
    }

    public void addAttachments(Vector fileVector) {
        String filename = null;
        // A null vector throws NullPointerException here, and an element that is not a String
        // throws ClassCastException on the cast below.
        int size = fileVector.size();
        for (int i = 0; i < size; i++) {
            filename = ((String) fileVector.elementAt(i));
            if (filename != null && filename.trim().length() > 0) {
                _attaches.addElement(filename.trim());
            }
        }
    }

    /**
     * @return the message subject
     */
    public String getMessageSubject() {
        return (String) _emailParam.get(PARAM_EMAIL_SUBJECT);
    }

    public void setMessageSubject(String subject) {
        _emailParam.put(PARAM_EMAIL_SUBJECT, subject);    
    }
    /**
    * @return return the message from. If not set, it will derive from the default values.
    */
    public String getMessageFrom() {
        String from = (String) _emailParam.get(PARAM_EMAIL_FROM);
        // An unset or empty "from" entry falls back to the cached default sender, so send() always
        // has a sender string.
        if (StrUtil.isEmpty(from)) {
            from = getDefaultMessageFrom();
        }
        
        return from;
    }

    public void setMessageFrom(String from) {
        _emailParam.put(PARAM_EMAIL_FROM, from);    
    }

    public String getMessageTo() {
        return (String) _emailParam.get(PARAM_EMAIL_TO);
    }

    public void setMessageTo(String to) {
        _emailParam.put(PARAM_EMAIL_TO, to);    
    }

    public String getMessageCC() {
        return (String) _emailParam.get(PARAM_EMAIL_CC);
    }

    public void setMessageCC(String cc) {
        _emailParam.put(PARAM_EMAIL_CC, cc);    
    }

    /**
     * getMailServer
     *
     * @return String
     */
    public String getMailServer() {
        //get the server from params
        String mailServer = (String) _emailParam.get(PARAM_EMAIL_SERVER);
        //if not set, get the default one
        if (StrUtil.isEmpty(mailServer))
            mailServer = getDefaultMailServer();

        // Null only when neither the table nor the config supplies a server.
        return mailServer;
    }

    /**
     * setMailServer
     *
     * @param server String
     */
    public void setMailServer(String server) {
        // trim() throws NullPointerException when server is null, before anything is stored.
        _emailParam.put(PARAM_EMAIL_SERVER, server.trim());
    }

    /**
     * @return MIME type such as "text/html; charset=cp1252"
     */
    public String getContentType() {
        // Null when unset, which makes send() fall back to a plain text body.
        return (String) _emailParam.get(PARAM_CONTENT_TYPE);
    }

    public void setContentType(String contentType) {
        _emailParam.put(PARAM_CONTENT_TYPE, contentType);
    }

    public String getTextMessage() {
        return _textMsg;
    }

    public void setTextMessage(String textMsg) {
        _textMsg = textMsg;
    }


    /**
     * @throws java.lang.Exception the error message when failed to send the emails
     */
    public void send() throws Exception {
        // Built fresh for each call so only the host chosen below goes into the session.
        Properties p = new Properties();

        String mailServer = getMailServer();
        // With no server the property is left out, and JavaMail uses its own default host.
        if (mailServer != null)
            p.put("mail.smtp.host", mailServer);

        // A session of its own, so the server read above is used even when an earlier mail of the
        // JVM went through another one.
        Session session = Session.getInstance(p, null);

        try {

            // create a message
            Message msg = new MimeMessage(session);
            // Each of "to" and "cc" may hold several comma-separated addresses;
            // InternetAddress.parse splits them and throws AddressException, a MessagingException,
            // on a malformed list.
            msg.setFrom(new InternetAddress(getMessageFrom()));
            String recipients = getMessageTo();
            if (recipients != null)
              msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
            recipients = getMessageCC();
            if (recipients != null)
              msg.setRecipients(Message.RecipientType.CC, InternetAddress.parse(recipients));
            msg.setSubject(getMessageSubject());
            msg.setSentDate(new Date());

            Multipart mp = new MimeMultipart();

            // The first body part is always the text; attachments follow in the order they were
            // added.
            MimeBodyPart mbp1 = new MimeBodyPart();
            String contType = getContentType();
            // A set content type, e.g. "text/html; charset=cp1252", is used as given; otherwise
            // setText sends the text as plain text.
            if (contType != null)
                mbp1.setContent(_textMsg, contType);
            else
                mbp1.setText(_textMsg);
            mp.addBodyPart(mbp1);

            // attach files

            MimeBodyPart mbps[] = new MimeBodyPart[_attaches.size()];
            for (int i = 0; i < _attaches.size(); i++) {

                mbps[i] = new MimeBodyPart();
                // The file is only read when the message is written out, so a missing path shows
                // up as a failure from Transport.send. The attachment is named by the last element
                // of its path.
                FileDataSource fds =
                    new FileDataSource((String) _attaches.elementAt(i));
                mbps[i].setDataHandler(new DataHandler(fds));
                mbps[i].setFileName(fds.getName());
                mp.addBodyPart(mbps[i]);
            }

            msg.setContent(mp);
            // send message
            Transport.send(msg);

        } catch (MessagingException mex) {
            // Only the text of the MessagingException is passed on in a plain Exception.
            throw new Exception(mex.toString());
        }

    }

    /**
     * Same steps as send(), except that the body part is always "text/html" and any content_type
     * setting is ignored.
     */
    public void sendHTMLemail() throws Exception {
			    Properties p = new Properties();
	
		        String mailServer = getMailServer();
			
			    if (mailServer != null)
                         	p.put("mail.smtp.host", mailServer);
        
			    Session session = Session.getInstance(p, null);
			
			    try {
			
			        // create a message
				Message msg = new MimeMessage(session);
				msg.setFrom(new InternetAddress(getMessageFrom()));
				String recipients = getMessageTo();
				if (recipients != null)
				  msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
				recipients = getMessageCC();
				if (recipients != null)
				  msg.setRecipients(Message.RecipientType.CC, InternetAddress.parse(recipients));
				msg.setSubject(getMessageSubject());
				msg.setSentDate(new Date());
				
				Multipart mp = new MimeMultipart();
				
				//MIME Body Objects
				MimeBodyPart mbp1 = new MimeBodyPart();
				// The DataHandler pairs the body string with the "text/html" MIME type, so no
				// charset is given.
				mbp1.setDataHandler(new DataHandler(_textMsg, "text/html"));
				mp.addBodyPart(mbp1);
			        // attach files
			  	MimeBodyPart mbps[] = new MimeBodyPart[_attaches.size()];
			   	for (int i = 0; i < _attaches.size(); i++) {
        	
             		       mbps[i] = new MimeBodyPart();
          	            
				FileDataSource fds = new FileDataSource((String) _attaches.elementAt(i)); 
				mbps[i].setDataHandler(new DataHandler(fds));
				mbps[i].setFileName(fds.getName());
				mp.addBodyPart(mbps[i]);            
			   	}

				msg.setContent(mp);
				// send message
				Transport.send(msg);

		    } catch (MessagingException mex) {
			throw new Exception(mex.toString());
		    }
	
		}
      /**
       * samplecode
       *
       * @param args String[]
       */

public static void main(String[] args) {
    // Sample run: one sender, two comma-separated recipients, an explicit server and no
    // attachments.
    MessageSender ms = new MessageSender();
    ms.setTextMessage("test message\n");
    ms.setMessageFrom("jane_doe@partner.example");
    ms.setMessageTo("jane_doe@partner.example,janedoe@mail.example");
    ms.setMessageSubject("test subject");
    ms.setMailServer("mailhost.corp.example");
    try {
        ms.send();
    } catch (Exception exception) {
        exception.printStackTrace();
        System.out.println("Fail to send out the email to jane_doe@partner.example");
    }
}
}
