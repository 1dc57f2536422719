/*
 * Extends a posted request with what is needed to read its reply: the JSON node name to start
 * from, plus an entity object and the entity class to fill from that node's keys.
 */
package com.evlavel.mobile.http.synergy.param;

/**
 * 查询请求：另带返回数据的节点名及实体类
 */
public class QueryParam extends PostParam {
	private String jsonBaseNode;
	private Object entity;
	private Class<?> entityClass; // 须有默认构造函数，字段名即返回数据的键

	public String getJsonBaseNode() {
		return jsonBaseNode;
	}

	public void setJsonBaseNode(String jsonBaseNode) {
		this.jsonBaseNode = jsonBaseNode;
	}

	public Object getEntity() {
		return entity;
	}

	public void setEntity(Object entity) {
		this.entity = entity;
	}

	public Class<?> getEntityClass() {
		return entityClass;
	}

	public void setEntityClass(Class<?> entityClass) {
		this.entityClass = entityClass;
	}
}
