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
