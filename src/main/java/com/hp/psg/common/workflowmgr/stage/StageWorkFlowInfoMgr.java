/*
 * Loads stage and workflow definitions once from the back-end stage config file and answers
 * lookups by id. It also reads and writes workflow run records and per-stage run records in the
 * database. A lazily created singleton parses the XML in its constructor. Each direct child of the
 * root element is handled in document order: "stage" elements become StageInfo entries in fStages,
 * and every other element becomes a WorkFlowInfo in fWorkFlows. A workflow can only refer to
 * stages and workflows that appear earlier in the file. The database methods each build a DAX
 * statement from a group id and a statement id, then run it against the DaxDB.
 */
package com.hp.psg.common.workflowmgr.stage;

import com.hp.psg.common.ctx.util.BeCTX;
import com.hp.psg.common.ctx.util.CTX;
import com.hp.psg.common.db.dax.DaxDB;
import com.hp.psg.common.db.dax.DaxMgr;
import com.hp.psg.common.db.dax.DaxParsedStmt;
import com.hp.psg.common.util.ConfigBase;
import com.hp.psg.common.util.StrUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Category;
import org.dom4j.Element;
import org.dom4j.Node;

/*
* the implementation of loadStageWorkFlowInfo (String spec_fn) is kind of weak.
* it depends on the order of the entries in the input stage var file.
*/

public class StageWorkFlowInfoMgr {

	/**
	 * Double-checked locking: the unlocked check is the fast path once the instance exists, and
	 * the lock is taken only while it is still null.
	 */
	public static StageWorkFlowInfoMgr getStageWorkFlowInfoMgr() {

		if(sStageWorkFlowInfoMgr != null) return sStageWorkFlowInfoMgr;
		
		synchronized(StageWorkFlowInfoMgr.class) {
			// A second thread may have waited on the lock while the first one built the instance,
			// so check again to avoid parsing the config twice.
			if(sStageWorkFlowInfoMgr != null) return sStageWorkFlowInfoMgr;

			StageWorkFlowInfoMgr mgr = new StageWorkFlowInfoMgr();
			// This assignment happens only after the constructor has finished loading. If loading
			// throws, the field stays null and the next call tries again.
			sStageWorkFlowInfoMgr = mgr;
		}
		
		return sStageWorkFlowInfoMgr;	
	}

	// constructor
	private StageWorkFlowInfoMgr() {

		// This is the only place fStages and fWorkFlows are filled, so the config is read once for
		// the life of the singleton.
		loadStageWorkFlowInfo();
	}

	private void loadStageWorkFlowInfo() {
	
		String path = BeCTX.getBeCTX().getBeConfig().getStageConfigFile();
		log.debug("path for comcat-be-stage.xml: " + path);	
		loadStageWorkFlowInfo(path);
	}

	private void loadStageWorkFlowInfo(String spec_fn) {
		ConfigBase cfg = new ConfigBase(
			CTX.getCTX().getConfigStream(spec_fn));
		// Only the direct children of this root element are walked; deeper stage or workflow
		// elements are reached only as references inside a workflow.
		Element root = (Element) cfg.getNode(sXpStageRootName);
		loadStageInfo(root);
	}

	/**
	 * Makes a single pass over the root's children; text and comment nodes are skipped. Because
	 * lookups go against the maps as filled so far, a workflow that names a stage or sub-workflow
	 * defined later in the file fails with a RuntimeException. Any child element not named "stage"
	 * is read as a workflow, whatever its name.
	 */
	void loadStageInfo(Element root) {

		int size = root.nodeCount();
		for(int i=0;i<size;i++) {
			Node n = root.node(i);
			if(n instanceof Element) {
				Element e = (Element) n;
				
				if(e.getName().equals(sXpStageElementName)) {

					String id = e.attributeValue(sXpStageAttrID);
					String type = e.attributeValue(sXpStageAttrType);
					String name = e.elementTextTrim(sXpStageName);

					String nt_s = e.attributeValue(sXpStageNewThread);
					// Only the value "yes", in any case, turns the flag on. A missing attribute or
					// any other text leaves it false, and the same holds for wait-for-thread
					// below.
					boolean nt = "yes".equalsIgnoreCase(nt_s) ? true : false;

					String wt_s = e.attributeValue(sXpStageWaitForThread);
					boolean wt = "yes".equalsIgnoreCase(wt_s) ? true : false;

					String desc = e.elementTextTrim(sXpStageDesc);
					String spName = null;
					String spParamID = null;
					String javaClass = null;
					String command = null;
					// get the optional params
					Map paramsTable = parseParams(e);
					String param = null;

					// now get the stage info specific to the three types
					if(!StrUtil.isEmpty(type) && type.equalsIgnoreCase(sXpStageAttrTypeSPValue)) {
						spName = e.elementTextTrim(sXpStageSPName);

						Iterator it = e.elementIterator(sXpStageSPParamID);
						int count = 0;
						// Joins the texts of all sp-param-id children with commas, untrimmed. For
						// texts "a" and "b": the first pass sets "a"; the second appends a comma
						// because the value is non-empty, giving "a,", then appends "b", giving
						// "a,b". An empty first text gives "", so no comma is added before "b".
						while(it.hasNext()) {
							if(spParamID!=null){
								if(!spParamID.equals("")){
									spParamID = spParamID + ",";
								}

							}
							Element element = (Element) it.next();
							String value = element.getText();
							if(value != null){
								if(spParamID == null){
									spParamID = value;
								}else{
									spParamID = spParamID + value;
								}
								
							}else{
								count++;
							}
						}
						
						
						// With no sp-param-id children, or only empty ones, the id defaults to
						// "stage".
						if(StrUtil.isEmpty(spParamID)) {
							spParamID = "stage";
						}
					}
					else if(!StrUtil.isEmpty(type) && type.equalsIgnoreCase(sXpStageAttrTypeJAVAValue)) {
						javaClass = e.elementTextTrim(sXpStageJavaClass);
					}
					else {				
						command = e.elementTextTrim(sXpStageCommand);
					}

					StageInfo s = new StageInfo(id);
					
					s.setType(type);
					s.setName(name);
					s.setWaitForThread(wt);
					s.setDesc(desc);
					s.setNewThread(nt);
					s.setSPName(spName);
					s.setSPParamID(spParamID);
					s.setJavaClass(javaClass);
					s.setCommand(command);
					s.setParamTable(paramsTable);	
					// A later stage with the same id replaces the earlier one in the map.
					// Workflows already built keep the earlier StageInfo instance, because they
					// hold the object itself.
					fStages.put(id, s);
				}
				else {  
					// workflow
					String id = e.attributeValue(sXpWorkFlowAttrID);
					String name = e.attributeValue(sXpWorkFlowAttrName);
					String startID = e.attributeValue(sXpWorkFlowStartID);

					// An empty or missing start-id is allowed and means "from the first item";
					// otherwise it must name a stage already loaded. end-id is checked the same
					// way below.
					if( ! ( StrUtil.isEmpty( startID) || fStages.containsKey(startID) ) ) {

						throw new RuntimeException("Stage with id " + startID + " in workflow " +
							id + " has not been defined in the config file comcat-be-stage.xml.");
					}

					String endID = e.attributeValue(sXpWorkFlowEndID);
					if( !( StrUtil.isEmpty( endID) || fStages.containsKey(endID) ) ) {

						throw new RuntimeException("Stage with id " + endID + " in workflow " + 
							id + " has not been defined in the config file comcat-be-stage.xml.");
					}

					String skip = e.attributeValue(sXpWorkFlowSkip);

					// skip-check may only be absent, "true" or "false", in any case.
					// WorkFlowInfo.setSkip then turns only "true" into the flag.
					if(! ( StrUtil.isEmpty(skip) || 
						   skip.equalsIgnoreCase("TRUE") || 
						   skip.equalsIgnoreCase("FALSE") ) ) {

						   throw new RuntimeException("Value of attribute skip: " + skip + " in workflow " +
							id + " is invalid. Valid value: true or false");
					}
					
					String dataload = e.attributeValue(sXpWorkFlowDataLoad);
					boolean isDataLoad = false;
					// Only "true", in any case, marks a data-load workflow; an absent attribute or
					// any other value gives false.
					if(!(StrUtil.isEmpty(dataload))  && dataload.equalsIgnoreCase("TRUE")){
						isDataLoad = true;
					}

					String email = e.attributeValue(sXpWorkFlowEmail);
					String notifyReason = e.attributeValue(sXpWorkFlowNotifyReason);

					WorkFlowInfo w = new WorkFlowInfo(id);
					w.setName(name);
					w.setStartID(startID);
					w.setEndID(endID);
					w.setSkip(skip);

					w.setNotifyEmail(email);
					w.setNotifyReason(notifyReason);
					w.setDataLoad(isDataLoad);
					
					// Every child element counts here. A "workflow" child is a nested workflow
					// reference, and any other child is read as a stage reference through its id
					// attribute.
					Iterator ite = e.elementIterator();
					while(ite.hasNext()) {
						
						Element ee = (Element) ite.next();
						
						if(ee.getName().equals(sXpWorkFlowElementName)) {
							// this worflow contains workflows

							String ffId = ee.attributeValue(sXpWorkFlowAttrID);
							
							boolean hasWorkflow = fWorkFlows.containsKey(ffId);
							if(hasWorkflow) {
								// The nested entry is a new WorkFlowInfo holding only the id, not
								// the instance stored in fWorkFlows.
								WorkFlowInfo subW = new WorkFlowInfo(ffId);
								w.add(subW);
							}
							else {
								throw new RuntimeException("Workflow with id " + ffId + " in workflow " +
									id + "has to be defined before the workflow " + id +
									" in the config file comcat-be-stage.xml.");
							}
						}
						else {  
							// this workflow contains stages
							
							String sId = ee.attributeValue(sXpStageAttrID);
							
							boolean has_Stage = fStages.containsKey(sId);
							
							if(! has_Stage) {
								throw new RuntimeException("Stage with id " + sId + " in workflow " +
									id + "has to be defined before the workflow " + id + 
									" in the config file comcat-be-stage.xml.");
							}

							// WorkFlowInfo.hasStage compares ids case-insensitively and looks only
							// at stage entries, so repeated nested workflows are not rejected.
							boolean isDupInSameWorkflow = w.hasStage(sId);
							if(isDupInSameWorkflow) {
								throw new RuntimeException("Stage with id " + sId + " in workflow " +
									id + " is duplicate in this workflow.");
							}						

							// This cannot throw, since the id was checked against fStages above.
							// The shared StageInfo instance is what gets added.
							StageInfo sInfo = getStageInfo(sId, false);
							w.add(sInfo);
						}
					}

					// A later workflow with the same id replaces the earlier one.
					fWorkFlows.put(id, w);
				}
			}
		}
	}

	/**
	 * Returns a map that is never null: it is empty when the stage has no param children.
	 */
	private Map parseParams(Element e) {
		Iterator paramI = e.elementIterator( sXpStageParam );
		Map paramTable = new HashMap();
		if(paramI != null) {
			while(paramI.hasNext()) {
				String name = "";
				String value = null;
				Element param = (Element) paramI.next();
				name = param.attributeValue(sXpStageParamAttrName);
				value = param.getTextTrim();
				// When two params share a name, the later value wins. A param without a name
				// attribute is stored under a null key.
				paramTable.put(name, value);    
			}
		}
		return paramTable;
	}

	//-- primary interfaces
	// retrieve stage info by stage id
	public StageInfo getStageInfo(String id, boolean null_ok) {

		// The lookup is an exact, case-sensitive map match. null_ok picks between returning null
		// and throwing IllegalArgumentException for an unknown id; getWorkFlowInfo below follows
		// the same rule.
		boolean hasKey = fStages.containsKey(id);

		if(hasKey) {
			return (StageInfo) fStages.get(id);
		}
		else if(null_ok) {
			return null;
		}
		else {
			throw new IllegalArgumentException("invalid stage id: " + id);
		}
	}

	// retrieve workflow info by workflow id
	public WorkFlowInfo getWorkFlowInfo(String id, boolean null_ok) {

		boolean hasKey = fWorkFlows.containsKey(id);

		if(hasKey) {
			return (WorkFlowInfo) fWorkFlows.get(id);
		}
		else if(null_ok) {
			return null;
		}
		else {
			throw new IllegalArgumentException("invalid workflow id: " + id);
		}
	}

	public boolean hasStage(String id) {
		return fStages.containsKey(id);
	}

	public boolean hasWorkFlow(String id) {
		return fWorkFlows.containsKey(id);
	}

	/**
	 * Unlike getWorkFlowInfo, which reads the map loaded from the config, this method queries the
	 * database with the "getWorkflowInfo" statement.
	 */
	public WorkFlowInfo getWorkflowInfo(String workflowID) {  
		DaxMgr dMgr = DaxMgr.getInstance();
		DaxDB db = dMgr.getDaxDB();
		WorkFlowInfo workflowInfo = new WorkFlowInfo( workflowID );
		// A WorkFlowInfo carrying only the id serves as the statement parameter. doGet's result,
		// cast to WorkFlowInfo, replaces it as the return value.
		DaxParsedStmt pstmt = dMgr.makeParsedStmt( sDaxGrpID, sGetWorkflowStmtID, workflowInfo, null, null );
		workflowInfo = (WorkFlowInfo)db.doGet( pstmt, WorkFlowInfo.class, workflowInfo );
		return workflowInfo;
	}

	/**
	 * Runs the "addWorkflowInfo" statement in the "load" group, with wfInfo as both the statement
	 * source and the update parameter. updateWorkflowInfo differs only in the statement id.
	 */
	public void addWorkflowInfo(WorkFlowInfo wfInfo) {
		DaxMgr dMgr = DaxMgr.getInstance();
		DaxDB db = dMgr.getDaxDB();
		DaxParsedStmt pstmt = dMgr.makeParsedStmt( sDaxGrpID, sAddWorkflowStmtID, wfInfo, null, null );
		db.doUpdate( pstmt, wfInfo );
	}

	public void updateWorkflowInfo(WorkFlowInfo wfInfo) {
		DaxMgr dMgr = DaxMgr.getInstance();
		DaxDB db = dMgr.getDaxDB();
		DaxParsedStmt pstmt = dMgr.makeParsedStmt( sDaxGrpID, sUpdateWorkflowStmtID, wfInfo, null, null );
		db.doUpdate( pstmt, wfInfo );
	}

	/**
	 * The per-stage methods use the StageTimingsGrpId group and WorkFlowStageInfo records instead
	 * of WorkFlowInfo.
	 */
	public void stageInfoInsert(WorkFlowStageInfo wfInfo) {
		DaxMgr dMgr = DaxMgr.getInstance();
		DaxDB db = dMgr.getDaxDB();
		DaxParsedStmt pstmt = dMgr.makeParsedStmt( sStageInfoGrpId, sStageInfoInsertStmtId, wfInfo, null, null );
		db.doUpdate( pstmt, wfInfo );
	}  

	public void updateStageWorkflowInfo(WorkFlowStageInfo wfInfo) {
		DaxMgr dMgr = DaxMgr.getInstance();
		DaxDB db = dMgr.getDaxDB();
		DaxParsedStmt pstmt = dMgr.makeParsedStmt( sStageInfoGrpId, sStageInfoUpdtStmtId, wfInfo, null, null );
		db.doUpdate( pstmt, wfInfo );
	}
	/**
	 * The (workflow id, stage name) pair built here is the lookup parameter. The object returned
	 * is whatever doGet yields.
	 */
	public WorkFlowStageInfo getStageWorkflowInfo(String workflowID, String stageId) {
		DaxMgr dMgr = DaxMgr.getInstance();
		DaxDB db = dMgr.getDaxDB();
		WorkFlowStageInfo workflowInfo = new WorkFlowStageInfo(workflowID, stageId);
		DaxParsedStmt pstmt = dMgr.makeParsedStmt( sStageInfoGrpId, sGetStageInfoStmtId, workflowInfo, null, null );
		workflowInfo = (WorkFlowStageInfo)db.doGet( pstmt, WorkFlowStageInfo.class, workflowInfo );
		return workflowInfo;
	}

	//-- member fields
	private Map fStages = new HashMap();
	/**
	 * fStages maps stage id to StageInfo and fWorkFlows maps workflow id to WorkFlowInfo. Both are
	 * filled only during construction.
	 */
	private Map fWorkFlows = new HashMap();	 

	/**
	 * The field is volatile so that, under double-checked locking, other threads see a fully
	 * constructed instance.
	 */
	private static volatile StageWorkFlowInfoMgr sStageWorkFlowInfoMgr = null;

	//-- xml element/attribute names
	private static final String sXpStageRootName = "comcat-be-stage";
	private static final String sXpStageElementName = "stage";         
	private static final String sXpStageAttrID = "id";
	private static final String sXpStageAttrType = "type";
	private static final String sXpStageName = "name";
	private static final String sXpStageNewThread = "new-thread";
	private static final String sXpStageWaitForThread = "wait-for-thread";            
	private static final String sXpStageSPParamID = "sp-param-id";
	private static final String sXpStageDesc = "desc";
	private static final String sXpStageSPName = "sp-name";
	private static final String sXpStageJavaClass = "java-class";
	private static final String sXpStageCommand = "command";
	private static final String sXpStageParam = "param";
	private static final String sXpStageParamAttrName = "name";

	/**
	 * Stage type values, compared case-insensitively against the type attribute.
	 */
	private	static final String sXpStageAttrTypeSPValue = "SP";
	private	static final String sXpStageAttrTypeJAVAValue = "JAVA";
	private	static final String sXpStageAttrTypeCMDValue = "CMD";
        
	private	static final String sXpWorkFlowElementName = "workflow";
	private	static final String sXpWorkFlowAttrID = "id";
	private	static final String sXpWorkFlowAttrName = "name";
	private	static final String sXpWorkFlowStage = "stage";
	private	static final String sXpWorkFlowStartID = "start-id";
	private	static final String sXpWorkFlowEndID = "end-id";
	/**
	 * The attribute name is "skip-check", not "skip".
	 */
	private	static final String sXpWorkFlowSkip = "skip-check";
	private	static final String sXpWorkFlowEmail = "email";
	private	static final String sXpWorkFlowNotifyReason = "notify-reason";
	private	static final String sXpWorkFlowDataLoad = "dataLoad";

	//-- logger
	private Category log = BeCTX.getBeCTX().getLog();
	/**
	 * Group and statement ids handed to DaxMgr.makeParsedStmt for the workflow-level database
	 * calls.
	 */
	private static final String sDaxGrpID = "load";
	private static final String sGetWorkflowStmtID = "getWorkflowInfo";
	private static final String sAddWorkflowStmtID = "addWorkflowInfo";
	private static final String sUpdateWorkflowStmtID = "updateWorkflowInfo";

	private static final String sStageInfoGrpId = "StageTimingsGrpId";
	private static final String sStageInfoInsertStmtId = "stageInfoInsertStmtId";
	private static final String sStageInfoUpdtStmtId = "stageInfoUpdtStmtId";
	private static final String sGetStageInfoStmtId = "getWorkflowStageInfo";

}
