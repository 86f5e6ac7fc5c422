/*
 * Holds one record's values in a list indexed like the shared Columns, growing it on demand when a
 * column is added after the row was created. Values are read by index or by name resolved through
 * the Columns, and turned into text by the ObjectFormat of the current Formats. hashCode joins the
 * text of the order-by column values, or of all columns, for use when sorting.
 */
package com.ec.core.dto;

import com.ec.core.dto.commons.DefaultFormats;
import com.ec.core.dto.commons.Formats;
import com.ec.core.dto.commons.ObjectFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SimpleRow  implements Row {

	private static final long serialVersionUID = 1L;

	/**
	 * Value slots by column index; may be shorter than the column count when columns were added
	 * after this row.
	 */
	List row = new ArrayList();

	Columns columns;

	Formats formats;

	Orders orders;

	/**
	 * Starts with one null slot per existing column and the default formatter.
	 */
	public SimpleRow(Columns columns) {
		this.columns = columns;

		for (int i = 0; i < columns.getNames().size(); i++) {
			// 初始化数据，与列一致
			row.add(i, null);
		}
		formats = new DefaultFormats();
	}

	public SimpleRow(Columns columns, Formats formats) {
		this.columns = columns;

		for (int i = 0; i < columns.getNames().size(); i++) {
			// 初始化数据，与列一致
			row.add(i, null);
		}
		this.formats = formats;
	}

	public void addColumn(String name, Object obj) {
		if (getColumns().contains(name)) {
			// Duplicate names are rejected before the shared Columns is changed.
			throw new IllegalArgumentException("Columns name  '" + name
					+ "' is exist.");
		}
		columns.addColumn(name);
		// The value is set at the new column's index; setValue pads the slots of columns that
		// other rows of the same Columns added before.
		setValue(columns.getIndex(name), obj);

	}

	public Columns getColumns() {
		return columns;
	}

	public int size() {
		return row.size();
	}


	public Object getValue(int index) {
		// A column added through another row or the list has no slot here yet and reads as null.
		if (index >= row.size() && index < columns.columnsSize()) {
			return null;
		}
		return row.get(index);
	}

	public String getName(int index) {
		return columns.getName(index);
	}

	public Object getValue(String name) {
		return getValue(getColumns().getIndex(name));
	}

	public String getFormatValue(int index) {
		ObjectFormat format = formats.getFormat();
		Object obj = getValue(index);
		// Null prints as an empty string without consulting the formatter; other values pass their
		// runtime class as the type argument.
		if (obj == null) {
			return "";
		}
		return format.format(obj, obj.getClass());

	}

	public void setValue(int index, Object value) {
		int size = row.size();
		if (index >= size) {
			// Pads with nulls up to index: with 2 slots and index 4 the loop adds (4 - 2) + 1 = 3
			// nulls, giving 5 slots, then slot 4 is set.
			for (int i = 0; i < (index - size) + 1; i++) {
				row.add(null);
			}
			row.set(index, value);
		} else {
			row.set(index, value);
		}
	}

	public void setValue(String name, Object value) {
		setValue(getColumns().getIndex(name), value);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Iterates stored slots only, so columns without a slot in this row are not printed.
		for (int i = 0; i < row.size(); i++) {
			sb.append("[");
			sb.append(getFormatValue(i));
			sb.append("]\t");
		}
		return sb.toString();
	}

	public void setOrders(Orders orders) {

		this.orders = orders;
	}

	/**
	 * 用于排序的记录判断条件：获得orderby中列的值的hashcode，无排序列时使用全部列
	 */

	public int hashCode() {
		List list = this.columns.getOrders().getOrderByColumns();
		StringBuffer str = new StringBuffer();
		if (list.size() > 0) {
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				String element = iter.next().toString();
				str.append(String.valueOf(getValue(element)));
			}
		} else {

			for (Iterator iter = getColumns().getNames().iterator(); iter
					.hasNext();) {
				String element = iter.next().toString();
				str.append(String.valueOf(getValue(element)));
			}
		}
		return str.toString().hashCode();

	}

	public Map getColumnMap() {
		Map map = new HashMap();
		List list = getColumns().getNames();
		for (int i = 0; i < list.size(); i++) {
			map.put(getName(i), getValue(i));
		}
		return map;
	}

	public void setFormats(Formats formats) {
		this.formats = formats;
	}
}
