/*
 * Takes this thread's connection for the "example" pool and creates table BOOK. It then binds each
 * book's values with the SQL type SQLType picks for them, and reads the table back ordered by ID.
 * The result is printed on its own and again inside a SimpleDTO under "books".
 */
import com.ec.core.dto.RowList;
import com.ec.core.dto.SimpleDTO;
import com.ec.core.dto.util.RowListUtil;
import com.ec.core.jdbc.DataSourceFactory;
import com.ec.core.jdbc.SQLType;
import com.ec.core.jdbc.ThreadDataSource;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * A pool from group [example] of ecconfig.ini, the thread's connection, rows inserted with typed
 * parameters, and the rows read back into a row list.
 */
public class Example
{
    public static void main(String args[]) throws Exception
    {
        ThreadDataSource ds = ThreadDataSource.getThreadDataSource(DataSourceFactory.getDataSource("example"));
        Connection con = ds.getConnection();
        con.createStatement().execute("create table BOOK(ID int primary key, TITLE varchar(40), PRICE decimal(8,2))");
        PreparedStatement ps = con.prepareStatement("insert into BOOK values (?, ?, ?)");
        // The third book has a null price; asSQLTypes still yields a typed entry for it, so
        // setObject is given an SQL type to bind the null with.
        Object[][] books = {{1, "Dune", new BigDecimal("9.90")}, {2, "Emma", new BigDecimal("7.50")}, {3, "Ulysses", null}};
        for(int i = 0; i < books.length; i++)
        {
            SQLType[] params = SQLType.asSQLTypes(books[i]);
            for(int p = 0; p < params.length; p++)
                ps.setObject(p + 1, params[p].getObject(), params[p].getSqlType());
            ps.executeUpdate();
        }
        RowList rows = RowListUtil.makeRowList(con.createStatement().executeQuery("select * from BOOK order by ID"));
        System.out.println(rows);
        SimpleDTO dto = new SimpleDTO();
        dto.addObject("books", rows);
        System.out.println(dto);
        con.close();
    }
}
