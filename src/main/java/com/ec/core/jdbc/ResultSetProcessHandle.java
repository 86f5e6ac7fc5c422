/*
 * Callback that consumes a ResultSet without returning a value.
 */
package com.ec.core.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ResultSetProcessHandle {
	
	public void onProcess( ResultSet rs)  throws SQLException ;

}
