/*
 * Shows a list of MyListData rows in a RecyclerView, one TextView per row filled with that row's
 * idesc. The adapter keeps the list it is given rather than a copy, so the caller must call a
 * notify method after changing it.
 */
package com.bravelia.jwelly_customer.MMIPanel.CustomerVisit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.jwelly_customer.R;

import java.util.List;

public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.ViewHolder> {

    Context context;
    private List listdata;

    public MyListAdapter(Context context, List listdata) {
        this.context=context;
        this.listdata = listdata;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view itself.
        View listItem= layoutInflater.inflate(R.layout.my_text_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The list is a raw List, so each element is cast to MyListData here and any other element
        // type throws ClassCastException.
        final MyListData myListData = (MyListData) listdata.get(position);
        holder.my_text_view.setText(myListData.getIdesc());
        holder.my_text_view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // MARQUEE only scrolls a single-line TextView that is selected, so these three calls
        // together make long descriptions scroll instead of being cut off.
        holder.my_text_view.setSelected(true);
        holder.my_text_view.setSingleLine(true);

    }


    @Override
    public int getItemCount() {
        return listdata.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView my_text_view;
        public ViewHolder(View itemView) {
            super(itemView);
            this.my_text_view = (TextView) itemView.findViewById(R.id.my_text_view);

        }
    }
}
