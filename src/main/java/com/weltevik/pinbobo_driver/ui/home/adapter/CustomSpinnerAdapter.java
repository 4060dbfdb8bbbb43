/*
 * Spinner adapter that shows one text row per TenantEntity. The same view is used for the closed
 * spinner and for its drop-down list, each with the platform's standard row layout.
 */
package com.weltevik.pinbobo_driver.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltevik.pinbobo_driver.entity.TenantEntity;

import java.util.List;

/** The company spinner: one row per tenant, showing its text. */
public class CustomSpinnerAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, so later changes to the caller's list show up after notifyDataSetChanged.
     */
    private final List<TenantEntity> list;

    public CustomSpinnerAdapter(Context context, List<TenantEntity> list) {
        this.context = context;
        this.list = list;
    }

    public List<TenantEntity> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // No stable ids: the id is just the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    private View row(int layout, int position, View convertView, ViewGroup parent) {
        // The platform spinner row layouts have a TextView as their root, so both a recycled view
        // and a fresh one can be cast directly.
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(layout, parent, false);
        view.setText(list.get(position).text);
        return view;
    }
}
