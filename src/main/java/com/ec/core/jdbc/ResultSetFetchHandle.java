/*
 * Per-row fetch callback whose boolean result is RT_CONTINUE (true) or RT_BREAK (false).
 */
package com.ec.core.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ResultSetFetchHandle {
	
	public static final boolean RT_BREAK =false;
	public static final boolean RT_CONTINUE=true;

	public boolean doFaetch( ResultSet rs ) throws SQLException;

}
