/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu), which no registry serves: a left
 * and a right menu shown over the activity's content. A menu opens and closes through toggle() and
 * showSecondaryMenu(), or by a horizontal swipe that starts anywhere (TOUCHMODE_FULLSCREEN) or only at the
 * screen's edges (TOUCHMODE_MARGIN); a touch beside an open menu closes it. Fading and shadows are not drawn.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT_RIGHT = 2;

    public static final int TOUCHMODE_MARGIN = 0;

    public static final int TOUCHMODE_FULLSCREEN = 1;

    private final FrameLayout iMenu;

    private final FrameLayout iSecondaryMenu;

    private int iTouchModeAbove = TOUCHMODE_MARGIN;

    private final int iMarginWidth;

    private final int iSwipeDistance;

    private float iDownX = Float.NaN;

    public SlidingMenu(Context pContext) {
        super(pContext);
        iMenu = addMenuFrame(Gravity.START);
        iSecondaryMenu = addMenuFrame(Gravity.END);
        float tDensity = getResources().getDisplayMetrics().density;
        iMarginWidth = (int) (48 * tDensity);
        iSwipeDistance = (int) (24 * tDensity);
    }

    private FrameLayout addMenuFrame(int pGravity) {
        FrameLayout tFrame = new FrameLayout(getContext());
        tFrame.setVisibility(GONE);
        tFrame.setClickable(true);
        addView(tFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, pGravity));
        return tFrame;
    }

    public void setMode(int pMode) {
        // both menus are always available
    }

    public void setFadeDegree(float pDegree) {
        // the content is not faded
    }

    public void setBehindOffsetRes(int pResId) {
        int tOffset = getResources().getDimensionPixelSize(pResId);
        ((LayoutParams) iMenu.getLayoutParams()).rightMargin = tOffset;
        ((LayoutParams) iSecondaryMenu.getLayoutParams()).leftMargin = tOffset;
    }

    public void setTouchModeAbove(int pTouchMode) {
        iTouchModeAbove = pTouchMode;
    }

    public void setShadowWidthRes(int pResId) {
        // shadows are not drawn
    }

    public void setShadowDrawable(int pResId) {
        // shadows are not drawn
    }

    public void setSecondaryShadowDrawable(int pResId) {
        // shadows are not drawn
    }

    public void setMenu(int pLayoutId) {
        iMenu.removeAllViews();
        LayoutInflater.from(getContext()).inflate(pLayoutId, iMenu, true);
    }

    public void setSecondaryMenu(int pLayoutId) {
        iSecondaryMenu.removeAllViews();
        LayoutInflater.from(getContext()).inflate(pLayoutId, iSecondaryMenu, true);
    }

    public boolean isMenuShowing() {
        return iMenu.getVisibility() == VISIBLE;
    }

    public boolean isSecondaryMenuShowing() {
        return iSecondaryMenu.getVisibility() == VISIBLE;
    }

    public void toggle() {
        show(isMenuShowing() ? null : iMenu);
    }

    public void showSecondaryMenu() {
        show(iSecondaryMenu);
    }

    public void showContent() {
        show(null);
    }

    private void show(FrameLayout pMenu) {
        iMenu.setVisibility(pMenu == iMenu ? VISIBLE : GONE);
        iSecondaryMenu.setVisibility(pMenu == iSecondaryMenu ? VISIBLE : GONE);
    }

    /**
     * Opens or closes the menus on a swipe, and closes an open menu on a touch beside it.
     *
     * @return true when the event was used for the menus
     */
    public boolean handleTouch(MotionEvent pEvent) {
        float tX = pEvent.getX();
        if (pEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            FrameLayout tOpen = isMenuShowing() ? iMenu : isSecondaryMenuShowing() ? iSecondaryMenu : null;
            if (tOpen != null && (tX < tOpen.getLeft() || tX > tOpen.getRight())) {
                showContent();
                return true;
            }
            boolean tAtEdge = tX < iMarginWidth || tX > getWidth() - iMarginWidth;
            iDownX = iTouchModeAbove == TOUCHMODE_FULLSCREEN || tAtEdge ? tX : Float.NaN;
        } else if (pEvent.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(tX - iDownX) > iSwipeDistance) {
            boolean tToRight = tX > iDownX;
            iDownX = Float.NaN;
            if (isMenuShowing() || isSecondaryMenuShowing()) {
                showContent();
            } else {
                show(tToRight ? iMenu : iSecondaryMenu);
            }
            return true;
        }
        return false;
    }
}
