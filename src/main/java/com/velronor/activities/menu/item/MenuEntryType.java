/*
 * Empty marker interface; MenuItem is the menu entry type that implements it.
 */
package com.velronor.activities.menu.item;

public interface MenuEntryType
{
}
