/*
 * Wraps a cached value together with the millisecond time of its last access; the constructor sets
 * that time, SessionCache.get refreshes it, and the eviction scan compares it with its idle limit.
 */
package com.ec.core.cache;

public class SessionObject
{
    /**
     *会话中对象的最后访问时间
     */
    private Long currentTime;
    
    /**
     * 要缓存的内容
     */
    private Object obj;
    
    public SessionObject(Object obj)
    {
        currentTime = System.currentTimeMillis();
        this.obj = obj;
    }
    
    public Long getCurrentTime()
    {
        return currentTime;
    }

    public void setCurrentTime(long currentTime)
    {
        this.currentTime = currentTime;
    }

    public Object getObj()
    {
        return obj;
    }
}
