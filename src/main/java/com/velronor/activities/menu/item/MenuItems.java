/*
 * Menu entry list built once in the constructor with the about and contact entries, in that
 * display order.
 */
package com.velronor.activities.menu.item;

import com.velronor.R;
import com.velronor.activities.about.AboutActivity;
import com.velronor.activities.contact.ContactUsActivity;
import com.velronor.activities.parent.SharedApplication;

import java.util.ArrayList;

class MenuItems extends ArrayList{

    final MenuRepository owner;

    MenuItems(MenuRepository owner)
    {
        super();
        this.owner = owner;

        // Titles come from SharedApplication.context, which must already be set when this list is
        // built.
        add(new MenuItem(SharedApplication.context.getString(R.string.about_menu), R.drawable.about, AboutActivity.class, 0));
        add(new MenuItem(SharedApplication.context.getString(R.string.contact_menu), R.drawable.contact, ContactUsActivity.class, 0));
    }
}
