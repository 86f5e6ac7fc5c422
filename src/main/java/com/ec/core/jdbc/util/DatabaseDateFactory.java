/*
 * Defines a fixed set of shared per-database instances, each tagged with an integer code that
 * dateConvert switches on to choose a database-specific branch.
 */
package com.ec.core.jdbc.util;

/**
 * <p>
 * {@link DatabaseDateFactory}
 * 用于处理sql拼装中的日期字段，按数据库类型区分。
 * 目前对所有数据库类型均原样返回传入的日期字符串。
 * </p>
 */
public class DatabaseDateFactory {

    private final int database;

    /**
     * The private constructor limits instances to the six constants below, so each code stays in
     * the range 0 to 5.
     */
    private DatabaseDateFactory(int database) {
        this.database = database;
    }

    public static final DatabaseDateFactory MYSQL = new DatabaseDateFactory(0);

    public static final DatabaseDateFactory ORACLE = new DatabaseDateFactory(1);

    public static final DatabaseDateFactory DB2 = new DatabaseDateFactory(2);

    public static final DatabaseDateFactory SQLSERVER = new DatabaseDateFactory(3);

    public static final DatabaseDateFactory SYSBASE = new DatabaseDateFactory(4);

    public static final DatabaseDateFactory INFORMIX = new DatabaseDateFactory(5);

    /**
     * 转换日期字符串，目前对所有数据库类型均不做修改
     *
     * @param date 日期格式化字符串
     * @return 传入的日期字符串
     */
    public String dateConvert(String date) {
        // Each case matches one constant's code; a code with no matching case would also skip the
        // switch and reach the return.
        switch (database) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                break;
            }
            case 4: {
                break;
            }
            case 5: {
                break;
            }
        }
        // For example, ORACLE.dateConvert(s) takes case 1 and returns s itself, and a null
        // argument comes back as null.
        return date;
    }

}
