package com.hp.psg.common.db.dbobj;

import com.hp.psg.common.db.dax.DaxConnection;
import com.hp.psg.common.db.dax.DaxConnectionPool;
import com.hp.psg.common.db.dax.DaxMgr;
import com.hp.psg.common.db.util.DBUtil;
import com.hp.psg.common.util.FormatUtil;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A class for managing the database Stored Procedures. <br>
 *  Map the parameters of the Stored Procedures as follow:<br>
 *  <code><pre> CatStoreProcedure.setInt(int parmPos, int parmValue);<br>
 *		   CatStoreProcedure.setString(int parmPos, String parmValue);<br>
 *		   CatStoreProcedure.setFloat(int parmPos, float parmValue);<br>
 *		   CatStoreProcedure.setDate(int parmPos, Date parmValue);<br>
 *		 
 *  </pre></code>
 *
 * <br>Example:<br>
 * <code><pre> class PrivateDBImplementation extends PrivateDB{ <br>
 *
 *       public void updateSpendInfo(...) throws Exception {<br>
 * 	    CatStoreProcedure procCall = new CatStoreProcedure("customerActivity_PKG.TstUpdateCalX");<br>
 * 	    procCall.setInt(1, id);<br>
 * 	    procCall.setInt(2, keyword.id);<br>
 * 	    procCall.setInt(3, ad.id);<br>
 * 	    procCall.setDate(4, time);<br>
 * 	    procCall.setDate(5, lastTime);<br>
 * 	    procCall.setInt(6, countUpdated);<br>
 * 	    procCall.setFloat(7, valueUpdated);<br>
 * 	    procCall.setFloat(8, cpc);<br>
 * 	    procCall.setFloat(9, spd);<br>
 * 	    procCall.setFloat(10, budget);<br>
 * 	    procCall.setFloat(11, nightBudget);<br>
 * 	    procCall.setFloat(12, hourBudget);<br>
 * 	    procCall.setFloat(13, impr);<br>
 * 	    procCall.setFloat(14, waitCount);<br>	
 *          ........	
 * 	    procCall.setTotalParameter(78);<br>
 * 	    int procedureReturnValue = procCall.executeUpdate();<br>
 * 	    if(procedureReturnValue != 0) throw new CatException("TstUpdateCalX failed. procedureReturnValue="+procedureReturnValue);    <br>
 *      }<br>
 *      .............<br>
 *  }<br>
 *  </pre></code>
 * 
  */


public class CatStoreProcedure {
	private DaxConnectionPool conPool;
	private DaxConnection con;
	/**
	 * True when built from a procedure name alone: the connection comes from the pool in init and
	 * is released after executeUpdate or executeQuery. False when the caller supplies the connection and keeps
	 * ownership of it.
	 */
	private boolean localConnection=true;
	/**
	 * Kept in call order. Two entries for the same position are both bound, so the later one wins.
	 */
	private List parameterList = new ArrayList();
	private String procedureName = null;
	/**
	 * Number of IN parameters. The integer return value sits right after them, and the optional
	 * extra string follows that. It must be set before executing.
	 */
	private int totalParameters = 0;
	private boolean fAllowExtraStrOut = false;
	private String fExtraStrOutValue = null;
	

	/**
	 * Constructor. Create a new CatStoreProcedure object.
	 *
	 * @param procedureName  the name of the Stored Procedure tobe excuted.
	 */
	public CatStoreProcedure(String procedureName) throws Exception {
		this.procedureName = procedureName;
		// Takes a pooled connection right away, so one is held from construction on.
		init();
	}

	/**
	 * Constructor. Create a new CatStoreProcedure object.
	 *
	 * @param con  a Connection instance to obtain the physical connection from connection pool.
	 * @param procedureName  the name of the Stored Procedure tobe excuted.
	 */
	public CatStoreProcedure(DaxConnection con,String procedureName) throws Exception {
		this.procedureName = procedureName;
		this.localConnection = false;
		this.con = con;
	}

	/**
	 * Set to true if our procedure allow extra strOut.
	 */
	public void setAllowEtrxaStrOut(boolean flag) {
		fAllowExtraStrOut = flag;
	}

	/**
	 * Get the extra string value after executeUpdate().
	 */
	public String getEtrxaStrOutValue() {
		// The extra string is read only when enabled. Asking for it otherwise is an error rather
		// than a null.
		if(!fAllowExtraStrOut) {
		  throw new RuntimeException("cannot call getEtrxaStrOutValue() because AllowExtraStrOut is not enabled");
		}
		return fExtraStrOutValue;
	}

	/**
	 * Map the parameters in the position provide by this time.
	 * 
	 * @param position  the position of parameter of the stored procedure.
	 * @param parameter the value will be mapped.
	 */
	public void setString(int position, String parameter) {
		// The value is bound as given; toPLSQLCode prints it escaped.
		Parameter  parm = new Parameter(position,Parameter.STRING,parameter);
		parameterList.add(parm);
	}
	
	/**
	 * see setString(int,String)
	 */
	 public void setFloat(int position,  float parameter) {
		Float parObj = new Float(parameter);
		
		Parameter parm = new Parameter(position,Parameter.FLOAT,parObj);
		parameterList.add(parm);
	 }
	 
	 /**
	  * see setString(int,String)
	  */
	 public void setDouble(int position, double parameter) {
	 	Double parObj = new Double(parameter);
	 	Parameter parm = new Parameter(position, Parameter.DOUBLE, parObj);
	 	parameterList.add(parm);
	 }
	 
	 /**
	  * see setString(int,String)
	  */
	 public void setDate(int position,  java.util.Date parameter) {
		// Dates are bound as strings in the FormatUtil.dateTimeToStrDB format, and the database
		// converts them.
		String dateString = FormatUtil.dateTimeToStrDB(parameter);
		Parameter parm = new Parameter(position, Parameter.DATE, dateString);
		parameterList.add(parm);
	 }
	  
	 /**
	  * see setString(int,String)
	  */
	 public void setInt(int position, int parameter) {
		Integer parObj = new Integer(parameter);
		Parameter parm = new Parameter(position, Parameter.INT, parObj);
		parameterList.add(parm);
	 }

	 /**
	  * see setString(int,String)
	  */
	public void setArray(int position, List parameter) {
		Parameter parm = new Parameter(position, Parameter.ARRAY, parameter);
		parameterList.add(parm);
	}

	 /**
	  * Indicate the total number of the parameter of this procedure.
	  *
	  * @param total, the total number of the parameter of this procedure.
	  */
	public void setTotalParameter(int total) {
		// Must equal the highest IN position. Positions 1..total are cleared before binding, and
		// outputs start at total+1.
		totalParameters = total;
	}

    /**
     * Return the position of out parameter.
     */
    private int getOutParamPos() {
	// With total = 3, the return code is read at 4 and the extra string at 5.
	return totalParameters + 1;
    }

    /**
     * Valid only after the statement has executed. fExtraStrOutValue is reset to null when the
     * extra output is disabled, so no value survives from an earlier run.
     */
    private int getReturnValue(CallableStatement calStmt) throws Exception {
	int retValue = -1;
	try {
	    int pos = getOutParamPos();
	    System.out.println(" get rer - totalParameter: " + totalParameters);
	    retValue = calStmt.getInt(pos);
	    System.out.println(pos+": out="+retValue);
	    if(fAllowExtraStrOut) {
		pos++;
		String s = calStmt.getString(pos);
		System.out.println(pos+": out="+retValue);
		fExtraStrOutValue = s;
	    } else {
		fExtraStrOutValue = null;
	    }
	} catch(SQLException se) {
	    throw new Exception(se);
	}
	return retValue;
    }

	/**
	 * Execute the prepared procedure. <br>
	 * <i> Note:</i> Call <i>setString()...</i> before executing this method. 
	 *
	 * @return return value from procedure.
	 * @throws Exception if can't run insert/delete/update successfully. 
	 */
	public int executeUpdate() throws Exception {
		// Create, bind, execute, then read outputs, in that order. The finally block closes the
		// statement and releases a local connection even when a step throws.
		int retValue = -1;
		CallableStatement callStmt = null;
		try {
			callStmt = createCallableStatement();
			setValues(callStmt);
			execute(callStmt);
			retValue = getReturnValue(callStmt);
		} catch(Exception de) {
			throw de;
		} finally {
			closeCallStmt(callStmt);
			releaseConnection();
		}
		return retValue;
	}

	/**
	 * Execute the stored procedure that does a select. <br>
	 * <i> Note:</i> Call <i>setString()...</i> before executing this method.
	 *
	 */
	public void executeQuery() throws  Exception {
		// Binds like executeUpdate but reads no output parameters.
		CallableStatement calStmt = null;
		try {
			calStmt = createCallableStatement();
			setValues(calStmt);
			calStmt.executeQuery();
		} catch(SQLException se) {
			throw new Exception("in executeQuery --" + se.getMessage());
		} finally {
			closeCallStmt(calStmt);
			releaseConnection();
		}
	}

	private void execute(CallableStatement calStmt) throws Exception {
		try {
			calStmt.execute();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	private DaxConnection getConnection() throws Exception {
		if(con==null) con = conPool.getConnection();
		return con;
	}
	
	private void init() throws Exception {
		DaxMgr mgr = DaxMgr.getInstance();
    	conPool = mgr.getDaxConfig().getConnectionPool();
    	con = getConnection();
	}
	
	/**
	 * The loop runs total+1 times: the IN placeholders plus the return code. With total = 2 this
	 * gives "{call P(?,?,?)}", and "{call P(?,?,?,?)}" when the extra string is allowed.
	 */
	private String createPrepareCallString() {
		StringBuffer pCbf = new StringBuffer("{call ");
		pCbf.append(procedureName).append("(");
		int ii;
		for (ii = 0; ii <= totalParameters; ii++) {
			if(ii>0) pCbf.append(",");
			pCbf.append("?");
		}
		if(fAllowExtraStrOut) {
		   pCbf.append(",");
		   pCbf.append("?");
		}
		pCbf.append(")}");
		return pCbf.toString();
	}

	/**
	 * see Object#toString()
	 */
	public String toString() {
			StringBuffer buf = new StringBuffer();
		buf.append("[").append(procedureName).append("]\n");
		Iterator itr = parameterList.iterator();
		while(itr.hasNext()) {
			Parameter p = (Parameter)itr.next();
			buf.append(p.toString()).append("\n");
		}
		buf.append(createPrepareCallString());
		buf.append("\n\n"); 
		buf.append(toPLSQLCode()).append('\n');
		return buf.toString();		
	} 
	
	/** 
	 * Convert this instance to plsql code.
	 */
	public String toPLSQLCode() {
		StringBuffer buf = new StringBuffer();
		buf.append(procedureName).append('(');
		Iterator itr = parameterList.iterator();
		while(itr.hasNext()) {
			Parameter p = (Parameter)itr.next();
			buf.append(p.toPLSQLCodeValue()).append(",\n");
		}
		buf.append("O_RET");
		if(fAllowExtraStrOut) {
		  buf.append(", O_MSG");
		}
		buf.append(");");
		return buf.toString();		
	} 	
	
	private void setOutParameter(CallableStatement calStmt)  throws Exception {
		try {
			//because i start pattern from 1 (not from 0)
			int i = getOutParamPos();
			// The integer return code always sits at total+1. It must be registered after the IN
			// values are bound.
			calStmt.registerOutParameter(i,Types.INTEGER);// add a out parameter
			if(fAllowExtraStrOut) {
				i++;
				calStmt.registerOutParameter(i,Types.VARCHAR);
			}
		} catch (SQLException se) {
			throw new Exception(se);
		}
	}
	private void setInParameter(CallableStatement calStmt, Parameter p) throws Exception {
		int type = p.getType();
		int pos = p.getPosition();
		try {
			switch 	(type) {
				case Parameter.INT:	{
					Integer iObj = (Integer) p.getValue();
					int iValue  =  iObj.intValue();		
					calStmt.setInt(pos, iValue);
					break;
				}
				case Parameter.STRING:{
					String string = (String)p.getValue();
					calStmt.setString(pos,string);
					break;
				}
				case Parameter.FLOAT:{
					Float fObj = (Float)p.getValue();
					float fValue = fObj.floatValue();
					calStmt.setFloat(pos,fValue);
					break;
				}			
				case Parameter.DATE:{
					String date = (String)p.getValue();					
					calStmt.setString(pos,date);
					break;
				}
				case Parameter.ARRAY:{
					List list = (List)p.getValue();
					calStmt.setObject(pos,(list == null) ? null : list.toArray(),Types.ARRAY);
					break;
				}
				case Parameter.DOUBLE:{
					Double dObj = (Double)p.getValue();
					double dValue = dObj.doubleValue();
					calStmt.setDouble(pos,dValue);
					break;
				}
				// Unknown types bind nothing, so that position keeps the empty string set earlier.
				default:break;
			}
		}	catch (SQLException se) {
			throw new Exception("set callable parameter - " + se.getMessage());
		}
	
	}
	
	private void initialAllParameters(CallableStatement calStmt) throws Exception{
		try{
			int ii;
			for(ii=1;ii<=totalParameters;ii++){
				// Every IN position starts as an empty string, so positions never set still carry
				// a value.
				calStmt.setString(ii,"");
			}
		}catch(SQLException se){
			throw new Exception(se);
		}
	}
	
	private void  setValues(CallableStatement calStmt)  throws Exception {
		// Defaults must come first so that the set values overwrite them. Outputs are registered
		// last.
		initialAllParameters(calStmt);//all in para initial		
		Iterator i = parameterList.iterator();
		while(i.hasNext()) {
			Parameter p = (Parameter)i.next();
			setInParameter(calStmt,p);
		}
		setOutParameter(calStmt);//registers all out parameter		
	}
	
	private CallableStatement  createCallableStatement() throws Exception {
		if(this.con == null) this.con = getConnection();
		String prepareCall = createPrepareCallString() ;
		   System.out.println("stmt: "+prepareCall);
		return con.createCallableStmt(prepareCall);
	}
	
	private void releaseConnection() {
		// Only connections this object took from the pool are released. A caller-supplied
		// connection is left open.
		if((con != null) && (localConnection == true)) conPool.releaseConnection(con);
	}
	private void closeCallStmt(CallableStatement callStmt) throws Exception {
		if(callStmt != null) {
			try {
				callStmt.close();
			}catch(SQLException se) {
				// A close failure is rethrown with the SQLException as its cause.
				throw new Exception("can't close callableStatement", se);
			}
		}
	}

	/**
	 * A inner class. Every Parameter object contains basic information a parameter. 
	 */
	public class Parameter {
		public final static int INT = 1;
		public final static int STRING = 2;
		public final static int FLOAT = 3;
		public final static int DATE = 4;
		public final static int ARRAY = 5;	
		public final static int DOUBLE = 6;
		
		private int pos = 0;
		private int type = 0;
		private Object value = null;
			
		/**
		 * Constructor.
		 * 
		 * @param pos, the position of the parameter
		 * @param type, the parameter type.
		 * @param value, the value of this parameter.
		 */
		Parameter(int pos, int type, Object value) {
			this.pos = pos;
			this.type = type;
			this.value = value;
		}
		
		private String typeToStr(int t) {
			String s = "unknown";
			if(t == Parameter.INT) s = "int";
			else if(t == Parameter.FLOAT) s = "float";
			else if(t == Parameter.DATE) s = "date";
			else if(t == Parameter.ARRAY) s = "array";
			return s;
		}

		/**
		 * INT, FLOAT and ARRAY are printed unquoted, with null or blank shown as NULL. DATE is
		 * quoted, with null or blank shown as NULL. Other types are quoted with inner quotes doubled,
		 * and only null becomes NULL. For example, INT 5 gives 5, a blank DATE gives NULL, and an
		 * empty STRING gives ''.
		 */
		private String toPLSQLCodeValue() {
			int t = type;
		   String v = (value==null)?null:value.toString();
		   if((t == Parameter.INT) || (t == Parameter.FLOAT) || (t == Parameter.ARRAY)) {
			  if((v==null) || (v.trim().length()==0)) {
				v = "NULL";
			  }
		   } else if(t == Parameter.DATE) {
			  if((v==null) || (v.trim().length()==0)) {
			  	v = "NULL";
			  } else {
				 v = '\'' + v + '\'';
			  }
		   } else {
			  if(v==null) {
			  	v = "NULL";
			  } else {
				 v = '\'' + DBUtil.escapeSQLField(v) + '\'';
			  }
		   }
		   return v;
		}
		
		/**
		 * see Object#toString()
		 */	
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("pos=").append(pos); 
			sb.append(" type=").append( typeToStr(type));
			sb.append(" value=\"").append(value).append("\"");
			return sb.toString();
		}			
		/**
		 * Return the position of the parameter.
		 */
		public int getPosition() {
			return pos;
		}
		
		/**
		 * Return the parameter type.
		 */
		public int getType() {
			return type;
		}
		
		/**
		 * Return the parameter value.
		 */
		public Object getValue() {
			return value;
		}
	} 
	 
	 
	 private void createMyProcedure(){
		String st = "Create or replace Procedure  imageUpdate(ck in varchar2, fd in varchar2) "+
					" AS "+
					" ind varchar2(10); "+
					" cnt number; "+
					" BEGIN "+
					" UPDATE  products set image_name = fd "+  
					"  where prod = ck; "+
					" DBMS_OUTPUT.PUT_LINE('update is done '); END; ";
		try{
			PreparedStatement pt = con.createPreparedStmt(st);
			pt.executeUpdate();
		}catch(Exception de){
			de.printStackTrace();
		}	
	 }	
	   
	private void createProcedure(){
		String st = " Create or replace Procedure customerCheck(ck varchar2) AS"+
					" ind varchar2(10); "+ 
					" cnt number; "+
					" BEGIN "+
					" select count(*) into cnt from product where prod = ck; "+
					" if cnt < 1 then "+
					" ind := 'NOT EXIST'; "+
					" else "+ 
					" ind := 'EXIST'; "+
					" end if; "+
					" DBMS_OUTPUT.PUT_LINE('Customer '||ck||' '||ind); "+
					" END; ";
		try{
			PreparedStatement pt = con.createPreparedStmt(st);
			pt.executeUpdate();
		}catch(Exception de){
			de.printStackTrace();
		}	
	}
		
		

}
