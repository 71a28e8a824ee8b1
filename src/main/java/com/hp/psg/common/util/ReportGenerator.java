package com.hp.psg.common.util;

import com.hp.psg.common.ctx.util.FeCTX;
import com.hp.psg.common.ctx.util.FeConfig;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Category;
import org.dom4j.Document;
import org.dom4j.io.DocumentSource;

public class ReportGenerator
{

	protected FeConfig		config	= null;
	protected Category                 log  = null;

	private static final String COMMA_SEP = ",";
	private static final String HTML_CONTTYPE = "text/html";

	private static final String DEF_FROM_ADDR = "reports@mail.example";

	/**
	 * Reads config and log from FeCTX, so FeCTX must be ready before a subclass is built.
	 */
	protected ReportGenerator()
	{
		// get the config and log
		FeCTX ctx = FeCTX.getFeCTX();
		config = ctx.getFeConfig();
		log    = ctx.getLog();

	}



  /*
   * Given a Document object, generates the report body by applying the style sheet
   * and returns it as a string.
   */
	protected String createReportBodyPart(Document source,
									File styleSheet
									)
    throws TransformerException
	{
    // A new factory is made and the stylesheet compiled again on every call.
    TransformerFactory factory = TransformerFactory.newInstance();
    Transformer transformer = factory.newTransformer(
      new StreamSource( styleSheet  ) );

    StringWriter r_stringWriter = new StringWriter();
    PrintWriter  out            = new PrintWriter(r_stringWriter);

		// doc(Node) isthe source node of the XML self
    transformer.transform(new DocumentSource(source),
                          new StreamResult(r_stringWriter));

    out.close();

    return r_stringWriter.toString();

	}

  /*
   * Given a Document object, generates a report file by applying the style sheet.
   * The generated report file is named by the given file name.
   */
	protected boolean createReportFile(
                  Document source,
					        File     styleSheet,
                  String   sFileName)
    throws TransformerException
	{

    TransformerFactory factory = TransformerFactory.newInstance();
    Transformer        transformer = factory.newTransformer(
                                        new StreamSource( styleSheet  ) );

		// doc(Node) isthe source node of the XML self
    File fOutFile = new File(sFileName);


    // The output file is written directly by the transform. Any failure is thrown as
    // TransformerException.
    transformer.transform(new DocumentSource(source),
                          new StreamResult(fOutFile));

    System.out.println("file is generated " + sFileName);

		// Returns true on success and never returns false; failures arrive as exceptions.
		return true;

	}


  /*
   * Given a source and destination(s) email addresses, and an attachment file list,
   * send the report to the reference.s.
   */
	public boolean sendReportByMail(String sFrom,
                          String   sTo,
                           String  subjectMsg,
                           String  bodyContent,
                           Vector  atchFiles, boolean bIsHtml
                          )
	{
		// A null sender falls back to DEF_FROM_ADDR; a null recipient is passed on as it is.
		sFrom = (sFrom == null ? DEF_FROM_ADDR : sFrom);

		MessageSender ms = new MessageSender();

    ms.setTextMessage(bodyContent);
		ms.setMessageFrom(sFrom);
		ms.setMessageTo(sTo);
		ms.setMessageSubject(subjectMsg);

		// Attachments are added only when the list is non-null and non-empty.
		if (atchFiles != null && atchFiles.size() > 0 )
    {
			ms.addAttachments(atchFiles);
    }

    // Content type is set only for HTML. Otherwise MessageSender keeps whatever default it has.
    if (bIsHtml)
        ms.setContentType(HTML_CONTTYPE);

		// A send failure is logged and reported by returning false, not by throwing.
		try {
			ms.send();
		}catch (Exception exception)
    {
			exception.printStackTrace();
      log.error("exception....");
      System.out.println("Fail to send out the email ");
			return false;
		}
		return true;
	}


    public static void main(String[] arg)
    {
    }

	/**
	 * Returns the system configuration directory.
	 */
	public String getConfigPath()
	{
		return config.getConfigDir();
	}


}
