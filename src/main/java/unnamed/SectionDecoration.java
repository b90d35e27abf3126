package unnamed;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

/** Draws the wallet list's day headers above their first row, the current one held at the top. */
public final class SectionDecoration extends StickyRecyclerHeadersDecoration {

    public SectionDecoration(WalletTransactionAdapter adapter) {
        super(adapter);
    }
}
