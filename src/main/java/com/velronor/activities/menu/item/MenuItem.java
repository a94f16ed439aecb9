/*
 * One menu entry: a title, an icon resource and the activity class that MenuPopupWindow starts
 * when the entry is tapped.
 */
package com.velronor.activities.menu.item;

public class MenuItem implements MenuEntryType
{
    private String title;
    private int order;
    private int iconRes;
    /**
     * Used as the Intent component when the entry is picked.
     */
    private Class target;

    public MenuItem(String title, int icon, Class target, int order)
    {
        this.title = title;
        this.iconRes = icon;
        this.target = target;
        this.order = order;
    }

    public String getTitle()
    {
        return title;
    }

    public int getIconRes()
    {
        return iconRes;
    }

    public Class getTarget()
    {
        return target;
    }
}
