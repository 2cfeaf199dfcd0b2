/*
 * Typed base for ListView adapters that holds one list of T and leaves subclasses to render a
 * single item and to react to clicks. setData swaps in a new list and notifies the view. The
 * framework's getView looks up the item and forwards it to the typed getView.
 */
package com.rensaro.baschi.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected LayoutInflater mInflater;
    /**
     * Never null: it starts empty and setData turns null into an empty list, so getCount needs no
     * check.
     */
    private List<T> mData = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<T> data) {
        // Stores the caller's list itself, not a copy, so later changes to that list appear only
        // after another notifyDataSetChanged.
        mData = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever setData changes the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, getItem(position));
    }

    public abstract View getView(int position, View convertView, T item);

    /**
     * Nothing in this class calls it; the host calls it, as Tab03NewFragment does from its item
     * click listener.
     */
    public abstract void handleItemClick(int position, View view);
}
