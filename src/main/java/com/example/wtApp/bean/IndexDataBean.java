/*
 * Serializable model for the index screen data: school name, images, texts, five numbered login
 * URL and name pairs, and a list of ArrayBean entries. ArrayBean entries feed MoreGridAdapter,
 * which appends img_url and small_img_url to its host.
 */
package com.example.wtApp.bean;

import java.io.Serializable;
import java.util.List;

public class IndexDataBean implements Serializable {
    public String schoolname = "";
    public String logo_url = "";
    public String banner_url = "";
    public String copyright = "";
    public String welcomeText = "";
    public String backgroundColor = "";
    public String topBanner_url = "";
    public String loginurl1 = "";
    public String loginurl1name = "";
    public String loginurl2 = "";
    public String loginurl2name = "";
    public String loginurl3 = "";
    public String loginurl3name = "";
    public String loginurl4 = "";
    public String loginurl4name = "";
    public String loginurl5 = "";
    public String loginurl5name = "";
    /**
     * Unlike the string fields, this has no default and stays null until it is assigned.
     */
    public List<ArrayBean> array;

    public static class ArrayBean implements Serializable {
        public String name = "";
        public String url = "";
        public String login_url = "";
        public String m_p_url = "";
        public String img_url = "";
        public String small_img_url = "";
        public String sort_id = "";
    }
}
