/*
 * Maps each AppBarLayout vertical offset to EXPANDED, COLLAPSED or IDLE and passes the state and
 * raw offset to the subclass's onStateChanged. The callback runs on every offset change, not only
 * when the state changes.
 */
package com.teldeto.enterprisep.module.sellCircle;

import android.support.design.widget.AppBarLayout;

/***
 * AppBarLayout state change listener
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
    public int offSet;

    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
       offSet=i;
        if (i == 0) {
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            mCurrentState = State.COLLAPSED;
        } else {
            mCurrentState = State.IDLE;
        }
        onStateChanged(appBarLayout, mCurrentState,offSet);
    }



    /***
     * Callback when the offset changes
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state,int offSet);
}
