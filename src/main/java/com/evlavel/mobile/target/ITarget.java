/*
 * Minimal contract for anything addressable by an id and a display name.
 */
package com.evlavel.mobile.target;

public interface ITarget {
	public String getId();
	public String getName();
	public void setId(String id);
	public void setName(String name);
}
