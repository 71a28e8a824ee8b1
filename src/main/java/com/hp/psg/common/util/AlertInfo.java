/*
 * Mutable record for one alert definition. Id, name, description and priority are set by
 * AlertInfoMgr through package-private setters, while min/max alert keys and record count have
 * public setters.
 */
package com.hp.psg.common.util;

/**
 * store a specific alert information
 *
 */
public class AlertInfo {
    public String getID() {
        return(fID);
    }

    void setID(String id) {
        fID = id;
    }

    public int getPriority() {
        return(fPriority);
    }

    void setPriority(int p) {
        fPriority = p;
    }

    public String getName() {
        return(fName);
    }

    void setName(String name) {
        fName = name;
    }

    public String getDesc() {
        return(fDesc);
    }

    void setDesc(String desc) {
        fDesc = desc;
    }
    
    public Long getMaxAlertKey(){
		return maxAlertKey;
	}
	
	public Long getMinAlertKey(){
		return minAlertKey;
	}
	
	public void setMaxAlertKey(Long maxKey){
		maxAlertKey = maxKey;		
	}
	
	public void setMinAlertKey(Long minKey){
		minAlertKey = minKey;		
	}
	
    /**
     * Seeds the description as "desc-" plus the id, so id "42" gives "desc-42"; AlertInfoMgr then
     * overwrites it with the XML description text, which can be null.
     */
    AlertInfo(String id) {
        fID = id;
        setDesc("desc-"+id);
    }
    
    /**
     * Leaves strings and keys null and priority and count at zero.
     */
    public AlertInfo(){
    	
    }
    
    private String fID;  // id
    private String fName; 
    private String fDesc; // description
    private int fPriority; // priority
    
    private Long minAlertKey;
    private Long maxAlertKey;
    private int recordCount;

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}
    
}
