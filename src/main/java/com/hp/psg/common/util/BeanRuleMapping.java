package com.hp.psg.common.util;

import com.hp.psg.common.error.FatalValidationException;

import java.util.ArrayList;
import java.util.Properties;

/**
 * This class hold all the information, which are required for Validation from Rule-mapping xml file.
 */
public class BeanRuleMapping implements ValidatorConstants{
	
	private String m_beanId					= null;	
	private FileHandler m_inputFileHandle	= null;
	private String m_inputFileType			= null;
	private String m_inputFileEncodingType	= null;
	
	private int m_maxNoOfFields				= 0;	
	private FileHandler m_outputFileHandle	= null; 
	private FileHandler m_errorFileHandle	= null;
	private String m_delimter				= null;
	private String m_rejectCondition		= null;
	private String m_message				= null;
	private String m_subject				= null;
	private String m_emailId				= null;
	private String m_inputFileName			= null;
	private String m_errorFileName			= null;
	/**
	 * Public, so callers can replace or change the rule list outside initialize.
	 */
	public ArrayList m_fieldsValidation		= null;

	private Properties m_prop = null;
	

	public void setProperties(Properties prop ) {
		this.m_prop = prop;
	}

	/**
	 * Builds the mapping from the given rule-mapping DOM.
	 */
	public BeanRuleMapping(RuleMappingDOM p_ruleMappingDOM)throws FatalValidationException{
		// Construction opens the file handlers, so any FatalValidationException from FileHandler
		// stops the object from being created.
		this.initialize(p_ruleMappingDOM);
	}
	
	/**
	 * This method will return the Delimiter as a <code>String</code> value
	 */
	public String getDelimter()
	{
		return m_delimter;
	}
	/**
	 * This method will return FileHandler object as a <code>FileHandler</code> value
	 * for Input File.
	 */
	public FileHandler getInputFileHandler(){
		return m_inputFileHandle;
	}

	/**
	 * This method will return Maximum Number of Fields  as a 
	 * <code>int</code> value.
	 */
	public int getMaxNoOfFields(){
		return m_maxNoOfFields;
	}

	/**
	 * This method will return FileHandler object as a <code>FileHandler</code> value
	 * for Error File.
	 */
	public FileHandler getErrorFileHandler(){
		return m_errorFileHandle;
	}

	/**
	 * This method will return Bean Id as a <code>String</code> value.
	 */
	public String getBeanId(){
		return m_beanId;
	}

	/**
	 * This method will return FileHandler object as a <code>FileHandler</code> value
	 * for Output File.
	 */
	public FileHandler getOutputFileHandler(){
		return m_outputFileHandle;
	}

	/**
	 * This method will return Email Id as a <code>String</code> value.
	 */
	public String getEmailId(){
		return m_emailId;
	}

	/**
	 * This method will return Reject Condition as a <code>String</code> value.
	 */
	public String getRejectCondition(){
		return m_rejectCondition;
	}

	/**
	 * This method will return Arraylist Object that holds field rules .
	 */
	public ArrayList getFieldsValidations(){
		return m_fieldsValidation;
	}

	/**
	 * This method will return type of File as a <code>String</code> value .
	 * for File Handler object.
	 */
	public String getInputFileType(){
		return m_inputFileType;
	}

	/**
	 * This method will return Input File Name as a <code>String</code> value.
	 */
	public String getInputFileName(){
		return m_inputFileName;
	}

	/**
	 * This method will return Error File Name as a <code>String</code> value.
	 */
	public String getErrorFileName(){
		return m_errorFileName;
	}

	public void setMessage(String p_message){
		m_message=p_message;
	}
	
	
	public String getMessage(){
		return m_message;
	}
	
	public void setSubject(String p_subject){
		m_subject=p_subject;
	}

	public String getSubject(){
		return m_subject;
	}
	
	/**
	 * This method will return Encoding type as a <code>String</code> value .
	 * for Input File .
	 */
	public String getInputFileEncodingType(){
		return m_inputFileEncodingType;
	}

	/**
	 * This method will create FileHandler,Fileds Validate objects and 
	 * set BeanRuleMapping into memory.
	 */
	private void initialize(RuleMappingDOM p_ruleMappingDOM)throws FatalValidationException{
		// The settings are copied before the files are opened, so the names are already stored if
		// opening a handler fails.
		setMemberVariables(p_ruleMappingDOM);
		setFileHandlers(p_ruleMappingDOM);
		setFieldRuleObject(p_ruleMappingDOM);
	}

	/**
	 * Copies the plain settings from the rule-mapping DOM.
	 */
	private void setMemberVariables(RuleMappingDOM p_ruleMappingDOM){
		m_beanId				 = p_ruleMappingDOM.getBeanId();
		m_inputFileType			 = p_ruleMappingDOM.getFileType();
		m_inputFileEncodingType	 = p_ruleMappingDOM.getInputFileEncodingType();
		m_maxNoOfFields			 = p_ruleMappingDOM.getMaxNoOfFields();
		m_delimter				 = p_ruleMappingDOM.getDelimiter();
		m_rejectCondition		 = p_ruleMappingDOM.getRejectCondition();
		m_message				 = p_ruleMappingDOM.getMessage();
		m_subject				 = p_ruleMappingDOM.getSubject();
		m_emailId				 = p_ruleMappingDOM.getEmailId();
		m_inputFileName			 = p_ruleMappingDOM.getInputFileName();
		m_errorFileName			 = p_ruleMappingDOM.getErrorFileName();
	}
	/**
	 * Opens the input, error and output file handlers.
	 */
	private void setFileHandlers(RuleMappingDOM p_ruleMappingDOM)throws FatalValidationException{
		// The input is opened for reading, and the error and output files for writing. The output
		// file name is kept only through its handler.
		m_inputFileHandle	= new FileHandler(p_ruleMappingDOM.getInputFileName(),FILEACCESS_READ);		
		m_errorFileHandle	= new FileHandler(p_ruleMappingDOM.getErrorFileName(),FILEACCESS_WRITE);
		m_outputFileHandle	= new FileHandler(p_ruleMappingDOM.getOutputFileName(),FILEACCESS_WRITE);
	}

	/**
	 * Rules are built in the DOM's field order, one per FieldBean. A rule that cannot be built
	 * fails the mapping with a FatalValidationException.
	 */
	private void setFieldRuleObject(RuleMappingDOM p_ruleMappingDOM)throws FatalValidationException
	{
		try{
			RuleObjectFactory valBeanFactory	 = new RuleObjectFactory();
			ArrayList fieldsArray				 = p_ruleMappingDOM.getFields();
			int noOfRules						 =fieldsArray.size();
			m_fieldsValidation					 = new ArrayList(noOfRules);
			RuleValidationInterface valBeanIntf  = null;
			for(int i= 0; i<noOfRules; i++)
			{
				valBeanIntf = valBeanFactory.getValidateBean((FieldBean)fieldsArray.get(i));
				m_fieldsValidation.add(valBeanIntf);
			}
		}
		catch(Exception e) {
			throw new FatalValidationException("FATAL: Failed to build the validation rules: " + e.getMessage(), e);
		}
	}
}
