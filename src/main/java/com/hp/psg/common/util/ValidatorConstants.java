/*
 * Holds the keys, rule identifiers and fixed values shared by the validation code; Validator
 * implements this interface, so it uses them unqualified. Many values are lookup keys rather than
 * text: Validator passes PROPERTYNAME_LOGGILENAME and ERROR_MESSAGEID_NOOFFIELDSUNEQUAL to
 * PropertyReader.getProperty, so changing a value changes which entry is read, not just a name in
 * code.
 */
package com.hp.psg.common.util;

/**
 * Here are the constants used for the project, specifying the rule Ids and other
 * necessary constants
 */
public interface ValidatorConstants
{
    //-------------------------------------------------------------------------
    // Email From default
    //-------------------------------------------------------------------------
    public static final String EMAILFROM                       = "EMAILFROM";
    /**
     * EMAILFROM is a key name, whereas EMAILFROM_DEFAULT is a literal sender value and is never
     * itself looked up.
     */
    public static final String EMAILFROM_DEFAULT                       = "noreply@sender.example";

    //--------------------------------------------------------------------------
    // Number of implementations of rules
    //--------------------------------------------------------------------------
    public static final int  NOOFRULES                         = 4;

    //-------------------------------------------------------------------------
    // ruleId constants
    //-------------------------------------------------------------------------
    public static final String  RULEID_MAXLENGTH                    = "MAXLENGTH";
    /**
     * A rule mapping must spell each rule by its value, not the constant name: RULEID_RANGE stands
     * for LENGTHRANGE, and RULEID_EXACTLVALUE for EXACTLVALUE.
     */
    public static final String  RULEID_EXACTLENGTH                 = "EXACTLENGTH";
    public static final String  RULEID_DATEFORMAT                  = "DATEFORMAT";
    public static final String  RULEID_MINLENGTH                   = "MINLENGTH";
    public static final String  RULEID_RANGE                       = "LENGTHRANGE";
    public static final String  RULEID_NOTNULL                     = "NOTNULL";
    public static final String  RULEID_VALUERANGE                  = "VALUERANGE";
    public static final String  RULEID_EXACTLVALUE                 = "EXACTLVALUE";
    public static final String  RULEID_INVALUES                    = "INVALUES";
    public static final String  RULEID_ISNUMERIC                   = "ISNUMERIC";
    public static final String  RULEID_INTEGER                     = "INTEGER";


   //-------------------------------------------------------------------------
   // Key values for error messages for RULES [used in property file]
   //-------------------------------------------------------------------------
    public static final String  ERROR_MESSAGEID_MAXLENGTH             = "ERROR_MESSAGE_MAXLENGTH";
    /**
     * Each value here names an entry in the messages read through PropertyReader; the text itself
     * lives in that file, and a rule's key need not share its rule id's spelling.
     */
    public static final String  ERROR_MESSAGEID_EXACTLENGTH          = "ERROR_MESSAGE_EXACTLENGTH";
    public static final String  ERROR_MESSAGEID_DATEFORMAT          = "ERROR_MESSAGE_DATEFORMAT";
    public static final String  ERROR_MESSAGEID_MINLENGTH               = "ERROR_MESSAGE_MINLENGTH";
    public static final String  ERROR_MESSAGEID_RANGE                              = "ERROR_MESSAGE_RANGE";
    public static final String  ERROR_MESSAGEID_NOTNULL                          = "ERROR_MESSAGE_NOTNULL";
    public static final String  ERROR_MESSAGEID_VALUERANGE               = "ERROR_MESSAGE_VALUERANGE";
    public static final String  ERROR_MESSAGEID_REGULAREXPRESSION         = "ERROR_MESSAGE_REGULAREXPRESSION";
    public static final String  ERROR_MESSAGEID_EXACTVALUE               = "ERROR_MESSAGE_EXACTVALUE";
    public static final String  ERROR_MESSAGEID_INVALUES            = "ERROR_MESSAGE_INVALUES";
    public static final String  ERROR_MESSAGEID_ISNUMERIC            = "ERROR_MESSAGE_ISNUMERIC";
    public static final String  ERROR_MESSAGEID_INTEGER              = "ERROR_MESSAGE_INTEGER";
    /**
     * Validator formats this entry with MessageFormat, passing the row number as {0} and the
     * expected field count as {1}; for row 7 of a 12-field layout the arguments are "7" and "12".
     */
    public static final String  ERROR_MESSAGEID_NOOFFIELDSUNEQUAL              = "ERROR_MESSAGE_NOOFFIELDSUNEQUAL";

     //-------------------------------------------------------------------------
     // messages for email
     //-------------------------------------------------------------------------
    public static final String  REJECTFULLY_MESSAGE            = "REJECTFULLY_MESSAGE";
    /**
     * Keys for the subject and body text of the mail sent when a run leaves rows in the error
     * file.
     */
    public static final String  REJECTFULLY_SUBJECT              = "REJECTFULLY_SUBJECT";

     //-------------------------------------------------------------------------
     // Names of system parameters
     //-------------------------------------------------------------------------
    public static final String  PROPERTYNAME_EMAILID           = "EMAILID";
    /**
     * Validator reads the log file name under this key before it checks the bean id, so a missing
     * entry surfaces before any other initialisation problem.
     */
    public static final String  PROPERTYNAME_LOGGILENAME       = "LOGFILE";
    public static final String  PROPERTYNAME_SMTPSERVER        = "SMTPSERVER";

    //--------------------------------------------------------------------------
    // Types of input files
    //--------------------------------------------------------------------------
    public static final String INPUTFILETYPE_EXCEL              = "EXCEL";
    /**
     * processValidation builds a parser only when the input type equals TEXT; EXCEL, or any other
     * value, ends the run with a FatalValidationException before a row is read.
     */
    public static final String INPUTFILETYPE_TEXT              = "TEXT";

    //--------------------------------------------------------------------------
    // Access modes for files
    //--------------------------------------------------------------------------
    public static final String FILEACCESS_READ               = "READ";
    public static final String FILEACCESS_WRITE              = "WRITE";

    //--------------------------------------------------------------------------
    // Reject options
    //--------------------------------------------------------------------------
    public static final String  REJECTFULLY                    = "FULLY";
    /**
     * The three reject choices are plain strings, so comparisons against configuration depend on
     * exact spelling.
     */
    public static final String  REJECTINVALID                  = "INVALID";
    public static final String  REJECTNONE                    = "NONE";

    //--------------------------------------------------------------------------
    // Name of various properties files
    //--------------------------------------------------------------------------
    public static final String  VALIDATIONPROPERTYFILE          = "/hp/comcat/framework/validation/validation.properties";
    /**
     * Both locations are fixed strings, so relocating the property or message file means changing
     * these values.
     */
    public static final String  VALIDATIONMESSAGEFILE          = "/hp/comcat/framework/validation/validation.messages";

}
