/*
 * Process-wide registry that holds Cache objects in a synchronized map keyed by each cache's
 * getEName value. getCache returns the stored cache for that key, and on first use registers and
 * reloads the cache passed in. reload() reloads every registered cache and reload(name) reloads
 * one, logging before and after. Registering under a key already in use replaces the earlier
 * entry.
 */
package com.ec.core.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CacheFactory
{
    public static final String KRMVID = "$Id: CacheFactory.java 134 2015-01-15 10:41:33Z devuser $";
    private static final Log logger = LogFactory.getLog(CacheFactory.class);
    /**
     * Created eagerly with the class, so every caller of getInstance shares this one map.
     */
    private static final CacheFactory instance = new CacheFactory();
    private Map map;
    
    private CacheFactory()
    {
        map = Collections.synchronizedMap(new HashMap());
    }
    
    public static CacheFactory getInstance()
    {
        return instance;
    }
    
    public void register(Cache obj)
    {
        map.put(obj.getEName(), obj);
        logger.debug((new StringBuilder(String.valueOf(obj.getEName()))).append(":").append(obj.getCName()).append(" \u6CE8\u518C\u5B8C\u6210.").toString());
        
    }
    
    /**
     * The stored instance wins: if a different object with the same key is already registered,
     * that one is returned and the argument is neither stored nor reloaded.
     */
    public Object getCache(Cache cache)
    {
        String name = cache.getEName();
        if(map.containsKey(name))
            return map.get(name);
        else
        {
            register(cache);
            reload(name);
            return map.get(name);
        }
    }
    
    public void reload()
    {
        // Iterates over a copy of the entries, taken under the map lock, so a concurrent register
        // cannot make this iteration fail.
        Iterator it = new ArrayList(map.entrySet()).iterator();
        do
        {
            if(!it.hasNext())
                break;
            java.util.Map.Entry entry = (java.util.Map.Entry)it.next();
            Cache c = (Cache)entry.getValue();
            // An exception from one cache's reload ends the loop, so caches later in the copy are
            // not reloaded.
            c.reload();
        } while(true);
    }
    
    public void reload(Object name)
    {
        // An unregistered name gives null here, and the log call on the next line then throws
        // NullPointerException.
        Cache c = (Cache)map.get(name);
        logger.debug((new StringBuilder(String.valueOf(c.getEName()))).append(":").append(c.getCName()).append(" cache \uFFFD?\uFFFD\uFFFD\u88C5\u8F7D").toString());
        c.reload();
        logger.debug((new StringBuilder(String.valueOf(c.getEName()))).append(":").append(c.getCName()).append(" cache \u88C5\u8F7D\u5B8C\u6210").toString());
    }
    
    /**
     * Returns the live synchronized map; by the Collections.synchronizedMap rules, code iterating
     * it must hold the map's own lock.
     */
    public Map getCacheMap()
    {
        return map;
    }
}
