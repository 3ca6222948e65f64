/*
 * Mutable menu entry pairing a display name with a site URL and an icon resource id. The icon id
 * stays at -1 until setIconRes is called, while the name and URL come from the constructor or the
 * setters.
 */
package com.fenleren.hybridlib.model;

public class MenuItem {
    private int iconRes;
    private String menuName;
    private String siteUrl;

    public MenuItem(String menuName, String siteUrl) {
        super();
        this.iconRes = -1;
        this.menuName = menuName;
        this.siteUrl = siteUrl;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public String getMenuName() {
        return this.menuName;
    }

    public String getSiteUrl() {
        return this.siteUrl;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }
}
