/*
 * RowList for one page of a larger result, adding page count, page number, page size and total
 * count.
 */
package com.ec.core.dto;

public interface PagedList
    extends RowList
{

    public abstract int getPageCount();

    public abstract int getPageNumber();

    public abstract int getPageMaxRows();

    public abstract int getTotalCount();

    @Override
    public abstract int size();
}
