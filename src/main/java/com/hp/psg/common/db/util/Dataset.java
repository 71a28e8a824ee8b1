package com.hp.psg.common.db.util;

import com.hp.psg.common.util.Compare;
import com.hp.psg.common.util.Data;
import com.hp.psg.common.util.Variable;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class that contains a vector of Data objects and some helper methods
 */
public class Dataset 
	implements Serializable
{
	// Vector of Data objects
	private Vector dataVector = null;
	/**
	 * The Data most recently created by parseName. parseSQL and appendSQL write into it, so
	 * parseName must run first or they throw NullPointerException.
	 */
	private Data activeData = null;
	// Table containing references to all data objects created by parseName, shared by all datasets
	private static Hashtable staticDataHT = null;
	/**
	 * Per-instance lookup table, created lazily. parseName keys it by upper-case name, put uses
	 * the key as given, and get does no case folding. copy does not carry it over.
	 */
	private Hashtable dataHT = null;
	// Stores statements to be executed against the database 
	private Vector statementVector = null;
	// Actions for handleStatement
	public static final int ADD_ELEMENTS 	= 0;
	public static final int SET_ATTRIBUTES 	= 1;
	/**
	 * Constructor
	 */

// ////////////////////////////////////////////////////////////////////////////////////
	public Dataset()
	{
		dataVector = new Vector();
		// Stays null until parseStatement runs, so getStatementVector can return null.
		statementVector = null;
	}
	/**
	 * Creates a new data object with the given name, makes it the active data object,
	 * registers it in the static and the instance hashtables (keyed by upper case name)
	 * and adds it to the data vector.
	 * @param name name of the data
	 */
	public void parseName(String name)
	{
		activeData = new Data(name);

		System.out.println("Putting data into hashtable: '" + name + "'");
	
		// Created on first use and shared across all instances. A later parseName with the same
		// upper-case name replaces the earlier entry.
		if (staticDataHT == null)
		{
			staticDataHT = new Hashtable();
		 }
		// The upper-case key makes getMatchingData case-insensitive. For example, "Orders" and
		// "ORDERS" map to the same entry.
		staticDataHT.put(activeData.name.toUpperCase(), activeData);
		if (dataHT == null)
		{
			dataHT = new Hashtable();
		}
		dataHT.put(activeData.name.toUpperCase(), activeData);
		dataVector.addElement(activeData);
	}
	/**
	 * @param value statement
	 */
	public void parseSQL(String value)
	{
		activeData.statement = value;
	}
	/**
	 * Adds a statement to the statement vector
	 * @param line statement
	 */
	public void parseStatement(String line)
	{
		if (statementVector == null)
		{
			statementVector = new Vector();
		}
		statementVector.add(line);
	}
	/**
	 * @param value statement
	 */
	public void appendSQL(String value)
	{
		if (activeData.statement != null && activeData.statement.length() > 0)
		{
			// A single space joins the fragments, so "SELECT a" then "FROM t" gives "SELECT a FROM
			// t".
			activeData.statement = activeData.statement + " " + value;
		}
		else
		{
			activeData.statement = value;
		}
	}

////////////////////////////////////////////////////////////////////////////////
	public void display()
	{
		System.out.println("Dataset:");
		Data.displayDataVector(dataVector);
		if (statementVector != null)
		{
			displayStatementVector(statementVector);
		}
	}
	public void displayValue(String field)
	{
		System.out.println("Dataset values for "+field+":");
		Data data = null;
		String value = null;
		int vectorSize = dataVector.size();
		for (int i=0; i < vectorSize; i++)
		{
			data = (Data) dataVector.elementAt(i);
			value = data.getVariableValue(field);
			System.out.println(value);
		}
	}
	/**
	 * Does the same thing as insertElementAt, with the arguments in the other order.
	 */
	public void add(int index, Data data)
	{
		dataVector.add(index, data);
	}
	public void insertElementAt(Data data, int index)
	{
		dataVector.add(index, data);
	}
	public void addElement(Data data)
	{
		dataVector.addElement(data);
	}
	public Data remove(int index)
	{
		return (Data)dataVector.remove(index);
	}
	public boolean remove(Data data)
	{
		return dataVector.remove(data);
	}
	/**
	 * Remove data that matches a field name/value
	 * @param field
	 * @param value
	 * @return
	 */
	public Data remove(String field, String value)
	{
		Data testData = null;
		String testValue = null;
		if (value != null)
		{
			int vectorSize = size();
			for (int i=0; i < vectorSize; i++)
			{
				testData = elementAt(i);
				testValue = testData.getVariableValue(field);
				if (testValue != null && testValue.equals(value))
				{
					return remove(i);
				}
			}
		}
		return null;
	}
	/**
	 * The table entry for an existing key is replaced, but the vector still gets another element.
	 */
	public void put(Object key, Data data)
	{
		if (dataHT == null)
		{
			dataHT = new Hashtable();
		}
		dataHT.put(key, data);
		dataVector.addElement(data);
	}
	public Data get(Object key)
	{
		if (dataHT != null)
		{
			return (Data)dataHT.get(key);
		}
		else
		{
			return null;
		}
	}
	public Data elementAt(int index)
	{
		return (Data)dataVector.elementAt(index);
	}
	public int size()
	{
		return dataVector.size();
	}
	public Vector getStatementVector()
	{
		return statementVector;
	}
	public Vector getDataVector()
	{
		return dataVector;
	}
	/**
	 * Get nested dataset from data object in dataset
	 * @param index
	 * @return
	 */
	public Dataset getDataset(int index)
	{
		Dataset dataset = null;
		// An index at or past the size returns null. A negative index throws.
		if (dataVector != null && dataVector.size() > index)
		{
			Data data = (Data)dataVector.elementAt(index);
			if (data != null)
			{
				dataset = data.getDataset(false);
			}
		}
		return dataset;
	}
  /**
   * Executes the series of repeating statements for each object in this data set. It expands
   * a statement by replacing the variables in the statement with data from the current data
   * object. The expanded statement is then used to populate the data set with a resultset.
   *
   * @param statement - SQL statement
   * @param database - target database for data set
   */
	public void handleStatement(String statement, Database database, int action)
	{
		handleStatement(null, statement, database, action);
	}
	public void handleStatement(String statement, Database database, int action, int page, int pageLimit)
	{
		handleStatement(null, statement, database, action, page, pageLimit);
	}
	public void handleStatement(String dataName, String statement, Database database, int action)
	{
		handleStatement(dataName, statement, database, action, -1, -1);
	}
	/* 
	 * @param page, pageLimit - page number and page size used for pagination, -1 for none
	 */
	public void handleStatement(String dataName, String statement, Database database, int action, int page, int pageLimit)
	{
		int vectorSize = dataVector.size();
		Data data = null;
		Dataset dataset = null;
		Vector variableVector = null;
		// On an empty dataset with ADD_ELEMENTS, the statement runs once without variables and
		// fills this dataset. Otherwise it runs once per element, filling that element's nested
		// dataset, and page/pageLimit are ignored there. SET_ATTRIBUTES on an empty dataset, or
		// any other action value, does nothing.
		if (vectorSize == 0 && action == ADD_ELEMENTS)
		{
			handleAddElements(dataName, statement, null, database, page, pageLimit);
		}
		else
		{
			for (int i=0; i < vectorSize; i++)
			{
				data = (Data) dataVector.elementAt(i);
				variableVector = data.getVariableVector();
				if (action == ADD_ELEMENTS)
				{
					dataset = data.getDataset(true);
					dataset.handleAddElements(dataName, statement, variableVector, database, -1, -1);
				}
				else if (action == SET_ATTRIBUTES)
				{
					data.handleSetAttributes(dataName, statement, variableVector, database);
				}
			}
		}
	}
  /**
   * Execute a parameterized SQL statement.
   * @param prepStmt - parameterized SQL statement
   * @throws SQLException
   */
  public void handlePreparedStatement(PreparedStatement prepStmt, int action, int page, int pageLimit)
  	throws SQLException
  {
  	// SQLException propagates. The result set is closed only when every row is read without error,
  	// and prepStmt is left open.
  	ResultSet resultSet = prepStmt.executeQuery();
  	if (resultSet == null)
  	{
  		return;
  	}
  	
  	ResultSetMetaData rsmd = resultSet.getMetaData();
  
    // Rows are created with an empty data name.
    setDataVectorFromResultSet("", resultSet, rsmd, page, pageLimit);
  	
  	resultSet.close();
  }
  
/**
 * Get/set data from resultset, paginate if necessary
 * @param dataName
 * @param resultSet
 * @param rsmd
 * @param page
 * @param pageLimit
 */
private void setDataVectorFromResultSet(String dataName, ResultSet resultSet, ResultSetMetaData rsmd, int page, int pageLimit) 
  	throws SQLException {
  	
		Data data = null;
	
		int pageNumber = 0;
		int i = 0;
		// Any page other than -1 paginates. A page below -1 reads one row and stops with nothing
		// added.
		if (page == -1)
		{
			// no pagination
			while (resultSet.next())
			{
				data = Data.getDataFromResultSet(dataName, resultSet, rsmd);
				dataVector.addElement(data);
			}
		}
		else
		{
			// pagination
			while (resultSet.next())
			{
		    // Pages are zero-based, and a new page starts every pageLimit rows. For example,
		    // pageLimit 10 and page 2 keep rows 20 to 29 and stop on row 30 without reading
		    // further. pageLimit must be positive, because 0 throws ArithmeticException on the
		    // second row.
		    if (i > 0 && i % pageLimit == 0)
		    {
		    	pageNumber++;
		    }
		    
		    if (pageNumber == page)
		    {
		    	data = Data.getDataFromResultSet(dataName, resultSet, rsmd);
		    	dataVector.addElement(data);
		    }
		    else if (pageNumber > page)
		    {
		    	break;
		    }
		    
		    i++;		    	
			}
		}
  }
  /**
   * Executes the supplied statement and adds the resulting data to this data set.
   * @param dataName - name given to the created data objects
   * @param statement - SQL statement
   * @param variableVector - variables used to expand the statement
   * @param database - target database for data set
   * @param page - page number, -1 for no pagination
   * @param pageLimit - page size
   */
  private void handleAddElements(String dataName, String statement, Vector variableVector,  Database database, int page, int pageLimit)
  {
		// A null result adds nothing. Any exception after this point is printed and swallowed, the
		// result set is closed, and rows already read stay in the vector.
		ResultSet resultSet = (ResultSet)database.executeStatement(statement, variableVector);

if (resultSet == null)
{
   return;
}

    try
    {                                                                       
			ResultSetMetaData rsmd = resultSet.getMetaData();
			setDataVectorFromResultSet(dataName, resultSet, rsmd, page, pageLimit);
			
  		resultSet.close();
    }
    catch(Exception exception)
    {
      System.out.println(exception.getMessage());
      exception.printStackTrace();
      try { resultSet.close(); } catch (SQLException e) { }
    }
  }
	public static Dataset getDatasetFromResultSet(ResultSet resultSet)
	{
		return getDatasetFromResultSet(resultSet, -1, -1);
	}
  /**
   * Returns null only for a null resultSet. On failure it returns a dataset holding the rows read
   * so far.
   */
  public static Dataset getDatasetFromResultSet(ResultSet resultSet, int page, int pageLimit)
  {
  	if (resultSet == null)
  	{
  		return null;
  	}
  	
  	Dataset dataset = new Dataset();
    try
    {                                                                       
  		ResultSetMetaData rsmd = resultSet.getMetaData();

			dataset.setDataVectorFromResultSet("", resultSet, rsmd, page, pageLimit);
		  	
  		resultSet.close();
    }
    catch(Exception exception)
    {
      System.out.println(exception.getMessage());
      exception.printStackTrace();
    }
    
    return dataset;
  }
	public static Dataset executeSelectStatement(Database database, String statement)
	{
		ResultSet resultSet = database.executeSelectStatement(statement);
		return getDatasetFromResultSet(resultSet);
	}
	public static Dataset executeSelectStatement(Database database, PreparedStatement preparedStatement)
	{
		ResultSet resultSet = database.executeSelectStatement(preparedStatement);
		return getDatasetFromResultSet(resultSet);
	}
	private void displayStatementVector(Vector statementVector)
	{
		if (statementVector == null)
		{
			return;
		}
		String statement = null;
		int vectorSize = statementVector.size();
		for (int i=0; i < vectorSize; i++)
		{
			statement = (String)statementVector.elementAt(i);
			System.out.println("statement: " + statement);
		}
	}
	public static Data getMatchingData(String dataName)
	{
		System.out.println("Getting data from hashtable: '" + dataName + "'");
		// Throws NullPointerException if dataName is null or if parseName has never run in this
		// JVM.
		return (Data)staticDataHT.get(dataName.toUpperCase());
	}
	/**
	 * Return sorted index of data in vector based on a provided field name
	 * The provided field value will be compared to the values in the data vector and the 
	 * first index will be returned at which the condition provided field value < vector value is true
	 * @param data - data object
	 * @param variableName - variable by which to sort
	 * @return Integer that represents sorted index of provided data object
	 */
	public int getSortedIndex(Data data, String variableName)
	{
		return getSortedIndex(data, variableName, true);
	}
	/**
	 * Returns the first index whose value is greater than the key, so equal values land after
	 * existing ones. Elements without the field are skipped. With values a, c, c: key "b" gives 1
	 * and key "c" gives 3. A null key gives 0, and a key greater than all values gives the size.
	 * This only yields a sorted position if the vector is already ordered by the field.
	 */
	public int getSortedIndex(Data data, String variableName, boolean ignoreCase)
	{
		int index = 0;
		
		Data compareData = null;
		int vectorSize = size();
		String compareKey = null;
		String key = data.getVariableValue(variableName);
		if (key != null)
		{
			for (index=0; index < vectorSize; index ++)
			{
				compareData = elementAt(index);
				compareKey = compareData.getVariableValue(variableName);
				if (ignoreCase)
				{
					if ((compareKey != null) && (key.compareToIgnoreCase(compareKey) < 0))
					{
						break;
					}
				}
				else
				{
					if ((compareKey != null) && (key.compareTo(compareKey) < 0))
					{
						break;
					}
				}
			}
		}
		return index;
	}
/**
 * Returns a new dataset object containing copies of the data objects in the vector
 * @return a copy of the current dataset
 */
	public Dataset copy()
	{
		// Elements are copied with Data.copy, but the lookup table and statements are not, so get
		// on the copy returns null.
		Dataset dataset = new Dataset();
		dataset.dataVector = copyDataVector(dataVector);
		return dataset;
	}
	private Vector copyDataVector(Vector dataVector)
	{
		Data data = null;
		Data newData = null;
		Vector outputVector = new Vector();
		int vectorSize = dataVector.size();
		for (int i=0; i < vectorSize; i++)
		{
			data = (Data)dataVector.elementAt(i);
			newData = data.copy();
			outputVector.addElement(newData);
		}
		return outputVector;
	}
	public Dataset sort(String field)
	{
		Dataset sortedDataset = null;
		Compare compare = new Compare(true, field);
		// The sort works on a copy, so this dataset keeps its order.
		sortedDataset = copy();
		Collections.sort(sortedDataset.dataVector, compare);
		return sortedDataset;
	}
	public Dataset appendDataset(Dataset dataset)
	{
		if (dataset != null)
		{
			Data data = null;
			int vectorSize = dataset.size();
			for (int i= 0; i < vectorSize; i++)
			{
				data = dataset.elementAt(i);
				// Adds the same Data references, not copies, and the lookup table is not updated.
				this.addElement(data);
			}
		}
		return this;
	}
	/**
	 * Get Data index in current dataset, -1 if not found
	 * @param data
	 * @return index
	 */
	public int getDataIndex(Data data)
	{
		Data testData = null;
		int vectorSize = size();
		for (int i = 0; i < vectorSize; i ++)
		{
			testData = elementAt(i);
			// Compares by identity, not equals.
			if (data == testData)
			{
				return i;
			}
		}
		return -1;
	}
	/**
	 * Get Data index in current dataset, -1 if not found
	 * @param data
	 * @return
	 */
	public int getDataIndex(Data data, String fieldName)
	{
		Data testData = null;
		String testValue = null;
		// A null field value on the given data returns -1 without searching.
		String value = data.getVariableValue(fieldName);
		if (value != null)
		{
			int vectorSize = size();
			for (int i = 0; i < vectorSize; i ++)
			{
				testData = elementAt(i);
				testValue = testData.getVariableValue(fieldName);
				if (testValue != null && testValue.equals(value))
				{
					return i;
				}
			}
		}
		return -1;
	}
	/**
	 * Get Data by checking field/value in the current dataset 
	 * @param variable - field name/Variable
	 * @return Data - null if not found (or if provided parameters are invalid)
	 */
	public Data getDataFromVariable(Variable variable)
	{
		// A null variable throws NullPointerException.
		return getDataFromVariable(variable.name, variable.value);
	}
	/**
	 * Get Data by checking field/value in the current dataset 
	 * @param fieldName
	 * @param value
	 * @return
	 */
	public Data getDataFromVariable(String fieldName, String value)
	{
		// A null value returns null without searching. Only the first match is returned.
		if (value != null)
		{
			Data data = null;
			String testValue = null;
			int vectorSize = size();
			for (int i = 0; i < vectorSize; i ++)
			{
				data = elementAt(i);
				testValue = data.getVariableValue(fieldName);
				if (testValue != null && testValue.equals(value))
				{
					return data;
				}
			}
		}
		return null;
	}
	/**
	 * Helper method to test and return index based on field/value of a variable
	 * @param variable - Variable with name/value pair
	 * @return index value - -1 if not found
	 */
	public int getIndexFromVariable(Variable variable)
	{
		return getIndexFromVariable(variable.name, variable.value);
	}
	/**
	 * Helper method to test and return index based on field/value
	 * @param fieldName
	 * @param value
	 * @return index value - -1 if not found
	 */
	public int getIndexFromVariable(String fieldName, String value)
	{
		if (value != null)
		{
			Data data = null;
			String testValue = null;
			int vectorSize = size();
			for (int i = 0; i < vectorSize; i ++)
			{
				data = elementAt(i);
				testValue = data.getVariableValue(fieldName);
				if (testValue != null && testValue.equals(value))
				{
					return i;
				}
			}
		}
		return -1;	
	}

	/**
	 * Set a variable value for all data objects in the current dataset 
	 * @param variableName
	 * @param value
	 */
	public void setVariableValue(String variableName, String value)
	{
		Data data = null;
		int vectorSize = dataVector.size();
		for (int i=0; i < vectorSize; i++)
		{
			data = (Data) dataVector.elementAt(i);
			data.setVariableValue(variableName, value, true);
 		}
	}
	/**
	 * Count matches of a field value for a created data object among current dataset members
	 * @param data (Data)
	 * @param fieldName
	 * @return
	 */
	public int countFieldMatches(Data data, String fieldName)
	{
		int count = 0;
		Data testData = null;
		String testValue = null;
		// If data is itself in this dataset, it counts itself.
		String value = data.getVariableValue(fieldName);
		if (value != null)
		{
			int vectorSize = size();
			for (int i = 0; i < vectorSize; i ++)
			{
				testData = elementAt(i);
				testValue = testData.getVariableValue(fieldName);
				if (testValue != null && testValue.equals(value))
				{
					count ++;
				}
			}
		}	
		return count;
	}
	/**
	 * Clear data objects from dataset
	 */
	public void clear()
	{
		if (dataVector != null)
		{
			dataVector.clear();
		}
		if (dataHT != null)
		{
			dataHT.clear();
		}
	}
	public Hashtable hashDataset(String fieldName)
	{
		Data data = null;
		String value = null;
		int vectorSize = size();
		Hashtable hashtable = new Hashtable();
		for (int i=0; i < vectorSize; i ++)
		{
			data = elementAt(i);
			value = data.getVariableValue(fieldName);
			// Null values are skipped. For a repeated value, the last element wins.
			if (value != null)
			{
				hashtable.put(value, data);
			}
		}
		return hashtable;
	}
	public Hashtable hashDataset(String fieldName1, String fieldName2)
	{
		Data data = null;
		String value1 = null;
		String value2 = null;
		int vectorSize = size();
		Hashtable hashtable = new Hashtable();
		for (int i=0; i < vectorSize; i ++)
		{
			data = elementAt(i);
			value1 = data.getVariableValue(fieldName1);
			value2 = data.getVariableValue(fieldName2);
			// A null field becomes the text "null" in the key, for example "A|null". A value that
			// itself contains "|" can produce the same key as a different pair.
			hashtable.put(value1 + "|" + value2, data);
		}
		return hashtable;
	}
	public Hashtable hashDataset(String fieldName1, String fieldName2, String fieldName3)
	{
		Data data = null;
		String value1 = null;
		String value2 = null;
		String value3 = null;
		int vectorSize = size();
		Hashtable hashtable = new Hashtable();
		for (int i=0; i < vectorSize; i ++)
		{
			data = elementAt(i);
			value1 = data.getVariableValue(fieldName1);
			value2 = data.getVariableValue(fieldName2);
			value3 = data.getVariableValue(fieldName3);
			hashtable.put(value1 + "|" + value2 + "|" + value3, data);
		}
		return hashtable;
	}
}
