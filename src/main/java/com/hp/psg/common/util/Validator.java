package com.hp.psg.common.util;

import com.hp.psg.common.error.EOFException;
import com.hp.psg.common.error.FatalValidationException;
import com.hp.psg.common.notification.EmailAction;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Properties;

/**
 * This is a main class of the application. This class will do the initialisation at the
 * constructor and will start the validation process when the processValidation() method is called.
 *
 */
public class Validator implements ValidatorConstants
{
    private LogHandler    m_logger                = null;
    private BeanRuleMapping      m_beanRuleMapping       = null;
    private FileHandler             m_inputFile             = null;
    private FileHandler             m_outputFile            = null;
    private FileHandler             m_errorFile             = null;
    private FileParserInterface     m_fileParser            = null;
    private String                  m_beanId;
    private Properties              m_prop                  = new Properties();

    /**
     * Constructor of the class. It will perform all the initialisation. If initialisation fails, it will throw a
     * FatalValidationException. It will also write to the log file the reason for failure
     */
    public Validator(String p_beanId) throws FatalValidationException
    {
        intialize(p_beanId);
    }
    
    
    /**
     * Main function of the application.
     */
    public static void main(String args[])
    {
        try
        {
            // With no command-line argument, args[0] throws ArrayIndexOutOfBoundsException, which
            // the generic catch below prints as a stack trace.
            Validator validator = new Validator(args[0]);
            validator.processValidation();
        }
        catch(FatalValidationException fve)
        {
            // The constructor or processValidation has already logged the failure, so only the
            // message and any wrapped cause go to the console.
            System.out.println(fve.getMessage());
            if(fve.getException() != null)
                fve.getException().printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This method does the following:
     * 1) Reading of input file and parsing the input file
     * 2) Validating and accordingly writing the rows to either the output or error files
     * 3) Completion tasks
     *
     */
    public void processValidation() throws FatalValidationException, Exception
    {
        m_logger.log(Calendar.getInstance().getTime().toString() +  ">--------Validation Processing **STARTED** for *" + m_beanId + "* -----------");
        try
        {
            //--------------------------------------------------------------------------
            // Build a parser, dependent on file type
            //--------------------------------------------------------------------------
        	TextFileParser textFileParser=null;
        	// Only the TEXT input type builds a parser here; any other type fails the run. The loop
        	// below reads rows through textFileParser.
        	if(INPUTFILETYPE_TEXT.equals(m_beanRuleMapping.getInputFileType()))
        		textFileParser = new TextFileParser(m_beanRuleMapping.getInputFileHandler(), m_beanRuleMapping.getDelimter(), m_beanRuleMapping.getMaxNoOfFields());
        	else
        		throw new FatalValidationException("FATAL: Unsupported input file type " + m_beanRuleMapping.getInputFileType());
            //--------------------------------------------------------------------------
            // Loop till the end of file.
            // PLEASE NOTE:
            // If for any reason, if the read fails, then we cannot continue the next row as
            // the parsing might have gone wrong
            //--------------------------------------------------------------------------
            while(true)
            {
                // These are reset on every pass so that a failed row never reports the previous
                // row's text or number.
                String currentRow = null;
                String[] currentFields = null;
                int currentRowNo = 0;
                try
                {
                    //--------------------------------------------------------------------------
                    // If the number of fields does not match, the message "ERROR_MESSAGE_NOOFFIELDSUNEQUAL"
                    // will be written to the error file. The validateBean method will do the validation
                    // and accordingly write the error message to the error file. And it will
                    // write the successful beans to the output file
                    //--------------------------------------------------------------------------
                    currentRow = textFileParser.getNextRow();
                    // A row whose field count does not fit the configured maximum comes out of
                    // here as ArrayIndexOutOfBoundsException, which the catch below handles.
                    currentFields = textFileParser.createFieldsArray(currentRow);
                    // The row number is read after getNextRow, so it is the number of the row just
                    // read.
                    currentRowNo = textFileParser.getCurrentRowNo();
                    validateBean(currentRowNo,currentRow,currentFields);
                }
                catch(ArrayIndexOutOfBoundsException e)
                {
                    // MessageFormat fills {0} with the row number and {1} with the expected field
                    // count. Row 7 with a maximum of 5 gives arguments "7" and "5".
                    currentRowNo = textFileParser.getCurrentRowNo();
                    Object[] arguments = {String.valueOf(currentRowNo), String.valueOf(m_beanRuleMapping.getMaxNoOfFields())};
                    String errorMessage = MessageFormat.format(PropertyReader.getProperty(ERROR_MESSAGEID_NOOFFIELDSUNEQUAL),arguments);
                    // As in validateBean, a rejected row takes two lines in the error file: the
                    // message first, then the raw row.
                    m_errorFile.writeLine(errorMessage);
                    m_errorFile.writeLine(currentRow);
                }
                catch(EOFException e)
                {
                    // EOFException here is the project's own class, not java.io's. It is the only
                    // normal way out of this loop.
                    break;
                }
            }
            //--------------------------------------------------------------------------
            // Here we have to close all the used file resources
            //--------------------------------------------------------------------------
            try
            {
                // All three files must be closed before the error row count is checked and before
                // renameFiles moves the output file onto the input file's name.
                m_inputFile.closeFile();
                m_outputFile.closeFile();
                m_errorFile.closeFile();
            }
            catch(IOException e)
            {
                throw new FatalValidationException("FATAL: IOException while closing either of input, output or error file",e);
            }
            //--------------------------------------------------------------------------
            // here we will send an email if necessary
            //--------------------------------------------------------------------------
            if(m_errorFile.getCurrentRow() != 0)
            {
                // Any line written to the error file, whether a field-count or a rule failure,
                // makes the count nonzero and triggers the email.
                m_logger.log(Calendar.getInstance().getTime().toString() +  ">*" + m_beanId + "*All records not valid. Sent email-----------");
                EmailAction.processEmail(m_beanRuleMapping);
            }
            else
                m_logger.log(Calendar.getInstance().getTime().toString() +  ">*" + m_beanId + "*All records are valid.-----------");
            //--------------------------------------------------------------------------
            // Completion messages
            //--------------------------------------------------------------------------
            m_logger.log(Calendar.getInstance().getTime().toString() +  ">--------Validation Processing **COMPLETED SUCCESSFULLY** for *" + m_beanId + "* -----------");
            // Renaming runs after the COMPLETED line is logged. A rename failure is then logged as
            // FAILED after that line.
            renameFiles();
        }
        catch(FatalValidationException e)
        {
            // A fatal error is logged with its cause and a FAILED line, then rethrown to main.
            m_logger.log(e.getMessage());
            if(e.getException()!= null)
                m_logger.log(e.getException());
            m_logger.log(Calendar.getInstance().getTime().toString() +  ">--------Validation Processing **FAILED** for *" + m_beanId + "* -----------");
            throw e;
        }
        catch(Exception e)
        {
            // Other exceptions are logged and rethrown without a FAILED line.
            m_logger.log(e);
            throw e;
        }
        finally
        {
            // The logger is closed on every exit path, success or failure.
            m_logger.close();
        }
    }
    
    /**
     * This is a initialisation method which is called from the constructor. If an error
     * occurs, a FatalValidationException will be thrown with an error message
     *
     * Main initialisation work done here consists of generating the mapping object. If the bean id is missing
     * or does not match the rule mapping, it will throw an exception
     */
    private void intialize(String p_beanId) throws FatalValidationException
    {
        // The bean id is stored first so the failure message in the catch block can name it.
        m_beanId=p_beanId;
        try
        {
            //--------------------------------------------------------------------------
            // Get the handle of the LogHandler object
            //--------------------------------------------------------------------------
            getLogHandler();
            // The logger is obtained before anything else because every later step and the catch
            // block log through m_logger.
            m_logger.log(Calendar.getInstance().getTime().toString() +  ">--------Validation Initialisation **STARTED** for *" + p_beanId + "* -----------");
            //--------------------------------------------------------------------------
            // Generate the BeanRuleMapping object
            //--------------------------------------------------------------------------
            generateRuleMappingBean(p_beanId);
            //--------------------------------------------------------------------------
            // Set the necessary member variables
            //--------------------------------------------------------------------------
            setMemberVariables();
            //--------------------------------------------------------------------------
            // Write an intialisation complete message in the log file
            //--------------------------------------------------------------------------
            m_logger.log(Calendar.getInstance().getTime().toString() +  ">--------Validation Initialisation **COMPLETED** for *" + p_beanId + "* -----------");
            // Flushing here makes the initialisation messages reach the log even if
            // processValidation is never called.
            m_logger.flush();
        }
        catch(FatalValidationException e)
        {
            m_logger.log(e.getMessage());
            if(e.getException() != null)
                m_logger.log(e.getException());
            m_logger.log(Calendar.getInstance().getTime().toString() +  ">--------Validation Initialisation **FAILED** for *" + m_beanId + "* -----------");
            // The logger is closed here because processValidation, whose finally block closes it
            // on the normal path, will not run.
            m_logger.close();
            throw e;
        }
    }

    private void getLogHandler() throws FatalValidationException
    {
        String logFileName = PropertyReader.getProperty(PROPERTYNAME_LOGGILENAME);
        m_logger = LogHandler.getLogger(logFileName);
    }

    /**
     * Generate the necessary BeanRuleMapping object for this particular bean Id
     */
    private void generateRuleMappingBean(String p_beanId) throws FatalValidationException
    {
        if(p_beanId == null)
            throw new FatalValidationException("FATAL: Bean Id missing. It has to be passed at command line");

        // The parser is given the bean id, but the file it reads is chosen elsewhere. The check
        // below catches a file that belongs to another bean.
        RuleMappingXMLParser ruleMappingXMLParser = new RuleMappingXMLParser(p_beanId);
        RuleMappingDOM ruleMappingDOM = ruleMappingXMLParser.parseFile();

        if(!p_beanId.equals(ruleMappingDOM.getBeanId()))
            throw new FatalValidationException("FATAL: Bean Id passsed and the Bean id in RuleMapping.XML mismatch. Check the command line rulemappingpath system parameter value");

        m_beanRuleMapping = new BeanRuleMapping(ruleMappingDOM);
    }

    /**
     * Here we are setting the member variables like initialising the input, output and error file objects.
     */
    private void setMemberVariables()
    {
        // The three handles come from the rule mapping. processValidation closes them after the
        // last row.
        m_inputFile =  m_beanRuleMapping.getInputFileHandler();
        m_errorFile = m_beanRuleMapping.getErrorFileHandler();
        m_outputFile =  m_beanRuleMapping.getOutputFileHandler();
    }

    /**
     * The validation of the fields is done here.
     */
    private void validateBean(int p_rowNum,String p_currentRow, String[] p_currentFields) throws FatalValidationException
    {
        StringBuffer errorMessage = null;
        boolean errorFlag = false;
        try
        {
            RuleValidationInterface rule = null;
            //--------------------------------------------------------------------------
            // Loop for every field of the bean across the rules
            // For the boolean flag, errorFlag, we will initially consider that every thing
            // is valid (so it will be false).
            // If it finds an error, it will change the flag to true
            // And also it will generate the error message from the returned message from the rule
            //--------------------------------------------------------------------------
            for(int i = 0; i < m_beanRuleMapping.m_fieldsValidation.size(); i++)
            {
                // Every rule runs; there is no early exit. All failing rules for the row are
                // reported together.
                rule = (RuleValidationInterface)m_beanRuleMapping.m_fieldsValidation.get(i);
                if(!rule.isValid(p_currentFields))
                {
                    // Row 12 failing two rules gives "12>>" plus the first rule's message, then a
                    // space and the second rule's message.
                    errorFlag = true;
                    if(errorMessage == null)
                        errorMessage = new StringBuffer(""+p_rowNum).append(">>").append(rule.errorMessage());
                    else
                        errorMessage = errorMessage.append(" ").append(rule.errorMessage());
                }
            }
            //--------------------------------------------------------------------------
            // After all the rule validation, if it is successful or not is known. If the
            // row is invalid, then we are writing the error message and the row
            // to the error file
            // If the row is valid, then we are writing to the output file
            //--------------------------------------------------------------------------
            if(errorFlag)
            {
                // errorMessage is always set when errorFlag is true, because both are assigned in
                // the same branch.
                m_errorFile.writeLine(errorMessage.toString());
                m_errorFile.writeLine(p_currentRow);
            }
            else
                m_outputFile.writeLine(p_currentRow);
        }
        catch(IOException e)
        {
            // A write failure is fatal and ends the whole run, not only this row.
            throw new FatalValidationException("FATAL: Cannot write to error or output file. Check error and output file",e);
        }
    }

    private void renameFiles() throws FatalValidationException
    {
        // The input file is moved aside first, as data.txt to data.txt.validated.<millis since
        // epoch>, so its name is free for the output file.
        File f = new File(m_beanRuleMapping.getInputFileName());
        if(!f.renameTo(new File(m_beanRuleMapping.getInputFileName() + ".validated." + Calendar.getInstance().getTime().getTime())))
        	throw new FatalValidationException("Failed to rename " + m_beanRuleMapping.getInputFileName() + " to " + m_beanRuleMapping.getInputFileName() + ".validated." + Calendar.getInstance().getTime().getTime());
        f = new File(m_beanRuleMapping.getOutputFileHandler().getFileName());
        // The output file, holding only valid rows, then takes the input file's original name.
        if(!f.renameTo(new File(m_beanRuleMapping.getInputFileName())))
        	throw new FatalValidationException("Failed to rename " + m_beanRuleMapping.getOutputFileHandler().getFileName() + " to " + m_beanRuleMapping.getInputFileName());
        
    }
}
