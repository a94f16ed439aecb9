/*
 * Drop-down menu popup. After construction, initView must run to inflate the list and size the
 * window before showNearView shows it as a drop-down from an anchor view, shifted by the given
 * offsets. The list is filled from the menu repository, and a tapped row starts the activity its
 * MenuItem targets and then closes the popup.
 */
package com.velronor.activities.menu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velronor.R;
import com.velronor.activities.menu.item.MenuAdapter;
import com.velronor.activities.menu.item.MenuItem;
import com.velronor.activities.menu.item.MenuRepository;

public class MenuPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener
{
    private ListView menuList;
    /**
     * Kept for inflating, loading resources and starting the chosen activity.
     */
    private Context context;

    public MenuPopupWindow(Context context)
    {
        super(context);

        this.context = context;
    }

    public void initView()
    {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.menu_layout, null);

        // If inflation returns nothing the popup gets no content, but its background, size and
        // focus are still set.
        if(layout != null) {

            menuList = (ListView) layout.findViewById(R.id.menuListView);
            populateMenu();
            setContentView(layout);
        }

        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_bg));
        setFocusable(true);
        // A fixed width in pixels; the height follows the list contents.
        setWidth(450);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    protected void populateMenu()
    {
        if(menuList != null)
        {
            MenuAdapter adapter = new MenuAdapter(context, MenuRepository.getInstance().getItems());
            menuList.setAdapter(adapter);
            menuList.setOnItemClickListener(this);
        }
    }

    public void showNearView(View anchor, int xPos, int yPos)
    {
        showAsDropDown(anchor, xPos, yPos);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id)
    {
        // Each row's adapter item is a MenuItem, so the cast holds for rows built by populateMenu.
        MenuItem item = (MenuItem) menuList.getItemAtPosition(pos);

        Intent intent = new Intent(context, item.getTarget());
        context.startActivity(intent);

        dismiss();
    }
}
