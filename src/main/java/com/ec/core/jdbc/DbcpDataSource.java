/*
 * DBCP pool configured through bean setters whose side effects load settings from an Envionment.
 * The calls must come in order: setIniFileName, then setProjectName, which reads iniFileName to
 * get env, then setDataSourceName, which reads that dataSourceName's properties from env. It then
 * applies them to this object through BeanUtil.
 */
package com.ec.core.jdbc;

import com.ec.core.util.BeanUtil;
import com.ec.core.util.Envionment;

import java.util.Properties;

import org.apache.commons.dbcp.BasicDataSource;

public class DbcpDataSource extends BasicDataSource {
	
	public DbcpDataSource(){
	}

	String remarksReporting;

	public String getRemarksReporting() {
		return remarksReporting;
	}

	/**
	 * Stored as a connection property as well, so it also reaches each new physical connection's
	 * properties.
	 */
	public void setRemarksReporting( String remarksReporting ) {
		super.addConnectionProperty( "remarksReporting" , remarksReporting );
		this.remarksReporting = remarksReporting;
	}
	
	String projectName;
	String iniFileName;
	public String getProjectName() {
		return projectName;
	}

	/**
	 * iniFileName must already be set, since it is read here; any failure getting the Envionment
	 * is rethrown as IllegalArgumentException.
	 */
	public void setProjectName( String projectName ) {
		this.projectName = projectName;
		try{
			env = Envionment.getInstance( projectName , iniFileName );
		}catch(Exception e){
			throw new IllegalArgumentException( "解析参数文件异常!" , e );
		}
	}

	String dataSourceName;
	Envionment env;

	public String getDataSourceName() {
		return dataSourceName;
	}

	/**
	 * If setProjectName was never called, env is null and the resulting NullPointerException is
	 * caught and rethrown as IllegalArgumentException.
	 */
	public void setDataSourceName( String dataSourceName ) {
		this.dataSourceName = dataSourceName;
		try{
			Properties p = env.getProperties( dataSourceName );
			BeanUtil.setBeanAllProperties( this , p );
		}catch(Exception e){
			throw new IllegalArgumentException( "装载配置分中数据库参数异\ufffd?" , e );
		}
	}
	
	public String getIniFileName() {
		return iniFileName;
	}

	public void setIniFileName( String iniFileName ) {
		this.iniFileName = iniFileName;
	}
}
