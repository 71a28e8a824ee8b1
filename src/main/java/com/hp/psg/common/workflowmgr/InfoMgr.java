package com.hp.psg.common.workflowmgr;

import com.hp.psg.common.ctx.util.BeCTX;
import com.hp.psg.common.util.StrUtil;
import com.hp.psg.common.workflowmgr.stage.StageInfo;
import com.hp.psg.common.workflowmgr.stage.StageWorkFlowInfoMgr;
import com.hp.psg.common.workflowmgr.stage.WorkFlowInfo;

import java.util.List;

import org.apache.log4j.Category;

/**
 * Builds text descriptions of a workflow and its nested sub-workflows, looked up through
 * StageWorkFlowInfoMgr.
 */
public class InfoMgr {
    
    /** Creates a new instance of InfoMgr */
    public InfoMgr() {
    }
    
    /**
     * The workflow info is looked up at once. If the lookup yields null, getAllDetailDes only logs
     * an invalid id.
     */
    public InfoMgr(String workflowID) {
        fWorkflowID = workflowID;
        fWorkflowInfo = getWfInfo(fWorkflowID);
    }
    
    //Return detail description of the workflow Id, if the list input is empty.  
    //Otherwise, all the details of the workflow in the list will be returned.  
    public void getAllDetailDes(StringBuffer buf, List list) {
        
        List wholeList = null, loadingList = null;
        
        // When the workflow info is null or its whole list is empty, the problem is only logged
        // and buf is left untouched.
        if (StrUtil.isListEmpty(list)) {
            if (fWorkflowInfo == null) {
                fLog.debug("\nInvalid workflow id");
                return;
            } else if (fWorkflowInfo.getWholeList().size() == 0) {
                fLog.debug("\nWorkflow " + fWorkflowID + " is empty.");
                return;
            }
            
            wholeList = fWorkflowInfo.getWholeList();
            loadingList = fWorkflowInfo.getList();
            
            // Top-level detail starts at level 1, so its first entries are already indented.
            getWorkflowDetailDes(buf, 1);
            
        } else {
            wholeList = list;
            loadingList = list;
            
            getloadinglistDetailDes(wholeList, buf, 1);
        }
        
        buf.append("\nLoading stage List: \n");
        getLoadingStageList(loadingList, buf);
    }
    
    
    //Return detail description of the workflow Id 
    public void getWorkflowDetailDes(StringBuffer buf, int level) {
        
        buf.append(getWorkflowInfo().toString(makePadding(level, false)));
        
        getloadinglistDetailDes(getWorkflowInfo().getWholeList(), buf, level);
    }
    
    
    //Given a loading list, print out the detailed information of the list.  If there are sub-workflow, 
    //the method is called recursively to display all details.
    public void getloadinglistDetailDes(List list, StringBuffer buf, int level) {
        
        Object item;
        
        for (int i = 0; i < list.size(); i++) {
            item = list.get(i);
            
            if (item instanceof StageInfo) {
                buf.append(((StageInfo)item).toString(makePadding(level, true)));
                
            } else {  //workflow
                // A sub-workflow entry is printed first, then its own whole list is expanded one
                // level deeper.
                buf.append(((WorkFlowInfo)item).toString(makePadding(level, false)));
                
                String id = ((WorkFlowInfo)item).getID();
                getloadinglistDetailDes(getWfInfo(id).getWholeList(), buf, level + 1);
            }
        }
    }
    
    
    //Append the list of stage ids in the loading list
    public void getLoadingStageList(StringBuffer buf) {
        
        WorkFlowInfo wfInfo = getWorkflowInfo();
        getLoadingStageList(wfInfo.getList(), buf);  
    }
    
    
    //given a list, get all the id of those from stages.  If there are sub-workflow, 
    //the method is called recursively to get all of them.
    public void getLoadingStageList(List list, StringBuffer buf) {
        
        Object item;
        
        for (int i = 0; i < list.size(); i++) {
            item = list.get(i);
            
            if (item instanceof StageInfo) {
                buf.append(((StageInfo)item).getID() + "\n");
            } else {  //workflow
                String id = ((WorkFlowInfo)item).getID();
                // Sub-workflows contribute their getList() entries here, not their whole list.
                getLoadingStageList(getWfInfo(id).getList(), buf);
            }
        }
    }
    
    
    public void setWorflowID(String id) {
        fWorkflowID = id;
        fWorkflowInfo = getWfInfo(fWorkflowID);
    }
    
    
    public String getWorkflowID () {
        return fWorkflowID;
    }
    
    
    public void setWorkflowInfo(WorkFlowInfo wfInfo) { fWorkflowInfo = wfInfo; }
    
    
    public WorkFlowInfo getWorkflowInfo () { return fWorkflowInfo; }
    
    
    
    private WorkFlowInfo getWfInfo(String wfID) {
        StageWorkFlowInfoMgr wfMgr = StageWorkFlowInfoMgr.getStageWorkFlowInfoMgr();
        
        return wfMgr.getWorkFlowInfo(wfID, false);
    }
    
    
    /**
     * Each level adds two spaces for workflows and four for stages. For example, level 2 gives 4
     * spaces for a workflow and 8 for a stage, and level 0 gives an empty string.
     */
    private String makePadding(int level, boolean addExtra) {
        String value = "";
        
        for ( ; level != 0; level--) {
            
            if (addExtra)
                value += "    ";
            else
                value += "  ";
        }
        
        return value;
    }
    
    
    private Category fLog = BeCTX.getBeCTX().getLog();
    private String   fWorkflowID = null;
    private WorkFlowInfo fWorkflowInfo = null;
    private List   fList = null;
}
