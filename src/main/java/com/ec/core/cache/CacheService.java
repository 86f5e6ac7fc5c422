/*
 * Instance-based registry of Cache objects, keyed by getEName in a synchronized map. Unlike the
 * singleton factory, it loads each cache as part of register. setCaches registers a whole list in
 * order, and getCache only looks up a name, throwing RuntimeException if the name was never
 * registered. reload() reloads every registered cache and reload(name) reloads one.
 */
package com.ec.core.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CacheService
{
    public static final String KRMVID = "$Id: CacheFactory.java 134 2015-01-15 10:41:33Z devuser $";
    private static final Log logger = LogFactory.getLog(CacheService.class);
    private Map map;
    
    public CacheService()
    {
        map = Collections.synchronizedMap(new HashMap());
    }
    
    public void register(Cache obj)
    {
        String n = obj.getEName();
        map.put(n, obj);
        logger.debug((new StringBuilder(String.valueOf(n))).append(":").append(obj.getCName()).append(" \u6CE8\u518C\u5B8C\u6210.").toString());
        // The entry is stored before it is loaded, so a reload that throws leaves the cache
        // registered and propagates out of register.
        reload(n);
    }

    /**
     * Each element must be a Cache, else ClassCastException; caches registered before a failing
     * element stay registered.
     */
    public void setCaches(List list)
    {
        for(int i = 0; i < list.size(); i++)
            register((Cache)list.get(i));
        
    }
    
    /**
     * Returns the registered Cache object itself, not a value from its get method.
     */
    public Object getCache(String name)
    {
        if(map.containsKey(name))
        {
            return map.get(name);
        } else
        {
            throw new RuntimeException((new StringBuilder("cache ")).append(name).append("\u6CA1\u6709\u6CE8\u518C.").toString());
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
            c.reload();
        } while(true);
    }
    
    public void reload(Object name)
    {
        // An unregistered name yields null here and NullPointerException at the log call below.
        Cache c = (Cache)map.get(name);
        logger.debug((new StringBuilder(String.valueOf(c.getEName()))).append(":").append(c.getCName()).append(" cache \uFFFD?\uFFFD\uFFFD\u88C5\u8F7D").toString());
        c.reload();
        logger.debug((new StringBuilder(String.valueOf(c.getEName()))).append(":").append(c.getCName()).append(" cache \u88C5\u8F7D\u5B8C\u6210").toString());
    }
    
    public Map getCacheMap()
    {
        return map;
    }
}
