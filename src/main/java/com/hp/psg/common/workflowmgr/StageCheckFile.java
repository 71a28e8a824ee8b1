/*
 * Checks that every file listed in the input_files parameter exists under input_path and is not
 * empty. The first missing or unreadable file, or any empty one, sets the status to "err" and
 * throws, which stops the checks. One name is exempt from the empty check. initStage must run
 * first to read both parameters.
 */
package com.hp.psg.common.workflowmgr;

import com.hp.psg.common.util.CatRuntimeException;
import com.hp.psg.common.workflowmgr.stage.StageInfo;

import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * Checks that the configured input files exist and are not empty.
 *
 */

@SuppressWarnings("unchecked")

public class StageCheckFile extends Stage {
	
	// /////////////////////////////////////////////////////////////
	// ////////////////////// Initializer //////////////////////////
	// /////////////////////////////////////////////////////////////
	
	public void initStage(StageInfo sinfo, LoadParam lparam) { 
		super.initStage(sinfo, lparam);
		
		// parent data member
		fJavaClassName = sinfo.getJavaClass();
		fLog           = super.fLog;
		fStageStatus   = super.getStageStatus();
		fStatus        = "ok";
		
		// Both values may be null, which runStageAux treats as a configuration error.
		initFileParams(sinfo);	
	
	}
	
	private void initFileParams(StageInfo sinfo) {
		fInputPath = sinfo.getParamByName("input_path", true);
		fInputFiles = sinfo.getParamByName("input_files", true);
	}	

	
	public String getDescAux() {
		return fJavaClassName;
	}
	
	public void runStageAux( ) throws CatRuntimeException {
		// test for missing or empty input files
	    
		if (fInputPath != null && fInputFiles != null) {
		    ArrayList alist = new ArrayList();
		    int pos2,pos1=0;
		    // Splits on commas without trimming. Example: "a.txt,b.txt" adds "a.txt" here and
		    // "b.txt" after the loop, and "a.txt, b.txt" keeps the leading space in " b.txt".
		    for (pos2 = fInputFiles.indexOf(','); pos2 != -1 ; pos1=pos2+1,pos2=fInputFiles.indexOf(',',pos2+1))	{
			    fFilename = fInputFiles.substring(pos1,pos2);
			    alist.add(fFilename);	
		    }
		    alist.add(fInputFiles.substring(pos1,fInputFiles.length()));
		    
		    StringBuffer bufstr = new StringBuffer();
		    StringBuffer buftmp = new StringBuffer();
		    int size = alist.size();
		    for (int i=0; i < size; i++ ){
		    	// Paths are built as input_path + "/" + name, so input_path should not end in a
		    	// slash.
		    	bufstr.append(fInputPath);
		    	bufstr.append("/");
		    	bufstr.append(alist.get(i));
		    	
			    try {
					System.out.println("File:(" + bufstr.toString() + ")");
					// A missing file throws FileNotFoundException, which the catch below reports.
					FileInputStream fi = new FileInputStream( bufstr.toString() );
					// available() on a freshly opened FileInputStream is 0 for an empty file.
					if (fi.available() > 0) { }
			        else { 			    	
			      	  buftmp.append(fInputPath);
			    	  buftmp.append("/");
			    	  buftmp.append("CAT_LOA_WIT.wit");
			    	  // An empty file throws unless its full path matches the text built in buftmp
			    	  // from input_path and the fixed name CAT_LOA_WIT.wit.
			    	  if ((bufstr.toString()).compareTo(buftmp.toString()) != 0)
			    	    throw new  CatRuntimeException("Empty file: " + bufstr.toString());
			        }
			    }
		        
			    catch (Exception e) {
					// Also catches the empty-file exception thrown above and wraps it, so every
					// failure reaches the caller as a CatRuntimeException with the path in its
					// message.
					fLog.error("Exception in StageCheckFile - " + bufstr.toString(), e);
					fStageStatus.setStatus(fStatus = "err");
					throw new  CatRuntimeException("Exception in StageCheckFile -" + bufstr.toString(), e);	
			    }
			    // bufstr is reused for each file, so it must be cleared before the next path is
			    // built.
			    bufstr.delete(0,bufstr.length());
		    }
		    alist.clear();
		}
		else {
    		// A missing input_path or input_files parameter fails the stage, rather than passing
    		// with nothing checked.
    		fLog.error("Exception in StageCheckFile - no files configured");
    		fStageStatus.setStatus(fStatus = "err");
    		throw new  CatRuntimeException("Exception in StageCheckFile - no files configured");
		}
			
	}
	

	// /////////////////////////////////////////////////////////////
	// ///////////////////// Data Members //////////////////////////
	// /////////////////////////////////////////////////////////////
	
	public String      fJavaClassName = null;
	/**
	 * Hides Stage.fStageStatus, but initStage sets it to the same object that getStageStatus()
	 * returns.
	 */
	public StageStatus fStageStatus   = null;
	public String      fStatus        = null;
	public String fInputPath;
	public String fInputFiles;
	/**
	 * Temporary holder for each name during splitting.
	 */
	private String      fFilename;
}
