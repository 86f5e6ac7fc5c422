/*
 * Table contract: a Columns definition plus ordered Row objects, which can be added, fetched by
 * index, removed and sorted with a Comparator.
 */
package com.ec.core.dto;

import java.util.Comparator;
import java.util.List;

public interface RowList
    extends Columns
{

    public abstract Object getValue();

    public abstract Row getRow(int i);

    public abstract List getRows();

    public abstract Columns getColumns();

    public abstract void sort(Comparator comparator);

    public abstract int size();

    public abstract Row add();

    public abstract Row add(Row row);

    public abstract void remove(int i);
}
