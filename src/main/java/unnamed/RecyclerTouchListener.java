package unnamed;

import android.support.v7.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

/** Touch handling for the day headers that a {@link SectionDecoration} draws over the list. */
public final class RecyclerTouchListener extends StickyRecyclerHeadersTouchListener {

    public RecyclerTouchListener(RecyclerView recyclerView, SectionDecoration decoration) {
        super(recyclerView, decoration);
    }
}
