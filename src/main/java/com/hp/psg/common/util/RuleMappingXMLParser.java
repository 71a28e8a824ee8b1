package com.hp.psg.common.util;

import com.hp.psg.common.error.FatalValidationException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.ParserAdapter;

/**
 * RuleMappingXMLParser
 * <br><br> This is the parser. It parses the rules mapping XML file into a RuleMappingDOM.
 */
public class RuleMappingXMLParser extends DefaultHandler implements RuleMappingConstants
{
	/**
	 * Resolved once in the constructor from the bean id; parseFile reads this path.
	 */
	private String m_ruleMappingFileName = null;
	/**
	 * True from a start tag until the next end tag; characters drops any text outside that window.
	 */
	private boolean m_startTag = false; 
	/**
	 * Qualified name of the element most recently opened, cleared on every end tag so text after a
	 * child closes is not attributed to it.
	 */
	private String m_elementName = null;
	private RuleMappingDOM m_ruleMappingDOM = null;
	/**
	 * Field being built; set only between a Field start and end tag, so Position and
	 * ValidationRule must be nested inside a Field.
	 */
	private FieldBean m_field = null;
	/**
	 * Text of the element most recently opened, gathered from all its chunks.
	 */
	private StringBuffer m_text = new StringBuffer();
	
	
	/** Looks up the rules mapping file for the given bean id */
	public RuleMappingXMLParser( String p_beanId ) throws FatalValidationException
	{
		//get the name of the RulesMapping.xml from the validation.properties
		getRuleFileName( p_beanId );
	}
	
	
	/** This method is invoked to start the parsing of the xml file.
	 * It creates the RuleMappingDOM and then invokes the parser.
	 */
	public RuleMappingDOM parseFile() throws FatalValidationException
	{
		//Create the RuleMappingDOM object - this is the root node
		m_ruleMappingDOM = new RuleMappingDOM();
		//this adds Parsing Capabilities
		SAXParserFactory parserFac = SAXParserFactory.newInstance();
		// Every checked parsing failure is rethrown as FatalValidationException carrying the file
		// name and the cause.
		try
		{
			//creation of the parser
			SAXParser saxParser = parserFac.newSAXParser();
			//New ParserAdapter is created
			ParserAdapter parserAdapter = new ParserAdapter( saxParser.getParser() );
			//Parsing starts
			parserAdapter.setContentHandler(this);
			// The file name is passed as a SAX system id; elements are matched below by qualified
			// name, so prefixed tags would not match.
			parserAdapter.parse( m_ruleMappingFileName );		
		}
		catch( ParserConfigurationException e )
		{
			throw new FatalValidationException("ParserConfigurationException: while Parsing "+m_ruleMappingFileName, e);					
		}
		catch( SAXException e )
		{
			throw new FatalValidationException("SAXException: while Parsing "+m_ruleMappingFileName, e);							
		}
		catch( IOException e )
		{
			throw new FatalValidationException("IOException: while Parsing "+m_ruleMappingFileName, e);							
		}
		//At this stage, the root xml module - RuleMappingDOM is returned fully populated
		return m_ruleMappingDOM;
	}
	
	
	/** This method is involked when a new starting tag is encountered in the XML File.
	 * At this stage, the following tag is determined and the internal values are 
	 * set so that the 'characters' method can determine the different methods to be called
	 */
	public void startElement(java.lang.String p_uri, java.lang.String p_localName, java.lang.String p_elementName, org.xml.sax.Attributes p_attributes ) throws org.xml.sax.SAXException 
	{
		// Set before dispatch so the text of this element, including Field and ValidationRule,
		// reaches characters.
		m_startTag = true;
		m_elementName = p_elementName;
		m_text.setLength(0);
		
		// The Field's name comes from its name attribute; its position and rule name come from
		// nested elements.
		if( XML_ELEMENT_FIELD.equals( m_elementName ) )
		{
			m_field = new FieldBean();
			m_field.setFieldName( p_attributes.getValue( XML_ATTRIBUTE_NAME ) );
		}
		else if( XML_ELEMENT_VALIDATIONRULE.equals( m_elementName ) )
		{
			// Every attribute of ValidationRule, keyed by qualified name, is copied onto the
			// enclosing Field, which must already exist.
			int length = p_attributes.getLength();
			String attributeName = null;
			String attributeValue = null;
			
			for(int i = 0 ; i< length; i++)
			{
				attributeName = p_attributes.getQName(i);
				attributeValue = p_attributes.getValue(i);
				m_field.addAttribute(attributeName, attributeValue);
			}
			
		}
	}

	
	/** This method is involked when a new ending tag is encountered in the XML File.
	 * A completed Field is added to the field list of the RuleMappingDOM.
	 */
	public void endElement(java.lang.String p_uri, java.lang.String p_localName, java.lang.String p_tagName ) throws org.xml.sax.SAXException 
	{
		m_startTag = false;
		// The Field is added to the DOM only when it closes, after all its nested values are set.
		if( XML_ELEMENT_FIELD.equals( p_tagName ) )
		{
			m_ruleMappingDOM.addToFieldList( m_field );
			m_field  = null;	
		}
		m_elementName = null;
	}
	
	
	/** This is the main involkation for the parser.
	 * It reads the data from the characters and sets the value of the internal
	 * variables. It does't do Validation checks on the objects. (Validation is not the part of the Parser)
	 * @param p_values is the values that are returned as objects related to DOM classes
	 * @param p_start is the starting position for reading the tag
	 * @param p_length is the length of the String to be read
	 */
	public void characters( char[] p_values, int p_start, int p_length) throws org.xml.sax.SAXException 
	{
		//ignore characters that are not inside an open tag
		if( m_startTag == false )
			return;

		// Text may arrive in several chunks; the element's text so far is passed to the matching
		// setter each time, so the last call sets the whole text.
		m_text.append( p_values, p_start, p_length );
		String text = m_text.toString();
		
		if( XML_ELEMENT_BEANID.equals( m_elementName ) )
		{
			m_ruleMappingDOM.setBeanId( text );
		}
		else if( XML_ELEMENT_INPUTFILE.equals( m_elementName ) )
		{
			m_ruleMappingDOM.setInputFileName( text );
		}
		else if( XML_ELEMENT_FILETYPE.equals( m_elementName ) )
		{
			m_ruleMappingDOM.setFileType( text );
		}
		else if( XML_ELEMENT_ENCODING.equals( m_elementName ) )
		{
			m_ruleMappingDOM.setInputFileEncodingType( text );
		}
		else if( XML_ELEMENT_MAXNOOFFIELDS.equals( m_elementName ) )
		{
			m_ruleMappingDOM.setMaxNoOfFields( text );
		}
		else if( XML_ELEMENT_OUTPUTFILE.equals( m_elementName ) )
		{
			m_ruleMappingDOM.setOutputFileName( text );
		}
		else if( XML_ELEMENT_ERRORFILE.equals( m_elementName ) )
		{
			m_ruleMappingDOM.setErrorFileName( text );
		}
		else if( XML_ELEMENT_DELIMITER.equals( m_elementName ) )
		{
			m_ruleMappingDOM.setDelimiter( text );
		}
		else if( XML_ELEMENT_POSITION.equals( m_elementName ) )
		{
			// Position text must parse as an int; whitespace or non-digits make parseInt throw
			// NumberFormatException.
			m_field.setPosition( Integer.parseInt( text ) );
		}
		else if( XML_ELEMENT_VALIDATIONRULE.equals( m_elementName ) )
		{
			// The element text is the rule name, while its attributes were already stored in
			// startElement.
			m_field.setRuleName( text );
		}
		else if( XML_ELEMENT_REJECTCONDITION.equals( m_elementName ) )
		{
			m_ruleMappingDOM.setRejectCondition( text );
		}
		else if( XML_ELEMENT_MESSAGE.equals( m_elementName ) )
		{
			m_ruleMappingDOM.setMessage( text );
		}
		else if( XML_ELEMENT_SUBJECT.equals( m_elementName ) )
		{
			m_ruleMappingDOM.setSubject( text );
		}
		else if( XML_ELEMENT_EMAILID.equals( m_elementName ) )
		{
			m_ruleMappingDOM.setEmailId( text );
		}
	}
	
	
	
	
	/** This private method gets the name of the rules mapping file
	 */
	private void getRuleFileName( String p_beanId ) throws FatalValidationException
	{			
		// Key is the prefix plus the bean id, e.g. bean id ABC looks up RULESMAPPING_XML_ABC.
		m_ruleMappingFileName = PropertyReader.getProperty( "RULESMAPPING_XML_" + p_beanId );
		
		//if the file name is null then the property is not found in the validation.properties file
		if( m_ruleMappingFileName == null )
			throw new FatalValidationException("In validation.properties file, absolute path to RulesMapping.xml "+
					"for beanid - "+p_beanId+" not specified "+"against property - "+ "RULESMAPPING_XML_" + p_beanId );			
	}

}
