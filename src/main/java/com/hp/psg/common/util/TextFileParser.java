package com.hp.psg.common.util;

import com.hp.psg.common.error.EOFException;
import com.hp.psg.common.error.FatalValidationException;

import java.io.IOException;
import java.util.List;

/**
 * Parser for delimited text files: reads one row at a time through a FileHandler and splits it
 * into its fields.
 */
public class TextFileParser implements FileParserInterface
{
	private FileHandler m_fileHandler    = null;
	private String      m_delimiter      = null;
	private int         m_maxNoOfFields  = 0;

	/**
	 * @param p_fileHandler   handler of the input file, opened for reading
	 * @param p_delimiter     field delimiter, taken as literal text
	 * @param p_maxNoOfFields number of fields every row must have
	 */
	public TextFileParser( FileHandler p_fileHandler, String p_delimiter, int p_maxNoOfFields )
	{
		m_fileHandler   = p_fileHandler;
		m_delimiter     = p_delimiter;
		m_maxNoOfFields = p_maxNoOfFields;
	}

	/**
	 * Returns the next row of the file.
	 *
	 * @exception EOFException at the end of the file
	 * @exception FatalValidationException when the file cannot be read
	 */
	public String getNextRow() throws EOFException, FatalValidationException
	{
		try
		{
			return m_fileHandler.readLine();
		}
		catch( IOException e )
		{
			throw new FatalValidationException( "FATAL: Failed to read file : " + m_fileHandler.getFileName(), e );
		}
	}

	/**
	 * Splits the row on the delimiter, keeping empty fields.
	 *
	 * @exception ArrayIndexOutOfBoundsException when the row does not have the configured number
	 * of fields
	 */
	public String[] createFieldsArray( String p_row )
	{
		List fields = StrUtil.split( p_row, m_delimiter );
		if ( fields.size() != m_maxNoOfFields )
		{
			throw new ArrayIndexOutOfBoundsException( "Row has " + fields.size() + " fields, expected " + m_maxNoOfFields );
		}
		return (String[]) fields.toArray( new String[fields.size()] );
	}

	/**
	 * The 1-based number of the row just read.
	 */
	public int getCurrentRowNo()
	{
		return m_fileHandler.getCurrentRow();
	}
}
