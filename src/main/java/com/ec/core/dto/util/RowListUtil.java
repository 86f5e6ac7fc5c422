package com.ec.core.dto.util;

import com.ec.core.dto.Columns;
import com.ec.core.dto.Row;
import com.ec.core.dto.RowList;
import com.ec.core.dto.SimpleColumns;
import com.ec.core.dto.SimpleRow;
import com.ec.core.dto.SimpleRowList;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RowListUtil {
	private static final String TABLE_REMARKS = "REMARKS";//表注释
	private static final String TABLE_COLUMN_NAME = "COLUMN_NAME";//列名
	private static final String XML_TABLE_TYPE = "type";//xml文档的type属性
	private static final String XML_TABLE_NAME = "name";//xml文档的name属性
	
	/**
	 * 生成一行数据
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	public static Row makeRow(ResultSet rs) throws SQLException {
		// Column metadata is read from rs on every call; when converting many rows, pass prebuilt
		// Columns to the overload below instead.
		Columns columns = makeColumns(rs);
		SimpleRow row = new SimpleRow(columns);
		for (int i = 0; i < columns.getNames().size(); i++) {
			String name = columns.getName(i);			
			row.setValue(name, rs.getObject(name));
		}
		return row;
	}

	public static Row makeRow(Columns columns, ResultSet rs)
			throws SQLException {
		SimpleRow row = new SimpleRow(columns);
		for (int i = 0; i < columns.getNames().size(); i++) {
			String name = columns.getName(i);			
			row.setValue(name, rs.getObject(name));
		}
		return row;
	}

	public static void setCell(RowList rowlist, int rownumber, String name,
			Object value) {
		// Grows the list with empty rows until rownumber exists, e.g. size 2 and rownumber 4
		// appends rows 2, 3 and 4; the column is added on first use.
		while (rowlist.size()-1 < rownumber) {
			rowlist.add();
		}
		if (!rowlist.contains(name)) {
			rowlist.addColumn(name);
		}
		rowlist.getRow(rownumber).setValue(name, value);
	}

	public static Object getCell(RowList rowlist, int rownumber,
			String columnname) {
		return getCell(rowlist, rownumber, rowlist.getIndex(columnname));
	}

	public static Object getCell(RowList rowlist, int rownumber, int col) {
		return rowlist.getRow(rownumber).getValue(col);
	}

	public static void putObject(RowList rowlist, String name, Object obj) {
		// An Object[] fills rows 0..n-1 of the column, anything else goes into row 0 only.
		if (obj instanceof Object[]) {
			Object[] oo = (Object[]) obj;
			for (int i = 0; i < oo.length; i++) {
				setCell(rowlist, i, name, oo[i]);
			}
		} else {
			setCell(rowlist, 0, name, obj);
		}
	}

	/**
	 * 把list对象 转化为 RowList 对象
	 * 
	 * @param list 结果集
	 * @return 为生成 SimpleRowList对像
	 */
	public static RowList listToRowList(List list) {
		// The columns are the first map's keys, and each map gives one row of its values for them.
		// An empty list returns null.
		boolean isbegin = true;
		SimpleRowList rowlist = null;
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Map map = (Map) it.next();
			if (isbegin) {
				String[] objs = (String[]) map.keySet().toArray(new String[0]);
				rowlist = new SimpleRowList(objs);
				isbegin = false;
			}
			Row row = rowlist.add();
			for (int i = 0; i < rowlist.columnsSize(); i++) {
				row.setValue(i, map.get(rowlist.getName(i)));
			}
		}
		return rowlist;
	}

	public static RowList makeRowList(ResultSet rs) throws SQLException {
		Columns columns = makeColumns(rs);
		SimpleRowList rowList = new SimpleRowList(columns);
		// Reads from the cursor's current position to the end, so rows already consumed are
		// skipped; SQL NULL is stored as "" rather than null.
		while (rs.next()) {
			Row row = rowList.add();
			for (int i = 0; i < columns.getNames().size(); i++) {
				String name = columns.getName(i);
				Object o=rs.getObject(name);
				//如果为空则转化为空串
				row.setValue(name, o==null?"":o);
			}
		}
		return rowList;
	}
	/**
	 * 根据结果集生成列属性
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	public static Columns makeColumns(ResultSet rs) throws SQLException {
		ResultSetMetaData rm = rs.getMetaData();
		SimpleColumns sc = new SimpleColumns();
		// JDBC columns are 1-based, hence i+1; the label (alias) is kept alongside the underlying
		// column name.
		for (int i = 0; i < rm.getColumnCount(); i++) {
			sc.addColumn(rm.getColumnLabel(i+1),rm.getColumnName(i + 1), rm.getColumnType(i + 1));
		}
		return sc;
	}
	
	private static DatabaseMetaData getDatabaseMetaData(Connection con) throws SQLException{
		return con.getMetaData();
	}
	/**
	 * 获取一个表的列头
	 * @param con
	 * @param table 表名可以是模糊的:取出所有字段 请用%
	 * @return
	 * @throws SQLException
	 */
	public static Columns makeColumns(Connection con,String table) throws SQLException
	{
		// table is a LIKE pattern for DatabaseMetaData.getColumns, so "%" or "_" in it can match
		// several tables and merge their columns.
		ResultSet rs=getDatabaseMetaData(con).getColumns(null, null, table, "%");
		return buildColumn(rs);
	}
	
	public static Columns makeColumns(Connection con,String schema,String table) throws SQLException
	{
		ResultSet rs=getDatabaseMetaData(con).getColumns(null, schema, table, "%");
		return buildColumn(rs);
	}
	/**
	 * 构建列
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	private static Columns buildColumn(ResultSet rs) throws SQLException
	{
		Columns columns=new SimpleColumns();
		// The metadata result set is closed here, once its rows are read.
		try {
			while (rs.next()) {
				String s=rs.getString(TABLE_COLUMN_NAME);
				// Each metadata row gives one column; REMARKS becomes the label, so tables without
				// comments get null labels.
				int i=columns.addColumn(s);
				columns.setLabel(i,rs.getString(TABLE_REMARKS));
				columns.setType(i,rs.getInt("DATA_TYPE"));
				columns.setColumnSize(i, rs.getInt("COLUMN_SIZE"));
				columns.setDecimalDigits(i, rs.getInt("DECIMAL_DIGITS"));
				columns.setTypeName(i, rs.getString("TYPE_NAME"));
			}
		} finally {
			rs.close();
		}
		return columns;
	}

	/**
	 * 只返回主键
	 * @param con
	 * @param tablename
	 * @return
	 * @throws SQLException
	 */
	public static Columns makeColumnsForPrimaryKeys(Connection con,String tablename) throws SQLException
	{
		DatabaseMetaData dmd=getDatabaseMetaData(con);
		// Only the column names of the key are kept, in the order getPrimaryKeys returns them.
		ResultSet rs=dmd.getPrimaryKeys(null, null, tablename);
		Columns columns=new SimpleColumns();
		try {
			while (rs.next()) {
				String s=rs.getString(TABLE_COLUMN_NAME);
				columns.addColumn(s);
			}
		} finally {
			rs.close();
		}
		return columns;
	}
	
	/**
	 * 根据参数生成列属性
	 * @param strCol
	 * @return
	 */
	public static Columns makeColumns(String[] strCol) {
		SimpleColumns columns = new SimpleColumns();
		for (int i = 0; i < strCol.length; i++) {
			columns.addColumn(strCol[i]);
		}
		return columns;
	}

	/**
	 * 更改列属性的别名
	 * @param rowlist
	 * @param labels
	 */
	public static void changeColumnsLabels(RowList rowlist, String[] labels) {
		Columns columns = rowlist.getColumns();

		// Labels are applied by position from column 0; more labels than columns relies on
		// setLabel's behaviour for an out-of-range index.
		for (int i = 0; i < labels.length; i++) {
			columns.setLabel(i, labels[i]);
		}

	}

	/**
	 * 根据列名列表生成列属性
	 * @param list
	 * @return
	 */
	public static Columns makdcolumns(List list) {
		SimpleColumns columns = new SimpleColumns();
		for (int i = 0; i < list.size(); i++) {
			columns.addColumn((String) list.get(i));
		}
		return columns;
	}

	/**
	 * 计算A中的行 不在B中 要求他们列属性完全一致
	 * 采用多字段比较 比较过程永远是 从第一个字段开始 否则比较没有意义
	 * 
	 * @param one 结果集A
	 * @param two 结果集B
	 * @param orders A-》B
	 * @return A中的行 不在B中
	 * @throws Exception
	 */
	public static RowList notInAs(RowList one, RowList two, List orders)
			throws Exception {
		// Both inputs are reordered in place as a side effect; the nested loop below compares
		// every pair anyway, so the result does not depend on the sort.
		sort(one, orders);
		sort(two, orders);
		SimpleRowList rowlist = new SimpleRowList(one.getColumns());
		for (int i = 0; i < one.size(); i++) {
			Row oneRow = one.getRow(i);
			boolean exists = false;
			for (int j = 0; j < two.size(); j++) {
				Row twoRow = two.getRow(j);
				// Rows match when their key values are equal as text, one by one.
				if (getRowKeyByOrder(orders, oneRow).equals(getRowKeyByOrder(
						orders, twoRow))) {
					exists = true;
					break;
				}
			}
			if (!exists) {
				rowlist.add(oneRow);
			}

		}
		return rowlist;
	}

	/**
	 * 排序结果集
	 * 
	 * @param rowlist
	 * @param orders
	 */
	public static void sort(RowList rowlist, List orders) {
		// 设置比较的key集合
		rowlist.setOrders(orders);
		final List keys = rowlist.getOrders().getOrderByColumns();
		// Orders by each row's hashCode, which is meaningful only if the row's hashCode reflects
		// the orders set just above; rows with equal hashes but different keys are then ordered by
		// their key values, so equal keys end up next to each other.
		Comparator comp = new Comparator() {
			/**
			 * 比较时按照hashcode进行比较
			 *  
			 */
			public int compare(Object o1, Object o2) {
				int code1 = o1.hashCode();
				int code2 = o2.hashCode();
				if (code1 == code2) {
					List key1 = getRowKeyByOrder(keys, (Row) o1);
					List key2 = getRowKeyByOrder(keys, (Row) o2);
					for (int i = 0; i < key1.size(); i++) {
						int c = ((String) key1.get(i)).compareTo((String) key2.get(i));
						if (c != 0) {
							return c;
						}
					}
					return 0;
				} else if (code1 > code2) {
					return 1;
				} else {
					return -1;
				}
			}

		};
		rowlist.sort(comp);
	}

	/**
	 * 计算匹配之后的结果集 字段遵循LEFT结果集 其次 TWO 结果集 TWO结果集里面存在的字段会覆盖LEFT结果集
	 * 
	 * @param one
	 * @param two
	 * @param orders
	 * @return
	 * @throws Exception
	 */
	public static RowList cartesian(RowList one, RowList two, List orders)
			throws Exception {
		sort(one, orders);
		sort(two, orders);
		// One output row per matching pair, so duplicate keys on both sides multiply, e.g. 2 x 3
		// matches give 6 rows.
		SimpleRowList rowlist = new SimpleRowList(one.getColumns());
		for (int i = 0; i < one.size(); i++) {
			Row oneRow = one.getRow(i);
			for (int j = 0; j < two.size(); j++) {
				Row twoRow = two.getRow(j);
				if (getRowKeyByOrder(orders, oneRow).equals(getRowKeyByOrder(
						orders, twoRow))) {
					Row row = rowlist.add();
					copyRowFromRowByOrder(row, oneRow, orders, false);
					// Second copy skips the key columns but overwrites other shared columns, so
					// values from two win over one.
					copyRowFromRowByOrder(row, twoRow, orders, true);
				}
			}
		}
		return rowlist;
	}

	/**
	 * 左连接 生成新的结果集左边为主服
	 * 
	 * @param one
	 * @param two
	 * @param orders
	 * @return
	 * @throws Exception
	 */
	public static RowList leftJoin(RowList one, RowList two, List orders)
			throws Exception {

		sort(one, orders);
		sort(two, orders);
		SimpleRowList rowlist = new SimpleRowList(one.getColumns());
		// Columns of two that are missing from one are added so joined rows have a slot for them.
		for (int i = 0; i < two.getColumns().columnsSize(); i++) {
			String name = two.getColumns().getName(i);
			if (!one.getColumns().contains(name)) {
				rowlist.addColumn(name);
			}
		}
		for (int i = 0; i < one.size(); i++) {
			Row oneRow = one.getRow(i);
			boolean isnotaddrow = true;
			for (int j = 0; j < two.size(); j++) {
				Row twoRow = two.getRow(j);
				if (getRowKeyByOrder(orders, oneRow).equals(getRowKeyByOrder(
						orders, twoRow))) {
					Row row = rowlist.add();
					copyRowFromRowByOrder(row, oneRow, orders, false);
					copyRowFromRowByOrder(row, twoRow, orders, true);
					isnotaddrow = false;
				}
			}
			// 找不到和左连接 右匹配的数据
			if (isnotaddrow) {
				Row row = rowlist.add();
				copyRowFromRowByOrder(row, oneRow, orders, false);

			}
		}
		return rowlist;
	}
	/**
	 * 拷贝一行数据到另一行结构 以ORDER 字段做关联 appendkey 追加order 
	 * @param target
	 * @param row
	 * @param orders
	 * @param appendKey
	 */
	private static void copyRowFromRowByOrder(Row target, Row row, List orders,
			boolean appendKey) throws Exception {
		for (int i = 0; i < row.size(); i++) {
			String name = row.getColumns().getName(i);
			// With appendKey, key columns are left as the first copy set them.
			if (appendKey && orders.contains(name)) {
			} else {
				if (target.getColumns().contains(name)) {
					target.setValue(name, row.getValue(name));
				} else {
					// Columns unknown to the target are appended to it while copying.
					target.addColumn(name, row.getValue(name));
				}
			}
		}

	}

	/**
	 * 向列表 中拷贝数据 从RowList 到list指定列
	 * 
	 * @param rowlist
	 * @param list
	 * @param names
	 */
	public static void copyColumns(RowList rowlist, RowList list, String[] names) {

		for (int row = 0; row < rowlist.size(); row++) {
			Row r = rowlist.getRow(row);
			for (int col = 0; col < names.length; col++) {
				setCell(list, row, names[col], r.getValue(names[col]));
			}
		}

	}

	/**
	 * 给ROW 指定 TOKEN的 KEY值出 应得到一唯一值 用于排序条件
	 * 
	 * @param orders
	 * @param row
	 * @return 行唯一值
	 */
	private static List getRowKeyByOrder(List orders, Row row) {
		List key = new ArrayList();
		for (int i = 0; i < orders.size(); i++) {
			// Each value is kept apart as text, so 1 and "1" match; null values give "null".
			key.add(String.valueOf(row.getValue(orders.get(i).toString())));
		}
		return key;
	}

	/**
	 * 取列表中指定分类的值集合
	 * 
	 * @param list 结果集
	 * @param groupcolumns 分组字段
	 * @param handle 监听操作
	 * @param sort 是否排序
	 * @return 列表中指定分类的值集合
	 * @throws Exception
	 */
	public static RowList groupRowList(RowList list, List groupcolumns,
			GroupHandle handle, boolean sort) throws Exception {
		if (sort) {
			sort(list, groupcolumns);
		}
		RowList groupList = new SimpleRowList();
		List oldkey = null;
		int grouprow = 0;
		for (int i = 0; i < list.size(); i++) {
			Row row = list.getRow(i);
			List newkey = getRowKeyByOrder(groupcolumns, row);
			// A new group starts whenever the key differs from the previous row, so without
			// sorting, equal keys that are not adjacent form separate groups; every row, the first
			// of a group too, is then passed to handle.
			if (i == 0 || !oldkey.equals(newkey)) {
				oldkey = newkey;
				for (int cols = 0; cols < groupcolumns.size(); cols++) {
					String columnname = (String) groupcolumns.get(cols);
					setCell(groupList, grouprow, columnname, list.getRow(i)
							.getValue(columnname));
				}
				grouprow++;
			}
			handle.compute(groupList, row);
		}
		return groupList;
	}

	/**
	 * 生成txt文件
	 * 
	 * @param rowList RowList 结果集
	 * @param customNames 自定义 header 如果为空则取结果集原始header
	 * @param file 生成的文件对象
	 * @param split 分隔符
	 * @throws Exception
	 */
	public static void convertToTxt(RowList rowList, List customNames,
			File file, String split) throws Exception {
		FileWriter fw = new FileWriter(file);
		BufferedWriter bw = new BufferedWriter(fw);
		// The file is closed in finally, also when writing fails.
		try {
			// A null or empty customNames falls back to all column names of the list.
			List list = customNames == null || customNames.size() <= 0 ? rowList
					.getNames() : customNames;
			for (int c = 0; c < list.size(); c++) {
				bw.write(list.get(c).toString());
				bw.write(split);
			}
			// Each line, header included, ends with the split, then a tab and a newline.
			bw.write("\t\n");
			for (int i = 0; i < rowList.size(); i++) {
				for (int c = 0; c < list.size(); c++) {
					// A null cell throws NullPointerException here; rows built by makeRowList hold ""
					// instead of null.
					bw.write(getCell(rowList, i, list.get(c).toString()).toString());
					bw.write(split);
				}
				bw.write("\t\n");
			}
		} finally {
			bw.close();
			fw.close();
		}
	}

	/**
	 * 列表转RowList
	 * 
	 * @param name 列表RowList 列表名
	 * @param objs 列表数据
	 * @return RowList 结果集
	 */
	public static RowList arrayToRowList(String name, Object[] objs) {
		// An empty array returns null rather than an empty list.
		if (objs.length == 0)
			return null;
		Columns columns = RowListUtil.makeColumns(new String[] { name });
		RowList rowList = new SimpleRowList(columns);
		for (int i = 0; i < objs.length; i++) {
			setCell(rowList, i, name, objs[i]);
		}
		return rowList;
	}

	/**
	 * 单行转Map
	 * 
	 * @param row
	 * @return 单行转Map 结果集
	 */

	public static Map rowToMap(Row row) {
		Map map = new HashMap();
		for (int i = 0; i < row.getColumns().columnsSize(); i++) {
			map.put(row.getName(i), row.getValue(i));
		}
		return map;
	}

	/**
	 * 将RowList数据集合合并字符串 按照指定分隔符 列名是字段名
	 * 
	 * @param rowlist
	 * @param columnname列名
	 * @param flag分隔符
	 * @return 合并结果串
	 */
	public static String joinRowlistColumn(RowList rowlist, String columnname,
			String flag) {
		StringBuffer sb = new StringBuffer();
		boolean b = false;
		for (int i = 0; i < rowlist.size(); i++) {
			// Separator goes before every value except the first, e.g. a,b,c.
			if (b) {
				sb.append(flag);
			} else
				b = true;
			sb.append(rowlist.getRow(i).getValue(columnname));
		}
		return sb.toString();
	}

	/**
	 * 取RowList指定列的数据列表
	 * 
	 * @param rowlist
	 * @param columnname列名
	 * @return 特定列返回的列表
	 */

	public static List getColumnDataList(RowList rowlist, String columnname) {
		List list = new ArrayList();
		for (int i = 0; i < rowlist.size(); i++) {
			list.add(getCell(rowlist, i, columnname));
		}
		return list;
	}

	/**
	 * Rowlist 取 得数据生成 HashMap
	 * 
	 * @param rowlist
	 * @param keyname Rowlist列名
	 * @param valuename Map VALUE值
	 * @return
	 */
	public static Map getColumnsDataMap(RowList rowlist, String keyname,
			String valuename) {
		Map map = new HashMap();
		for (int i = 0; i < rowlist.size(); i++) {
			// A repeated key keeps the value from the last row.
			map.put(getCell(rowlist, i, keyname), getCell(rowlist, i, valuename));
		}
		return map;
	}

	/**
	 * ONE TWO 属性结构完全一致 取差集
	 * 
	 * @param one
	 * @param two
	 * @return
	 */
	public static Columns remove(Columns one, Columns two) {
		Columns columns = new SimpleColumns();
		// Keeps the columns of one whose names are not in two, with their labels but without type
		// information.
		for (int i = 0; i < one.columnsSize(); i++) {
			if (!two.contains(one.getName(i))) {
				int col = columns.addColumn(one.getName(i));
				columns.setLabel(col, one.getLabel(i));
			}
		}
		return columns;
	}
}
