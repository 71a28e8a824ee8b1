/*
 * Emails one rule mapping's message and subject, with its error file attached, to each recipient
 * in the mapping's comma-separated email id list. A single MessageSender is configured once and
 * reused; only the recipient changes before each send. The sender address comes from the EMAILFROM
 * property, with a fixed default.
 */
package com.hp.psg.common.notification;

import com.hp.psg.common.util.BeanRuleMapping;
import com.hp.psg.common.util.LogHandler;
import com.hp.psg.common.util.MessageSender;
import com.hp.psg.common.util.PropertyReader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

public class  EmailAction
{

    public static void processEmail(BeanRuleMapping beanRuleMapping)
    {
        String emailId=beanRuleMapping.getEmailId();

        ArrayList list=new ArrayList();
        list.add(beanRuleMapping.getErrorFileName());
        MessageSender ms = new MessageSender();

        String emailFrom = null;        
        
        try
        {
            // A missing property and a failing property read both lead to the same default sender.
            emailFrom = PropertyReader.getProperty("EMAILFROM");
            if ( emailFrom == null )
            {
                emailFrom = "notify@mail.example";
            }
        }catch(Exception e) {
            emailFrom = "notify@mail.example";
        }
        ms.setMessageFrom(emailFrom);        
        
        ms.setTextMessage(beanRuleMapping.getMessage());
        ms.setMessageSubject(beanRuleMapping.getSubject());
        for(int i = 0; i < list.size(); i++)
        {
            ms.addAttachment((String)list.get(i));
        }

        // Each comma-separated token is sent as its own message. Tokens are not trimmed, so spaces
        // after commas stay in the address.
        StringTokenizer tokenizer = new StringTokenizer(emailId,",");
        while(tokenizer.hasMoreTokens())
        {
            ms.setMessageTo(tokenizer.nextToken());

            try
            {
                // A failed send is logged and the loop goes on, so one bad recipient does not stop
                // mail to the others.
                ms.send();
            }
            catch(Exception exception)
            {
               try
                {
                	LogHandler.getLogger(null).log( Calendar.getInstance().getTime( ).toString() + ">*Exception in sending mail-----------");
                	LogHandler.getLogger(null).log(exception);
                }
                catch(Exception e)
                {
                    // If the logger itself fails, the stack trace is printed instead, so the loop
                    // is never interrupted.
                    e.printStackTrace();
                }
            }
        }
    }

}
