/*
 * Wraps a parameter value with its java.sql.Types code, plus a length for stream values, so it can
 * be bound by type. The overloaded as factories fix the code from the Java type. asObject(Object)
 * picks a factory from the runtime class of an untyped value. asObject(String,int) and asString
 * convert between text and typed values, using base64 for binary data. JdbcSQL exposes its
 * parameters as an array of these.
 */
package com.ec.core.jdbc;

import com.ec.core.util.DateUtil;
import com.ec.core.util.NumberUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Blob;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class SQLType {
	/**
	 * Shared instance for null values, returned by asObject(Object) for null.
	 */
	public final static SQLType NULLTYPE = new SQLType(null, Types.NULL);
	private Object object;
	private int sqlType;
	/**
	 * Only the stream factory sets a nonzero length; every other constructor path leaves it 0.
	 */
	private int length;
	public SQLType(Object object, int sqlType) {
		this.object = object;
		this.sqlType = sqlType;
		this.length = 0;
	}
	public SQLType(Object object, int sqlType, int length) {
		this.object = object;
		this.sqlType = sqlType;
		this.length = length;
	}
	
	public final static SQLType as(int intValue) {
		return new SQLType(new Integer(intValue), Types.INTEGER);
	}
	public static final SQLType as(short shortValue) {
		return new SQLType(new Short(shortValue), Types.SMALLINT);
	}
	public static final SQLType as(byte byteValue) {
		return new SQLType(new Byte(byteValue), Types.TINYINT);
	}
	public static final SQLType as(byte[] byteValue) {
		return new SQLType(byteValue, Types.LONGVARBINARY);
	}
	
	public static final SQLType as(byte[] byteValue,int type) {
		return new SQLType(byteValue,type);
	}
	
	public static final SQLType as(long longValue) {
		return new SQLType(new Long(longValue), Types.BIGINT);
	}
	public static final SQLType as(BigDecimal bigDecimal) {
		return new SQLType(bigDecimal, Types.DECIMAL);
	}

	public static final SQLType as(BigInteger bigInt) {
		// BigInteger is tagged DECIMAL, like BigDecimal; there is no separate integer code for it.
		return new SQLType(bigInt, Types.DECIMAL);
	}
	
	
	public static final SQLType as(float floatValue) {
		return new SQLType(new Float(floatValue), Types.FLOAT);
	}
	public static final SQLType as(double doubleValue) {
		return new SQLType(new Double(doubleValue), Types.DOUBLE);
	}
	
	
	public static final SQLType as(Double doubleValue) {
		return new SQLType(doubleValue, Types.DOUBLE);
	}
	public static final SQLType as(Integer intValue) {
		return new SQLType(intValue, Types.INTEGER);
	}
	public static final SQLType as(Byte byteValue) {
		return new SQLType(byteValue, Types.TINYINT);
	}
	public static final SQLType as(Short shortValue) {
		return new SQLType(shortValue, Types.SMALLINT);
	}
	public static final SQLType as(Long longValue) {
		return new SQLType(longValue, Types.BIGINT);
	}
	
	public static final SQLType as(Float floatValue) {
		return new SQLType(floatValue, Types.FLOAT);
	}
	public static final SQLType as(String strValue) {
		return new SQLType(strValue, Types.VARCHAR);
	}
	/**
	 * Whatever the runtime class, the static type java.util.Date selects this overload, so the
	 * code is always DATE; asDate is the class-aware alternative.
	 */
	public static final SQLType as(Date date) {
		return new SQLType(date, Types.DATE);
	}
	
	
	/**
	 * len travels with the stream as length, since a stream carries no size of its own.
	 */
	public static final SQLType as(InputStream in,int len) {
		return new SQLType(in, Types.BLOB,len);
	}
	
	
	public static final SQLType as(Time time) {
		return new SQLType(time, Types.TIME);
	}
	public static final SQLType as(Timestamp timestamp) {
		return new SQLType(timestamp, Types.TIMESTAMP);
	}
	/**
	 * Chooses the code by runtime class. A plain java.util.Date becomes a Timestamp, keeping the
	 * time of day. java.sql.Date stays DATE, Time becomes TIME and Timestamp stays TIMESTAMP.
	 * Other subclasses are converted to Timestamp. For example, new java.util.Date() yields a
	 * Timestamp with type TIMESTAMP. Null gives a fresh NULL-typed instance, not NULLTYPE.
	 */
	public final static SQLType asDate(Date date) {
		SQLType result = null;
		if (date == null) {
			result = new SQLType(null, Types.NULL);
		} else {
			// Exact class comparison is needed here, because Time and Timestamp also extend
			// java.util.Date and would match an instanceof test.
			if (date.getClass() == Date.class) {
				Timestamp timestamp = new Timestamp(date.getTime());
				result = SQLType.as(timestamp);
			} else if (date instanceof java.sql.Date) {
				result = as(date);
			} else if (date instanceof Time) {
				result = as((Time) date);
			} else if (date instanceof Timestamp) {
				result = as((Timestamp) date);
			} else {
			    Timestamp timestamp = new Timestamp(date.getTime());
				result = as(timestamp);
			}
		}
		return result;
	}
	/**
	 * Branch order matters. An existing SQLType is returned unchanged, and null maps to NULLTYPE.
	 * All java.util.Date subclasses go through asDate. A Calendar is reduced to its Date first.
	 * Any unlisted class, such as Boolean, throws IllegalArgumentException. For example, Integer 5
	 * becomes value 5 with type INTEGER.
	 */
	public final static SQLType asObject(Object value) {
		SQLType object;
		if (value instanceof SQLType) {
			object = (SQLType) value;
		} else if (value == null) {
			object = NULLTYPE;
		} else if (value instanceof String) {
			object = as((String) value);
		} else if (value instanceof Integer) {
			object = as((Integer) value);
		} else if (value instanceof Short) {
			object = as((Short) value);
		} else if (value instanceof BigDecimal) {
			object = as((BigDecimal) value);
		} else if (value instanceof java.util.Date) {
			object = asDate((java.util.Date) value);
		} else if (value instanceof Calendar) {
			object = asDate(((Calendar) value).getTime());
		} else if (value instanceof Long) {
			object = as((Long) value);
		} else if (value instanceof Byte) {
			object = as((Byte) value);
		} else if (value instanceof byte[]) {
			object = as((byte[]) value);
		} else if (value instanceof Float) {
			object = as((Float) value);
		} else if (value instanceof Double) {
			object = as((Double) value);
		}  else if (value instanceof BigInteger) {
			object = as((BigInteger)value);
		} else {
			throw new IllegalArgumentException("unsupport Data Type"+value);
		}
		return object;
	}
	/**
	 * Null text always yields null. CHAR, VARCHAR and LONGVARCHAR return the text unchanged, even
	 * when it is empty. For any other type, an empty string yields null before parsing: ("",
	 * INTEGER) gives null, while ("", VARCHAR) gives "". Types with no branch, TIMESTAMP among
	 * them, throw IllegalArgumentException.
	 */
	public final static Object asObject(String value,int type) {
		Object o;
		if (value == null) {
			return null;
		}
		if (Types.CHAR == type||Types.LONGVARCHAR == type||Types.VARCHAR == type) {
			o = value;
		} else if (value.length() == 0) {
			o = null;
		} else if (Types.BIGINT == type) {
			// 0 is the default for text that does not parse, here and for the int types below.
			o =NumberUtils.toLong(value, 0L);
		} else if (Types.INTEGER==type||Types.SMALLINT == type) {
			// SMALLINT is parsed as an int here, so it comes back as an Integer rather than a
			// Short.
			o =NumberUtils.toInt(value, 0);
		} else if (Types.DATE == type) {
			
			try {
				// Parsed with DateUtil.DATE_FORMATE; text that does not fit it raises a
				// ParseException, which is rethrown unchecked.
				o=DateUtil.parseDate( value, DateUtil.DATE_FORMATE );
			} catch (ParseException e) {
				throw new RuntimeException(e);
			}
		} else if (Types.BLOB == type){
			try{
				BASE64Decoder base64Decoder = new BASE64Decoder();
				// The text is taken as base64 and decoded to a byte array, the inverse of the
				// encoding in asString.
				o = base64Decoder.decodeBuffer(value);
			}catch(IOException e){
				throw new RuntimeException(e);
			}
		} else if(Types.FLOAT==type) {
			o=NumberUtils.toFloat(value);
		}  else if(Types.DOUBLE==type||Types.NUMERIC==type||Types.DECIMAL==type) {
			o=NumberUtils.createDouble(value);
		} else {
			throw new IllegalArgumentException("unsupport Data Type:"+type+",value:"+value);
		}
		return o;
	}
	
	/**
	 * The type code decides how value is cast. DATE expects a java.util.Date, BLOB a java.sql.Blob
	 * and LONGVARBINARY a byte array, and a mismatch throws ClassCastException. All other codes
	 * use toString.
	 */
	public final static String asString(Object value,int type) {
		String object = null;
		if (value == null) {
			object = null;
		} else if (Types.DATE == type) {
			object = DateUtil.format((Date)value);
		} else if (Types.BLOB == type) {
			Blob b = (Blob)value;
			byte[]bs = null;
			try {
				// Blob positions start at 1, so this reads the whole blob from its first byte.
				bs = b.getBytes(1, (int)b.length());
			} catch (SQLException e) {
					throw new RuntimeException(e);
			}
			BASE64Encoder base64Encoder = new BASE64Encoder();
			object = base64Encoder.encode(bs);
		} else if (Types.LONGVARBINARY == type) {
			byte[]bs =(byte[]) value;
			BASE64Encoder base64Encoder = new BASE64Encoder();
			object = base64Encoder.encode(bs);
		} else {
			object = value.toString();
		}
		
		return object;
	}
	
	public Object getObject() {
		return object;
	}
	
	public int getSqlType() {
		return sqlType;
	}
	@Override
	public String toString() {
		// For example, as(5) prints "5 {type:4}", since Types.INTEGER is 4.
		return object==null?"[null]":(object + " {type:" + sqlType + "}");
	}
	/**
	 * Returns null, not an empty array, when there are no parameters; otherwise each element is
	 * converted in place order with asObject(Object).
	 */
	public final static SQLType[] asSQLTypes(Object[] parameters) {
		if (parameters == null || parameters.length == 0) {
			return null;
		}
		SQLType[] typeObjects = new SQLType[parameters.length];
		for (int i = 0; i < typeObjects.length; i++) {
			typeObjects[i] = asObject(parameters[i]);
		}
		return typeObjects;
	}
	public int getLength() {
		return length;
	}
	
	public static void main(String[] args) {
		System.out.println(NumberUtils.createBigDecimal("1"));
	}
}
