/*
 * Gives each thread its own connection from an underlying DataSource. Within a thread,
 * getConnection returns the same wrapped connection until it is closed. Wrappers are shared per
 * underlying source: getThreadDataSource keeps one instance per DataSource in a static array. That
 * array is copied on write under LOCK and published through a volatile field. Apart from the
 * per-thread connection, the DataSource methods are passed straight to the wrapped source.
 */
package com.ec.core.jdbc;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class ThreadDataSource implements DataSource, ConnectionProvider{
	private final DataSource source;

	private static final Object LOCK = new Object();

	/**
	 * Per instance, so each underlying source has its own per-thread slot.
	 */
	private ThreadLocal connectionLocal = new ThreadLocal();

	/**
	 * Never modified in place; each addition replaces the whole array, so unlocked readers see
	 * either the old or the new complete array.
	 */
	private static volatile ThreadDataSource[] dataSourceList = new ThreadDataSource[0];

	private ThreadDataSource(DataSource dataSource) {
		source = dataSource;
	}

	public static ThreadDataSource getThreadDataSource(DataSource source) {
		if(source == null) {
			throw new NullPointerException("null DataSource for create ThreadDataSource.");
		} else {
			// This unlocked lookup can miss an entry another thread is adding, so it is repeated
			// under the lock before a wrapper is made.
			for(int i = 0; i < dataSourceList.length;) {
				// Matches by identity (==), not equals, so each distinct DataSource object gets
				// its own wrapper.
				if(dataSourceList[i].source == source) {
					return dataSourceList[i];
				} else {
					i++;
				}
			}

			
			
			synchronized (LOCK){
				for(int i = 0; i < dataSourceList.length; i++) {
					if(dataSourceList[i].source == source) {
						return dataSourceList[i];
					}
				}
				// Builds a copy one slot longer, fills the last slot and only then assigns the
				// field, so the volatile write publishes a fully filled array.
				ThreadDataSource[] newDataSourceList = new ThreadDataSource[dataSourceList.length + 1];
				if(dataSourceList.length > 0) {
					System.arraycopy(dataSourceList, 0, newDataSourceList, 0, dataSourceList.length);
				}
				ThreadDataSource threadDataSource = new ThreadDataSource(source);
				newDataSourceList[newDataSourceList.length - 1] = threadDataSource;
				dataSourceList = newDataSourceList;
				return threadDataSource;
			}
		}
	}

	/**
	 * The first call on a thread opens a connection from source and binds it to the thread. Each
	 * later call returns that same object until it is closed, so callers on one thread share it.
	 */
	public Connection getCurrentConnection() throws SQLException {
		Connection conn = (Connection)connectionLocal.get();
		if(conn == null) {
			conn = new WrappedConnection(source.getConnection()) {
				// The finally block unbinds the connection even if closing fails, so the next call
				// on this thread opens a new one.
				public void close() throws SQLException {
					try {
						super.close();
					} finally {
						removeLocalConnection();
					}
				}
			};
			connectionLocal.set(conn);
		}
		return conn;
	}

	void removeLocalConnection() {
		connectionLocal.set(null);
	}

	public Connection getConnection()
	throws SQLException {
		return getCurrentConnection();
	}

	/**
	 * Credentials cannot be honoured because the connection is shared per thread; this always
	 * throws UnsupportedOperationException.
	 */
	public Connection getConnection(String username, String password)
	throws SQLException {
		throw new UnsupportedOperationException("Thread load data source not supported get connect by username ");
	}

	public PrintWriter getLogWriter()
	throws SQLException {
		return source.getLogWriter();
	}

	public int getLoginTimeout()
	throws SQLException {
		return source.getLoginTimeout();
	}

	public void setLogWriter(PrintWriter out)
	throws SQLException {
		source.setLogWriter(out);
	}

	public void setLoginTimeout(int seconds)
	throws SQLException {
		source.setLoginTimeout(seconds);
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		return source.unwrap(iface);
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return source.isWrapperFor(iface);
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		return source.getParentLogger();
	}


}
