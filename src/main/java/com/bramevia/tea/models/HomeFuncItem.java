package com.bramevia.tea.models;

/**
 * One tile of the home screen grid: a string resource, a drawable resource and the type
 * that picks the screen it opens.
 */
public class HomeFuncItem {
    private int title;
    private int icon;
    private int type;

    public HomeFuncItem(int title, int icon, int type) {
        this.title = title;
        this.icon = icon;
        this.type = type;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }
}
