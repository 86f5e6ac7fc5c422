/*
 * Named-value store backed by a synchronized LinkedHashMap, so iteration and toString follow
 * insertion order. Values come in through addObject, put, setValue, putAll, addDTO, or as RowList
 * tables from makeRowList. getString turns a stored value into text, using the first element for
 * arrays. The numeric getters convert that text, through NumberUtils except for the one-argument
 * getLong, which uses Long.valueOf. getObject differs from get by throwing when a value is missing
 * or null.
 */
package com.ec.core.dto;

import com.ec.core.dto.util.RowListUtil;
import com.ec.core.util.NumberUtils;
import com.ec.core.util.StringUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 信息集合
 *
 */
public class SimpleDTO
    implements DTO
{

    private static final long serialVersionUID = 1L;
    /**
     * Keys are Strings by convention, though get and contains accept any object.
     */
    Map map;

    public SimpleDTO()
    {
        map = Collections.synchronizedMap(new LinkedHashMap());
    }

    /**
     * Replaces any value already stored under name and returns the list it was given.
     */
    public RowList addRowList(String name, RowList rowlist)
    {
        map.put(name, rowlist);
        return rowlist;
    }

    public Map getMap()
    {
        return map;
    }

    /**
     * Declares Exception but only reads the map, returning null for a missing name.
     */
    public Object getValue(String name)
        throws Exception
    {
        return map.get(name);
    }

    /**
     * Example: entries a→1 then b→x give "a:1\nb:x\n".
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        for(Iterator iter = map.entrySet().iterator(); iter.hasNext();)
        {
            java.util.Map.Entry entry = (java.util.Map.Entry)iter.next();
            sb.append(entry.getKey() + ":" + entry.getValue() + "\n");
        }

        return sb.toString();
    }

    public boolean contains(Object name)
    {
        return getMap().containsKey(name);
    }

    public Object addObject(String name, Object obj)
    {
        getMap().put(name, obj);
        return obj;
    }

    /**
     * A name mapped to null is rejected the same way as a missing name.
     */
    public Object getObject(String name)
    {
        Object obj = map.get(name);
        if(obj == null)
            throw new IllegalArgumentException((new StringBuilder("cannot found dto for:")).append(name).toString());
        else
            return obj;
    }

    /**
     * Stores a new SimpleRowList under name, replacing any earlier value, with columns built from
     * the names by RowListUtil.
     */
    public RowList makeRowList(String name, String columns[])
    {
        SimpleRowList rowlist = new SimpleRowList(RowListUtil.makeColumns(columns));
        return addRowList(name, rowlist);
    }

    public void addDTO(DTO d)
    {
        // Entries of d overwrite entries here with the same keys.
        map.putAll(d.getMap());
    }

    public Object get(Object obj)
    {
        return map.get(obj);
    }

    public Object put(String name, Object obj)
    {
        return map.put(name, obj);
    }

    public Set keySet()
    {
        return map.keySet();
    }

    public Set entrySet()
    {
        return map.entrySet();
    }

    public void putAll(Map m)
    {
        map.putAll(m);
    }

    public String getString(String name, String def)
    {
        return StringUtil.defaultIfEmpty(getString(name), def);
    }

    public String getString(String name)
    {
        // Missing keys and keys mapped to null return null.
        if(!map.containsKey(name))
            return null;
        // A zero-length array throws ArrayIndexOutOfBoundsException; a non-array value such as
        // Integer 5 becomes "5".
        Object obj = map.get(name);
        // Only the first element of an array value is used, as text.
        if(obj instanceof Object[])
            return Objects.toString(((Object[]) obj)[0], null);
        else
            return Objects.toString(obj, null);
    }
    @Override
    public Double getDouble(String name, Double def)
    {
        // def is unboxed before conversion, so a null default throws NullPointerException; the
        // same holds for the other two-argument getters.
        return NumberUtils.toDouble(getString(name), def.doubleValue());
    }
    @Override
    public Double getDouble(String name)
    {
        return NumberUtils.toDouble(getString(name));
    }
    @Override
    public Float getFloat(String name, Float def)
    {
        return NumberUtils.toFloat(getString(name), def.floatValue());
    }
    @Override
    public Float getFloat(String name)
    {
        return NumberUtils.toFloat(getString(name));
    }
    @Override
    public Long getLong(String name, Long def)
    {
        return NumberUtils.toLong(getString(name), def.longValue());
    }
    @Override
    public Long getLong(String name)
    {
       // Parses with Long.valueOf, not NumberUtils: a missing key, which gives null text, and text
       // such as "12.5" both throw NumberFormatException.
       return Long.valueOf(getString(name));
    }
    @Override
    public Integer getInt(String name, Integer def)
    {
        return NumberUtils.toInt(getString(name), def.intValue());
    }
    @Override
    public Integer getInt(String name)
    {
        return NumberUtils.toInt(getString(name));
    }
    
    /**
     * The value under name must be an Object[] or ClassCastException is thrown. Example: stored
     * {1,2,3} into an ob of length 2 gives {1,2}.
     */
    public Object[] toArray(String name, Object ob[])
    {
        // Copies at most the shorter length; extra slots in ob keep their values, and all of them
        // when name is not stored.
        Object[] os = (Object[]) get(name);
        for(int i = 0; os != null && i < ob.length && i < os.length; i++)
            ob[i] = os[i];

        return ob;
    }

    /**
     * Stores a new SimpleRowList over the given columns under name, replacing any earlier value,
     * and returns it.
     */
    public RowList makeRowList(String name, Columns columns)
    {
        SimpleRowList rowlist = new SimpleRowList(columns);
        return addRowList(name, rowlist);
    }

    /**
     * Same as put; returns the value previously stored under name, or null.
     */
    public Object setValue(String name, Object value)
    {
        return map.put(name, value);
    }

    /**
     * Demo: stores a string, then a two-row table whose cells are set by column name, and prints
     * the whole store through toString.
     */
    public static void main(String args[])
    {
        SimpleDTO dto = new SimpleDTO();
        dto.addObject("aa","test...");
        SimpleColumns columns = new SimpleColumns();
        columns.addColumn("name1");
        columns.addColumn("name2");
        SimpleRowList rowList = new SimpleRowList(columns);
        Row row = rowList.add();
        row.setValue("name2", "testname2");
        row.setValue("name1", "testname133333333333333333333333333333333");
        row = rowList.add();
        row.setValue("name2", "testname2");
        row.setValue("name1", "testname1");
        dto.addObject("bb", rowList);
        System.out.println(dto);
    }
}
