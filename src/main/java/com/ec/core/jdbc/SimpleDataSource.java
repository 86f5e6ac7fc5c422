/*
 * DBCP pool that takes its settings as a Properties group applied to itself through BeanUtil. The
 * group is either passed directly to setProperties or looked up by name in a ResourceCache.
 * setResource must be called before setGroupName, as main does, because setGroupName reads res.
 */
package com.ec.core.jdbc;

import com.ec.core.cache.ResourceCache;
import com.ec.core.util.BeanUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.commons.dbcp.BasicDataSource;

public class SimpleDataSource extends BasicDataSource {

	public SimpleDataSource() {
	}

	String remarksReporting;

	String groupname;

	public String getGroupName() {
		return groupname;
	}

	/**
	 * With no ResourceCache set, res is null and this throws NullPointerException before any
	 * property is applied.
	 */
	public void setGroupName(String groupName) {
		this.groupname = groupName;
		Properties p = (Properties) res.get(groupname);
		BeanUtil.setBeanAllProperties(this, p);
	}
	
	ResourceCache res;
	public void setResource(ResourceCache res){
		this.res=res;
	}

	public void setProperties(Properties p) {
		BeanUtil.setBeanAllProperties(this, p);
	}

	public String getRemarksReporting() {
		return remarksReporting;
	}

	/**
	 * Also registered as a connection property, so new physical connections receive it.
	 */
	public void setRemarksReporting(String remarksReporting) {
		super.addConnectionProperty("remarksReporting", remarksReporting);
		this.remarksReporting = remarksReporting;
	}

	/**
	 * Demo: wires a ResourceCache for ecconfig.ini, applies the "mysql" group, then opens one
	 * connection.
	 */
	public static void main(String[] args) throws SQLException {

		ResourceCache r = new ResourceCache();
		r.setFilename("ecconfig.ini");
		SimpleDataSource sds = new SimpleDataSource();
		sds.setResource(r);
		sds.setGroupName("mysql");
		Connection con = sds.getConnection();
		System.out.println(con);
	}

}
