/*
 * Holds the logo, user name and password that UserInfoUtil stores.
 */
package com.example.wtApp.bean;

public class UserBean {
	public String schoolLogo = "";
	public String userName = "";
	public String passWord = "";
}
