package com.ec.core.dto.commons;

import java.io.Serializable;

public interface ObjectFormat extends Serializable {

	/**
	 * 对象格式化
	 *
	 * @param obj
	 *            需要格式化的对象
	 * @return 返回格式化后的字符
	 */
	public String format(Object obj);

	/**
	 * Formats a value with a type hint; DefaultFormats ignores the hint.
	 */
	public String format(Object obj, Object type);
}
