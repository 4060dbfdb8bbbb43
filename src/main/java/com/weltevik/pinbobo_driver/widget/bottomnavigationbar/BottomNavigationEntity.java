package com.weltevik.pinbobo_driver.widget.bottomnavigationbar;

/** One bottom bar item: its icon, its icon while selected, and its text. */
public class BottomNavigationEntity {
    final int unSelectIconRes;
    final int selectIconRes;
    String text;

    public BottomNavigationEntity(int unSelectIconRes, int selectIconRes) {
        this.unSelectIconRes = unSelectIconRes;
        this.selectIconRes = selectIconRes;
    }

    public void setText(String text) {
        this.text = text;
    }
}
