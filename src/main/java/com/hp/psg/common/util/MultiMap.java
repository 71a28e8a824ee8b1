package com.hp.psg.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * HashMap whose put keeps every value for a repeated key. A single value is stored as is; once a
 * key gets a second value, its values are kept in a MyList.
 */
public class MultiMap extends HashMap {
    
    /**
     * Add operation to Multi-Map allows duplicate Key Values for various pairs
     * @param key Object Key value used to index the Value
     * @param value Object Object adding to the Multi-Map
     */
    @Override
    public Object put(Object key,Object value){
        Object prev_value = null;
        MyList lst = null;
        // The second put for a key turns the entry into a MyList holding both values. Because
        // MyList is a HashSet, equal values are kept once and put order is lost. The return value
        // is the previous stored object, which may be the MyList itself.
        if(containsKey(key)) {
          prev_value = super.get(key);
          if(prev_value instanceof MyList) {
              ((MyList)prev_value).add(value);
          } else {
             lst = new MyList();
             lst.add(value);
             lst.add(prev_value);
             super.put(key,lst);
          }
        } else {
          super.put(key,value);
        }
        return prev_value;
    }

    /** get the value of the Key   If multiple value
     * extracts the first one.
     * @param key Object
     * @return Object
     */
    @Override
    public Object get(Object key) {
      Object value = super.get(key);
      if(value!=null && value instanceof MyList) {
          // "First" means whatever the set's iterator yields first, not the first value put.
          if(((MyList)value).size()>0)
          value = ((MyList)value).iterator().next();
          else
             value = null;
      }
      return value;
    }

    /**
     * Returns null for an unknown key. For a multi-valued key it returns the stored set itself,
     * not a copy.
     */
    public Collection getValues(Object key) {
      Object value = super.get(key);
      Collection rslt_lst = null;
      if(value!=null && !(value instanceof MyList)) {
            rslt_lst = new ArrayList();
          rslt_lst.add(value);
      }
      else if(value!=null && value instanceof MyList)
           rslt_lst = (Collection)value;
      return rslt_lst;
    }

    /**
     * Copy a MultiMap to a New Map, taking the value returned by get for each key
     * @param in_Map MultiMap
     * @return MultiMap
     */
    public static MultiMap copy(MultiMap in_Map){
      // Only one value per key, the one get returns, is carried over.
      MultiMap mp = new MultiMap();
      if(in_Map.size()==0) return mp;
      Object key = null;
      Iterator it = in_Map.keySet().iterator();
      while (it.hasNext()) {
        key = it.next();
        mp.put(key,in_Map.get(key));
      }
      return mp;
    }
    
    class MyList extends HashSet {
        
    }
}
