/*
 * Shared constants: the result codes 100 to 103, the SharedPreferences file and key names, and a
 * folder path on external storage.
 */
package com.example.wtApp.bean;

import android.os.Environment;

public class Configs {
	/**
	 * Computed once when the class loads; the trailing slash lets file names be appended directly.
	 */
	public static final String ZIP_FILE_PATH = Environment.getExternalStorageDirectory() + "/wtApp/pdf/";

	public static final int SUCCESS = 100;
	public static final int FAIL = 101;
	public static final int ERROR = 102;//错误
	public static final int FAIL1 = 103;

	public static final String USERNAME = "USERNAME";
	public static final String PASSWORD = "PASSWORD";
	public static final String REMPWD = "REMPWD";

	public static final String SCHOOLLOGO = "SCHOOLLOGO";
	public static final String SETTING_INFO = "SETTING_INFO";
}
