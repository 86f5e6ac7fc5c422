/*
 * Forwards the schema, abort and network-timeout calls unchanged to the connection held in the
 * inherited _conn field, so a connection wrapped for commons-dbcp keeps those calls working; it
 * keeps no state of its own.
 */
package com.ec.core.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.Executor;

import org.apache.commons.dbcp.DelegatingConnection;

/**
 * Connection that passes every call to the wrapped one; the JDBC 4.1 methods are added here.
 */
public class WrappedConnection extends DelegatingConnection {

	public WrappedConnection(Connection conn) {
		super(conn);
	}

	public void setSchema(String schema) throws SQLException {
		_conn.setSchema(schema);
	}

	public String getSchema() throws SQLException {
		return _conn.getSchema();
	}

	public void abort(Executor executor) throws SQLException {
		_conn.abort(executor);
	}

	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
		_conn.setNetworkTimeout(executor, milliseconds);
	}

	public int getNetworkTimeout() throws SQLException {
		return _conn.getNetworkTimeout();
	}
}
