/*
 * Map of keys to SessionObject entries that expire when idle, usable both as a java.util.Map and
 * as a registrable Cache. Each get first checks whether an eviction scan is due. A scan is due on
 * the first get, and after that once detalexpireTime milliseconds have passed since the last scan.
 * The scan removes every entry idle for more than overtime milliseconds, calling doFinaly on each
 * first. A hit from get stamps the entry's access time, so reading an entry keeps it alive. put,
 * containsKey and the other Map methods go straight to the inner map, without a scan or a stamp.
 */
package com.ec.core.cache;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SessionCache
    implements java.util.Map, Cache
{
    public static final String KRMVID = "$Id: SessionCache.java 135 2015-01-16 06:31:46Z devuser $";

    private static final Log logger = LogFactory.getLog(SessionCache.class);
    private final java.util.Map innerMap;
    /**
     * Time in milliseconds from which the next scan runs; volatile because isNeedClear reads it
     * without the map lock.
     */
    volatile long lastCheck;
    /**
     * Milliseconds between scheduled scans.
     */
    private long detalexpireTime;
    /**
     * Milliseconds of idleness after which an entry is evicted.
     */
    private long overtime;
    /**
     * Starts true, so the first get always scans.
     */
    volatile boolean dirtyflag = true;
    
   /**
    * Example: a scan at t=1500 with detalexpireTime 1000 sets lastCheck to 2500, so a get at 2400
    * skips the scan and one at 2600 runs it.
    */
   boolean isNeedClear(){
        if(dirtyflag)
            return true;
        else
            return lastCheck < System.currentTimeMillis();
    }

   /**
    * Exceptions are logged and swallowed; dirtyflag and lastCheck are then left unchanged, so the
    * next get scans again.
    */
   public void  overtimeClear(){
        logger.debug("clear overtime sequence number.");
       try{
           synchronized(innerMap){
               java.util.Iterator<java.util.Map.Entry<String,SessionObject>> it = innerMap.entrySet().iterator();
               while(it.hasNext()){
                   java.util.Map.Entry<String,SessionObject> entry = it.next();
                   SessionObject so = entry.getValue();
                   // An entry idle for exactly overtime is kept; a value that is not a
                   // SessionObject throws ClassCastException, which the catch below logs.
                   if(System.currentTimeMillis()-so.getCurrentTime().doubleValue()>overtime){
                       // Hook called before removal; it does nothing here, and subclasses can
                       // override it to release an evicted value.
                       doFinaly(entry.getKey(),entry.getValue());
                       it.remove();
                       innerMap.remove(entry.getKey());
                       logger.debug((new StringBuilder("clear overtime entry:")).append(entry.getKey()).toString());
                   }                    
               }
             this.dirtyflag=false;
             // The next scan happens no earlier than detalexpireTime after this one.
             lastCheck = System.currentTimeMillis()+detalexpireTime;          
           }
       }catch(Exception e){
           logger.error("clear overtime sequence number error.", e);
       }
   }
    /**
     * Returns the live synchronized map; iterating it needs synchronized on the map, the same lock
     * the scan holds.
     */
    public java.util.Map getMap()
    {
        return innerMap;
    }
    public SessionCache(long detalexpireTime,long overtime)
    {
        // Synchronized on itself, the lock that the eviction scan holds, so a put from another
        // thread waits for the scan.
        innerMap = Collections.synchronizedMap(new LinkedHashMap());
        this.detalexpireTime = detalexpireTime;
        this.overtime = overtime;
        // Schedules the first timed scan, although dirtyflag already makes the first get scan.
        lastCheck = System.currentTimeMillis()+detalexpireTime;
    }
    public void clear()
    {
        innerMap.clear();
    }

    public boolean containsKey(Object key)
    {
        return innerMap.containsKey(key);
    }

    public boolean containsValue(Object value)
    {
        return innerMap.containsValue(value);
    }

    public Set entrySet()
    {
        return innerMap.entrySet();
    }

    /**
     * Returns null for a missing or just-evicted key; a hit returns the SessionObject wrapper, not
     * the value inside it.
     */
    public Object get(Object key)
    {
        if(isNeedClear())
            overtimeClear();
        SessionObject so = null;
        // Values must be SessionObject; put accepts any object, but this cast and the eviction
        // scan require it. The lock keeps another thread's scan from evicting the entry between
        // the check and the read.
        synchronized(innerMap){
            if(innerMap.containsKey(key)){
                so = (SessionObject)innerMap.get(key);
                so.setCurrentTime(System.currentTimeMillis());
               
            }
        }
        return so;
    }

    public int hashCode()
    {
        return innerMap.hashCode();
    }

    public boolean isEmpty()
    {
        return innerMap.isEmpty();
    }

    public Set keySet()
    {
        return innerMap.keySet();
    }

    /**
     * Does not stamp the access time; a new SessionObject carries its creation time from its own
     * constructor.
     */
    public Object put(Object key, Object value)
    {
        return innerMap.put(key, value);
    }

    public void putAll(java.util.Map t)
    {
        innerMap.putAll(t);
    }

    public Object remove(Object key)
    {
        return innerMap.remove(key);
    }

    public void doFinaly(Object key,Object value)
    {
        return;
    }
    public int size()
    {
        return innerMap.size();
    }

    public Collection values()
    {
        return innerMap.values();
    }

    /**
     * Does nothing, so entries survive a registry-wide reload.
     */
    public void reload()
    {
       
    }


    public String getCName()
    {
        return "Session catche";
    }

    /**
     * Same text as getCName; this is the key a registry stores the cache under.
     */
    public String getEName()
    {
        return "Session catche";
    }
    

    /**
     * Demo with scans every 1000 ms and a 3000 ms idle limit: the first two gets print the entry,
     * while after the 4000 ms sleep the scan finds 4000 > 3000 and evicts it, so the last two
     * print null.
     */
    public static void main(String args[])
        throws InterruptedException
    {
        SessionCache map = new SessionCache(1000L,3000L);
        map.put("a", new SessionObject(System.currentTimeMillis()));
        System.out.println(map.get("a"));
        System.out.println(map.get("a"));
        Thread.sleep(4000L);
        System.out.println(map.get("a"));
        System.out.println(map.get("a"));
    }

}
