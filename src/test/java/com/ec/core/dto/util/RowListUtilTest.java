/*
 * Checks RowListUtil on small hand-built lists: cell and column access, conversion from arrays and
 * maps, sorting, key-based set operations, grouping through a GroupHandle, and text export.
 */
package com.ec.core.dto.util;

import static org.junit.Assert.*;

import com.ec.core.dto.Columns;
import com.ec.core.dto.Row;
import com.ec.core.dto.RowList;
import com.ec.core.dto.SimpleRowList;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RowListUtilTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static final List ID = Arrays.asList("id");

    /**
     * Fills a SimpleRowList by column index, one row per inner array; each inner array needs at
     * least names.length values.
     */
    static RowList list(String[] names, Object[][] rows)
    {
        RowList list = new SimpleRowList(names);
        for(int i = 0; i < rows.length; i++)
        {
            Row row = list.add();
            for(int c = 0; c < names.length; c++)
                row.setValue(c, rows[i][c]);
        }
        return list;
    }

    static RowList people()
    {
        return list(new String[] {"id", "name"}, new Object[][] {{"3", "c"}, {"1", "a"}, {"2", "b"}});
    }

    static RowList scores()
    {
        // id 3 appears twice and id 1 not at all, so joins see one key with two matches and one
        // with none.
        return list(new String[] {"id", "score"}, new Object[][] {{"2", "20"}, {"3", "30"}, {"3", "31"}});
    }

    @Test
    public void cellsArraysAndMapsBecomeRowsAndColumns()
    {
        RowList cells = new SimpleRowList();
        // Setting row 2 on an empty list adds rows up to it, giving three rows.
        RowListUtil.setCell(cells, 2, "a", "x");
        assertEquals(3, cells.size());
        assertEquals("x", RowListUtil.getCell(cells, 2, "a"));
        RowListUtil.putObject(cells, "b", new Object[] {"p", "q"});
        RowListUtil.putObject(cells, "c", "r");
        // Column index 1 is b, the second column created, and row 1 holds its second element q.
        assertEquals("q", RowListUtil.getCell(cells, 1, 1));
        assertEquals("r", RowListUtil.getCell(cells, 0, "c"));

        RowList array = RowListUtil.arrayToRowList("v", new Object[] {"p", "q"});
        assertEquals("p,q", RowListUtil.joinRowlistColumn(array, "v", ","));
        assertEquals(Arrays.asList("p", "q"), RowListUtil.getColumnDataList(array, "v"));
        // An empty array yields null, not an empty list.
        assertNull(RowListUtil.arrayToRowList("v", new Object[0]));

        Map first = new LinkedHashMap();
        first.put("id", "1");
        first.put("name", "a");
        Map second = new HashMap();
        second.put("name", "b");
        second.put("id", "2");
        // Columns follow the first map's order, id then name; the second map's values are placed
        // by key, not by that map's iteration order.
        RowList maps = RowListUtil.listToRowList(Arrays.asList(first, second));
        assertEquals(2, maps.size());
        assertEquals("name", maps.getName(1));
        assertEquals("b", maps.getRow(1).getValue("name"));
        assertEquals(first, RowListUtil.rowToMap(maps.getRow(0)));
        Map byId = new HashMap();
        byId.put("1", "a");
        byId.put("2", "b");
        assertEquals(byId, RowListUtil.getColumnsDataMap(maps, "id", "name"));

        RowList copy = new SimpleRowList();
        RowListUtil.copyColumns(maps, copy, new String[] {"name"});
        assertEquals(Arrays.asList("a", "b"), RowListUtil.getColumnDataList(copy, "name"));

        RowListUtil.changeColumnsLabels(maps, new String[] {"ID", "NAME"});
        // remove drops the columns named in the second set; the surviving name column keeps the
        // label set just before.
        Columns left = RowListUtil.remove(maps.getColumns(), RowListUtil.makdcolumns(ID));
        assertEquals(1, left.columnsSize());
        assertEquals("name", left.getName(0));
        assertEquals("NAME", left.getLabel(0));
    }

    @Test
    public void setOperationsMatchRowsByKeyColumns() throws Exception
    {
        RowList sorted = people();
        RowListUtil.sort(sorted, ID);
        assertEquals(Arrays.asList("1", "2", "3"), RowListUtil.getColumnDataList(sorted, "id"));

        // Keeps the people rows whose id is absent from scores: only id 1, name a.
        RowList notIn = RowListUtil.notInAs(people(), scores(), ID);
        assertEquals(1, notIn.size());
        assertEquals("a", notIn.getRow(0).getValue("name"));

        // One output row per matching pair: 2 with 20, 3 with 30 and 3 with 31. The assertions
        // expect key order, so b20 comes first although people starts with id 3.
        RowList pairs = RowListUtil.cartesian(people(), scores(), ID);
        assertEquals(3, pairs.size());
        assertEquals("b20", "" + pairs.getRow(0).getValue("name") + pairs.getRow(0).getValue("score"));
        assertEquals("c31", "" + pairs.getRow(2).getValue("name") + pairs.getRow(2).getValue("score"));

        // Every left row appears, matched or not: a with a null score plus the three pairs makes 4
        // rows. id is not repeated, giving 3 columns.
        RowList joined = RowListUtil.leftJoin(people(), scores(), ID);
        assertEquals(4, joined.size());
        assertEquals(3, joined.columnsSize());
        assertEquals("a", joined.getRow(0).getValue("name"));
        assertNull(joined.getRow(0).getValue("score"));
        assertEquals("30", joined.getRow(2).getValue("score"));

        List ab = Arrays.asList("a", "b");
        RowList left = list(new String[] {"a", "b", "v"}, new Object[][] {{"1", "23", "x"}});
        RowList right = list(new String[] {"a", "b", "w"}, new Object[][] {{"12", "3", "y"}});
        // Keys compare column by column: "1"+"23" and "12"+"3" both spell 123 but do not match, so
        // the left row counts as unmatched in all three calls.
        assertEquals(1, RowListUtil.notInAs(left, right, ab).size());
        assertEquals(0, RowListUtil.cartesian(left, right, ab).size());
        assertNull(RowListUtil.leftJoin(left, right, ab).getRow(0).getValue("w"));
    }

    @Test
    public void groupRowListPassesEveryRowToTheHandle() throws Exception
    {
        GroupHandle sum = new GroupHandle() {
            public void compute(RowList groups, Row row)
            {
                // The handle adds each row's amount into the total cell of the last group row; the
                // contains check covers the first call, before the total column exists.
                int last = groups.size() - 1;
                Object old = groups.contains("total") ? RowListUtil.getCell(groups, last, "total") : null;
                int amount = Integer.parseInt((String)row.getValue("amount"));
                RowListUtil.setCell(groups, last, "total", Integer.valueOf(old == null ? amount : ((Integer)old).intValue() + amount));
            }
        };
        String[] names = {"dept", "amount"};
        Object[][] rows = {{"x", "1"}, {"y", "5"}, {"x", "2"}};
        // compute always writes the last group row, so the expected totals, x 3 and y 5, require
        // the current row's group to be last when compute runs.
        RowList groups = RowListUtil.groupRowList(list(names, rows), Arrays.asList("dept"), sum, true);
        assertEquals(2, groups.size());
        assertEquals("x", RowListUtil.getCell(groups, 0, "dept"));
        assertEquals(Integer.valueOf(3), RowListUtil.getCell(groups, 0, "total"));
        assertEquals(Integer.valueOf(5), RowListUtil.getCell(groups, 1, "total"));

        // With false no rows merge: one group row per input row, in input order.
        groups = RowListUtil.groupRowList(list(names, rows), Arrays.asList("dept"), sum, false);
        assertEquals(Arrays.asList("x", "y", "x"), RowListUtil.getColumnDataList(groups, "dept"));

        // "Aa" and "BB" have the same hash code.
        rows = new Object[][] {{"Aa", "1"}, {"BB", "5"}, {"Aa", "2"}};
        groups = RowListUtil.groupRowList(list(names, rows), Arrays.asList("dept"), sum, true);
        // The colliding keys must stay separate groups, so Aa sums 1 and 2 to 3.
        assertEquals(Arrays.asList("Aa", "BB"), RowListUtil.getColumnDataList(groups, "dept"));
        assertEquals(Integer.valueOf(3), RowListUtil.getCell(groups, 0, "total"));
    }

    @Test
    public void convertToTxtWritesOwnOrCustomHeader() throws Exception
    {
        RowList rows = list(new String[] {"id", "name"}, new Object[][] {{"1", "a"}});
        File file = tmp.newFile();
        RowListUtil.convertToTxt(rows, null, file, "|");
        // Each field is followed by the separator, and each line ends with a tab and a newline.
        assertEquals("id|name|\t\n1|a|\t\n", new String(Files.readAllBytes(file.toPath())));
        // A column list limits the output to those columns, and the file is overwritten rather
        // than appended to.
        RowListUtil.convertToTxt(rows, Arrays.asList("name"), file, ",");
        assertEquals("name,\t\na,\t\n", new String(Files.readAllBytes(file.toPath())));
    }
}
