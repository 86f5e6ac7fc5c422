/*
 * Builds one DBCP BasicDataSource pool per name and keeps it in a static map, so repeated requests
 * for a name share one pool. The pool's driver, URL, credentials and sizing values are read from
 * the Properties that ResourceCache returns for that name. The filename only matters on the first
 * call for a name. Later calls return the cached pool whatever filename they pass.
 */
package com.ec.core.jdbc;

import com.ec.core.cache.ResourceCache;
import com.ec.core.util.NumberUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

public class DataSourceFactory
{
	
	/**
	 * Keyed by dsname alone, and no entry is ever removed, so each name keeps its first pool for
	 * the life of the class.
	 */
	private static Map dsMap = Collections.synchronizedMap(new HashMap());
	
	private DataSourceFactory()
	{

	}
	
	public static final DataSource getDataSource( String dsname ){
		// Delegates with a null filename, which is handed straight to ResourceCache.setFilename.
		return getDataSource(dsname , null);
	}

	public static final DataSource getDataSource( String dsname , String filename )
	{
		DataSource ds = null;
		// The containsKey check and the put run under one class-wide lock, so two threads asking
		// for a new name build only one pool; the synchronized map alone would not make the pair
		// atomic.
		synchronized (DataSourceFactory.class){
			if (!dsMap.containsKey(dsname)) {
				
				Properties p;
				try{
					ResourceCache r = new ResourceCache();
					r.setFilename(filename);
					p = r.getProperties(dsname);
				}catch(Exception e){
					throw new RuntimeException(e);
				}
				BasicDataSource bds = new BasicDataSource();
	
				bds.setDriverClassName(p.getProperty("driverClassName"));
				bds.setUrl(p.getProperty("url"));
				bds.setUsername(p.getProperty("username"));
				bds.setPassword(p.getProperty("password"));
				/* 设置最大连接数 */
				bds.setMaxActive(NumberUtils.toInt( p.getProperty("maxActive") ));
				/* 设置最小空闲连接数 */
				bds.setMinIdle(NumberUtils.toInt( p.getProperty("minIdle") ));
				/* 设置等待连接最大时间数 */
				bds.setMaxWait(NumberUtils.toInt( p.getProperty("maxWait") ));
	
				bds.setInitialSize(NumberUtils.toInt( p.getProperty("initialSize") ));
	
				ds = bds;
				dsMap.put( dsname , ds  );
			} else {
				ds = (DataSource) dsMap.get(dsname);
			}
		}
		
		return ds;
	}

	
	/**
	 * Demo: builds or fetches the "info" pool and opens one connection from it.
	 */
	public static void main(String[] args) throws Exception{
		
		DataSourceFactory.getDataSource("info").getConnection();
		
		
		
	}
}
