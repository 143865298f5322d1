/*
 * Saves, reads and erases the UserBean fields in the private SETTING_INFO preferences file, using
 * keys from Configs. getUserInfo gives an empty string for any key that was never written, so it
 * returns a blank bean rather than null.
 */
package com.example.wtApp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.wtApp.bean.Configs;
import com.example.wtApp.bean.UserBean;

public class UserInfoUtil {

	public  static UserBean getUserInfo(Context context) {
		UserBean userBean = new UserBean();
		SharedPreferences setting = context.getSharedPreferences(Configs.SETTING_INFO, Context.MODE_PRIVATE);
		userBean.schoolLogo = setting.getString(Configs.SCHOOLLOGO, "");
		userBean.userName = setting.getString(Configs.USERNAME, "");
		userBean.passWord = setting.getString(Configs.PASSWORD, "");
		return userBean;
	}

	public static void rememberUserInfo(Context context, UserBean user) {
		SharedPreferences setting = context.getSharedPreferences(Configs.SETTING_INFO, Context.MODE_PRIVATE);
		// All three values go into one commit, which writes synchronously; its result is ignored.
		setting.edit().putString(Configs.SCHOOLLOGO, user.schoolLogo).putString(Configs.USERNAME,
				user.userName).putString(Configs.PASSWORD, user.passWord).commit();
	}

	public static void clear(Context context) {
		SharedPreferences sp = context.getSharedPreferences(Configs.SETTING_INFO, Context.MODE_PRIVATE);
		// This clears every key in SETTING_INFO, not only the three user fields.
		sp.edit().clear().commit();
	}
}
