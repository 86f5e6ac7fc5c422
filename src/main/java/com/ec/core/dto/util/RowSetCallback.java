/*
 * Turns a result set into a row list that getRowList returns afterwards; until processRow runs,
 * getRowList gives null.
 */
package com.ec.core.dto.util;

import com.ec.core.dto.RowList;

import java.sql.ResultSet;
import java.sql.SQLException;

public class RowSetCallback {
	RowList rowList=null;	
	public RowList getRowList() {
		return rowList;
	}

	public void processRow(ResultSet resultset) throws SQLException {		
        rowList=RowListUtil.makeRowList(resultset);
    }
}
