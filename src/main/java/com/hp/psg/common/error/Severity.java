/*
 * A fixed set of three error levels, each a name paired with a number: FATAL 1, SEVERE 2, WARNING
 * 3. Callers either use the WARNING, SEVERE and FATAL constants or look a level up by name with
 * getSeverity.
 */
package com.hp.psg.common.error;

/**
 * Description: Identify the severity of the error.
 */

public class Severity
{

  /**
   * Matches the name case-insensitively by upper-casing it, so "Severe" yields SEVERE. Null or any
   * other text yields null. Each match is a new object, not the matching constant, so compare with
   * name() or value() rather than ==.
   */
  public static Severity getSeverity(String inSeverity)
  {
        Severity retSeverity = null;
	if( inSeverity != null)
	{
	    String upC = inSeverity.toUpperCase();
            if ( upC.equals(WARNING_NAME))
            {
                 retSeverity = new Severity(WARNING_NAME,WARNING_VLU);
            }
            else if ( upC.equals(SEVERE_NAME))
            {
                 retSeverity = new Severity(SEVERE_NAME,SEVERE_VLU);
            }
            else if ( upC.equals(FATAL_NAME))
            {
                 retSeverity = new Severity(FATAL_NAME,FATAL_VLU);
            }	   
	}
	return retSeverity;
    }

   /**
    * Private, so instances come only from the constants and getSeverity.
    */
   private Severity(String in_severity, int in_vlu)
   {
	this.severity  = in_severity;
        this.vlu = in_vlu;
   }

   public  String name()
   {
      return this.severity;
   }


   public  int value() {
        return this.vlu;
    }


   public String toString()
   {
      return this.severity;
   }


  private static final String WARNING_NAME = "WARNING";
  private static final String SEVERE_NAME = "SEVERE";
  private static final String FATAL_NAME = "FATAL";
  private	static final int WARNING_VLU = 3;
  private	static final int SEVERE_VLU = 2;
  private	static final int FATAL_VLU = 1;
  private String severity = null;
  private int vlu = 0;


	public static final Severity WARNING = new Severity(WARNING_NAME,WARNING_VLU);
        public static final Severity SEVERE = new Severity(SEVERE_NAME,SEVERE_VLU);
        public static final Severity FATAL= new Severity (FATAL_NAME,FATAL_VLU);

}
