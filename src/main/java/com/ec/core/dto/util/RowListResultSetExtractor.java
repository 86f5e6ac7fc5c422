/*
 * Builds a row list from the whole result set by delegating to RowListUtil.makeRowList.
 */
package com.ec.core.dto.util;

import java.sql.ResultSet;
import java.sql.SQLException;

public class RowListResultSetExtractor {
    public Object extractData(ResultSet rs) throws SQLException {
        return RowListUtil.makeRowList(rs);
    }
}
