package com.hp.psg.common.util;

import java.util.ArrayList;

// FileRuleMapping *complete* structure required:
//
// BeanID
// InputFileName
// FileType
// Encoding Type
// MaxNo Of Fields
// [Field]
// OutputFileName Where valid records will be saved (format of output file from field names in validation.xml)
// ErrorFileName Where invalid records will be saved (format of the input file)
// Delimiter
// Subect and Message for output file when created if any records in input file have been rejected

public class RuleMappingDOM
{
	/**
	 * All string fields are null until their setters run.
	 */
	private String m_beanId = null;
	private String m_inputFileName = null;
	private String m_fileType = null;
	private String m_inputFileEncodingType = null;
	/**
	 * 0 until setMaxNoOfFields is called.
	 */
	private int  m_maxNoOfFields = 0;
	private String m_outputFileName = null;
	private String m_errorFileName = null;
	private String m_delimiter = null;
	private String m_rejectCondition = null;
	private String m_message = null;
	private String m_subject = null;
	private String m_emailId = null;

	/**
	 * Field beans are kept in the order added; the capacity of 5 only sets the starting size.
	 */
	private ArrayList m_fields = new ArrayList(5);

	//methods to setup data for the Mail Bean
	public void setBeanId(String p_beanId)
	{
		m_beanId = p_beanId;
	}
	public void setInputFileName(String p_inputFileName)
	{
		m_inputFileName = p_inputFileName;
	}
	public void setFileType(String p_fileType)
	{
		m_fileType = p_fileType;
	}
	public void setInputFileEncodingType(String p_inputFileEncodingType)
	{
		m_inputFileEncodingType = p_inputFileEncodingType;
	}
	/**
	 * Takes a string and parses it. A null or non-numeric value throws NumberFormatException and
	 * leaves the old value.
	 */
	public void setMaxNoOfFields(String p_maxNoOfFields)
	{
		m_maxNoOfFields = Integer.parseInt(p_maxNoOfFields);
	}
	public void setOutputFileName(String p_outputFileName)
	{
		m_outputFileName = p_outputFileName;
	}
	public void setErrorFileName(String p_errorFileName)
	{
		m_errorFileName = p_errorFileName;
	}
	public void setDelimiter(String p_delimiter)
	{
		m_delimiter = p_delimiter;
	}
	public void setRejectCondition(String p_rejectCondition)
	{
		m_rejectCondition = p_rejectCondition;
	}
	public void setMessage(String p_message)
	{
		m_message = p_message;
	}
	public void setSubject(String p_subject)
	{
		m_subject = p_subject;
	}
	public void setEmailId(String p_emailId)
	{
		m_emailId = p_emailId;
	}
	/**
	 * Duplicates are not checked, so adding the same field twice keeps both.
	 */
	public void addToFieldList(FieldBean p_field)
	{
		m_fields.add(p_field);
	}

	//methods to access data from the Mail Bean
	public String getBeanId()
	{
		return(m_beanId);
	}
	public String getInputFileName()
	{
		return(m_inputFileName);
	}
	public String getFileType()
	{
		return(m_fileType);
	}
	public String getInputFileEncodingType()
	{
		return(m_inputFileEncodingType);
	}
	public int  getMaxNoOfFields()
	{
		return(m_maxNoOfFields);
	}
	public String getOutputFileName()
	{
		return(m_outputFileName);
	}
	public String getErrorFileName()
	{
		return(m_errorFileName);
	}
	public String getDelimiter()
	{
		return(m_delimiter);
	}
	public String getRejectCondition()
	{
		return(m_rejectCondition);
	}
	public String getMessage()
	{
		return(m_message);
	}
	public String getSubject()
	{
		return(m_subject);
	}
	public String getEmailId()
	{
		return(m_emailId);
	}
	/**
	 * Returns the internal list itself, so changes made through it change this object.
	 */
	public ArrayList getFields()
	{
		return(m_fields);
	}
}
