package com.ismaeldivita.chipnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Stand-in for the chip-navigation-bar library's bottom navigation, which no registry here
 * serves: one item per entry of the menu resource that the layout names in cnb_menuResource
 * (stubs/res), the selected one marked; a tap hands the item's id to the listener.
 */
public class ChipNavigationBar extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }

    private OnItemSelectedListener listener;

    public ChipNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("cnb_menuResource".equals(attrs.getAttributeName(i))) {
                Menu menu = new PopupMenu(context, this).getMenu();
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
                for (int j = 0; j < menu.size(); j++) {
                    addItem(menu.getItem(j));
                }
            }
        }
    }

    private void addItem(MenuItem item) {
        TextView chip = new TextView(getContext());
        chip.setId(item.getItemId());
        chip.setText(item.getTitle());
        chip.setGravity(Gravity.CENTER);
        chip.setPadding(0, 32, 0, 32);
        chip.setTextColor(Color.BLACK);
        // A tap only reports the id to the listener and leaves the chip unmarked until
        // setItemSelected is called, unlike the library, whose tap also selects the tapped item.
        chip.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemSelected(view.getId());
            }
        });
        addView(chip, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setItemSelected(int id, boolean isSelected) {
        TextView chip = findViewById(id);
        chip.setSelected(isSelected);
        chip.setBackgroundColor(isSelected ? 0xFFD6E4FF : Color.TRANSPARENT);
        for (int i = 0; isSelected && i < getChildCount(); i++) {
            if (getChildAt(i) != chip) {
                setItemSelected(getChildAt(i).getId(), false);
            }
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
