package com.velrator.customview.bottomview;

/**
 * One tab of a BottomNavigationView: its title and its icons when not selected and selected.
 */
public class BottomNavigationItem {

    private final int titleRes;
    private final int iconRes;
    private final int selectedIconRes;

    /**
     * Takes resource ids: a string for the title and drawables for the plain and the selected
     * icon.
     */
    public BottomNavigationItem(int titleRes, int iconRes, int selectedIconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
    }

    int getTitleRes() {
        return titleRes;
    }

    int getIconRes(boolean selected) {
        return selected ? selectedIconRes : iconRes;
    }
}
