package com.daltanix.speedcontroller.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.daltanix.speedcontroller.R;

import java.util.ArrayList;

/**
 * Spinner adapter over a list of strings. Every call builds a fresh TextView and never reuses
 * convertView.
 */
public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    private final Context activity;
    private ArrayList<String> items;

    public CustomSpinnerAdapter(Context context, ArrayList<String> items) {
        // The list is kept by reference, not copied, so changes to it appear after
        // notifyDataSetChanged.
        this.items = items;
        activity = context;
    }

    // Obtiene la cantidad de valores de la lista
    public int getCount() {
        return items.size();
    }

    // Obtiene un item  de la lista
    public Object getItem(int i) {
        return items.get(i);
    }

    // Obtiene el ID de un elemento
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs only hold while the list order stays the same.
        return position;
    }

    // Obtiene una vista  por cada elemento  de la lista
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows get 25 px padding on all sides and vertical centering, which the closed
        // view below lacks.
        TextView txt = new TextView(activity);
        txt.setPadding(25, 25, 25, 25);
        txt.setTextSize(18);
        txt.setGravity(Gravity.CENTER_VERTICAL);
        txt.setText(items.get(position));
        txt.setTextColor(ContextCompat.getColor(activity, R.color.colorTextSpinner));
        return txt;
    }

    // Obtiene una vista del control  Spinner
    public View getView(int i, View convertView, ViewGroup parent) {
        TextView txt = new TextView(activity);
        txt.setTextSize(18);
        // The chevron appears only on the closed spinner view, at its right end.
        txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chevron_down, 0);
        txt.setText(items.get(i));
        txt.setTextColor(ContextCompat.getColor(activity, R.color.colorTextSpinner));
        return txt;
    }
}
