/*
 * Files an incident by mail: the constructor reads the incident fields and mail settings once from
 * BeConfig into instance fields and prints them. sendHPSCEmailAlert then wraps a description in an
 * XML incident body and sends it with MessageSender. Send failures are printed to standard output,
 * not thrown, so callers get no sign that the alert was lost.
 */
package com.hp.psg.common.util;

import com.hp.psg.common.ctx.util.BeCTX;
import com.hp.psg.common.ctx.util.BeConfig;

/*
* Send a notification email to HPSC to create an incident.
* These variables are defined in the BeConfig file. All of the variables related to HPSC are pulled from the file
*/

public class NotifyHPSC {

    /**
     * Fields set once by the constructor and read by constructMessage and sendHPSCEmailAlert.
     */
    private  BeConfig beConf;
    private  String hpscConfigItem = null;
    private  String hpscImpact = null;
    private  String hpscAssignedWorkgroup = null;
    private  String hpscCategory = null;
    private  String hpscSubCategory = null;
    private  String hpscEmailAddress = null;
    private  String localEmailServer  = null;

    public  NotifyHPSC() {

        // get these variables from the BeConfig.
         beConf = BeCTX.getBeCTX().getBeConfig();

        //read all the necessary variables from the BeConfig into member variables
        assembleBeConfigData();

    }


    private void assembleBeConfigData() {

       hpscConfigItem = beConf.getHPSCConfigurationItem();
       hpscImpact = beConf.getHPSCImpact();
       hpscAssignedWorkgroup = beConf.getHPSCAssignedWorkgroup();
       hpscCategory = beConf.getHPSCCategory();
       hpscSubCategory = beConf.getHPSCSubCategory();
       // The BeConfig value named as the HPSC email server is used as the To address of the alert.
       hpscEmailAddress = beConf.getHPSCEmailServer();
       localEmailServer = beConf.getEmailServer();

       System.out.println(" ******* INFO READ FROM beConf START **********");
       System.out.println("hpscConfigItem ="+hpscConfigItem);
       System.out.println("hpscImpact ="+hpscImpact);
       System.out.println("hpscAssignedWorkgroup ="+hpscAssignedWorkgroup);
       System.out.println("hpscCategory ="+hpscCategory);
       System.out.println("hpscSubCategory ="+hpscSubCategory);
       System.out.println("hpscEmailAddress ="+hpscEmailAddress);
       System.out.println("localEmailServer ="+localEmailServer);
       System.out.println(" ******* INFO READ FROM beConf END **********");

    }

    // escapes XML special characters so caller-supplied text cannot alter the message structure
    private String escapeXml(String value) {
        // A null input stays null, and string concatenation then writes the text "null" into the
        // element.
        if (value == null)
            return null;
        // The ampersand is replaced first; otherwise the entities produced for the other
        // characters would be escaped again. For example, "a<b&c" becomes "a&lt;b&amp;c".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    private String constructMessage(String emailaddr,String  msgContent) {

         StringBuffer msg = new StringBuffer();

         msg.append("<ns0:XmlBody xmlns:ns0=\"http://Hp.Sx.Email.XmlEmail\">");
         msg.append("<HpitOvscIncident>");
         // Only the caller's address and description are escaped; the config values are appended
         // exactly as read.
         msg.append("<CallerEmail>"+escapeXml(emailaddr)+"</CallerEmail>");
         msg.append("<ConfigurationItem>"+ hpscConfigItem + "</ConfigurationItem>");
         msg.append("<Service>delivery operations>monitoring tools>ovo</Service>");
         msg.append("<Description>"+escapeXml(msgContent)+"</Description>");
         msg.append("<Information> </Information>");
         msg.append("<Impact>"+hpscImpact+"</Impact>");
         msg.append("<AssignedToWorkgroup>"+hpscAssignedWorkgroup+"</AssignedToWorkgroup>");
         msg.append("<Category>"+hpscCategory+"</Category>");
         msg.append("<SubCategory>"+hpscSubCategory+"</SubCategory>");
         msg.append("</HpitOvscIncident>");
         msg.append("</ns0:XmlBody>");
         // The whole XML body, including the caller's description, is printed to standard output
         // before it is returned.
         System.out.println("Message Details = ["+msg.toString());

        return msg.toString();
    }

     /**
          * use Java Mail API to send the email to HPSC to create an incident.
          */
      public void sendHPSCEmailAlert(String msgDesc,String msgSubject,String senderEmail) {
    	    // A new sender per alert, so the server and recipient from config are set on each
    	    // call.
    	    MessageSender ms = new MessageSender();
    	    ms.setTextMessage(constructMessage(senderEmail,msgDesc));
    	    ms.setMessageFrom(senderEmail);
    	    ms.setMessageTo(hpscEmailAddress);
    	    ms.setMessageSubject(msgSubject);
    	    ms.setMailServer(localEmailServer);
    	    try {
    	        ms.send();
                
    	    } catch (Exception e) {
                 System.out.println("sendEmail() : email sending failed " +e);   
    	    }
    	}



}
