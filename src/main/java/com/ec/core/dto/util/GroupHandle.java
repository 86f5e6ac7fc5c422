package com.ec.core.dto.util;

import com.ec.core.dto.Row;
import com.ec.core.dto.RowList;

/**
 * Callback used by groupRowList for every row, after its group's row is made; the row is handed
 * over together with the group list so the implementation can add into it.
 */
public interface GroupHandle {

	public void compute(RowList sumList, Row row);

}
