// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): a header told about each stage of a pull.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    /** A pull starts from rest. */
    void onPrepare();

    /** The header is y pixels out; isComplete while it goes back after a finished refresh. */
    void onMove(int y, boolean isComplete, boolean automatic);

    /** The finger is lifted. */
    void onRelease();

    /** The refresh has finished. */
    void onComplete();

    /** The header is back at rest. */
    void onReset();
}
