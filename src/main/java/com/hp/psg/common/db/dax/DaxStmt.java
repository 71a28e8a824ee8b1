/*
 * Turns a SQL template with brace placeholders into an ordered list of parts and renders or binds
 * them per bean. init classifies the statement by its leading keyword, or by CALL appearing
 * anywhere. parseStmtStr then splits the text into literal parts and variable parts, whose
 * constructors draw 1-based bind positions and column numbers from this statement's counters in
 * template order. A template's variable parts have no bean, so callers take copy(bean) first. On
 * that copy, getStmtStr joins the parts, populate binds input values on a PreparedStatement, and
 * fillBeanByCallableStmtPart copies out-parameter values or cursor rows back.
 */
package com.hp.psg.common.db.dax;

import com.hp.psg.common.db.util.DBUtil;
import com.hp.psg.common.util.CatRuntimeException;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;
import org.apache.oro.text.perl.Perl5Util;

public
class DaxStmt
{
  /**
   *  SQL statement types, derived from the beginning of the statement string
   *  (CALL if the string contains it anywhere).
   */
  public static final String
              StmtTypeSelect = "SELECT",
              StmtTypeInsert = "INSERT",
              StmtTypeUpdate = "UPDATE",
              StmtTypeDelete = "DELETE",
              StmtTypeSP     = "CALL";
  /**
   *  clause types
   */
  public static final String
              ClauseTypeOrderBy = "ORDER BY";

  private DaxStmt()
  {
  }

  /**
   * Parses immediately; an unrecognised statement type raises CatRuntimeException here.
   */
  DaxStmt( String id, String stmt_s )
  {
    init( id, stmt_s );
  }

  public
  String
  getID()
  {
    return fID;
  }

  public
  DaxStmt
  copy( Object bean )
  {
    // The private constructor skips parsing, so every field is filled in directly below.
    DaxStmt ds = new DaxStmt();

    ds.fID       = fID;
    ds.fStmtType = fStmtType;
    ds.fRawStr   = fRawStr;
    // A new map, so setClauseStr on the copy leaves the template's clauses unchanged.
    ds.fClauses  = new HashMap(fClauses);

    List list = new LinkedList();

    Iterator itr = fPartList.iterator();

    while ( itr.hasNext() )
    {
      DaxStmtPart dsp = (DaxStmtPart) itr.next();

      // clone is shallow, so arrays such as the Java field list are shared with the template, and
      // the clone keeps the template as its enclosing instance; setBean then clears any cached
      // rendering.
      dsp = dsp.copy();
      dsp.setBean( bean );

      list.add(dsp);
    }

    ds.fPartList = list; 

    return ds;
  }

  private
  void
  init( String id, String stmt_s )
  {
    fID       = id;
    fClauses  = new HashMap();
    fRawStr   = stmt_s;

    fPartList = new LinkedList();

    String t = null;
    String stmt_s0 = stmt_s;
    // Upper-casing is only for classification; fRawStr keeps the original case. Because startsWith
    // is used, leading whitespace defeats the first four checks, e.g. " SELECT x" falls through to
    // the CALL test and then throws.
    stmt_s = stmt_s.toUpperCase();

    if      (stmt_s.startsWith(StmtTypeSelect))
      t = StmtTypeSelect;
    else if (stmt_s.startsWith(StmtTypeDelete))
      t = StmtTypeDelete;
    else if (stmt_s.startsWith(StmtTypeUpdate))
      t = StmtTypeUpdate;
    else if (stmt_s.startsWith(StmtTypeInsert))
      t = StmtTypeInsert;
    else if (stmt_s.indexOf(StmtTypeSP)>=0)
      t = StmtTypeSP;
    else
      throw new CatRuntimeException( "invalid SQL statement: " + stmt_s0 );

    fStmtType = t;

    parseStmtStr();
  }

  public
  Iterator
  getPartIterator()
  {
    return fPartList.iterator();
  }

  public
  String
  getRawStr()
  {
    return fRawStr;
  }

  public
  String
  getStmtType()
  {
    return fStmtType;
  }

  // one should call toString() of a specific statement part object to get 
  // useful information
  public
  String
  toString()
  {
    return null;
  }

  // one should call toString() of a specific statement part object to get 
  // useful information
  public
  String
  toString( Object bean )
  {
    return null;
  }

  // clause stuff

  void
  setClauseStr( String type, String clause )
  {
    // A null clause removes the entry, so getStmtStr then appends nothing.
    if ( clause==null )
      fClauses.remove(type);
    else
      fClauses.put( type, clause );
  }

  String
  getClauseStr( String type )
  {
    return (String) fClauses.get(type);
  }

  /*
    return whole statement
   */
  String
  getStmtStr()
  {
    // put the statement together with all parts
    StringBuffer sb = new StringBuffer();
    // Variable parts throw unless setBean was called, so on a template with placeholders this only
    // works on a copy made by copy(bean).
    Iterator itr = fPartList.iterator();

    for ( ; itr.hasNext(); )
    {
      DaxStmtPart dsp = (DaxStmtPart) itr.next();
      sb.append( dsp.getStmtStr() );
    }

    String type = getStmtType();

    if ( type.equals(StmtTypeSelect) )
    {
      // attach clause to the end of the select statement
      String clause = getClauseStr( ClauseTypeOrderBy );

      // Appended verbatim after one space, so the stored text must carry its own ORDER BY
      // keywords; other statement types ignore clauses.
      if ( clause != null )
        sb.append(' ').append(clause);
    }
    else
    if ( type.equals(StmtTypeSP) )
    {
      // JDBC escape syntax: "call p(?)" becomes "{call p(?)}".
      sb.insert(0, "{").append("}");
    }

    return sb.toString();
  }

  private
  void
  parseStmtStr()
  {
    String raw_str = fRawStr;
    Perl5Util   perl = new Perl5Util();

    // Variable part constructors increment these, so indexes restart at 1 for each statement.
    fVarIndex = 0;
    fColIndex = 0;

    List list = new LinkedList();

    // The capturing group keeps each placeholder as its own element, e.g. "SELECT a FROM t WHERE
    // id={?:id}" yields "SELECT a FROM t WHERE id=" and "{?:id}". Because of \S+?, a brace pair
    // containing whitespace stays literal text.
    perl.split( list, "/(\\{\\S+?\\}(?:\\:=)?)/", raw_str );

    Iterator itr = list.iterator();

    for( ; itr.hasNext(); )
    {
      String s = (String) itr.next();
      DaxStmtPart p;

      // Group 2 is the meta code before a colon, group 3 the bean property, group 5 an optional
      // SQL type after '|', and group 6 the trailing ':='; e.g. "{io:amount|NUMBER}" gives meta
      // io, bean amount, type NUMBER.
      if ( perl.match( "/\\{(([\\@qio\\?]+)\\:)?(\\S+?)(\\|(\\S+?))?\\}(\\:=)?/", s ) )
      {
        // var; the match var starts from $1
        String meta     = perl.group(2);
        String bean     = perl.group(3);
        String sql_type = perl.group(5);
        String asgn     = perl.group(6);
        p = new DaxStmtPartVar( s, meta, bean, (asgn!=null && asgn.equals(":=")), sql_type );
      }
      else
        // non var
        p = new DaxStmtPartStr( s );

      // Parts are added in template order, which is also the order their indexes were drawn.
      fPartList.add(p);
    }
  }

  // dax statement object is broken into a list of DaxStmtPart
  abstract
  class DaxStmtPart implements Cloneable
  {
    /**
     * Text this part contributes to the final statement.
     */
    abstract String getStmtStr();

    // populate could be called more than once
    void populate( Category log, PreparedStatement p, Object bean, boolean enable_trace )   {}

    /**
     * Literal parts read nothing back; only variable parts override this.
     */
    void fillBeanByCallableStmtPart( Category log, CallableStatement cstmt, Object bean, DaxResultSetHandler rsh ) {}

    boolean isForAssignment() { return false; }

    DaxStmtPart copy()
    {
      try
      {
        // Shallow field copy; the checked exception is rewrapped as CatRuntimeException.
        return (DaxStmtPart) clone();
      }
      catch (CloneNotSupportedException e)
      {
        throw new CatRuntimeException(e);
      }
    }

    void
    setBean( Object bean )
    {
      // A cached rendering belongs to the previous bean, so it is dropped.
      fStmtStr  = null; // reset stmt string
      fBean     = bean;
      // Tracked separately from fBean because a null bean still counts as set for literal and bind
      // parts.
      fIsBeanSet = true;
    }

    Object  fBean;
    boolean fIsBeanSet = false;
    String  fStmtStr;
  }

  class DaxStmtPartStr extends DaxStmtPart
  {
    private DaxStmtPartStr() {}

    DaxStmtPartStr( String str )
    {
      fStr = str;
    }
          /**
           * Literal text is returned unchanged whatever the bean.
           */
          String getStmtStr()   { return fStr; }
    public String toString()    { return fStr; }

    private String fStr;
  }

  class DaxStmtPartVar extends DaxStmtPart
  {
    private DaxStmtPartVar() {}

    // sql_type could be null
    DaxStmtPartVar( String raw_str, String meta_str, String bean_str, boolean for_assignment, String sql_type )
    {
      init( raw_str, meta_str, bean_str, for_assignment, sql_type );
    }

    void populate( Category log, PreparedStatement p, Object bean, boolean enable_trace )
    {
      // Static parts are rendered inline and assignment parts produce no text, so neither owns a ?
      // position.
      if ( isStaticVar() || isForAssignment() ) return;

      Class  type;
      Object value;

      // This bean name marks a cursor out parameter: the type is ResultSet and no bean property is
      // read.
      if ( "_ORACLE_CURSOR".equals(fBeanStr) )
      {
        // result set (cursor) parameter: no value is bound
        type  = java.sql.ResultSet.class;
        value = null;
      }
      else
      {
        type  = DaxBeanUtil.getPropertyType( bean, fBeanStr );

        // pure out parameters carry no value
        if ( fIsOut && !fIsIn )
          value = null;
        else
          value = DaxBeanUtil.getProperty( bean, fBeanStr );
      }

      if ( enable_trace )
		{
			log.debug( "binding "+fVarIndex+": bean="+fBeanStr+" v="+value+" io="+(fIsIn?"in":"")+(fIsIn&&fIsOut?"/":"")+(fIsOut?"out":"") 
                +" "+" type="+(type==null?"null":type.getName()) );
		}
      // Binds at fVarIndex, the 1-based position drawn during parsing, passing the out flag and
      // the SQL type details parsed in init; the value comes from the bean argument, not from
      // setBean.
      DaxBeanUtil.bindPreparedStmt( p, fVarIndex, value, 
            type, fIsOut, 
            getSQLType(), getSQLTypeType(), getSQLArrayComponentType(), getJavaFieldsForSqlObj() );
    }

    boolean isStaticVar()
    {
      return fIsStaticVar;
    }

    boolean isQuoted()
    {
      return fIsQuoted;
    }

    boolean isForAssignment()
    {
      return fIsForAssignment;
    }

    String getBeanStr()
    {
      return fBeanStr;
    }

    String getSQLType()
    {
      return fSQLType;
    }

    String getSQLTypeType()
    {
      return fSQLTypeType;
    }

    String[] getJavaFieldsForSqlObj()
    {
      return fJavaTypeFields;
    }

    String getSQLArrayComponentType()
    {
      return fArrayComponentType;
    }

    int getColumnIndex()
    {
      return fColIndex;
    }

    void fillBeanByCallableStmtPart( Category log, CallableStatement cstmt, Object bean, DaxResultSetHandler rsh )
    {
      // Only parts with o are read back; a plain ? or i part returns here.
      if ( !fIsOut ) return;

      Object value;

      try {
        // Read with the same index populate bound.
        value = cstmt.getObject( fVarIndex );
      }
      catch (SQLException e)
      {
        throw new CatRuntimeException( "failed to get value for SP parameter " + fVarIndex, e );
      }

      String bean_str = getBeanStr();

      if ( "_ORACLE_CURSOR".equals(bean_str) )
      {
        log.debug("   procesing ResultSet parameter ...");

        // Checked before the null test, so a missing handler fails even when the cursor is null.
        if ( rsh==null )
          throw new CatRuntimeException( "result set handler cannot be null for SP parameter " + fVarIndex );

        if ( value == null ) return;

        ResultSet rs = (ResultSet) value;
        // The handler sees the parameter position as the result-set identifier.
        int sp_param_idx = fVarIndex; // for convenience, use same number

        try {
          try {
            // rs.next() advances before each call, so the handler gets one row at a time; a STOP
            // status ends the loop early.
            for ( ; rs.next(); )
            {
              try {
                int status = rsh.processResultSet( sp_param_idx, rs );

                // the handler is done with the result set
                if ( status == DaxResultSetHandler.STOP ) break;
              }
              catch (Exception e)
              {
                throw new CatRuntimeException( "error in result set handler " + rsh.getClass().getName()
                    + " for SP parameter " + fVarIndex, e );
              }
            }
          }
          finally {
            // The finally block closes the cursor whether iteration ends normally, by STOP or by
            // an exception.
            log.debug("closing SP result set ...");
            rs.close();
          }
        }
        catch (SQLException e)
        {
          throw new CatRuntimeException( "failed to iterate or close the returned result set for SP parameter " + fVarIndex, e );
        }
      }
      else
      {
        // Non-cursor values go straight into the bean property, with the field list for object
        // types.
        DaxBeanUtil.setProperty( bean, bean_str, value, getJavaFieldsForSqlObj() );
      }
    }

    String getStmtStr()
    {
      // Guards against rendering a template part; copy(bean) sets the bean.
      if ( !fIsBeanSet )
        throw new RuntimeException( "bean must be set when calling getStmtStr() for " + toString() );

      // Only static renderings are cached; the cache lasts until the next setBean.
      if ( fStmtStr != null ) return fStmtStr;

      // Assignment markers such as "{total}:=" are removed from the SQL text.
      if ( isForAssignment() ) return "";

      if ( isStaticVar() )
      {
        if ( fBean == null )
        {
          throw new RuntimeException( "bean cannot be null when calling getStmtStr() for " + toString() );
        }
        else
        {
          Object bean = fBean;
          String s;

          if ( fIsCSV )
          {
            // Property values are joined with ", ", each quoted when q is present, for use inside
            // IN (...).
            s = DaxBeanUtil.getPropertyAsCSV( bean, fBeanStr, ", ", isQuoted() );

            if ( s == null )
              // support special case for handling the "SELECT col IN (set0, set1, ..)" scenario when
              // all sets are evaluated to null.
              s = "select 1 from dual where 1=0";
          }
          else
          {
            s = DaxBeanUtil.getPropertyAsStr( bean, fBeanStr );

            if ( s == null )
              throw new RuntimeException( "the bean property is null: " + toString() );

            if ( isQuoted() )
            {
              // Escaped first, then wrapped in single quotes to form a string literal.
              s = DBUtil.escapeSQLField(s);

              s = '\'' + s + '\'';
            }
          }

          fStmtStr = s;
          return fStmtStr;
        }
      }
      else
        return "?";
    }

    /**
     * The raw placeholder text, used in every error message of this part.
     */
    public String toString() { return fRawStr; }

    private void init( String raw_str, String meta_str, String bean_str, boolean for_assignment, String sql_type )
    {
      fRawStr     = raw_str;
      fStmtStr    = null;

      fMetaStr       = meta_str;
      fBeanStr       = bean_str;
      fIsForAssignment = for_assignment;

      // Without a '|' type, fSQLTypeType and the field list stay null.
      if ( sql_type != null )
      {
        String sql_type0 = sql_type;

        String     fds = null;
        ArrayList  list = new ArrayList();
        Perl5Util  perl = new Perl5Util();

        // e.g. "NUM_TAB" gives one piece, "ADDR_T:street,city" two, "ADDR_TAB:ADDR_T:street,city"
        // three.
        perl.split( list, "/\\:/", sql_type );

        // the information is expected to be either sqlType or <sqlType>:<fds>, or sqlType:<sqlComponentType>:<fds>
        int len = list.size();
        boolean need_fds        = false;

        if ( len == 1 )
        {
          // array of primitive types: sqlType
          fSQLTypeType = "array";
          // Even a single type name is treated as an array type.
          sql_type     = (String) list.get(0);
        }
        else
        if ( len == 2 )
        {
          // objtype: <sqlType>:<fds>
          fSQLTypeType = "obj";

          sql_type     = (String) list.get(0);
          fds          = (String) list.get(1);
          need_fds     = true;
        }
        else
        if ( len == 3 )
        {
          // array of objs: <sqlType>:<sqlComponentType>:<fds>
          fSQLTypeType       = "array";
          sql_type           = (String) list.get(0);
          fArrayComponentType = (String) list.get(1);
          fds                = (String) list.get(2);
          need_fds           = true;
        }
        else
          throw new CatRuntimeException( "invalid sql_type: "+sql_type0+" in "+toString() );

        if ( need_fds )
        {
          if ( fds == null )
            throw new CatRuntimeException( "bean fields for obj type is missing: "+sql_type0+" in "+toString() );

          ArrayList  list1 = new ArrayList();
          // Field names keep their order, e.g. "street,city" becomes {street, city}.
          perl.split( list1, "/,/", fds );

          String[] ss = new String[list1.size()];
          list1.toArray(ss);

          fJavaTypeFields = ss;
        }
      }

      // Only the first segment remains as the SQL type, or null when none was given.
      fSQLType = sql_type;

      if ( fMetaStr != null )
      {
        /*
           ? : bind variable; not allowed in an assignment var
           i : in bind variable
           o : out bind variable; i and o together mean in/out
           q : value is escaped and quoted as a string literal
           @ : value is expanded as a comma separated list, e.g. for "IN ({@...})";
               only allowed for static vars
         */

        for ( int i = 0; i < fMetaStr.length(); i++ )
        {
          char c = fMetaStr.charAt(i);

          if ( c == 'q' )
          {
            fIsQuoted = true;
          }
          else
          if ( c == '@' )
          {
            fIsCSV = true;
          }
          else
          if ( c == '?' || c == 'i' || c == 'o' )
          {
            // fIsForAssignment was set before this loop, so the check sees it.
            if ( fIsForAssignment ) throw new CatRuntimeException( "cannot use '"+c+"' in assignment var " + toString() );

            // Any of ?, i or o makes this a bind variable; '?' alone sets neither flag, which
            // populate treats as input and fillBeanByCallableStmtPart skips.
            fIsStaticVar = false;

            if ( c == 'i' ) fIsIn    = true;
            if ( c == 'o' ) fIsOut   = true;
          }
          else
            throw new CatRuntimeException( "invalid meta code '"+c+"' in " + toString() );
        }
      }

      if ( fIsForAssignment )
      {
        // Assignment parts take the next column number and are forced static, so they never take a
        // ? position; their meta codes were checked above.
        fColIndex    = ++DaxStmt.this.fColIndex;
        fIsStaticVar = true;
      }

      // e.g. "a={?:a} AND b={q:b} AND c={i:c}" gives a index 1 and c index 2; the static b takes
      // none.
      if ( !isStaticVar() ) fVarIndex = ++DaxStmt.this.fVarIndex;

      // Rejects '@' on a bind variable, so list expansion is only done as inline text.
      if ( !isStaticVar() && fIsCSV ) throw new CatRuntimeException( "meta code '@' cannot be used for static varibales. stmt: " + toString() );
    }

    /**
     * A part is static until a ?, i or o code says otherwise.
     */
    private boolean fIsStaticVar = true,
                    fIsCSV       = false,
                    fIsQuoted    = false,
                    fIsIn        = false,
                    fIsOut       = false,
                    fIsForAssignment = false;
    /**
     * Zero means no position or column was assigned.
     */
    private int     fVarIndex    = 0,
                    fColIndex    = 0;

    private String  fRawStr,
                    fBeanStr,
                    fMetaStr,
                    fSQLType,
                    fSQLTypeType,
                    fArrayComponentType;

    private String[] fJavaTypeFields;
  }

  /**
   * Running counters read and incremented by each DaxStmtPartVar constructor during parsing.
   */
  private int    fVarIndex,
                 fColIndex;
  private String fID,
                 fStmtType,
                 fRawStr;
  private Map    fClauses;   // Map of <clause type, clause> pairs
  private List   fPartList;  // List of DaxStmtPart objects
}
