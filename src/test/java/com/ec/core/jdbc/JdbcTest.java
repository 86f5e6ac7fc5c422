/*
 * Runs the jdbc classes against H2 in-memory databases whose settings TestSettings writes. It
 * covers DataSourceFactory pools per settings group, the SimpleDataSource and DbcpDataSource
 * setters, and per-thread connections from ThreadDataSource. It also covers turning result sets
 * and table metadata into RowList and Columns, and SQLType's typing and text conversion.
 */
package com.ec.core.jdbc;

import static org.junit.Assert.*;

import com.ec.core.TestSettings;
import com.ec.core.cache.ResourceCache;
import com.ec.core.dto.Columns;
import com.ec.core.dto.Row;
import com.ec.core.dto.RowList;
import com.ec.core.dto.util.RowListResultSetExtractor;
import com.ec.core.dto.util.RowListUtil;
import com.ec.core.dto.util.RowSetCallback;
import com.ec.core.jdbc.util.DatabaseDateFactory;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;
import javax.sql.rowset.serial.SerialBlob;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JdbcTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Closes the connection in finally so it is released even when reading the metadata fails.
     */
    static String url(DataSource ds) throws Exception
    {
        Connection c = ds.getConnection();
        try
        {
            return c.getMetaData().getURL();
        }
        finally
        {
            c.close();
        }
    }

    /**
     * Passes each call on, and adds every result set that the connection's metadata opens to the
     * list.
     */
    static class Recorder implements InvocationHandler
    {
        /**
         * Object whose calls are passed on; opened is shared with every nested Recorder.
         */
        final Object target;
        final List opened;

        Recorder(Object target, List opened)
        {
            this.target = target;
            this.opened = opened;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            Object result = method.invoke(target, args);
            if(result instanceof ResultSet)
                opened.add(result);
            // Metadata objects are wrapped too, so result sets opened through the metadata land in
            // the same list.
            if(result instanceof DatabaseMetaData)
                result = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {DatabaseMetaData.class}, new Recorder(result, opened));
            return result;
        }
    }

    @Test
    public void dataSourceFactoryKeepsOnePoolPerGroup() throws Exception
    {
        TestSettings.home(tmp, "ecconfig.ini", TestSettings.h2("info"));
        DataSource ds = DataSourceFactory.getDataSource("info");
        // The same group name gives the same pool instance.
        assertSame(ds, DataSourceFactory.getDataSource("info"));
        assertTrue(url(ds).startsWith("jdbc:h2:mem:info"));
        DataSourceFactory.main(new String[0]);

        TestSettings.home(tmp, "factory.ini", TestSettings.h2("named"));
        // A second file name reads its own groups; a group in a file that does not exist fails
        // with a RuntimeException.
        assertTrue(url(DataSourceFactory.getDataSource("named", "factory.ini")).startsWith("jdbc:h2:mem:named"));
        try
        {
            DataSourceFactory.getDataSource("unread", "absent.ini");
            fail();
        }
        catch(RuntimeException e)
        {
        }
    }

    @Test
    public void simpleAndDbcpDataSourcesTakeTheirSettings() throws Exception
    {
        File dir = TestSettings.home(tmp, "ecconfig.ini", TestSettings.h2("mysql"));
        SimpleDataSource simple = new SimpleDataSource();
        simple.setResource(new ResourceCache());
        simple.setGroupName("mysql");
        // The pool limits come from the group text TestSettings.h2 writes: maxActive=4 and
        // maxWait=5000.
        assertEquals(4, simple.getMaxActive());
        assertEquals(5000L, simple.getMaxWait());
        assertTrue(url(simple).startsWith("jdbc:h2:mem:mysql"));
        SimpleDataSource.main(new String[0]);

        Properties p = new Properties();
        p.setProperty("driverClassName", "org.h2.Driver");
        p.setProperty("url", "jdbc:h2:mem:plain");
        p.setProperty("maxActive", "2");
        SimpleDataSource plain = new SimpleDataSource();
        // Properties given directly take the place of a settings group, and the URL must match
        // exactly.
        plain.setProperties(p);
        assertEquals("jdbc:h2:mem:plain", url(plain));

        DbcpDataSource dbcp = new DbcpDataSource();
        // The ini path and project name are set before the data source name; a fresh instance
        // given only the name throws IllegalArgumentException, as checked below.
        dbcp.setIniFileName(new File(dir, "ecconfig.ini").getPath());
        dbcp.setProjectName("project");
        dbcp.setDataSourceName("mysql");
        assertTrue(url(dbcp).startsWith("jdbc:h2:mem:mysql"));
        try
        {
            new DbcpDataSource().setDataSourceName("mysql");
            fail();
        }
        catch(IllegalArgumentException e)
        {
        }
    }

    @Test
    public void threadDataSourceReusesTheThreadsConnectionUntilClosed() throws Exception
    {
        TestSettings.home(tmp, "ecconfig.ini", TestSettings.h2("thread"));
        DataSource ds = DataSourceFactory.getDataSource("thread");
        // One ThreadDataSource per DataSource: asking again with ds returns the same wrapper.
        final ThreadDataSource threads = ThreadDataSource.getThreadDataSource(ds);
        assertSame(threads, ThreadDataSource.getThreadDataSource(ds));
        final Connection c = threads.getConnection();
        assertSame(c, threads.getCurrentConnection());
        final Connection[] other = new Connection[1];
        Thread t = new Thread() {
            public void run()
            {
                try
                {
                    other[0] = threads.getConnection();
                    other[0].close();
                }
                catch(Exception e)
                {
                    // run cannot throw checked exceptions, and a failure here would not fail the
                    // test by itself; other[0] then stays null, which assertNotNull catches.
                    throw new RuntimeException(e);
                }
            }
        };
        t.start();
        t.join();
        assertNotNull(other[0]);
        // Another thread gets a different connection from the same wrapper.
        assertNotSame(c, other[0]);
        c.close();
        assertTrue(c.isClosed());
        // After this thread's connection is closed, the next request hands out an open one instead
        // of the closed one.
        Connection fresh = threads.getConnection();
        assertNotSame(c, fresh);
        assertFalse(fresh.isClosed());
        fresh.close();
        try
        {
            threads.getConnection("sa", "");
            fail();
        }
        catch(UnsupportedOperationException e)
        {
        }
    }

    @Test
    public void resultSetsBecomeRowListsAndTableColumns() throws Exception
    {
        TestSettings.home(tmp, "ecconfig.ini", TestSettings.h2("meta"));
        Connection c = ThreadDataSource.getThreadDataSource(DataSourceFactory.getDataSource("meta")).getConnection();
        // H2 stores unquoted names in upper case, which is why T_USER, ID and NAME are looked up
        // in upper case below.
        c.createStatement().execute("create table T_USER(ID int primary key, NAME varchar(20))");
        PreparedStatement ps = c.prepareStatement("insert into T_USER values (?, ?)");
        // The second row's null NAME is bound through its SQLType, so setObject has a type for it.
        Object[][] rows = {{Integer.valueOf(1), "a"}, {Integer.valueOf(2), null}};
        for(int r = 0; r < rows.length; r++)
        {
            SQLType[] params = SQLType.asSQLTypes(rows[r]);
            for(int i = 0; i < params.length; i++)
                ps.setObject(i + 1, params[i].getObject(), params[i].getSqlType());
            ps.executeUpdate();
        }

        String select = "select ID, NAME from T_USER order by ID";
        RowList list = RowListUtil.makeRowList(c.createStatement().executeQuery(select));
        assertEquals(2, list.size());
        assertEquals("a", list.getRow(0).getValue("NAME"));
        // makeRowList reads the SQL NULL as an empty string, while makeRow with columns below
        // gives null for the same cell.
        assertEquals("", list.getRow(1).getValue("NAME"));
        assertEquals(Types.INTEGER, list.getType(0));
        // The extractor and the callback each turn the whole result set into a RowList of both
        // rows.
        assertEquals(2, ((RowList)new RowListResultSetExtractor().extractData(c.createStatement().executeQuery(select))).size());
        RowSetCallback callback = new RowSetCallback();
        callback.processRow(c.createStatement().executeQuery(select));
        assertEquals(2, callback.getRowList().size());

        ResultSet rs = c.createStatement().executeQuery(select);
        // makeRow reads the row the cursor is on, so next must be called first.
        rs.next();
        Row row = RowListUtil.makeRow(rs);
        assertEquals(Integer.valueOf(1), row.getValue("ID"));
        rs.next();
        assertNull(RowListUtil.makeRow(row.getColumns(), rs).getValue("NAME"));

        List opened = new ArrayList();
        // Routing metadata through the recorder lets the test count and check every result set the
        // three lookups open.
        Connection meta = (Connection)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Connection.class}, new Recorder(c, opened));
        Columns table = RowListUtil.makeColumns(meta, "T_USER");
        assertEquals("NAME", table.getName(1));
        assertEquals(Types.VARCHAR, table.getType(1));
        assertEquals(20, table.getColumnSize(1));
        // PUBLIC is H2's default schema, so naming it finds the same table.
        assertEquals(1, RowListUtil.makeColumns(meta, "PUBLIC", "T_USER").getIndex("NAME"));
        Columns key = RowListUtil.makeColumnsForPrimaryKeys(meta, "T_USER");
        assertEquals(1, key.columnsSize());
        assertEquals("ID", key.getName(0));
        // Exactly one result set per lookup, three in all, and each must be closed by the time its
        // lookup returns.
        assertEquals(3, opened.size());
        for(int i = 0; i < opened.size(); i++)
            assertTrue(((ResultSet)opened.get(i)).isClosed());
        c.close();
    }

    @Test
    public void sqlTypeTypesValuesAndConvertsText() throws Exception
    {
        assertEquals(Types.INTEGER, SQLType.asObject(Integer.valueOf(1)).getSqlType());
        // java.util.Date maps to TIMESTAMP, as does java.sql.Timestamp; java.sql.Date and Time map
        // to DATE and TIME.
        assertEquals(Types.TIMESTAMP, SQLType.asObject(new Date()).getSqlType());
        assertEquals(Types.DATE, SQLType.asDate(new java.sql.Date(0)).getSqlType());
        assertEquals(Types.TIME, SQLType.asDate(new Time(0)).getSqlType());
        assertEquals(Types.TIMESTAMP, SQLType.asDate(new Timestamp(0)).getSqlType());
        // A null value gives the shared NULLTYPE instance, and an empty array gives null rather
        // than an empty array.
        assertSame(SQLType.NULLTYPE, SQLType.asObject(null));
        assertNull(SQLType.asSQLTypes(new Object[0]));

        assertEquals(Integer.valueOf(42), SQLType.asObject("42", Types.INTEGER));
        // 3000000000 exceeds the int range, so BIGINT text must become a Long; DECIMAL text
        // becomes a Double, not a BigDecimal.
        assertEquals(Long.valueOf(3000000000L), SQLType.asObject("3000000000", Types.BIGINT));
        assertEquals(Double.valueOf(1.5), SQLType.asObject("1.5", Types.DECIMAL));
        assertEquals(Float.valueOf(0.5f), SQLType.asObject("0.5", Types.FLOAT));
        // Empty text is null for a numeric type but stays an empty string for VARCHAR.
        assertNull(SQLType.asObject("", Types.INTEGER));
        assertEquals("", SQLType.asObject("", Types.VARCHAR));
        // Text for DATE parses to a Date and formats back to the same text.
        Date day = (Date)SQLType.asObject("2024-02-29", Types.DATE);
        assertEquals("2024-02-29", SQLType.asString(day, Types.DATE));

        byte[] bytes = new byte[100];
        for(int i = 0; i < bytes.length; i++)
            bytes[i] = (byte)(i * 7);
        String text = SQLType.asString(bytes, Types.LONGVARBINARY);
        assertArrayEquals(bytes, (byte[])SQLType.asObject(text, Types.BLOB));
        // A Blob holding the same bytes gives the same text as the raw array.
        assertEquals(text, SQLType.asString(new SerialBlob(bytes), Types.BLOB));
        assertEquals("7", SQLType.asString(Integer.valueOf(7), Types.INTEGER));

        try
        {
            // asObject rejects a Boolean with IllegalArgumentException, and text cannot be
            // converted to BOOLEAN either.
            SQLType.asObject(Boolean.TRUE);
            fail();
        }
        catch(IllegalArgumentException e)
        {
        }
        try
        {
            SQLType.asObject("true", Types.BOOLEAN);
            fail();
        }
        catch(IllegalArgumentException e)
        {
        }
        SQLType.main(new String[0]);
    }

    @Test
    public void databaseDatesPassThroughUnchanged()
    {
        // Both factories return the given text unchanged, and null as null.
        assertEquals("2024-01-31", DatabaseDateFactory.ORACLE.dateConvert("2024-01-31"));
        assertNull(DatabaseDateFactory.MYSQL.dateConvert(null));
    }
}
