/*
 * ObjectFormat that also carries a field-name-to-converter map for per-field conversion.
 */
package com.ec.core.dto.commons;

import java.util.Map;

public interface DTOFormat extends ObjectFormat {
	/**
	 * 将字段值进行转换的映象，Key:字段名;Value:转换类
	 * @param formatMap
	 */
	public void setFormatMap(Map formatMap);

	/**
	 * 得到将字段值进行转换的映象，Key:字段名;Value:转换类
	 */
	public Map getFormatMap();
}
