/*
 * Immutable description of one arc-menu button: both constructors set the four fields, and the
 * getters only read them, since nothing changes them afterwards.
 */
package com.fenleren.arcmenu.view;

/**
 * One menu button: its image, its size in pixels and an optional view id (0 leaves the view
 * without one).
 */
public class MenuItemData {

    private int imgResourceId;
    private int width;
    private int height;
    private int id;

    public MenuItemData(int imgResourceId, int width, int height) {
        // Delegates with id 0, so the four fields are assigned in one place only.
        this(imgResourceId, width, height, 0);
    }

    public MenuItemData(int imgResourceId, int width, int height, int id) {
        this.imgResourceId = imgResourceId;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    public int getImgResourceId() {
        return imgResourceId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }
}
