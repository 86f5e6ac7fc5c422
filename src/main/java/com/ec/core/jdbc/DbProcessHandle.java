/*
 * Callback that runs work on a supplied Connection and returns an object.
 */
package com.ec.core.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

public interface DbProcessHandle {
	
	public Object doProcess( Connection conn )throws SQLException ;

}
