/*
 * Names the XML elements and attributes of a rule-mapping document as constants. Interface fields
 * are implicitly public static final, so an implementing class can use them unqualified.
 */
package com.hp.psg.common.util;

//
// This interface contains all the constants that will be used in reading the FileRuleMapping.xml document
//

public interface RuleMappingConstants
{
	// XML Element names
	String	XML_ELEMENT_BEANID	  	 = "BeanID";
	String	XML_ELEMENT_INPUTFILE	 = "InputFileName";
	String	XML_ELEMENT_FILETYPE  	 = "FileType";
	String	XML_ELEMENT_ENCODING  	 = "InputFileEncodingType";
	String	XML_ELEMENT_MAXNOOFFIELDS	 = "MaxNoOfFields";
	String	XML_ELEMENT_OUTPUTFILE	 = "OutputFileName";
	String	XML_ELEMENT_ERRORFILE	 = "ErrorFileName";
	String	XML_ELEMENT_DELIMITER	 = "Delimiter";
	String	XML_ELEMENT_FIELD	     = "Field";
	String	XML_ELEMENT_POSITION	 = "Position";
	String	XML_ELEMENT_VALIDATIONRULE = "ValidationRule";
	String	XML_ELEMENT_REJECTCONDITION = "RejectCondition";
	String	XML_ELEMENT_MESSAGE		 = "Message";
	String	XML_ELEMENT_SUBJECT		 = "Subject";
	String	XML_ELEMENT_EMAILID		 = "EmailId";

	// XML Attribute names
	String	XML_ATTRIBUTE_NAME		 = "name";
	String	XML_ATTRIBUTE_MAX		 = "max";
	String	XML_ATTRIBUTE_MIN		 = "min";
	/**
	 * The constant is named EXACT, but the attribute it matches is spelled length.
	 */
	String	XML_ATTRIBUTE_EXACT		 = "length";
	String	XML_ATTRIBUTE_REGEXP	 = "regexp";
	String	XML_ATTRIBUTE_DATEFORMAT = "dateformat";
	/**
	 * EXACTVALUE and INVALUES differ only by a trailing s in the attribute text, value versus
	 * values.
	 */
	String	XML_ATTRIBUTE_EXACTVALUE = "value";
	String	XML_ATTRIBUTE_INVALUES   = "values";
}
