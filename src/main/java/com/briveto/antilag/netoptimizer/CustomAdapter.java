/*
 * An ArrayAdapter of Router entries that shows brand, model, default username and default password
 * on each row, and can be filtered by brand or model. It keeps two copies of the constructor's
 * list. originalData is what filtering reads, and filteredData is what getCount, getItem and
 * getView serve. ItemFilter builds a matching list in performFiltering, and publishResults swaps
 * that list into filteredData on the UI thread of the hosting PasswordsLister activity, then
 * refreshes the list.
 */
package com.briveto.antilag.netoptimizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<Router> implements Filterable {

    /**
     * A snapshot of the constructor data that is only read afterwards, so every filter pass starts
     * from the complete set.
     */
    private ArrayList<Router> originalData;
    /**
     * The rows currently shown. The overridden count and item methods use this list rather than
     * the superclass's own copy.
     */
    private ArrayList<Router> filteredData;
    private ItemFilter itemFilter = new ItemFilter();
    private ViewHolder viewHolder;

    public CustomAdapter(Context context, int resource, ArrayList<Router> data) {
        // The resource argument is not used. 0 is passed because getView inflates R.layout.items
        // itself.
        super(context, 0, data);
        originalData = new ArrayList<>(data);
        filteredData = new ArrayList<>(data);
    }

    @Override
    public int getCount() {
        return filteredData.size();
    }

    @Override
    public Router getItem(int position) {
        return filteredData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position within the filtered list, so the same router gets a different id
        // after filtering.
        return position;
    }

    @Override
    public Filter getFilter() {
        return itemFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.items, parent, false);

            // Initialize the ViewHolder and set it to the variable
            viewHolder = new ViewHolder();
            viewHolder.brand = convertView.findViewById(R.id.company);
            viewHolder.model = convertView.findViewById(R.id.model);
            viewHolder.default_userName = convertView.findViewById(R.id.username);
            viewHolder.default_password = convertView.findViewById(R.id.password);
            convertView.setTag(viewHolder);
        } else {
            // Assign the ViewHolder from the converted view
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Router router = getItem(position);

        // Use the variable 'viewHolder' instead of a new ViewHolder
        viewHolder.brand.setText(router.getBrand());
        viewHolder.model.setText(router.getModel());
        viewHolder.default_userName.setText(router.getDefault_userName());
        viewHolder.default_password.setText(router.getDefault_password());

        return convertView;
    }

    private static class ViewHolder {
        TextView brand;
        TextView model;
        TextView default_userName;
        TextView default_password;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            try {
                ArrayList<Router> filteredList = new ArrayList<>();

                // With no constraint, a copy of every router is returned, which undoes any earlier
                // filter.
                if (constraint == null || constraint.length() == 0) {
                    filteredList.addAll(originalData);
                    results.values = filteredList;
                    results.count = filteredList.size();
                } else {
                    try {
                        for (Router router : originalData) {
                            // The check lowercases with the default locale and matches brand or
                            // model as a substring. For example, the constraint "ax" keeps a
                            // router whose model is "AX3000" whatever its brand.
                            if (router.getBrand().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                    router.getModel().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                filteredList.add(router);
                            }
                        }

                        results.values = filteredList;
                        results.count = filteredList.size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }}
            } catch (Exception e) {
                e.printStackTrace();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {

                ((PasswordsLister) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // filteredData is cleared and refilled in place, so the list the count and
                        // item methods read stays the same object.
                        filteredData.clear();
                        filteredData.addAll((ArrayList<Router>) results.values);
                        notifyDataSetChanged();
                    }
                });

            } catch (Exception e) {

                e.printStackTrace();
            }        }
    }
}
