/*
 * Horizontal bottom bar built from a list of BottomNavigationEntity. setEntities creates one
 * equal-width icon-and-text child per entity and selects the first. setCurrentPosition restyles
 * every child, using the entity at the same index. A tap selects the tapped child and then reports
 * its position to the listener.
 */
package com.weltevik.pinbobo_driver.widget.bottomnavigationbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of icon + text items; tapping one selects it and tells the listener its position.
 */
public class BottomNavigationBar extends LinearLayout {
    private static final int TEXT_COLOR = Color.parseColor("#FF666666");
    private static final int SELECTED_TEXT_COLOR = Color.parseColor("#448EF6");

    /**
     * Indexed the same way as the children, so setCurrentPosition can pair child i with entity i.
     */
    private List<BottomNavigationEntity> entities;
    private IBnbItemSelectListener listener;

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setEntities(List<BottomNavigationEntity> entities) {
        this.entities = entities;
        // Rebuilding from scratch keeps the child count equal to the entity count after each call.
        removeAllViews();
        for (int i = 0; i < entities.size(); i++) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            // The icon stays blank until setCurrentPosition gives it a resource;
            // setCurrentPosition reads it back as child 0, with the text as child 1.
            item.addView(new ImageView(getContext()));
            TextView text = new TextView(getContext());
            text.setText(entities.get(i).text);
            text.setGravity(Gravity.CENTER);
            item.addView(text);
            final int position = i;
            item.setOnClickListener(v -> {
                setCurrentPosition(position);
                if (listener != null) {
                    listener.onBnbItemSelect(position);
                }
            });
            // Width 0 and weight 1 split the bar evenly, so each of 4 items gets a quarter of the
            // width.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Selects the first item without notifying the listener; only taps reach onBnbItemSelect.
        setCurrentPosition(0);
    }

    public void setBnbItemSelectListener(IBnbItemSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout item = (LinearLayout) getChildAt(i);
            BottomNavigationEntity entity = entities.get(i);
            // A position outside 0 to count-1 leaves every item unselected.
            item.setSelected(i == position);
            ((ImageView) item.getChildAt(0)).setImageResource(i == position ? entity.selectIconRes : entity.unSelectIconRes);
            ((TextView) item.getChildAt(1)).setTextColor(i == position ? SELECTED_TEXT_COLOR : TEXT_COLOR);
        }
    }

    public interface IBnbItemSelectListener {
        void onBnbItemSelect(int position);
    }
}
