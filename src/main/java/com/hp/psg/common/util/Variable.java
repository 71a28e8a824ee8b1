/*
 * Pairs a name with a string value and fills "$name" placeholders in text, such as SQL statements,
 * with that value. substituteVariables walks a Vector of Variable objects and calls the instance
 * substituteVariable for each, which loops over every match of the placeholder and hands each
 * splice to the private helpers; those quote-escape the value and replace the placeholder span.
 * The remaining statics build keyed Hashtables, copy vectors and tables, and print contents for
 * debugging.
 */
package com.hp.psg.common.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Variable class, used to hold a variable name and value pair.
 * Static methods facilitate the substitution of variable values into specified strings.
 */
public class Variable implements Serializable
{
   /**
    * Datatype codes; getDatatypeString maps 0, 1 and 2 to the same three names, and -1 in datatype
    * means unset.
    */
   public static int STRING = 0;
   public static int NUMBER = 1;
   public static int DATE   = 2;

   public String name     = null;
   public String value    = null;
   public int    datatype = -1;
   /**
    * Optional nested Data holding per-variable attributes; created lazily by setAttributeVariable.
    */
   public Data attributeData = null;
   /**
    * Only printed by display, which shows it when it is not -1.
    */
   public int level = -1;

   public Variable()
   {
   }
   public Variable(String name)
   {
      this.name = name;
      value = null;
      datatype = -1;
   }

   public Variable(String name,String value)
   {
      this.name = name;
      this.value = value;
      datatype = -1;
   }

   public Variable(String name,String value,int datatype)
   {
      this.name = name;
      this.value = value;
      this.datatype = datatype;
   }

   public void display()
   {
      if(level == -1) System.out.println("variable: name="+name+" value="+value);
      else System.out.println("variable: name="+name+" value="+value+ " level="+level);

      if(attributeData != null)
      {
         System.out.println("Attribute Data:");
         attributeData.display();
         System.out.println("End of Attribute Data");
         System.out.println("");
      }
   }

   private String getDatatypeString(int datatype)
   {
      switch(datatype)
      {

         case 0:
            return "string";
         case 1:
            return "number";
         case 2:
            return "date";
         default:
            return "unknown";
      }
   }

   /**
    * Creates attributeData on first use, so getAttributeValue returns null until this has been
    * called.
    */
   public void setAttributeVariable(String name,String value)
   {
      if(attributeData == null)
      {
         attributeData = new Data();
      }
      attributeData.setVariableValue(name,value);
   }

   public String getAttributeValue(String name)
   {
      String value = null;
      if(attributeData != null)
      {
         value = attributeData.getVariableValueIfExists(name);
      }
      return value;
   }

   public static void displayVariableVector(Vector variableVector)
   {
      System.out.println("variableVector:");
      Variable variable = null;

      int size = variableVector.size();
      for(int i=0; i<size; i++)
      {
         variable = (Variable)variableVector.elementAt(i);
         variable.display();
      }
   }

   /**
    * Keys each Variable by its name; with duplicate names Hashtable.put keeps the later one. A
    * null vector yields an empty table.
    */
   public static Hashtable getVariableHashtable(Vector variableVector)
   {
      Hashtable variableHT = new Hashtable();
      int size = 0;
      Variable variable = null;

      if(variableVector != null)
      {
         size = variableVector.size();
         for(int i=0; i<size; i++)
         {
            variable = (Variable)variableVector.elementAt(i);
            variableHT.put(variable.name,variable);
         }
      }

      return variableHT;
   }

   public static String substituteVariables(Vector variableVector,String string)
   {
      return substituteVariables(variableVector,string,false);
   }

   /**
    * With handleBlanks set, an empty value is changed to a single space on the Variable object
    * itself, so the vector keeps that change after the call; each variable is then substituted in
    * vector order.
    */
   public static String substituteVariables(Vector variableVector,String string,boolean handleBlanks)
   {
      if (variableVector != null)
      {
         Variable variable = null;
         int size = variableVector.size();

         for(int i=0; i<size; i++)
         {
            variable = (Variable)variableVector.elementAt(i);
            if (handleBlanks && variable.value != null && variable.value.length() == 0) variable.value = " ";
            string = variable.substituteVariable(string);
         }
      }
      return string;
   }

   public String substituteVariable(String string)
   {
      return Variable.substituteVariable(this,string);
   }

   public static String substituteVariable(Variable variable,String string)
   {
      return Variable.substituteVariable(variable,string,false);
   }

   /**
    * Replaces every "$name" match, using startIndex to resume searching after each splice. Example
    * with PRODUCT_NUMBER=123 on "insert $PRODUCT_NUMBER $PRODUCT_NUMBER": the first match is at 7,
    * the 15-character placeholder becomes "123", the search resumes at 10 and finds the next one
    * at 11.
    */
   public static String substituteVariable(Variable variable,String string,boolean handleBlanks)
   {
      int startIndex = 0;
      int index      = -1;

      String variableNameWithSigil = "$"+variable.name;
      int variableNameWithSigilLength = variableNameWithSigil.length();
      // Defaults to 4 because a null value is written as the text "null".
      int subsituteValueLength = ("null").length();

      if (handleBlanks && variable.value != null && variable.value.length() == 0) variable.value = " ";

      if(variable != null)			
             {
        	   if(variable.value != null)
            {
               subsituteValueLength = variable.value.length();
            }
       }////if ends

      while(true)
      {
         index = string.indexOf(variableNameWithSigil,startIndex);

         if(index == -1)
         {
            break;
         }
         else
         {
            if(index+variableNameWithSigilLength < string.length())   // if we are not at the end of the string
            {
               // A following character that General.terminatingCharacter rejects means this is a
               // longer name, such as $PRODUCT_NUMBER1; the search then resumes one position
               // later.
               if(!General.terminatingCharacter(string.charAt(index+variableNameWithSigilLength)))
               {
                  startIndex++;
                  continue;
               }
            }
            // Skips past the inserted value so it is not searched again; an empty value would
            // leave startIndex at index, so it advances by one instead.
            if(subsituteValueLength > 0)
            {
               startIndex = index + subsituteValueLength;
            }
            else
            {
               startIndex = index + 1;
            }
            string = substituteVariable(variable,string,index,index + variableNameWithSigilLength);
            // A null from the helper ends the loop and is returned to the caller.
            if(string == null)
            {
               break;
            }
         }////else ends
       }////while ends

       return string;
   }////substituteVariable ends

   /**
    * The length parameter is the exclusive end index of the placeholder, not its length; bad
    * arguments print an error and return null.
    */
   private static String substituteVariable(Variable variable,String string,int index,int length)
   {
      if(string == null ||
         index < 0 ||
         length < 0 ||
         variable == null)
      {
         System.out.println("Error with config or data file:");
         System.out.println(variable.name+" not found");
         return null;
      }

      // A null value is inserted as "null", and the string is then passed to General.replace with
      // the quoted and bare forms of null.
      if(variable.value == null)
      {
         string = subtituteValueAtPosition(string,index,length,"null");
         string = General.replace(string,"'null'","null");
      }
      else
      {
    	  
         string = subtituteValueAtPosition(string,index,length,variable.value);
       }

      return string;
   }////subsituteVariable ends

   /**
    * Before splicing, a value containing a single quote goes through General.replace, which swaps
    * each quote for two; StringBuffer.replace then overwrites characters index through length-1
    * with the value.
    */
   private static String subtituteValueAtPosition(String string,int index,int length,String subsituteValue)
   {
      if(subsituteValue.length() == 0)
      {
         subsituteValue = "";
      }
      if(subsituteValue.indexOf("'") != -1)
      {
         subsituteValue = General.replace(subsituteValue,"'","''");
      }

      StringBuffer stringBuffer = new StringBuffer(string);

      stringBuffer = stringBuffer.replace(index,length,subsituteValue);

      return stringBuffer.toString();
   }////subtituteValueAtPosition ends

   /**
    * Copies carry only name, value and datatype; attributeData and level return to their defaults
    * in each new Variable.
    */
   public static Vector copyVariableVector(Vector variableVector)
   {
      Variable variable    = null;
      Variable newVariable = null;
      Vector   outputVector  = new Vector();

      int size = variableVector.size();

      for(int i=0; i<size; i++)
      {
         variable = (Variable)variableVector.elementAt(i);
         newVariable = new Variable(variable.name,variable.value,variable.datatype);
         outputVector.addElement(newVariable);
      }

      return outputVector;
   }////copyVariableVector ends

   /**
    * Keys the copy by each variable's name, so a table whose keys differ from its variables' names
    * is re-keyed.
    */
   public static Hashtable copyVariableHashtable(Hashtable variableHT)
   {
      Variable variable    = null;
      Variable newVariable = null;
      Hashtable   outputHT  = new Hashtable();

      Enumeration enumeration;

      enumeration = variableHT.elements();
      while (enumeration.hasMoreElements())
      {
         variable = (Variable)enumeration.nextElement();
         newVariable = new Variable(variable.name,variable.value,variable.datatype);
         outputHT.put(newVariable.name,newVariable);
      }

      return outputHT;
   }////copyVariableHashtable ends

   public static void displayVariableHT(Hashtable variableHT)
   {
      Variable variable    = null;
      Enumeration enumeration;

      enumeration = variableHT.elements();
      while (enumeration.hasMoreElements())
      {
         variable = (Variable)enumeration.nextElement();
         variable.display();
      }
   }////displayVariableHT ends
   /**
    * Runs sample substitutions, including back-to-back placeholders, a longer name and an empty
    * value, and prints each result.
    */
   public static void main(String args[])
   {
      String string = null;

      Variable variable = new Variable("PRODUCT_NUMBER","123");
      string = "insert $PRODUCT_NUMBER $PRODUCT_NUMBER $PRODUCT_NUMBER";
      string = Variable.substituteVariable(variable,string);
      System.out.println("string: "+string);

      string = "insert $PRODUCT_NUMBER$PRODUCT_NUMBER$PRODUCT_NUMBER";
      string = Variable.substituteVariable(variable,string);
      System.out.println("string: "+string);

      string = "$PRODUCT_NUMBER$PRODUCT_NUMBER$PRODUCT_NUMBER1";
      string = Variable.substituteVariable(variable,string);
      System.out.println("string: "+string);

      Vector variableVector = new Vector();
      variableVector.add(new Variable("PROD",""));
      variableVector.add(new Variable("PROD_FMLY_CD","ORPH"));
      variableVector.add(new Variable("CAT_PROFILE_ID","CAT000100072"));
      String statement = "delete from CAT_DIFF where CAT_PROFILE_ID = '$CAT_PROFILE_ID' and OPERATION = 'P' and PROD_FMLY_CD = '$PROD_FMLY_CD'";
      string = Variable.substituteVariables(variableVector,statement);
      System.out.println("string: "+string);


      variable = new Variable("PRODUCT","123");
      string = "$PRODUCT_NUMBER $(PRODUCT)_NUMBER";
      string = Variable.substituteVariable(variable,string);
      System.out.println("string: "+string);
   }
}
