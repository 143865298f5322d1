/*
 * Holds a screen width and height, both zero until set.
 */
package com.example.wtApp.bean;

public class ScreenSize {
	public int screenW = 0;
	public int screenH = 0;

}
