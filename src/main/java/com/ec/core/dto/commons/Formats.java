/*
 * Supplies the ObjectFormat that rows use to turn values into text.
 */
package com.ec.core.dto.commons;

import java.io.Serializable;

public interface Formats extends Serializable {

	/**
	 * 获得格式化实现类
	 */
	public ObjectFormat getFormat();

}
