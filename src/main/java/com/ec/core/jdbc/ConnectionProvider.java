/*
 * Single-method source of JDBC connections, implemented by ThreadDataSource.
 */
package com.ec.core.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

public interface ConnectionProvider {
	
	public Connection getConnection() throws SQLException;

}
