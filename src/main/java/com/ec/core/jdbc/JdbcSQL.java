/*
 * Pairs an SQL string with its typed SQLType parameter values.
 */
package com.ec.core.jdbc;

public interface JdbcSQL {
	
	public String getSQL();
	
	public SQLType[] getParameter();

}
