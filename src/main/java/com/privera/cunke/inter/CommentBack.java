package com.privera.cunke.inter;

/**
 * Calls from a comment list back to the screen that shows it.
 */
public interface CommentBack {
    /**
     * Block (拉黑) the commenter with this member id.
     */
    void lahei(String id);

    /**
     * The list reached its end; load the next page.
     */
    void loadMore();
}
