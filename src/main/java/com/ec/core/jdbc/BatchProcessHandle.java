/*
 * Callback that receives a JDBC Statement and reports a boolean result.
 */
package com.ec.core.jdbc;

import java.sql.Statement;

public interface BatchProcessHandle {

	public boolean doBatch(Statement stmt);

}
