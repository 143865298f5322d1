/*
 * Holds a URL and a name, both blank by default.
 */
package com.example.wtApp.bean;

/**
 * url
 * 名称
 */
public class LoginBean {
	public String url = "";
	public String name = "";

	public LoginBean() {

	}

	public LoginBean(String u, String n) {
		url = u;
		name = n;
	}
}
