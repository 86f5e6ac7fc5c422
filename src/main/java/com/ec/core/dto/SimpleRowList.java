/*
 * Keeps rows in a synchronized list with a single Columns instance, and serves itself as the
 * column view and the Formats for the rows it creates. add() builds a SimpleRow around this list,
 * so such rows read column names, indexes and the format through the list at call time and see
 * columns added later. Rows added from outside keep their own columns but are switched to this
 * list's formats; column metadata calls are forwarded to the Columns.
 */
package com.ec.core.dto;

import com.ec.core.dto.commons.DefaultFormats;
import com.ec.core.dto.commons.Formats;
import com.ec.core.dto.commons.ObjectFormat;
import com.ec.core.dto.util.RowListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SimpleRowList implements RowList,Formats {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned as is by getRows, so callers share and modify this same list.
	 */
	List rowList = Collections.synchronizedList(new ArrayList());

	Columns columns;

	Formats formats;





	/**
	 * Starts with an empty SimpleColumns and the default formatter.
	 */
	public SimpleRowList() {

		this.columns = new SimpleColumns();
		formats = new DefaultFormats();
	}

	public SimpleRowList(String[] objs) {
		// Column set built from the given names by RowListUtil.
		this(RowListUtil.makeColumns(objs));
	}


	public SimpleRowList(Columns columns) {

		this.columns = columns;
		formats = new DefaultFormats();
	}
	public SimpleRowList(Columns columns,Formats formats) {

		this.columns = columns;
		this.formats = formats;
	}


	public Row add() {
		// This list serves as both the Columns and the Formats of the new row, which gets one null
		// slot per current column.
		Row row = new SimpleRow(this, this);

		rowList.add(row);

		return row;
	}



	public Columns getColumns() {

		return columns;
	}

	public Row getRow(int index) {
		return (Row) rowList.get(index);
	}

	public List getRows() {
		return rowList;
	}


	public void sort(Comparator comp) {
		Collections.sort(rowList, comp);

	}


	public int getIndex(String name) {
		return columns.getIndex(name);

	}


	public String getName(int index) {
		return columns.getName(index);
	}


	public List getNames() {
		return columns.getNames();
	}


	public ObjectFormat getFormat() {
		return formats.getFormat();
	}


	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(getColumns()+"\n");
		for (int i = 0; i < rowList.size(); i++) {
			sb.append(getRow(i));
			sb.append("\n");
		}
		return sb.toString();
	}

	public int addColumn(String name) {
		return columns.addColumn(name);
	}

	public int size() {
		return rowList.size();
	}

	public Row add(Row row) {
		rowList.add(row);
		// Points the row's formatting at this list; its Columns is left as it was.
		row.setFormats(this);
		return row;
	}

	public boolean contains(Object name) {

		return columns.contains(name);
	}

	public Object getValue() {
		// First value of the first row; an empty list makes getRow(0) throw.
		return getRow(0).getValue(0);

	}

	public Orders getOrders() {

		return columns.getOrders();
	}

	public void setOrders(List list) {
		columns.setOrders(list);

	}
	public int columnsSize() {
		return columns.columnsSize();
	}

	public String getLabel(int index) {
		return columns.getLabel(index);
	}

	public String getLabel(String name) {
		return columns.getLabel(name);
	}

	public void setLabel(int index, String label) {
		columns.setLabel(index, label);

	}

	public void setName(int index, String name) {
		columns.setName(index,name);
	}

	public void remove(int index) {

		// Removes a row, not a column.
		rowList.remove(index);
	}

	public int getType(int index) {
		return columns.getType(index);
	}

	public void setType(int index, int type) {
		columns.setType(index,type);
	}

	public int getColumnSize(int index) {
		return columns.getColumnSize(index);

	}

	public int getDecimalDigits(int index) {
		return columns.getDecimalDigits(index);
	}

	public String getTypeName(int index) {
		return columns.getTypeName(index);
	}

	public void setColumnSize(int index, int size) {
		columns.setColumnSize(index, size);

	}

	public void setDecimalDigits(int index, int size) {
		columns.setDecimalDigits(index,size);
	}

	public void setTypeName(int index, String name) {
		columns.setTypeName(index,name);

	}

}
