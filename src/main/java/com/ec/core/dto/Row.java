/*
 * Contract for one row of a RowList. Values are reached by column index or by name through the
 * row's Columns, a value can be rendered through Formats, and the row exposes a column map and its
 * order.
 */
package com.ec.core.dto;

import com.ec.core.dto.commons.Formats;

import java.io.Serializable;
import java.util.Map;

public interface Row
    extends Serializable
{

    public abstract Object getValue(int i);

    public abstract Object getValue(String s);

    public abstract String getName(int i);

    public abstract void setValue(int i, Object obj);

    public abstract void setValue(String s, Object obj);

    public abstract Columns getColumns();

    public abstract int size();

    /**
     * Returns the value at the index rendered as text using the formats set through setFormats.
     */
    public abstract String getFormatValue(int i)
        throws Exception;

    public abstract void setOrders(Orders orders);

    public abstract void addColumn(String s, Object obj);

    public abstract Map getColumnMap();

    public abstract void setFormats(Formats formats);
}
