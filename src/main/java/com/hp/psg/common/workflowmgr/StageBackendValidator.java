/*
 * Runs the validation framework for the bean named by the stage's bean_id parameter. The
 * throw_exception and continue_without_input_file parameters decide whether a validation failure
 * fails the stage. initStage calls the parent first, then copies the logger, the status object and
 * the load parameters into this class's own fields, which hide the parent's fields of the same
 * names. runStageAux uses only these copies.
 */
package com.hp.psg.common.workflowmgr;

import com.hp.psg.common.error.FatalValidationException;
import com.hp.psg.common.util.CatRuntimeException;
import com.hp.psg.common.util.Validator;
import com.hp.psg.common.workflowmgr.stage.StageInfo;

import java.util.Date;

import org.apache.log4j.Category;

@SuppressWarnings("unchecked")

public class StageBackendValidator extends Stage{
	
	private String fLoadMode = null;
	private Category fLog = null;
	private Date fTimeStamp = null;
	private String fJavaClassName = null;
	private StageStatus fStageStatus = null;
	private String fStatus = null;
	private LoadParam fLoadParam = null;
	
	private StageInfo m_StageInfo;
	private LoadParam m_loadParam;
		
	public void runStageAux() throws CatRuntimeException
	{		
		// Any value other than a case-insensitive "true", including a missing parameter, counts as
		// false, and the string is set to "false" so the log lines show it.
		boolean continue_without_input_file_flag = false;
		boolean throw_exception_flag = false;
		
		String bean_id = null;
		try{			
			bean_id = m_StageInfo.getParamByName("bean_id", true);
			String continue_without_input_file = m_StageInfo.getParamByName("continue_without_input_file", true);
			String throw_exception = m_StageInfo.getParamByName("throw_exception", true);
			
			
			//Default values
			if ("true".equalsIgnoreCase(continue_without_input_file)){
				continue_without_input_file_flag = true;
			}
			else{
				continue_without_input_file_flag = false;
				continue_without_input_file = "false";
			}
			
			if ("true".equalsIgnoreCase(throw_exception)){
				throw_exception_flag = true;
			}
			else{
				throw_exception_flag = false;
				throw_exception = "false";
			}
			
			//validation
			if (bean_id != null){
				fLog.info("Calling validation framework for bean_id = " + bean_id);
				fLog.info("continue_without_input_file param is set to " + continue_without_input_file);
				fLog.info("throw_exception param is set to " + throw_exception);
				
				Validator val = new Validator(bean_id);
				val.processValidation();
				
			}
			else{
				fLog.error("ERROR: Exiting validation framework because bean_id value is null." +
						" Value of bean_id should be passed in the stage. It should be same as the value of bean in the corresponding Rules Mapping XML file");
			}
		}
		catch (FatalValidationException e) {
			// With throw_exception on, every fatal validation error is rethrown, whatever its
			// message.
			if (throw_exception_flag){
				fStageStatus.setStatus(fStatus);
				fLog.error("Throwing Exception (throw_exception param is true) for bean_id -" + bean_id ,e);
				throw new CatRuntimeException("", e);
			}
			
			// With throw_exception off, only a file-open failure can still throw, and only when
			// continue_without_input_file is false. Every other fatal error is logged at info
			// level and the stage continues.
			if (e.getMessage().indexOf("FATAL: Failed to open file : ")>0 ){
				if (continue_without_input_file_flag == false){
					fLog.error("Throwing Exception only in case input file not found or in any file IO problem (exception is thrown only for file IO problem) for bean_id -" + bean_id,e);
					fStageStatus.setStatus(fStatus);
					throw new CatRuntimeException("", e);
				}
				else{
					fLog.info("WARNING:: There is a problem in File IO operation on input/output/error file for bean_id -" + bean_id
							+ ". Possible reason: Input file does not exist.");
					fLog.info("continue_without file is set to true. Hence not throwing the exception. Printing exception here for reference.",e);
				}
			}
			else{
				fLog.info("An exception other than File IO occured and it is not allowed to be thrown. Printing exception here for reference",e);
			}
		}
		catch (Exception e) {
			// Non-validation exceptions are always logged, but they propagate only when
			// throw_exception is true.
			fLog.error("Exception for bean_id "+bean_id,e);
			fStageStatus.setStatus(fStatus);
			if (throw_exception_flag)
				throw new CatRuntimeException("", e);
		}
	}

	public String getDescAux() {
		return "StageBackendValidator";
	}
	
	public void initStage(StageInfo sinfo, LoadParam lparam) {
		// Must run first so that super.fLog and getStageStatus() are set before they are copied.
		super.initStage(sinfo, lparam);
		
		m_StageInfo  = sinfo;
		m_loadParam  = lparam;
		
		fJavaClassName = sinfo.getJavaClass();
		fLog           = super.fLog;
		fStageStatus    = super.getStageStatus();
		// Value that the exception paths in runStageAux assign to the stage status.
		fStatus        = "ok";
		
		fLoadParam = lparam;
		fLoadMode  = fLoadParam.getLoadMode();
		fTimeStamp = fLoadParam.getTimeStamp();
	}
	

}
