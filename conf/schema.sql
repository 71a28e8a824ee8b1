-- Tables and seed rows the shipped jobs read, on H2 in Oracle mode (the stand-in for Oracle).
-- Run at every connect (INIT=RUNSCRIPT), so every statement is idempotent.

-- Notifications and error codes
-- NOTIFICATION and NOTIFICATION_RECIPIENT: one row each per mailed address (NotificationDBUtil);
-- ERROR_CODE: main code, short text, solution and severity per sub code and module (ErrorCodeCache,
-- which also tries the parent modules, so "com.hp.psg" serves every module below it).
CREATE TABLE IF NOT EXISTS NOTIFICATION (
  NOTIFICATION_ID NUMBER(18) PRIMARY KEY,
  REQUEST_ID VARCHAR2(50),
  REQUEST_SUB_ID VARCHAR2(50),
  STATUS VARCHAR2(10),
  LAST_MODIFIED_BY VARCHAR2(50),
  LAST_MODIFIED_DATE DATE
);
CREATE TABLE IF NOT EXISTS NOTIFICATION_RECIPIENT (
  NOTIFICATION_RECIPIENT_ID NUMBER(18) PRIMARY KEY,
  NOTIFICATION_ID NUMBER(18),
  ADDRESS VARCHAR2(255),
  LAST_MODIFIED_BY VARCHAR2(50),
  LAST_MODIFIED_DATE DATE
);
CREATE SEQUENCE IF NOT EXISTS NOTIFICATION_SEQ;
CREATE TABLE IF NOT EXISTS ERROR_CODE (
  MAIN_CODE VARCHAR2(20) NOT NULL,
  SUB_CODE VARCHAR2(20) NOT NULL,
  MAIN_CODE_MODULE VARCHAR2(200) NOT NULL,
  SHORT_DESC VARCHAR2(400),
  SOLUTION VARCHAR2(1000),
  SEVERITY VARCHAR2(20) NOT NULL,
  LAST_MODIFIED_BY VARCHAR2(50),
  PRIMARY KEY (SUB_CODE, MAIN_CODE_MODULE)
);
MERGE INTO ERROR_CODE (MAIN_CODE, SUB_CODE, MAIN_CODE_MODULE, SHORT_DESC, SOLUTION, SEVERITY, LAST_MODIFIED_BY)
KEY (SUB_CODE, MAIN_CODE_MODULE) VALUES
  ('EVFCG01', '0000001', 'com.hp.psg', 'Development time used as the current time',
   'Comment out the development time in the config file when the test is over.', 'Warning', 'schema'),
  ('EVFDL01', '0000010', 'com.hp.psg', 'Data load failed',
   'Read the attached load log, correct the cause and run the load again.', 'Severe', 'schema'),
  ('EVFDL01', '1000001', 'com.hp.psg', 'Stage command failed',
   'Check the stage command and its log, then run the load again.', 'Severe', 'schema'),
  ('EVFDL01', '1000002', 'com.hp.psg', 'Load run failed',
   'Check the load log, then run the load again.', 'Severe', 'schema'),
  ('EVFDL01', '1000003', 'com.hp.psg', 'Stage failed',
   'Check the stage in the load log, then run the load again.', 'Severe', 'schema'),
  ('EVFDL01', '1000004', 'com.hp.psg', 'Stage command wrote to its error output',
   'Read the command error output in the load log.', 'Severe', 'schema');

-- workflow manager
-- Last run of each workflow (group "load") and of each stage of a workflow (group
-- "StageTimingsGrpId"); load control and polling rows read by the be_load_control stand-in.
CREATE TABLE IF NOT EXISTS DL_WORKFLOW_INFO (
	WORKFLOW_ID VARCHAR2(100) PRIMARY KEY,
	NAME VARCHAR2(200),
	HOST VARCHAR2(200),
	LAST_RUN TIMESTAMP,
	LAST_RUN_STATUS VARCHAR2(10),
	NOTIFY_EMAIL VARCHAR2(400),
	NOTIFY_REASON VARCHAR2(40)
);
CREATE TABLE IF NOT EXISTS DL_STAGE_INFO (
	WORKFLOW_ID VARCHAR2(100) NOT NULL,
	STAGE_NAME VARCHAR2(100) NOT NULL,
	NAME VARCHAR2(200),
	START_TIME TIMESTAMP,
	LAST_RUN TIMESTAMP,
	LAST_RUN_STATUS VARCHAR2(40),
	PRIMARY KEY (WORKFLOW_ID, STAGE_NAME)
);
CREATE TABLE IF NOT EXISTS DL_LOAD_CONTROL (
	SOURCE VARCHAR2(100) PRIMARY KEY,
	LOAD_ID VARCHAR2(200),
	LOAD_STATUS VARCHAR2(20),
	LOAD_CONTROL VARCHAR2(20),
	UPDATED TIMESTAMP
);
CREATE TABLE IF NOT EXISTS DL_E2E_POLLING (
	POLLING_TYPE VARCHAR2(100) PRIMARY KEY,
	POLLING_STATUS VARCHAR2(20),
	UPDATED TIMESTAMP
);
-- Seed only when absent, so a DISABLE stored by a failed load survives the next connect.
INSERT INTO DL_LOAD_CONTROL (SOURCE, LOAD_ID, LOAD_STATUS, LOAD_CONTROL, UPDATED)
	SELECT 'global', 'NONE', 'NONE', 'ENABLE', CURRENT_TIMESTAMP FROM DUAL
	WHERE NOT EXISTS (SELECT 1 FROM DL_LOAD_CONTROL WHERE SOURCE = 'global');
-- The Oracle package be_load_control, stood in for by stubs/be_load_control/BeLoadControl.java.
CREATE SCHEMA IF NOT EXISTS BE_LOAD_CONTROL;
CREATE ALIAS IF NOT EXISTS BE_LOAD_CONTROL.CHECK_AND_SET_LOAD_LOCK FOR "be_load_control.BeLoadControl.checkAndSetLoadLock";
CREATE ALIAS IF NOT EXISTS BE_LOAD_CONTROL.UPDATE_LOAD_CONTROL FOR "be_load_control.BeLoadControl.updateLoadControl";
CREATE ALIAS IF NOT EXISTS BE_LOAD_CONTROL.CHECK_LOAD_CONTROL FOR "be_load_control.BeLoadControl.checkLoadControl";
CREATE ALIAS IF NOT EXISTS BE_LOAD_CONTROL.UPDATE_POLLING FOR "be_load_control.BeLoadControl.updatePolling";
