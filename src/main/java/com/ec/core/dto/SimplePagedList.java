/*
 * Pairs one page of rows with its paging data: the page number and size fixed at construction, and
 * a total record count set afterwards through setTotalCount. Every other call is forwarded to the
 * wrapped RowList, with column type, size, label and digit calls going through its getColumns().
 * The total is kept apart from size(), so it can count records beyond the rows held here, and
 * getPageCount is derived from it.
 */
package com.ec.core.dto;

import java.util.Comparator;
import java.util.List;

public class SimplePagedList  implements PagedList{

	private static final long serialVersionUID = 1L;

	final private int pageNumber;

	final private int pageSize;

	/**
	 * Not tied to the number of rows held; stays 0 until setTotalCount is called.
	 */
	private int totalRecord;

	final RowList rowlist;

	/**
	 * Builds an empty SimpleRowList whose columns come from the given names.
	 */
	public SimplePagedList(int pageNumber, int pageSize, String[] names) {
		this(pageNumber, pageSize, new SimpleRowList(names));

	}

	public SimplePagedList(int pageNumber, int pageSize, RowList rowlist) {
		this.rowlist = rowlist;
		this.pageNumber = pageNumber;
		// A page size of 0 becomes 1 so that getPageCount never divides by zero.
		this.pageSize = pageSize == 0 ? 1 : pageSize;
	}

	@Override
	public int getPageCount() {
		// Ceiling of totalRecord / pageSize: 25 records at 10 per page give 24 / 10 + 1 = 3, and
		// 20 give 19 / 10 + 1 = 2; with 0 records, -1 / 10 truncates to 0, so the count is 1.
		return (totalRecord - 1) / pageSize + 1;
	}

	@Override
	public int getPageMaxRows() {
		return pageSize;
	}

	@Override
	public int getPageNumber() {
		return pageNumber;
	}

	@Override
	public int getTotalCount() {
		return totalRecord;
	}

	/**
	 * Must be given the full record count before getPageCount or getTotalCount reflect the whole
	 * result.
	 */
	public void setTotalCount(int totalCount) {
		this.totalRecord = totalCount;
	}

	@Override
	public Row add() {
		return rowlist.add();
	}

	@Override
	public Row add(Row row) {

		return rowlist.add(row);
	}

	@Override
	public Columns getColumns() {
		return rowlist.getColumns();
	}

	@Override
	public Row getRow(int index) {
		return rowlist.getRow(index);
	}

	@Override
	public List getRows() {
		return rowlist.getRows();
	}

	@Override
	public Object getValue() {
		return rowlist.getValue();
	}

	@Override
	public int size() {
		return rowlist.size();
	}

	@Override
	public void sort(Comparator comp) {
		rowlist.sort(comp);
	}

	@Override
	public int addColumn(String name) {
		return rowlist.addColumn(name);
	}

	@Override
	public boolean contains(Object name) {

		return rowlist.contains(name);
	}

	@Override
	public int getIndex(String name) {

		return rowlist.getIndex(name);
	}

	@Override
	public String getName(int index) {

		return rowlist.getName(index);
	}

	@Override
	public List getNames() {

		return rowlist.getNames();
	}

	@Override
	public Orders getOrders() {

		return rowlist.getOrders();
	}

	@Override
	public void setOrders(List list) {
		rowlist.setOrders(list);
	}

	public String toString() {
		return rowlist.toString();
	}

	@Override
	public int columnsSize() {
		return rowlist.getColumns().columnsSize();
	}

	@Override
	public String getLabel(int index) {
		return rowlist.getColumns().getLabel(index);
	}

	@Override
	public String getLabel(String name) {
		return rowlist.getColumns().getLabel(name);
	}

	@Override
	public void setLabel(int index, String label) {
		rowlist.getColumns().setLabel(index, label);

	}

	@Override
	public void setName(int index, String name) {
		rowlist.getColumns().setName(index, name);
	}

	/**
	 * Removes the row at index from the wrapped list, not a column.
	 */
	@Override
	public void remove(int index) {
		rowlist.remove(index);

	}

	@Override
	public int getType(int index) {
		return rowlist.getColumns().getType(index);
	}

	@Override
	public void setType(int index, int type) {
		rowlist.getColumns().setType(index, type);
	}

	@Override
	public int getColumnSize(int index) {
		return rowlist.getColumns().getColumnSize(index);
	}

	@Override
	public int getDecimalDigits(int index) {
		return rowlist.getColumns().getDecimalDigits(index);
	}

	@Override
	public String getTypeName(int index) {
		return rowlist.getColumns().getTypeName(index);
	}

	@Override
	public void setColumnSize(int index, int size) {
		rowlist.getColumns().setColumnSize(index, size);
	}

	@Override
	public void setDecimalDigits(int index, int size) {
		rowlist.getColumns().setDecimalDigits(index, size);
	}

	@Override
	public void setTypeName(int index, String name) {
		rowlist.getColumns().setTypeName(index, name);
	}

}
