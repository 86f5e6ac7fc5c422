/*
 * Default Formats whose formatter renders null as an empty string and any other object through
 * toString, ignoring the type argument; setFormat swaps in another formatter.
 */
package com.ec.core.dto.commons;

public class DefaultFormats implements Formats {

	private static final long serialVersionUID = 7293665939074092527L;

	ObjectFormat format = new ObjectFormat() {

		private static final long serialVersionUID = -2849038939433478468L;

		public String format(Object obj) {
			return obj == null ? ""
					: obj.toString();
		}

		public String format(Object obj, Object type) {

			return format(obj);
		}

	};

	public ObjectFormat getFormat() {

		return format;
	}

	public void setFormat(ObjectFormat format){
		this.format = format;
	}

}
