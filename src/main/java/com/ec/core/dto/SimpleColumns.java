/*
 * Column set backed by a list of Column objects in insertion order and a map from column name to
 * list index. Lookups by name go through the map, and per-index attributes through the list.
 * addColumn appends and records the index, setName replaces the column and rekeys the map, and the
 * other setters change a Column in place. getOrders wraps the explicitly set order list, or the
 * column list itself when none is set or it is empty.
 */
package com.ec.core.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleColumns
    implements Columns
{

    private static final long serialVersionUID = 1L;
    /**
     * Position in this list is the column index used by every index-based method.
     */
    List<Column> listNames;
    /**
     * Maps a name to its index in listNames; addColumn and setName keep the two in step.
     */
    Map<String, Integer> mapNames;
    /**
     * Null or empty means the columns are ordered as listed.
     */
    java.util.List orders;

    public SimpleColumns()
    {
        listNames = new ArrayList<Column>();
        mapNames = new HashMap<String, Integer>();
        orders = null;
    }

    public int addColumn(String name)
    {
        return addColumn(name, "");
    }

    public int addColumn(String name, String label)
    {
        return addColumn(name, label, 0);
    }

    /**
     * Example: adding a, b and then a again gives indexes 0, 1 and 2, and the map keeps only a→2,
     * so getIndex("a") returns 2 while index 0 still holds a column named a.
     */
    public int addColumn(String name, String label, int type)
    {
        Column c = new Column(name, label, type);
        listNames.add(c);
        mapNames.put(name, new Integer(listNames.size() - 1));
        return listNames.size() - 1;
    }

    /**
     * An unknown name makes the map return null, and unboxing it throws NullPointerException.
     */
    public int getIndex(String name)
    {
        return mapNames.get(name).intValue();
    }

    public String getName(int index)
    {
        return listNames.get(index).toString();
    }

    /**
     * Returns the live list of Column objects, not Strings, so a change to it bypasses mapNames.
     */
    public java.util.List getNames()
    {
        return listNames;
    }

    /**
     * Example: columns x and y give "[x]\t[y]\t".
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < getNames().size(); i++)
        {
            sb.append("[");
            sb.append(getName(i));
            sb.append("]\t");
        }

        return sb.toString();
    }

    /**
     * Only names are checked; anything that is not a stored name key returns false.
     */
    public boolean contains(Object name)
    {
        return mapNames.containsKey(name);
    }

    public int columnsSize()
    {
        return listNames.size();
    }

    /**
     * Each call builds a new RowListOrders around a live list; with no explicit order, that list
     * holds Column objects, not names.
     */
    public Orders getOrders()
    {
        if(orders != null && orders.size() > 0)
            return new RowListOrders(orders);
        else
            return new RowListOrders(getNames());
    }

    public void setOrders(java.util.List list)
    {
        orders = list;
    }

    public String getLabel(int index)
    {
        Column c = listNames.get(index);
        return c.label;
    }

    /**
     * Throws NullPointerException for an unknown name, as getIndex does.
     */
    public String getLabel(String name)
    {
        int index = mapNames.get(name).intValue();
        return getLabel(index);
    }

    public void setLabel(int index, String label)
    {
        Column c = listNames.get(index);
        c.label = label;
    }

    /**
     * The replacement Column has only the name, so label and typeName reset to "" and type, size
     * and digits to 0. Example: with a at 0 and b at 1, setName(0, "b") removes a and maps b→0, so
     * index 1 can no longer be found by name.
     */
    public void setName(int index, String name)
    {
        String oldname = getName(index);
        Column c = new Column(name);
        listNames.set(index, c);
        mapNames.remove(oldname);
        mapNames.put(name, Integer.valueOf(index));
    }

    public int getType(int index)
    {
        Column c = listNames.get(index);
        return c.type;
    }

    public void setType(int index, int type)
    {
        Column c = listNames.get(index);
        c.type = type;
    }

    public int getColumnSize(int index)
    {
        Column c = listNames.get(index);
        return c.columnSize;
    }

    public int getDecimalDigits(int index)
    {
        Column c = listNames.get(index);
        return c.decimalDigits;
    }

    public String getTypeName(int index)
    {
        Column c = listNames.get(index);
        return c.typeName;
    }

    public void setColumnSize(int index, int size)
    {
        Column c = listNames.get(index);
        c.columnSize = size;
    }

    public void setDecimalDigits(int index, int size)
    {
        Column c = listNames.get(index);
        c.decimalDigits = size;
    }

    public void setTypeName(int index, String name)
    {
        Column c = listNames.get(index);
        c.typeName = name;
    }

    /**
     * Inner, not static, so each Column holds a reference to its enclosing SimpleColumns.
     */
    class Column
        implements Serializable
    {

        private static final long serialVersionUID = 1L;
        String name;
        String label;
        int type;
        String typeName;
        int decimalDigits;
        int columnSize;

        
        /**
         * Defaults are set first and then overwritten, so typeName ends as "" and size and digits
         * as 0.
         */
        public Column(String name, String label, int type)
        {
            this.name = "";
            this.label = "";
            this.type = 0;
            this.typeName = "";
            this.decimalDigits = 0;
            this.columnSize = 0;
            this.name = name;
            this.label = label;
            this.type = type;
        }

        /**
         * type stays 0.
         */
        public Column(String name, String label)
        {
            this.name = "";
            this.label = "";
            this.type = 0;
            typeName = "";
            decimalDigits = 0;
            columnSize = 0;
            this.name = name;
            this.label = label;
        }

        /**
         * label stays "" and type 0.
         */
        public Column(String name)
        {
            this.name = "";
            this.label = "";
            this.type = 0;
            typeName = "";
            decimalDigits = 0;
            columnSize = 0;
            this.name = name;
        }
        
        /**
         * getName of the enclosing set and its toString use this value.
         */
        public String toString()
        {
            return name;
        }

        public String getTypeName()
        {
            return typeName;
        }

        public void setTypeName(String typeName)
        {
            this.typeName = typeName;
        }

        public int getDecimalDigits()
        {
            return decimalDigits;
        }

        public void setDecimalDigits(int decimalDigits)
        {
            this.decimalDigits = decimalDigits;
        }

        public int getColumnSize()
        {
            return columnSize;
        }

        public void setColumnSize(int columnSize)
        {
            this.columnSize = columnSize;
        }


    }

}
