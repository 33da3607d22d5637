package com.privera.cunke.widget;

/**
 * Page events of {@link MyLayoutManager}.
 */
public interface OnViewPagerListener {
    /**
     * The first page has been laid out.
     */
    void onInitComplete();

    /**
     * The page at position was left; isNext is true when the new page comes after it.
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * The page at position is now shown; isBottom is true for the last item.
     */
    void onPageSelected(int position, boolean isBottom);
}
