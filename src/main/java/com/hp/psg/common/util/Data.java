package com.hp.psg.common.util;

import com.hp.psg.common.db.util.Database;
import com.hp.psg.common.db.util.Dataset;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class to store a set of data element.
 *
 * It contains a vector of Variables,
 * and a HashTable of those Variables, for quick keyed access.
 *
 */
public class Data
implements Serializable {

    /**
     * variableVector keeps insertion order and variableHT gives lookup by name. Both hold the same
     * Variable objects, so an in-place value change shows through either.
     */
    public Data() {
        name = null;
    } // ()
    public Data( String name ) {
        this.name = name;
    } // ()


    /**
     * Displays the contents.
     */
    public void display() {

        display( "Data element:" );

    } // display()
/**
 * Prints the related dataset whenever one is set; the boolean overload below can leave it out.
 */
public void display( String topString ) {

        System.out.println( topString );
        if ( name != null )
            System.out.println( "name: " + name );
        if ( statement != null )
            System.out.println( "statement: " + statement );

        if ( variableVector != null )
            Variable.displayVariableVector( variableVector );
        if ( dataset != null )
            dataset.display();

        if ( objectHT != null )
            System.out.println( "The objectHT contains data" );

    } // display()


public void display( boolean displaySubData ) {

        System.out.println( "\nData element:" );
        if ( name != null )
            System.out.println( "name: " + name );
        if ( statement != null )
            System.out.println( "statement: " + statement );

        if ( variableVector != null )
            Variable.displayVariableVector( variableVector );

        if ( displaySubData && dataset != null )
            dataset.display();

        if ( objectHT != null )
            System.out.println( "The objectHT contains data" );

    } // display()


    /**
     * Displays the Hashtable containing the Data objects.
     */
    static public void displayDataHT( Hashtable dataHT ) {

        if ( dataHT == null ) {
            System.out.println( "dataHT is null" );
            return;
        } // if

        Data data = null;
        Enumeration enumeration = dataHT.elements();
        while ( enumeration.hasMoreElements() ) {
            data = (Data) enumeration.nextElement();
            data.display();
        } // while

    } // displayDataHT()


    /**
     * Displays the Vector of Data objects.
     */
    static public void displayDataVector( Vector dataVector ) {

        if ( dataVector == null ) {
            System.out.println( "dataVector is null" );
            return;
        } // if

        Data data = null;
        int vectorSize = dataVector.size();
        for ( int i=0; i<vectorSize; i++ ) {
            data = (Data) dataVector.elementAt( i );
            data.display( "Data element " + i + ":" );
        } // for

        if ( vectorSize == 0 )
            System.out.println( "empty dataVector" );

    } // displayDataVector()

    /**
     * Displays the contents of the specified field.
     */
public void displayValue( String field ) {
        System.out.println( "Data values for " + field + ":" );
        Variable variable = null;
        if ( variableHT != null )
            variable = (Variable) variableHT.get( field );
        if ( variable != null )
            System.out.println( variable.value );
        else
            System.out.println( "Error: variable not found: " + field );
    } // displayValue()


    /**
     * Used to determine if a field matches a specific value
     */
    public boolean fieldMatches( String field, String value ) {
        // Two nulls count as a match. A missing variable reads as null, and getVariableValue also
        // prints an error for it.
        String fieldValue = getVariableValue(field);
        if ( value==null && fieldValue==null )
         return true;
        else if ( value==null || fieldValue==null )
         return false;
        else
         return value.equals(fieldValue);
    } // fieldMatches

    /**
     * Gets a variable
     */
public Variable getVariable( String variableName ) {
        // A missing name prints an error and returns null; it never throws.
        Variable variable = null;
        if ( variableHT != null )
            variable = (Variable) variableHT.get( variableName );
        if ( variable == null )
            System.out.println( "Error: variable not found: " + variableName );
        return variable;
    } // getVariable()

    /**
     * Gets a variable value
     */
public String getVariableValue( String variableName ) {
        String value = null;
        Variable variable = null;
        if ( variableHT != null )
            variable = (Variable) variableHT.get( variableName );
        if ( variable != null )
            value = variable.value;
        else
            System.out.println( "Error: variable not found: " + variableName );
        return value;
    } // getVariableValue()

    /**
     * Gets a variable value
     */
public String getVariableValueIfExists( String variableName ) {
        // Same lookup as getVariableValue but prints nothing when the name is missing.
        String value = null;
        Variable variable = null;
        if ( variableHT != null )
            variable = (Variable) variableHT.get( variableName );
        if ( variable != null )
            value = variable.value;
        return value;
    } // getVariableValueIfExists()


    /**
     * getDoubleValue is be used when you are storing numeric values
     *
     * @param variableName
     * @param minFractionDigits
     * @param maxFractionDigits
     * @return the formatted value, or the raw value if it is blank or null
     */
public String getDoubleValue( String variableName, int minFractionDigits, int maxFractionDigits ) {
        // This lookup prints an error for an unknown name. Blank or null values are returned
        // unformatted.
        String value = getVariableValue( variableName );
        // preventively handle blank or null values
        if ( !General.isWhitespace( value ) )
            value = General.formatDouble( value, minFractionDigits, maxFractionDigits );
        return value;
    } // getDoubleValue()


    /**
     * Sets a variable value
     */
public void setVariableValue( String variableName, String value ) {
        // An existing Variable is updated in place, keeping its vector position and datatype; only
        // unknown names are appended.
        Variable variable = null;
        if ( variableHT != null )
            variable = (Variable) variableHT.get( variableName );
        if ( variable != null )
            variable.value = value;
        else
            addVariable( variableName, value );
    } // setVariableValue()


    /**
     * Sets a variable value
     */
public void setVariableValue( String variableName, String value, boolean propagateToSubDataset ) {
        Variable variable = null;
        if ( variableHT != null )
            variable = (Variable) variableHT.get( variableName );
        // The value is propagated even when the variable was newly added here.
        if ( variable != null )
            variable.value = value;
        else
            addVariable( variableName, value );
        // propagate the value down to the subDataset, if desired and if one exists
        if ( propagateToSubDataset && dataset != null )
            dataset.setVariableValue( variableName, value );
    } // setVariableValue()


    /**
     * Adds a variable value
     */
    private void addVariable( String name, String value ) {
        Variable variable = new Variable( name, value );
        addVariable( variable );
    } // addVariable()


    /**
     * Sets a variable value and corresponding java.sql.Types datatype.
     */
public void setVariableValue( String variableName, String value, int datatype ) {
        Variable variable = null;
        if ( variableHT != null )
            variable = (Variable) variableHT.get( variableName );
        // datatype is used only when the variable is new. An existing variable keeps its original
        // datatype.
        if ( variable != null )
            variable.value = value;
        else
            addVariable( variableName, value, datatype );
    } // setVariableValue()


    /**
     * Adds a variable value and corresponding java.sql.Types datatype.
     */
    private void addVariable( String name, String value, int datatype ) {
              Variable variable = new Variable( name, value, datatype );
              addVariable( variable );
    } // addVariable()


    /**
     * Adds a variable to the variableVector.
     */
    public void addVariable( Variable variable ) {

        // Both collections are created on first use, so they stay null until a variable is added.
        if ( variableVector == null )
            variableVector = new Vector();

        if ( variableHT == null )
            variableHT = new Hashtable();

        // There is no duplicate check. Adding the same name twice leaves two vector entries, and
        // the table maps the name to the later one; size() counts both.
        variableVector.addElement( variable );
        variableHT.put( variable.name, variable );

    } // addVariable()



    /**
     * Appends the contents of another Data object.
     * Generally used to combine rows of data.
     */
    public Data append( Data data ) {

        Variable variable = null;
        // Values are merged by name, so names already present are overwritten and new ones are
        // appended. Datatypes from the source are not carried over.
        int dataSize = data.size();
        for ( int i=0; i<dataSize; i++ ) {
            variable = data.elementAt( i );
            setVariableValue( variable.name, variable.value );
        } // for

        return this;

    } // append()



    /**
     * Gets the variableVector.
     */
    public Vector getVariableVector() {
        // Returns the internal vector, null before any variable is added. Changes made through it
        // bypass variableHT.
        return variableVector;
    } // getVariableVector()


    /**
     * Gets the variableHT.
     */
    public Hashtable getVariableHT() {
        return variableHT;
    } // getVariableHT()

    /**
     * Gets the enumeration of variable names
     */
    public Enumeration getVariableNames() {
        // variableHT stays null until the first variable is added, so that must happen before this
        // is called.
        return( variableHT.keys() );
    } // getVariableNames()

    /**
     * If additional (non-variable) objects need to be hashed into the data structure
     * @param key
     * @param object   
     */
    public void putObject( Object key, Object object ) {
        if ( objectHT == null )
            objectHT = new Hashtable();
        objectHT.put( key, object );
    } // putObject()


    /**
     * If additional (non-variable) objects need to be hashed into the data structure
     */
    public Object getObject( Object key ) {
        Object object = null;
        if ( objectHT != null )
            object = objectHT.get( key );
        return object;
    } // getObject()


    /**
     * Gets a hash key that's formed by combining other fields,
     * separated by '|'.
     */
public String getKey( String field ) {
        return getVariableValue(field);
    } // getKey()
public String getKey( String field1, String field2 ) {
        // A missing field contributes the text "null", giving keys such as "A|null", and prints an
        // error.
        return getVariableValue(field1) + "|" + getVariableValue(field2);
    } // getKey()
public String getKey( String field1, String field2, String field3 ) {
        return getVariableValue(field1) + "|" + getVariableValue(field2) + "|" + getVariableValue(field3);
    } // getKey()
public String getKey( String field1, String field2, String field3, String field4 ) {
        return (getVariableValue(field1) + "|" + getVariableValue(field2) + "|" + getVariableValue(field3) + "|" + getVariableValue(field4));
    } // getKey()

    /**
     * Get integer value
     * @param fieldName
     * @return the int value of the fieldName if not found return -1
     */
public int getIntegerValue(String fieldName)
     {
         // -1 means the field is missing. Non-numeric text throws NumberFormatException.
         int returnValue=-1;
         String value = getVariableValue(fieldName);
         if (value != null)
         {
            returnValue = Integer.parseInt(value);
         }
         return returnValue;
    }
 /**
     * Gets the size of the variableVector
     */
    public int size() {
        if ( variableVector == null )
            return 0;
        else
            return variableVector.size();
    } // size()


    /**
     * Gets an element from the variableVector.
     */
public Variable elementAt( int index ) {
        // index must be within 0..size()-1.
        return (Variable) variableVector.elementAt( index );
    } // elementAt()


    /**
     * Set a related Dataset.
     */
    public void setDataset( Dataset dataset ) {
        this.dataset = dataset;
    } // setDataset()


    /**
     * Get related Dataset.
     * Instantiates it if null (optional).
     */
    public Dataset getDataset( boolean createIfNull ) {
        if ( dataset == null && createIfNull )
            dataset = new Dataset();
        return dataset;
    } // getDataset()


    /**
     * Instantiate a Data object from the current row of the resultset.
     * Returns null if the resultset or its metadata is null.
     */
    static public Data getDataFromResultSet( String dataName, ResultSet resultSet, ResultSetMetaData rsmd ) {

        // The result set must already be positioned on a row. SQL errors are printed and the
        // partly filled Data is still returned.
        Data data = new Data( dataName );
        if ( resultSet != null && rsmd != null ) {
            try {
                data.setDataVariables( resultSet, rsmd );
            } catch ( Exception exception ) {
                System.out.println( exception.getMessage() );
                exception.printStackTrace();
            }
        }
        else
            return null;

return data;

    } // getDataFromResultSet()


    /**
     * Sets the attributes in the data object based on what's in the resultset.
     */
    private void setDataVariables( ResultSet resultSet, ResultSetMetaData rsmd ) throws SQLException {

        if ( resultSet == null || rsmd == null )
            return;

        int columnCount = rsmd.getColumnCount();
        Variable variable = null;
        String columnName = null;
        String value = null;
        int type = -1;
        // JDBC columns are numbered from 1.
        for ( int i=1; i<columnCount+1; i++ ) {
            // Names are upper-cased, so later lookups must use upper-case names. Values are
            // trimmed, and SQL NULL stays null.
            columnName = rsmd.getColumnName( i ).toUpperCase();
            type = rsmd.getColumnType( i );
            value = resultSet.getString( i );
            if ( value != null )
                value = value.trim();

            // add variable to the Data object
            variable = new Variable( columnName, value, type );
            // Update-or-add means a repeated column name keeps one entry holding the last column's
            // value.
            updateOrAddVariable( variable );
        }

    } // setDataVariables()


    /**
     * Sets a Variable object to the Data object.
     * Updates or adds the object's value based on whether or not it already exists.
     */
    public void updateOrAddVariable( Variable variable ) {

        if ( variableVector == null )
            variableVector = new Vector();
        if ( variableHT == null )
            variableHT = new Hashtable();

        // update or add the variable
        Variable matchingVariable = (Variable) variableHT.get( variable.name );
        if ( matchingVariable != null )
            matchingVariable.value = variable.value;
        else {
            variableVector.addElement( variable );
            variableHT.put( variable.name, variable );
        }

    } // updateOrAddVariable()


    /**
     * Gets a resultset from the database, then passes it right over to set attributes.
     */
    public void handleSetAttributes( String dataName, String statement, Vector variableVector, Database database ) {

        ResultSet resultSet = (ResultSet) database.executeStatement( statement, variableVector );
        if ( resultSet == null ) {
            return;
        }

        /*-- get data from the resultset --*/
        try {
            ResultSetMetaData rsmd = resultSet.getMetaData();
            // Only the first row is read; any further rows are ignored.
            if ( resultSet.next() ) {
                setDataVariables( resultSet, rsmd );
            }
        } catch ( Exception exception ) {
            System.out.println( exception.getMessage() );
            exception.printStackTrace();
        } finally {
            try { resultSet.close(); } catch ( Exception exception ) { }
        }

    } // handleSetAttributes()


public Data copy() {
        Data data = new Data();
        data.name = name;
        data.statement = statement;

        if ( variableVector != null )
            data.variableVector = Variable.copyVariableVector( variableVector );

        if ( variableHT != null )
            data.variableHT = hashVariables( data );

        if ( dataset != null )
            data.dataset = dataset.copy();

        if (objectHT != null)
        {
            // The object table is shared, not copied, so putObject on either Data is visible to
            // both.
            data.objectHT = objectHT;
        }

        return data;

    } // copy()



    private Hashtable hashVariables( Data data ) {

        int dataSize = data.size();
        Variable variable = null;
        Hashtable variableHT = new Hashtable();
        for ( int i=0; i<dataSize; i++ ) {
            variable = data.elementAt( i );
            // For duplicate names the later vector entry wins in the table.
            variableHT.put( variable.name, variable );
        } // for i

        return variableHT;

    } // hashVariables()


    public void displayVariableHT() {
        if ( variableHT == null )
            System.out.println( "The variable hashtable is null" );
        else
            Variable.displayVariableHT( variableHT );
    } // displayVariableHT()


    /**
     * Test routine.
     */
public static void main( String[] args ) {
        Data data = new Data();
        data.setVariableValue( "TEST", "0.77" );
        data.display();
        data.displayVariableHT();

        // Updates the existing TEST variable rather than adding a second one.
        data.setVariableValue( "TEST", "0.99" );
        data.display();
        data.displayVariableHT();

        System.out.println( "TEST: " + data.getVariableValue( "TEST" ) );

    } // main()



    /*-- data --*/
    public String name = null;
    public String statement = null;
    public Dataset dataset = null;
    private Vector variableVector = null;
    private Hashtable variableHT = null;
    private Hashtable objectHT = null;

}
