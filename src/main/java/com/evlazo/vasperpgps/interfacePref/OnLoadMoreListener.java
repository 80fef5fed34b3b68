/*
 * Callback asking its implementer to load the given page.
 */
package com.evlazo.vasperpgps.interfacePref;

public interface OnLoadMoreListener {
    void onLoadMore(int page);
}
