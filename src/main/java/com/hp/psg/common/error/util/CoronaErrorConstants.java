/*
 * Main error codes used across the event framework, kept as string constants. Several names share
 * one value. configErr and the retry, skip, update and various DataChangeEvents codes all hold
 * EVFCG01. FWKDCEP001 equals FWKDCEP002. A logged code alone therefore cannot tell these sources
 * apart.
 */
package com.hp.psg.common.error.util;

public class CoronaErrorConstants {

	public static final String dataloadErr = "EVFDL01";

	public static final String propErr = "EVFPR01";

	public static final String dataLoadPollerErr = "EVFDL02";

	public static final String propPollerErr = "EVFPR02";

	public static final String dataloadJMSErr = "EVFDL03";

	public static final String propJMSErr = "EVFPR03";

	public static final String ruleProcessorErr = "EVFRP01";
	
	public static final String processingErr = "EVFRP02";
	
	public static final String ruleProcessingErr = "EVFRP03";
	
	public static final String ruleCachingErr = "EVFCH01";	
	
	public static final String saveDataLoadExp = "EVFSV01";	
	
	public static final String updateDataLoadExp = "EVFUP01";
	
	public static final String fatchDataLoad="EVFDL04";

	public static final String mappingRuleErr="EVFMP01";

	public static final String workFlowInvErr="EVFWF01";

	public static final String configErr="EVFCG01";

	/**
	 * Holds the same value as configErr, so renaming this constant does not change the code that
	 * gets written out.
	 */
	public static final String retryPollerErr="EVFCG01";

	public static final String skipPropEvents="EVFCG01";

	public static final String updatePropEvents="EVFCG01";

	public static final String addConfigPermDataChangeEvents="EVFCG01";

	public static final String addConfigCntryDataChangeEvents="EVFCG01";

	public static final String addConfigPriceDataChangeEvents="EVFCG01";

	public static final String addProductDescDataChangeEvents="EVFCG01";

	public static final String retriveReplicationDataEvents="EVFREP01";

	public static final String replicationInfoObjectNull="EVFREP02";

	public static final String addListPriceDataChangeEvents="EVFCG01";

	public static final String defaultErrorCode="EVF_DEF_CODE";


	public static final String FWKDCEP002 = "FWKDCEP002";
	/**
	 * An alias of FWKDCEP002, so changing that constant's value changes both.
	 */
	public static final String FWKDCEP001 = FWKDCEP002;

	public static final String CacheException="FWKCACHE0001";
}
