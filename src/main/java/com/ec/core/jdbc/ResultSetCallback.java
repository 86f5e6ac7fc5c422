/*
 * Callback that turns a ResultSet into a returned object.
 */
package com.ec.core.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ResultSetCallback {
	
	public Object onProcess( ResultSet rs)  throws SQLException ;

}
