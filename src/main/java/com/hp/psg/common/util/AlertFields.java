package com.hp.psg.common.util;

/**
 * Constant field names for alerts. Interface fields are implicitly public static final, so
 * implementing classes can use them unqualified.
 */
public interface AlertFields {

/** technical key */
  public String ALERT_KEY =  "alert_key";
  /** id */
  public String ALERT_ID = "alert_id";
  /** when it was created */
  public String ALERT_DATE =  "alert_date";
  /** its priority */
  public String ALERT_PRIORITY =  "alert_priority";
  /** type */
  public String SRC_TYPE = "src_type";
  /** creation timestamp in DB */
  public String SRC_TIMESTAMP = "src_timestamp";
  /** key of the affected customer*/
  public String CUSTOMER_KEY =  "cust_key";  
  /** name of the customer */
  public String CUSTOMER_NAME  = "cust_name"; 
  /** product */
  public String PROD = "prod";
  /** task id */
  public String TASK_ID = "task_id";  
  /** deal id */
  public String DEAL_ID = "deal_id";

  /** catalog id */
  public String CATALOG_ID = "catalog_id";
  /** catalog item key */
  public String CATALOG_ITEM_KEY = "catalog_item_key";  
  /** the message. */
  public String ALERT_MSG =  "alert_msg";
  /** number of alerts for certain key values */
  public String ALERT_COUNT = "alert_count";
}
