/*
 * Lazily builds one shared menu list. getInstance creates the repository on its first call, and
 * getItems builds MenuItems from it once, then returns that same list on every later call.
 */
package com.velronor.activities.menu.item;

import java.util.List;

/**
 * Single holder of the menu list, which is built on the first call to getItems.
 */
public class MenuRepository
{
    private static MenuRepository instance = null;

    private List items;

    public static MenuRepository getInstance()
    {
        if (instance == null) {
            instance = new MenuRepository();
        }
        return instance;
    }

    public List getItems()
    {
        if (items == null) {
            items = new MenuItems(this);
        }
        return items;
    }
}
