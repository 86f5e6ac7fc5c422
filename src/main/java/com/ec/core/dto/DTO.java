/*
 * Contract for a serializable bag of named values with typed accessors. getString and the numeric
 * getters read a value by name; the one-argument forms have no fallback, and the two-argument
 * forms take a default. It also holds named RowList tables made by makeRowList, merges another DTO
 * through addDTO, and exposes its keys, entries and backing map.
 */
package com.ec.core.dto;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public interface DTO
    extends Serializable
{

    public abstract Map getMap();

    public abstract Object getValue(String s)
        throws Exception;

    public abstract RowList makeRowList(String s, Columns columns);

    public abstract boolean contains(Object obj);

    public abstract Object addObject(String s, Object obj);

    public abstract Object getObject(String s);

    public abstract void addDTO(DTO dto);

    public abstract Object get(Object obj);

    public abstract String getString(String s, String s1);

    public abstract String getString(String s);

    public abstract Double getDouble(String s, Double double1);

    public abstract Double getDouble(String s);

    public abstract Float getFloat(String s, Float float1);

    public abstract Float getFloat(String s);

    public abstract Long getLong(String s, Long long1);

    public abstract Long getLong(String s);

    public abstract Integer getInt(String s, Integer integer);

    public abstract Integer getInt(String s);

    /**
     * In SimpleDTO this copies a stored array into the caller's array and returns the caller's
     * array.
     */
    public abstract Object[] toArray(String s, Object aobj[]);

    public abstract Set keySet();

    public abstract Set entrySet();
}
