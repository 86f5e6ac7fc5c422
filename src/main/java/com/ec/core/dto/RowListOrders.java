/*
 * Orders that returns the list it was built with, not a copy, so later changes to that list show
 * through.
 */
package com.ec.core.dto;

public class RowListOrders
    implements Orders
{

    java.util.List ordersList;

    public RowListOrders(java.util.List list)
    {
        ordersList = list;
    }

    public java.util.List getOrderByColumns()
    {
        return ordersList;
    }
}
