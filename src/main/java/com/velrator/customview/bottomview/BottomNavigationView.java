package com.velrator.customview.bottomview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrator.customview.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of tabs, each its icon over its title. A tap, or setCurrentItem, asks the listener, and
 * the tab becomes the current one when the listener returns true.
 */
public class BottomNavigationView extends LinearLayout {

    /**
     * This is the only state, so any other value, including null when never set, leaves every tab
     * without text.
     */
    public enum TitleState {
        ALWAYS_SHOW
    }

    /**
     * Returning false keeps the current tab and leaves its look unchanged.
     */
    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean isReselected);
    }

    private final List<BottomNavigationItem> items = new ArrayList<>();
    private TitleState titleState;
    private boolean forMenu;
    /**
     * Starts at the first tab, even before any item is added.
     */
    private int currentItem = 0;
    private OnTabSelectedListener listener;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Titles are shown only with ALWAYS_SHOW; set it before setItemForMenu.
     */
    public void setTitleState(TitleState titleState) {
        this.titleState = titleState;
    }

    public void addItem(BottomNavigationItem item) {
        items.add(item);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Lays the added items out as tabs. As a menu no tab shows as selected; otherwise the current
     * tab shows its selected icon and colour.
     */
    public void setItemForMenu(boolean forMenu) {
        this.forMenu = forMenu;
        // Rebuilds from scratch, so calling again after more addItem calls lays out the whole list
        // without doubling tabs.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // A final copy of the index, so each click listener keeps its own position.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            if (titleState == TitleState.ALWAYS_SHOW) {
                tab.setText(items.get(i).getTitleRes());
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 shares the bar's width equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Icons and colours are set only in showSelection, so the first layout already shows the
        // current tab.
        showSelection();
    }

    /**
     * Selects as a tap does: the listener is told, with isReselected for the current tab.
     */
    public void setCurrentItem(int position) {
        // With no listener every selection is accepted. Tapping the current tab still asks the
        // listener, with isReselected true.
        if (listener == null || listener.onTabSelected(position, position == currentItem)) {
            currentItem = position;
            showSelection();
        }
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            // As a menu, every tab keeps its plain icon and the gray colour.
            boolean selected = !forMenu && i == currentItem;
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(selected);
            // The top slot, so the icon sits above the title.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, items.get(i).getIconRes(selected), 0, 0);
            tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.blue_00 : R.color.gray_97));
        }
    }
}
