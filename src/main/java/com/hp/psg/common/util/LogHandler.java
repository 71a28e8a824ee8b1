package com.hp.psg.common.util;

import com.hp.psg.common.error.FatalValidationException;

import java.io.IOException;

/**
 * Log Handler keeps a single log file open for writing and
 * writes log lines and exception stack traces to it.
 */
public class LogHandler
{
	/***********************************************************************************
	* Log Handler private data for configuration management                            *
	************************************************************************************/
	private static LogHandler m_logger = null;		// static log handler so that there is 
											// only one handle into one file
											// accessible by everything else.
	private String m_logFileName = null;				// log file to be written to	
	private FileHandler m_logFileHandler = null;		// file handle established when
													// the logger is created.
	
	/**
	 * Accessor to get a handle to the static logger, creating it
	 * on the first call.
	 *
	 * @param p_logFileName file where it will be written to.
	 * @exception FatalValidationException
	 */
	//synchronized to make sure starting constructor is initialized in once place
	public synchronized static LogHandler getLogger( String p_logFileName )
		throws FatalValidationException
	{   
		// The file name of the first call wins. Later calls with another name still get the logger
		// writing the first file.
		if ( m_logger == null )
		{
			// Created under the class lock, so two first callers cannot open two writers on the
			// file.
			m_logger = new LogHandler( p_logFileName );
		}
		return m_logger;
	}
	
	/**
	 * Method to call to put a log of this nature to predefined file
	 *
	 * @param p_logMessage - message to write out to logfile.
	 * @exception FatalValidationException
	 */
	public void log( String p_logMessage )
		throws FatalValidationException
	{
		try
		{
          // Lines are buffered and reach disk only on flush or close.
          m_logFileHandler.writeLine( p_logMessage );
       }
		catch( IOException e )
		{
           throw new FatalValidationException("Failed to write to log file -" + 
                                                    m_logFileName, e );
		}
	}
    
	// writes the exception's stack trace to the log file
	public void log(Exception p_exception)
	{
      // Written through the same buffered PrintWriter as log lines; PrintWriter reports no
      // IOException here.
      p_exception.printStackTrace(m_logFileHandler.getWriteFileHandle());
	}
	
	
	/**
	 * Method to call to force a log to be flushed.
	 */
	public void flush()
	{
       m_logFileHandler.flush();
	}


	/**
	 * Single important method to simply call to close down the
	 * logger for a particular function, when finished.
	 *
	 * @exception FatalValidationException
	 */	
	public void close( ) 
    	throws FatalValidationException
   {
    	try
    	{
		   // Closing clears the shared instance, so the next getLogger call opens a new logger.
		   m_logFileHandler.closeFile();
		   m_logger = null;
        }
    	catch ( IOException e )
    	{
            throw new FatalValidationException(
                                              "IO Exception in closing log file - " + 
                                              m_logFileName, e );
    	}
    
	}

	/** 
	 * Private constructor to ensure that if the object is initiated, it has a complete set
	 * of data, properly initialized and cannot end up being used in an incomplete,
	 * incompatible way.
	 *
	 * @param p_logFileName - file where logs are to be written off to during run.
	 */
	private LogHandler ( String p_logFileName ) 
   	 throws FatalValidationException
	{
		m_logFileName = p_logFileName;
		// Opening truncates an existing log file.
		m_logFileHandler = new FileHandler( p_logFileName, ValidatorConstants.FILEACCESS_WRITE );
	}
}
