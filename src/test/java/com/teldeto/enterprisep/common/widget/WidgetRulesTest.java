/*
 * Exercises the list widgets under Robolectric: the load-more adapter's paging states, sticky
 * header offsets, the letter bar's touch mapping and ColorFontTextView's colored spans. setUp
 * builds a resumed activity whose content is a RecyclerView with the Rows adapter, and counts each
 * load-more callback in loads. The tests then change data or scroll, call idle so queued layout
 * and scroll work has run, and read that count, the adapter status or the views.
 */
package com.teldeto.enterprisep.common.widget;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter.LoadMoreStatus;
import com.teldeto.enterprisep.common.widget.sticky_rv.StickyRecyclerHeadersAdapter;
import com.teldeto.enterprisep.common.widget.sticky_rv.StickyRecyclerHeadersDecoration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetRulesTest {

    /** Rows 50 px high, grouped by first letter, as the customer lists use the two classes. */
    static class Rows extends BaseLoadMoreAdapter<String> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
        Rows(RecyclerView rv) {
            super(rv);
        }

        /**
         * Builds a holder around a bare TextView of fixed height, so row, header and scroll
         * distances in the tests are plain pixel sums.
         */
        static RecyclerView.ViewHolder holder(ViewGroup parent, int height) {
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
            return holder(parent, 50);
        }

        public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position, String item) {
            ((TextView) holder.itemView).setText(item);
        }

        /**
         * The header id is the first character's code, so A0 to A29 share one header and the first
         * B row starts a new group.
         */
        public long getHeaderId(int position) {
            return mData.get(position).charAt(0);
        }

        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            // Headers are 20 px high, the top offset the sticky-header test expects above each
            // group's first row.
            return holder(parent, 20);
        }

        /**
         * Headers carry no text; only their height matters to these tests.
         */
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    private Activity activity;
    private RecyclerView rv;
    private Rows adapter;
    /**
     * Number of times the load-more listener has fired in the current test.
     */
    private int loads;

    @Before
    public void setUp() {
        // setup() takes the activity to resumed, so the RecyclerView is attached and laid out as
        // soon as it becomes the content view.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new Rows(rv);
        rv.setAdapter(adapter);
        // Only counting here lets each test decide when the next page arrives through setLoadMore.
        adapter.setOnLoadMoreListener(() -> loads++);
        // The content view is set last, after the adapter and listener are in place, so the first
        // layout already sees both.
        activity.setContentView(rv);
    }

    /**
     * Builds n labels prefix0 to prefix(n-1); rows("A", 3) gives A0, A1, A2.
     */
    private static List<String> rows(String prefix, int n) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(prefix + i);
        }
        return list;
    }

    private void idle() {
        // Robolectric's paused main looper keeps posted work queued; idling runs it, including
        // pending layout and scroll callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadMoreAsksOnceWhenTheFooterScrollsIntoViewAndStopsOnAnEmptyPage() {
        // With thirty 50 px rows, 1500 px in all, the footer starts below the visible area and the
        // count stays 0.
        adapter.resetData(rows("A", 30));
        idle();
        assertEquals(0, loads);
        rv.scrollBy(0, 5000);
        idle();
        // Two scrolls that both end at the footer still yield one request: while the status is
        // loading, no further request is made.
        rv.scrollBy(0, 100);
        idle();
        assertEquals(1, loads);
        assertEquals(LoadMoreStatus.STATUS_LOADING, adapter.getLoadMoreStatus());

        // setLoadMore appends the page and returns the combined data, 30 + 30 = 60 rows, and puts
        // the status back to normal.
        assertEquals(60, adapter.setLoadMore(rows("B", 30)).size());
        assertEquals(LoadMoreStatus.STATUS_NORMAL, adapter.getLoadMoreStatus());
        // An empty page marks the end: a later scroll to the footer no longer calls the listener,
        // and the status becomes no-more.
        adapter.setLoadMore(Collections.<String>emptyList());
        rv.scrollBy(0, 5000);
        idle();
        assertEquals(1, loads);
        assertEquals(LoadMoreStatus.STATUS_NO_MORE, adapter.getLoadMoreStatus());

        // A refresh (page 1) starts paging again.
        adapter.resetData(rows("A", 2));
        idle();
        // Two short rows leave the footer within view, and after the reset the listener fires
        // again without any scrolling, taking the count from 1 to 2.
        assertEquals(2, loads);
    }

    @Test
    public void resetDataHandsBackACopySoCallersRemoveFromBoth() {
        List<String> dataList = adapter.resetData(rows("A", 3));
        // removeItem(1) changes only the adapter; the returned list keeps three entries until its
        // own remove, which is why callers must do both.
        adapter.removeItem(1);
        dataList.remove(1);
        assertEquals(Arrays.asList("A0", "A2"), dataList);
        assertEquals(3, adapter.getItemCount()); // two rows and the footer
    }

    @Test
    public void stickyHeadersMakeRoomOnlyAboveTheFirstRowOfEachGroup() {
        // getItemOffsets is called by hand for each laid-out child, so the decoration's answer is
        // read without any drawing; a fresh State is passed since this runs outside a layout pass.
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        rv.addItemDecoration(decoration);
        adapter.resetData(Arrays.asList("A1", "A2", "B1"));
        idle();
        // Three rows plus the load-more footer give four children.
        assertEquals(4, rv.getChildCount());
        int[] tops = new int[4];
        for (int i = 0; i < 4; i++) {
            Rect r = new Rect();
            decoration.getItemOffsets(r, rv.getChildAt(i), rv, new RecyclerView.State());
            tops[i] = r.top;
        }
        // A1 and B1 start groups and get the 20 px header height; A2 shares A's header id and gets
        // none.
        assertEquals("[20, 0, 20, 0]", Arrays.toString(tops)); // the footer has none
    }

    @Test
    public void letterBarReportsTheLetterUnderTheFingerOncePerCell() {
        List<String> letters = new ArrayList<>();
        MyLetterListView bar = new MyLetterListView(activity);
        bar.setOnTouchingLetterChangedListener((MyLetterListView.OnTouchingLetterChangedListener) letters::add);
        bar.layout(0, 0, 30, 280); // 28 cells of 10 px: "*", "#", "A"…"Z"
        // With 10 px cells, y=25 and y=27 both fall in cell 2, "A", reported once; y=275 is cell
        // 27, "Z"; y=300 is past the bar and reports nothing.
        for (float y : new float[]{25, 27, 275, 300}) {
            // Only ACTION_MOVE events are sent, with no ACTION_DOWN first; the bar still reports
            // letters from moves alone.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        assertEquals(Arrays.asList("A", "Z"), letters);
    }

    @Test
    public void colorFontColorsEachNamedPartAndSkipsAMissingOne() {
        ColorFontTextView tv = new ColorFontTextView(activity);
        // The second argument lists the parts to color, split on "|", and the third is the literal
        // text "null". The prefix occurs in the text but the number does not, so a single span
        // results, using the first color.
        tv.setTextStyle("手机号为 ", "手机号为|13800000000", "null").setTextStyle("#D6D0D0|#000000");
        ForegroundColorSpan[] spans = ((Spanned) tv.getText()).getSpans(0, tv.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Color.parseColor("#D6D0D0"), spans[0].getForegroundColor());
        // The span covers the four characters of the matched prefix, ending at index 4; the
        // trailing space stays uncolored.
        assertEquals(4, ((Spanned) tv.getText()).getSpanEnd(spans[0]));

        // A second setTextStyle on the same view replaces the text; the one part is found at index
        // 2 and its two characters take the single color, giving the span 2 to 4.
        tv.setTextStyle("客户张三来电", "张三", "null").setTextStyle("#ffb258");
        Spanned text = (Spanned) tv.getText();
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertTrue(text.getSpanStart(span) == 2 && text.getSpanEnd(span) == 4);
    }
}
