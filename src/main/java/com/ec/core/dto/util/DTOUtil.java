/*
 * Fills DTOs from other data: each map key becomes a one-column row list, a DTO's map entries are
 * re-added to a new SimpleDTO, and a bean's property map goes into a given SimpleDTO.
 */
package com.ec.core.dto.util;

import com.ec.core.dto.DTO;
import com.ec.core.dto.Row;
import com.ec.core.dto.RowList;
import com.ec.core.dto.SimpleDTO;
import com.ec.core.util.BeanUtil;

import java.util.Iterator;
import java.util.Map;

public class DTOUtil {
	
	/**
	 * 增加 map数据
	 * @param dto
	 * @param map
	 */
	public static void addMap(DTO dto, Map map) {
		if (map == null || dto == null) {
			return;
		}
		Iterator it = map.keySet().iterator();
		while (it.hasNext()) {
			// Keys must be Strings, or the cast fails.
			String name = (String) it.next();
			RowList rowList = dto.makeRowList(name, RowListUtil.makeColumns(new String[] { name }));
			// An Object[] value gives one row per element, e.g. {a, b} gives two rows; any other
			// value, null included, gives one row.
			if (map.get(name) instanceof Object[]) {
				Object[] oo = (Object[]) map.get(name);
				for (int i = 0; i < oo.length; i++) {
					Row row = rowList.add();
					row.setValue(name, oo[i]);
				}
			} else {
				Row row = rowList.add();
				row.setValue(name, map.get(name));
			}

		}

	}

	public static DTO colonDTO(DTO dto) {
		DTO newDTO = new SimpleDTO();
		Iterator it = dto.getMap().entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			newDTO.addObject((String) entry.getKey(), entry.getValue());
		}
		return newDTO;
	}

	public static DTO beanToDTO(Object bean, SimpleDTO dto) {
		Map m = BeanUtil.bean2Map(bean);
		dto.putAll(m);
		return dto;
	}
}
