/*
 * Contract for an ordered, serializable set of named columns, each reachable by index or by name.
 * Each column carries a label, a type code, a type name, a size and decimal digits, and the set
 * has an optional order exposed as Orders. In SimpleColumns, addColumn returns the new column's
 * index and getIndex maps a name back to it.
 */
package com.ec.core.dto;

import java.io.Serializable;
import java.util.List;

public interface Columns extends Serializable
{

    public abstract List getNames();

    public abstract String getName(int i);

    public abstract String getLabel(int i);

    public abstract String getLabel(String s);

    public abstract int getIndex(String s);

    public abstract boolean contains(Object obj);

    public abstract int addColumn(String s);

    public abstract int columnsSize();

    public abstract Orders getOrders();

    public abstract void setOrders(List list);

    public abstract void setName(int i, String s);

    public abstract void setLabel(int i, String s);

    public abstract int getType(int i);

    public abstract void setType(int i, int j);

    public abstract String getTypeName(int i);

    public abstract void setTypeName(int i, String s);

    public abstract void setColumnSize(int i, int j);

    public abstract int getColumnSize(int i);

    public abstract void setDecimalDigits(int i, int j);

    public abstract int getDecimalDigits(int i);
}
