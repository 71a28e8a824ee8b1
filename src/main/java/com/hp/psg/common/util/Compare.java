/*
 * Orders Data records by a list of field names, using the first field on which two records differ.
 * Fields missing from either record are skipped.
 */
package com.hp.psg.common.util;

import java.util.Comparator;
import java.util.Vector;

public class Compare implements Comparator
{
	private Vector sortVector = null;
  private boolean ignoreCase = true;

	public Compare(boolean ignoreCase, String field)
	{
	 	this.ignoreCase = ignoreCase;	
		//if it is first time initialize Vector
		if(sortVector == null)
		{
			sortVector = new Vector();
		}
		sortVector.addElement(field);
	}
	
	public Compare(boolean ignoreCase, Vector sortVector)
	{
	 	this.ignoreCase = ignoreCase;	
		this.sortVector = sortVector;
	}

	public int compare(Object leftObject, Object rightObject)
	{
		// Cast as a Data Objects
		Data leftData = (Data) leftObject;
		Data rightData = (Data) rightObject;

		//if there are no sort fields. Do not sort just return
		if(sortVector == null)
		{
			return 0;
		}
		
		// compare based on sortVector then return value
		return compareData(leftData, rightData, sortVector);

	}
	
	/**
	 * Example: with fields [name, id], records equal on name are ordered by id; if neither field
	 * is present on both records, the result is 0.
	 */
	int compareData(Data leftData, Data rightData, Vector compareVector)
	{
		int difference = 0;

		String field = null;
		Variable leftVariable = null;
		Variable rightVariable = null;
	
		// For the elements in Vector
	  int size = compareVector.size();
		for(int i = 0; i < size; i++)
		{
			field = (String) compareVector.elementAt(i);
			
			//get both variables using fieldname
			leftVariable = leftData.getVariable(field);
			rightVariable = rightData.getVariable(field);
			
			if(leftVariable == null || rightVariable == null)
			{
				continue;
			}
				
			difference = getCompareDifference(leftVariable, rightVariable);
				
			if(difference != 0){
				return difference;
			}
	
		}
		return 0;
	}
	
	int getCompareDifference(Variable leftVariable, Variable rightVariable)
	{ 
		int difference = 0;

      String leftValue = leftVariable.value;
      String rightValue = rightVariable.value;
      
      if (leftValue != null && rightValue !=null) {
        
        // Only the left variable's datatype picks numeric or text comparison. As NUMBER, "10"
        // sorts after "9"; as text it sorts before.
        if (leftVariable.datatype == Variable.NUMBER) {
          difference = Integer.compare(Integer.parseInt(leftValue), Integer.parseInt(rightValue));

        } else {
			    if(ignoreCase)
              difference = leftValue.compareToIgnoreCase(rightValue);
	  		  else
              difference = leftValue.compareTo(rightValue);
        }
      } else if (leftValue != null && rightValue == null) {
          // A null value sorts after a non-null one, and two nulls compare equal.
          difference = -1;
      } else if (leftValue == null && rightValue != null) {
          difference = 1;
      }
      
		return difference;	
	}
}//end of class
