/*
 * Stand-in for the SlidingMenu library's SlidingFragmentActivity (com.jeremyfeinstein.slidingmenu), which no
 * registry serves: a FragmentActivity whose SlidingMenu lies over the window's content, so that the views of
 * its menus are found through the activity's findViewById.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu iSlidingMenu;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        iSlidingMenu = new SlidingMenu(this);
        ((ViewGroup) getWindow().getDecorView()).addView(iSlidingMenu,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SlidingMenu getSlidingMenu() {
        return iSlidingMenu;
    }

    public void setBehindContentView(int pLayoutId) {
        iSlidingMenu.setMenu(pLayoutId);
    }

    public void toggle() {
        iSlidingMenu.toggle();
    }

    public void showSecondaryMenu() {
        if (iSlidingMenu.isSecondaryMenuShowing()) {
            iSlidingMenu.showContent();
        } else {
            iSlidingMenu.showSecondaryMenu();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent pEvent) {
        return iSlidingMenu.handleTouch(pEvent) || super.dispatchTouchEvent(pEvent);
    }
}
