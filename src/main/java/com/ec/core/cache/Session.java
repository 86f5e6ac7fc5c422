/*
 * Plain holder for a client host and a begin time stored as a long; the one-argument constructor
 * leaves host null.
 */
package com.ec.core.cache;

public class Session
{
    /**
     * host 客户端主机
     */
    private String host;
    
    private long begintime;
    
    public String getHost()
    {
        return host;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public long getBegintime()
    {
        return begintime;
    }

    public void setBegintime(long begintime)
    {
        this.begintime = begintime;
    }

    public Session(long begintime)
    {
       this.begintime = begintime;
    }
    
    /**
     * Sets both fields; no check is made on either value.
     */
    public Session(String host,long begintime)
    {
       this.begintime = begintime;
       this.host = host;
    }
    
}
