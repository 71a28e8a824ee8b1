package com.hp.psg.common.util;

import com.hp.psg.common.error.EOFException;
import com.hp.psg.common.error.FatalValidationException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * File handler is tool with functionality to open files for reading and
 * writing and close them down once usage is complete. It also counts
 * lines read or written.
 * Functionality of this class is not for use with binary files, but works very
 * well with text files, such as log files, import files, etc <br>
 * It is important to note that the open declares whether it is being read or written.
 * Be sure to properly open the file with the correct accessor in mind.
 */
public class FileHandler implements ValidatorConstants
{
	/***********************************************************************************
	* File Handler private data for configuration management                         *
	************************************************************************************/
	private String m_fileName;							// name of file to open                    
	private String m_accessor;							// READ or WRITE                      
	private int m_rowNum;									// row position in the file
	private PrintWriter m_printWriter;					// handle to open file
	private FileReader m_fileReader;                	// handle to open file
	private BufferedReader m_buffReader;				// handle to open file 
	

	/**
	 * Constructor accepts file name to open and accessor to it.
	 *
	 * @param p_fileName - the name to open.
	 * @param p_accessor - indicator as to whether the file is to be read, or written to.
	 * @exception FatalValidationException
	 */
    public FileHandler (  String p_fileName,
						  String p_accessor
						) 
    	throws FatalValidationException 
    {
		m_fileName = p_fileName;
         m_accessor = p_accessor;
         m_rowNum = 0;

		 try
		 {
			 // Any value other than "WRITE" and "READ" opens nothing and leaves both handles null.
			 if ( FILEACCESS_WRITE.equals( p_accessor ) )
			 {
				 // FileWriter truncates an existing file. Because of the BufferedWriter, lines
				 // reach disk only on flush or close.
				 m_printWriter = new PrintWriter ( new BufferedWriter (new FileWriter( new File( m_fileName ))));
			 }
			 else if ( FILEACCESS_READ.equals( p_accessor ) )
			 {
                m_fileReader = new FileReader( new File( m_fileName ));
				m_buffReader = new BufferedReader( m_fileReader );
			 }
		 }
		 catch ( FileNotFoundException e )
		 {
			 // FileNotFoundException is caught before IOException because it is a subclass; both
			 // are wrapped the same way.
			 throw new FatalValidationException( "FATAL: Failed to open file : " + 
				 														m_fileName, e );
		 }
		 catch ( IOException e )
		 {
			 throw new FatalValidationException( "FATAL: Failed to open file : " +
				 															  m_fileName, e );
		 }
    }

	/**
	 * Method to write to the file if it was opened for it originally.
	 * A line feed is appended after the record.
	 *
	 * @param p_record - the actual record written to file.
	 * @exception IOException
	 */
	public void writeLine ( String p_record ) throws IOException 
    {
		// Valid only in WRITE mode. PrintWriter never throws IOException from println, so write
		// failures do not surface here.
		m_printWriter.println( p_record );
		m_rowNum++;
	}
	
	/**
	 * Method to read from the file if it was opened for it originally.
	 * Returns the line as an input string.
	 *
	 * @exception EOFException end of file condition
	 * @exception IOException
	 */
	public String readLine () throws EOFException, IOException 
	{
        // Valid only in READ mode. End of file is reported as EOFException rather than null, and
        // the row count is not advanced for it.
        String row = m_buffReader.readLine();

		if( row==null )
		{
			throw new EOFException();
		}
		m_rowNum++;
		return row;
	}
	

	/**
	 * Method to close out the file. If it is a writer file, then flush out any
	 * content still in memory, but not yet written to the physical file.
	 * Close out the file when finished.
	 * It is safe to call this method more than once.
	 *
	 * @exception IOException
	 */
	public void closeFile() throws IOException
	{
		if ( FILEACCESS_WRITE.equals( m_accessor ) )
		{
			//just in case it wasn't already done
			flush();
			m_printWriter.close();
		}
		else if ( FILEACCESS_READ.equals( m_accessor ) )
		{
			m_buffReader.close();
		}
	}
	
	
	/**
	 * Method to call for explicit flush of any content still in memory
	 * that may not have actually been written out to the physical file.
	 * Can be used without closing down the object.
	 */
	public void flush() 
	{
		 if ( FILEACCESS_WRITE.equals( m_accessor ) ) 
		 {
			 m_printWriter.flush();
		 }
	}


	/**
	 * Method to bring back the current row number the FileHandler is at
	 * in it's open file.
	 *
	 * @return int - the currently accessed row position.
	 */
	public int getCurrentRow() 
	{
		return m_rowNum;
	}


	/**
	 * Getter to pass back the name of the file open with file handler
	 *
	 * @return String - file name of file being accessed.
	 */
	public String getFileName() 
	{
		return m_fileName;
	}



	/**
	 * Getter to pass back the type of accessor in effect
	 * for the file handler.
	 *
	 * @return String - file accessor type - 'READ' or 'WRITE'
	 */
	public String getAccessor() 
	{
		return m_accessor;
	}


	/**
	 * Getter to pass back the handle of the writable file in use
	 *
	 * @return PrintWriter - handle to open file, as the actual PrintWriter.
	 */
	public PrintWriter getWriteFileHandle()
	{
		return m_printWriter;
	}


	/**
	 * Getter to pass back the handle of the readable file in use
	 *
	 * @return BufferedReader - handle to open file, as actual BufferedReader.
	 */
	public BufferedReader getReadFileHandle()
	{
		return m_buffReader;
	}
    
   /**
    * Getter for the encoding of the inbound file
    *
    * @return String - inbound file encoding
    */
   public String getEncoding()
   {
       // Valid only in READ mode. The FileReader was built without a charset, so this is the
       // platform default encoding.
       return m_fileReader.getEncoding();
   }
}
