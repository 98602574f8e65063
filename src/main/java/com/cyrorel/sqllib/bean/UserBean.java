/*
 * Holds a user's Id, Name and a time value as a mutable bean; Id and Name stay null and time stays
 * 0 until they are set.
 */
package com.cyrorel.sqllib.bean;

public class UserBean{
	private Long Id;
	private String Name;
	private long time;

	public UserBean() {
	}

	public UserBean(Long id, String name, long time) {
		Id = id;
		Name = name;
		this.time = time;
	}

	public Long getId() {
		return Id;
	}

	public void setId(Long id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
