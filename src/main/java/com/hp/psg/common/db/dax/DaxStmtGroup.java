/*
 * Holds a named set of DaxStmt objects keyed by statement id; setStmt with a null statement
 * removes the id, and getStmt returns null for unknown ids.
 */
package com.hp.psg.common.db.dax;

import java.util.HashMap;
import java.util.Map;

public
class DaxStmtGroup
{
  private DaxStmtGroup()
  {
  }

  public DaxStmtGroup( String group_id )
  {
    this();
    fID = group_id;
  }

  public
  String
  getID()
  {
    return fID;
  }

  public
  void
  setStmt( String id, DaxStmt stmt )
  {
    if ( stmt == null )
      fStmtHash.remove(id);
    else
      fStmtHash.put( id, stmt );
  }
  
  public
  DaxStmt
  getStmt( String id )
  {
    return (DaxStmt) fStmtHash.get(id);
  }
  
  private Map fStmtHash = new HashMap();

  private String fID;
}
