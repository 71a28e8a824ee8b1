/*
 * Holds an optional Cache that subclasses reach through package-private helpers. While the cache
 * is null, puts do nothing and gets return null, so caching stays off until initCache gets a
 * positive size or setCache supplies a cache.
 */
package com.hp.psg.common.util;

import com.hp.psg.common.util.cache.Cache;

public class AlertCacheSupport {
	public AlertCacheSupport() {
		super();
	}
    
    void initCache(int s) {
	    fCache = s > 0 ? new Cache(s) : null;
    }
    
    Cache getCache() {
	    return fCache;
    }
    
    void setCache(Cache cache) {
	    fCache = cache;
    }
    
    /**
     * store to cache
     */
    void putToCache(String key, Object obj) {
        // Null values are never stored, so a null from getFromCache always means no entry.
        if (obj == null) return ;
        if (fCache == null) return ;
        fCache.put(key, obj);
    }
    
    /**
     * get from cache
     */
    Object getFromCache(String key) {
        if (fCache == null) return null;
        return (fCache.get(key));
    }
    
    /**
    * reset the cache.
    */
   public void resetCache() {
	   
	   // Drops the whole cache instead of clearing it, so later puts are ignored until a cache is
	   // set again.
	   setCache(null);

   }

    private Cache fCache = null;
}
