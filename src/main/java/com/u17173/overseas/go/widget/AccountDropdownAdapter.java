/*
 * Adapter for a filterable dropdown of saved account names, where each row has a delete button.
 * mAccountsFilter holds the full list and mAccounts holds the rows currently shown. AFilter
 * searches the full list and swaps its result into mAccounts. Deleting a row reports the name
 * through DeleteDropdownAccountCallBack and then removes it from both lists.
 */
package com.u17173.overseas.go.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.u17173.overseas.go.util.ResUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 显示现在账户。
 */
public class AccountDropdownAdapter extends BaseAdapter implements Filterable {

    /**
     * Rows on display. Each non-empty filter result replaces this list, so it can be a subset of
     * mAccountsFilter.
     */
    public List<String> mAccounts;
    /**
     * The full set of names that filtering searches; it changes only when a row is deleted.
     */
    public List<String> mAccountsFilter;
    public AFilter mAFilter;
    public DeleteDropdownAccountCallBack mCallBack;
    public int mItemLayoutId;

    public AccountDropdownAdapter(String[] accounts, int layoutId, DeleteDropdownAccountCallBack callBack) {
        mAccounts = new ArrayList<>();
        mAccountsFilter = new ArrayList<>();
        // Each list gets its own copy, so filtering one leaves the other intact.
        if (accounts.length > 0) {
            mAccountsFilter.addAll(Arrays.asList(accounts));
            mAccounts.addAll(Arrays.asList(accounts));
        }

        mItemLayoutId = layoutId;
        mCallBack = callBack;
    }

    @Override
    public int getCount() {
        return mAccounts.size();
    }

    @Override
    public Filter getFilter() {
        if (mAFilter == null) {
            mAFilter = new AFilter();
        }
        return mAFilter;
    }

    @Override
    public String getItem(int position) {
        return mAccounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final Context context = parent.getContext();
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, null);
            // Row views are found by resource name, so the item layout must define views named
            // tvAccountName and btnAccountDelete.
            holder.tvAccount = convertView.findViewById(ResUtil.getId(context, "tvAccountName"));
            holder.ivDelete = convertView.findViewById(ResUtil.getId(context, "btnAccountDelete"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvAccount.setText(mAccounts.get(position));
        // The listener is rebound on every getView, so a recycled row acts on the position it now
        // shows. The name is read from mAccounts only when the click happens.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = mAccounts.get(position);
                if (mCallBack != null) {
                    mCallBack.delete(account);
                }
                // remove(Object) drops only the first equal name from each list, and
                // notifyDataSetChanged then redraws the rows.
                mAccounts.remove(account);
                mAccountsFilter.remove(account);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class AFilter extends Filter {

        private AFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            int size = mAccountsFilter.size();
            ArrayList<String> newValues = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                String item = mAccountsFilter.get(i);
                // Matching is a case-insensitive substring test, so "Ab" keeps "xabc" but not
                // "xbc". A null constraint keeps every non-null name, and null names are always
                // skipped.
                if (item != null &&
                        (constraint == null || item.toLowerCase().contains(constraint.toString().toLowerCase()))) {
                    newValues.add(item);
                }
            }
            filterResults.values = newValues;
            filterResults.count = newValues.size();
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // When nothing matches, mAccounts keeps its previous rows and the list is only
            // invalidated. Otherwise the filtered list becomes the displayed one.
            if (results.count > 0) {
                mAccounts = (ArrayList<String>) results.values;
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    public static class ViewHolder {
        public TextView tvAccount;
        public ImageView ivDelete;
    }

    public interface DeleteDropdownAccountCallBack {
        void delete(String account);
    }
}
