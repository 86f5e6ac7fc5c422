/*
 * Checks the DTO classes through their public calls. SimpleDTO is tested for typed getters with
 * defaults, and DTOUtil for merging, copying, and turning beans and maps into entries.
 * SimpleRowList, Row and SimplePagedList are tested for columns, labels, types, formats, hashing
 * and page counts.
 */
package com.ec.core.dto;

import static org.junit.Assert.*;

import com.ec.core.dto.commons.DefaultFormats;
import com.ec.core.dto.commons.ObjectFormat;
import com.ec.core.dto.util.DTOUtil;

import java.sql.Types;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class DtoTest
{
    /**
     * Bean with two read-only properties, which beanToDTO must store under name and age.
     */
    public static class Bean
    {
        public String getName()
        {
            return "n";
        }

        public int getAge()
        {
            return 3;
        }
    }

    @Test
    public void simpleDtoTypedGettersFallBackToDefaults()
    {
        SimpleDTO dto = new SimpleDTO();
        dto.addObject("n", "12");
        dto.addObject("x", "1.5");
        dto.addObject("arr", new String[] {"7", "8"});
        dto.addObject("bad", "abc");
        dto.addObject("empty", "");
        assertEquals(Integer.valueOf(12), dto.getInt("n"));
        assertEquals(Long.valueOf(12), dto.getLong("n"));
        assertEquals(1.5, dto.getDouble("x"), 0);
        assertEquals(1.5f, dto.getFloat("x"), 0);
        // An array value answers the typed getters with its first element, so getInt("arr") is 7.
        assertEquals(Integer.valueOf(7), dto.getInt("arr"));
        // A missing key gives 0 from getInt, yet getObject on the same key throws, as checked
        // below.
        assertEquals(Integer.valueOf(0), dto.getInt("missing"));
        assertEquals(Integer.valueOf(5), dto.getInt("bad", 5));
        assertEquals(Long.valueOf(3), dto.getLong("missing", 3L));
        assertEquals(2.5, dto.getDouble("bad", 2.5), 0);
        assertEquals(0.5f, dto.getFloat("bad", 0.5f), 0);
        // An empty string counts as absent for getString with a default, so "def" comes back.
        assertEquals("def", dto.getString("empty", "def"));
        assertEquals("12", dto.getString("n", "def"));
        // The stored array fills the front of the given one and the rest keeps its values:
        // {"7","8"} over {"x","y","z"} gives {"7","8","z"}.
        assertArrayEquals(new Object[] {"7", "8", "z"}, dto.toArray("arr", new Object[] {"x", "y", "z"}));
        try
        {
            // Unlike getInt("bad", 5), a getter without a default lets the NumberFormatException
            // through.
            dto.getLong("bad");
            fail();
        }
        catch(NumberFormatException e)
        {
        }
        try
        {
            dto.getObject("missing");
            fail();
        }
        catch(IllegalArgumentException e)
        {
        }
        SimpleDTO.main(new String[0]);
    }

    @Test
    public void dtoUtilMergesCopiesBeansAndMapsToRowLists()
    {
        SimpleDTO dto = new SimpleDTO();
        dto.addObject("a", "1");
        SimpleDTO other = new SimpleDTO();
        other.addObject("a", "2");
        other.addObject("b", "3");
        // addDTO copies other's entries over dto's, so "a" changes from 1 to 2.
        dto.addDTO(other);
        assertEquals("2", dto.getString("a"));
        assertEquals("3", dto.getString("b"));

        // The copy is independent: adding c to it leaves dto without c, and a fresh copy still
        // equals dto.
        DTO copy = DTOUtil.colonDTO(dto);
        copy.addObject("c", "4");
        assertEquals(dto.getMap(), DTOUtil.colonDTO(dto).getMap());
        assertFalse(dto.contains("c"));

        assertSame(dto, DTOUtil.beanToDTO(new Bean(), dto));
        assertEquals("n", dto.get("name"));
        assertEquals(Integer.valueOf(3), dto.getInt("age"));

        Map map = new HashMap();
        map.put("ids", new Object[] {"x", "y"});
        map.put("one", "z");
        // An array value becomes a RowList with one row per element, in a column named after its
        // key; a single value becomes a one-row RowList.
        DTOUtil.addMap(dto, map);
        RowList ids = (RowList)dto.getObject("ids");
        assertEquals(2, ids.size());
        assertEquals("y", ids.getRow(1).getValue("ids"));
        assertEquals("z", ((RowList)dto.getObject("one")).getValue());

        RowList made = dto.makeRowList("list", new SimpleColumns());
        assertSame(made, dto.getObject("list"));
    }

    @Test
    public void rowListsGiveRowsByNameOrIndexWithLabelsTypesAndFormats() throws Exception
    {
        SimpleRowList list = new SimpleRowList(new String[] {"id", "name"});
        list.setLabel(1, "Name");
        list.setType(0, Types.INTEGER);
        Row row = list.add();
        row.setValue("id", Integer.valueOf(1));
        row.setValue(1, "a");
        assertEquals("a", list.getRow(0).getValue("name"));
        // getValue on the list returns its first cell, here the id 1.
        assertEquals(Integer.valueOf(1), list.getValue());
        assertEquals("Name", list.getLabel("name"));
        assertEquals(Types.INTEGER, list.getType(0));
        assertEquals(1, list.getIndex("name"));
        assertEquals("a", row.getColumnMap().get("name"));
        assertEquals(2, row.getColumnMap().size());

        // Writing index 3 of a two-cell row grows it to four cells, leaving index 2 null.
        row.setValue(3, "far");
        assertEquals(4, row.size());
        assertNull(row.getValue(2));
        DefaultFormats formats = new DefaultFormats();
        formats.setFormat(new ObjectFormat() {
            public String format(Object obj)
            {
                return "<" + obj + ">";
            }

            public String format(Object obj, Object type)
            {
                return format(obj);
            }
        });
        row.setFormats(formats);
        assertEquals("<1>", row.getFormatValue(0));
        // A null cell formats as an empty string rather than going through the custom format.
        assertEquals("", row.getFormatValue(2));

        // The existing row sees the rename: its value is read as title, and name no longer exists.
        list.setName(1, "title");
        assertTrue(list.contains("title"));
        assertFalse(list.contains("name"));
        assertEquals("a", row.getValue("title"));
        list.remove(0);
        assertEquals(0, list.size());
        try
        {
            list.getValue();
            fail();
        }
        catch(IndexOutOfBoundsException e)
        {
        }
    }

    @Test
    public void rowsHashByOrderColumnsAndRejectDuplicateColumns()
    {
        SimpleRowList list = new SimpleRowList(new String[] {"id", "name"});
        Row a = list.add();
        a.setValue("id", "1");
        a.setValue("name", "a");
        Row b = list.add();
        b.setValue("id", "1");
        b.setValue("name", "b");
        // Both rows land in the set because, with no order columns, their hashes differ on name;
        // making id the only order column makes the hashes equal.
        Set set = new HashSet(Arrays.asList(a, b));
        assertEquals(2, set.size());
        assertNotEquals(a.hashCode(), b.hashCode());
        list.setOrders(Arrays.asList("id"));
        assertEquals(a.hashCode(), b.hashCode());

        // addColumn on one row adds the column to the shared list, and other rows read null for
        // it.
        a.addColumn("extra", "x");
        assertEquals("x", a.getValue("extra"));
        assertEquals(3, list.columnsSize());
        b.addColumn("more", "y");
        assertEquals("y", b.getValue("more"));
        assertNull(b.getValue("extra"));
        assertNull(a.getValue("more"));
        try
        {
            a.addColumn("name", "again");
            fail();
        }
        catch(IllegalArgumentException e)
        {
            // A duplicate name is rejected and leaves the column count at four.
            assertEquals(4, list.columnsSize());
        }
    }

    @Test
    public void pagedListCountsPagesAndForwardsRows()
    {
        SimplePagedList page = new SimplePagedList(2, 10, new String[] {"id"});
        // With no total set there is one page; 21 rows at 10 per page round up to 3, and 20 give
        // exactly 2.
        assertEquals(1, page.getPageCount());
        page.setTotalCount(21);
        assertEquals(3, page.getPageCount());
        page.setTotalCount(20);
        assertEquals(2, page.getPageCount());
        page.add().setValue("id", "x");
        assertEquals(1, page.size());
        assertEquals("x", page.getRow(0).getValue("id"));
        // A zero in the place of 10 gives a page size of 1.
        assertEquals(1, new SimplePagedList(1, 0, new String[0]).getPageMaxRows());
    }
}
