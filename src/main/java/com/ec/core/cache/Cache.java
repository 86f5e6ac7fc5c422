/*
 * Contract for a named cache that a registry keys by getEName, reloads on demand and queries by
 * key.
 */
package com.ec.core.cache;

public interface Cache
{
    public static final String KRMVID = "$Id: Cache.java 130 2015-01-08 09:20:21Z devuser $";

    public abstract String getCName();

    public abstract String getEName();

    public abstract void reload();

    public abstract Object get(Object obj);
}
