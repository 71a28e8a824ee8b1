/*
 * Runs an external command as a workflow stage. The command text comes from the stage definition.
 * Stage parameters decide whether the event id, the source system and the LoadParam's shell
 * arguments are added to it. The process's stdout and stderr are drained so it cannot block, and
 * the exit code becomes the stage status "ok" or "err". For a failed command with stderr captured,
 * an <ErrorMsg>...</ErrorMsg> block is turned into an ErrorHandleException. Otherwise the whole
 * stderr text is sent to ErrorHandler.
 */
package com.hp.psg.common.workflowmgr;

import com.hp.psg.common.error.ErrorHandleException;
import com.hp.psg.common.error.util.ErrorHandleUtil;
import com.hp.psg.common.error.util.ErrorHandler;
import com.hp.psg.common.util.CatRuntimeException;
import com.hp.psg.common.util.logging.LogManager;
import com.hp.psg.common.util.logging.LoggerInfo;
import com.hp.psg.common.workflowmgr.stage.StageInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Category;

/**
* Execute command line workflow stage.
*
*/
public class StageCMD extends Stage {
	
	// /////////////////////////////////////////////////////////////
	// ///////////////////// Initialization Methods ///////////////
	// /////////////////////////////////////////////////////////////
	
	private boolean bDisableOutput = false;
	
	/**
	 * Markers around an XML error block that a command may print to stderr.
	 */
	static String startPattern = "<ErrorMsg>";
	static String endPattern = "</ErrorMsg>";

	/**
	 * Package-private, so code outside this package cannot call it directly.
	 */
	StageCMD() {
	}
	
	
	   public void initStage(StageInfo sinfo, LoadParam lparam) {
	        // Must run first so getStageInfo() and getSourceSystem() are filled before runStageAux
	        // builds the command.
	        super.initStage(sinfo, lparam);

	        fCMD        = sinfo.getCommand();
          fLoadParam  = lparam;
          
          //Initialize disable output from StageInfo XML
          String _disableOutput = sinfo.getParamByName("disable_output", true);
          //Default is false
          if (_disableOutput != null && _disableOutput.equalsIgnoreCase("TRUE"))
        	  bDisableOutput = true;
    }


	
	
	// /////////////////////////////////////////////////////////////
	// ////////////////////// Public Methods ///////////////////////
	// /////////////////////////////////////////////////////////////
	
	public void runStageAux() throws CatRuntimeException {       
      LoggerInfo logInfo = new LoggerInfo(fLoadParam.getEvent(),"com.hp.psg.corona.common.workflowmgr.StageCMD");
			Category log = fLoadParam.getLoadLog();
			String cmd = fCMD;
			// Stays empty when there is no event id, so the insert below then adds only spaces.
			String dataLoadId = "";

			// Added for append dataload_ID
			if (fLoadParam.getEventId() != null) {
				dataLoadId = "" + fLoadParam.getEventId();
			}
			boolean isDataLoadIdPresent = false;
			boolean isSourcePresent = false;
			// Only whether these parameters exist matters, not their values.
			String  DataLoadIdPresent = getStageInfo().getParamByName("dataLoadId", true);
			String  sourcePresent = getStageInfo().getParamByName("source", true);
			
			if (DataLoadIdPresent != null) {
				isDataLoadIdPresent = true;
			}
			if (sourcePresent != null) {
				isSourcePresent = true;
			}
			
			if (isDataLoadIdPresent) {

				int i = cmd.indexOf(".sh");
				System.out.println("count  :**" + i + "**");
				// The id goes after the first ".sh", replacing the one character that follows it.
				// Example: "run.sh a b" with id 42 gives "run.sh 42 a b". With nothing after
				// ".sh", or just one character, the id is appended at the end instead.
				if (i != -1 && i + 4 < cmd.length()) {
					String startString = cmd.substring(0, i + 3);
					String endString = cmd.substring(i + 4, cmd.length());
					cmd = startString + " " + dataLoadId + " " + endString;
				} else {
					cmd = cmd + " " + dataLoadId;
				}
			}
			if (isSourcePresent) {
				cmd = cmd + " " + this.getSourceSystem();
			}
			
			/**Appending shellargs to the command **/
			boolean isShellArgsPresent = false;
			String shellArgsPresent = getStageInfo().getParamByName("shellargs", true);
			// The shellargs parameter only enables this; something is added only when the
			// LoadParam actually carries shell arguments.
			if (shellArgsPresent!=null) {
				isShellArgsPresent = true;
			}
			if (isShellArgsPresent) {
				if (fLoadParam.getShellArgs() != null) {
					cmd = cmd + " " +fLoadParam.getShellArgs(); 
				}
			}

			System.out.println("Final Command  :**" + cmd);
      LogManager.info(logInfo, "runStageAux", "Final Command  :"+ cmd);
			log.info("running command: " + cmd);
			log.info("working directory: " + System.getProperty("user.dir"));
			Runtime rt = Runtime.getRuntime();
			int code = 0;
			String status = "ok";
      LogManager.info(logInfo,"runStageAux", getStageInfo().getID() + " Starting " );
      LogManager.perfInfo(logInfo,"runStageAux",getStageInfo().getID() + " Starting " );
			try {
				// Runtime.exec(String) splits the command on whitespace without shell quoting, so
				// an argument containing spaces becomes several arguments.
				Process proc = rt.exec(cmd);
				String errorStr = null;
				if (!bDisableOutput){

					InputStream errStrm = proc.getErrorStream();
					InputStream inputStrm = proc.getInputStream();
					OutputStream ostream = proc.getOutputStream();                        
					// Closing stdin gives a command that reads input an immediate end of stream.
					ostream.close();                        
				
					// stdout is read on its own thread while stderr is read here, so neither pipe fills
					StringBuffer outBuf = new StringBuffer();
					Thread outReader = drainInThread(inputStrm, outBuf);
					errorStr = streamToString(errStrm); 
					if (errorStr!=null && errorStr.length()>0)
						log.error("CMD stderr:\n" + errorStr);
					// Waits for the reader thread so outBuf holds all of stdout before it is
					// logged.
					outReader.join();
					log.info ("CMD stdout:\n" + outBuf);
				} else {
					// the output is not logged, but still read so that the command never blocks on it
					drainInThread(proc.getInputStream(), null);
					drainInThread(proc.getErrorStream(), null);
				}
				
				// Blocks until the process exits.
				code = proc.waitFor();
				// Only a positive exit code counts as failure. With output disabled, errorStr
				// stays null, so no ErrorHandleException is raised.
				if (code > 0) {
					status = "err";
				// Parse data in error String and throw ErrorHandleException..
					try {
						if (errorStr!=null && errorStr.length()>0) {
							int startIndex = errorStr.indexOf(startPattern);
							int endIndex = errorStr.indexOf(endPattern);
							// Example: "pre<ErrorMsg>x</ErrorMsg>post" sends
							// "<ErrorMsg>x</ErrorMsg>" to the parser and attaches "pre\npost" as
							// additional info.
							if (startIndex!=-1 && endIndex!=-1) {
							String startString = errorStr.substring(0,startIndex);
							String xmlString = errorStr.substring(startIndex, endIndex+endPattern.length());
							String endString = errorStr.substring(endIndex + endPattern.length(), errorStr.length());
							ErrorHandleException ehe = com.hp.psg.common.error.util.ErrorHandleUtil.XmlErrorStringToErrorHandleException(xmlString);
							Properties p = new Properties();
							p.put("Additional Info ",startString + "\n" + endString);
							ehe.setProperties(p);
							ehe.setNotificationRequired(true);
							com.hp.psg.common.error.util.ErrorHandler.handleError(ehe);
							} else {
								// Without both markers, the whole stderr text becomes the message
								// under code 1000004.
								ErrorHandleException ehe = new ErrorHandleException(logInfo,"1000004",errorStr,"runStageAux");
		            ehe.setNotificationRequired(true);
		            ErrorHandler.handleError(ehe);
							} 
						} 
					} catch (Exception e) {
		          // A parse or handler failure is only logged, so it never changes the status set
		          // above.
		          LogManager.fatal(logInfo,"runStageAux", "Exceptiion in parsing error string :" + errorStr);
		          	log.error("CMD stderr:\n" + errorStr);
					} 
					log.error("CMD stderr:\n" + errorStr);
					}
				} catch (Exception e) {
					
					// Covers failures to start, read or wait for the process. They reach
					// ErrorHandler with notification on, wrapped under code 1000001 unless they
					// already are ErrorHandleExceptions.
					if (!(e instanceof ErrorHandleException)) {
    		ErrorHandleException ehe = new ErrorHandleException(logInfo,"1000001","Error in executing CMD ","runStageAux",e);
    		ehe.setNotificationRequired(true);
    		com.hp.psg.common.error.util.ErrorHandler.handleError(ehe);
    		
    	} else {
    		ErrorHandleException ehe = (ErrorHandleException)e;
    		ehe.setNotificationRequired(true);
    		com.hp.psg.common.error.util.ErrorHandler.handleError(ehe);        		
    	}
			log.error(e);
			status = "err";
		}
		LogManager.info(logInfo, "runStageAux", getStageInfo().getID() + " Ended with code " + code );
    LogManager.perfInfo(logInfo, "runStageAux", getStageInfo().getID() + " Ended with code " + code );
		// A failed command is reported only through this status, not by throwing, and
		// Stage.runStage then reads it.
		getStageStatus().setStatus(status);
		log.info("command done: exit_code=" + code);
	}
	
	private String streamToString(InputStream strm) throws IOException {

		// Uses the platform default charset. Line terminators are dropped, so "a\nb" comes back as
		// "ab".
		BufferedReader reader = new BufferedReader(new InputStreamReader(strm));
		StringBuffer buf = new StringBuffer();
		String str;
		while ((str = reader.readLine()) != null) {
			buf.append(str);
		}
		return (buf.toString());
	}

	/**
	 * Reads the stream to its end on a thread of its own, appending the text to buf unless it is null.
	 */
	private Thread drainInThread(final InputStream strm, final StringBuffer buf) {
		Thread t = new Thread() {
			public void run() {
				try {
					String s = streamToString(strm);
					if (buf != null)
						buf.append(s);
				} catch (IOException e) {
				}
			}
		};
		t.start();
		return t;
	}
	
	public String getDescAux() {
		// Stage.getDesc returns this raw command text, before any arguments are added.
		return fCMD;
	}
	
	// /////////////////////////////////////////////////////////////
	// ///////////////////// Data Members //////////////////////////
	// /////////////////////////////////////////////////////////////
	
	private LoadParam 	fLoadParam;
	private String      fCMD;

}
