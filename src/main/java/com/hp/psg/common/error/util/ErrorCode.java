package com.hp.psg.common.error.util;

/**
 * It holds setters and getters for dataList returned from table.
 * setres contains methods for setting the values retrived from tabels.
 * getres contaians mothods for getting any attribute of <code>ErrorCode</code>.
 */
public class ErrorCode {



    /**
     * <code>mainCode</code>.
     */
    private String mainCode = null;

    /**
     * <code>subCode</code>.
     */
    private String subCode = null;

    /**
     * <code>shortDesc</code>.
     */
    private String shortDesc = null;

    /**
     * <code>mainCodeModule</code>.
     */
    private String mainCodeModule = null;

    /**
     * <code>solution</code>.
     */
    private String solution = null;

    /**
     * <code>serverity</code>.
     */
    private String serverity = null;
    
    private String lastModifiedBy = null;
    

    /**
     * This method returns the error main code.
     * @return maincode
     */
    public String getMainCode() {
	return mainCode;
    }
    /**
     * This method returns the error module code.
     * @return mainCodeModul
     */
    public String getMainCodeModule() {
	return mainCodeModule;
    }
    /**
     * This method provides the serverity of the error.
     * @return serverity
     */
    public String getServerity() {
	return serverity;
    }
    /**
     * This method provides the short description of the error.
     * @return shrtDesc.
     */
    public String getShortDesc() {
	return shortDesc;
    }
    /**
     * This method provides the solution,
     * @return solution
     */
    public String getSolution() {
	return solution;
    }
    /**
     * This method provides the subcode of the error code.
     * @return subCode
     */
    public String getSubCode() {
	return subCode;
    }
    /**
     *This mathod takes in the paramater and sets the error maincode.
     * @param MainCode string
     */
    public void setMainCode(String MainCode) {
	// Trims surrounding blanks, so " EVFDL01 " is stored as "EVFDL01". A null argument throws
	// NullPointerException, as in the other trimming setters.
	mainCode = MainCode.trim();
    }
    /**
     *This mathod takes in the paramater and sets the module code.
     * @param mainCodeModule string
     */
    public void setMainCodeModule(String mainCodeModule) {
	// Trimmed like the main code, and null is rejected by the same NullPointerException.
	this.mainCodeModule = mainCodeModule.trim();
    }
    /**
     *This mathod takes in the paramater and sets the serverity code.
     * @param serverity string
     */
    public void setServerity(String serverity) {
	// Trimmed, so a padded severity value compares equal to its bare form.
	this.serverity = serverity.trim();
    }
    /**
     *This mathod takes in the paramater and sets the short description.
     * @param shortDesc string
     */
    public void setShortDesc(String shortDesc) {
	// Stored as given, without trimming, and may be null.
	this.shortDesc = shortDesc;
    }
    /**
     *This mathod takes in the paramater and sets the solution.
     * @param solution string
     */
    public void setSolution(String solution) {
	// Stored as given, without trimming, and may be null.
	this.solution = solution;
    }
    /**
     *This mathod takes in the paramater and sets the subcode.
     * @param subCode string
     */
    public void setSubCode(String subCode) {
	// Trimmed, and null throws NullPointerException. getErrorCode-style "main.sub" strings rely on
	// unpadded parts.
	this.subCode = subCode.trim();
    }
	public String getLastModifiedBy() {
		return lastModifiedBy;
	}
	public void setLastModifiedBy(String lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}

}
