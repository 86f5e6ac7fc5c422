/*
 * Supplies the list of columns that rows are ordered by.
 */
package com.ec.core.dto;

import java.util.List;

public interface Orders
{

    public abstract List getOrderByColumns();
}
