/*
 * Callback that the notice adapter invokes with the last row's position each time that row is
 * bound.
 */
package com.fenleren.hybridlib.adapter;

public interface OnLastRefreshListener {
    public abstract void onLastRefresh(int position);
}
