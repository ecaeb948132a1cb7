/*
 * Adapter that shows a list of GetDataAdapter items, one inflated row per item with six text
 * fields. It keeps the list it was given rather than a copy, so the row count follows that list's
 * size whenever the RecyclerView asks.
 */
package com.mellevio.bd_mobile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    Context context;

    List<GetDataAdapter> getDataAdapter;

    public RecyclerViewAdapter(List<GetDataAdapter> getDataAdapter, Context context){

        super();

        this.getDataAdapter = getDataAdapter;
        this.context = context;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_items_info, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    /**
     * Copies getJudul, getHead, getTgl, getExp, getTempat and getDeskripsi of the item at position
     * into the matching views. Position must be a valid index into the list.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        GetDataAdapter info =  getDataAdapter.get(position);


        holder.JudulTextView.setText(info.getJudul());
        holder.HeadTextView.setText(info.getHead());
        holder.TglTextView.setText(info.getTgl());
        holder.ExpTextView.setText(info.getExp());
        holder.TempatTextView.setText(info.getTempat());
        holder.DeskripsiTextView.setText(info.getDeskripsi());


    }

    @Override
    public int getItemCount() {

        return getDataAdapter.size();
    }

    /**
     * Looks up the six views once when a row is inflated, so binding a recycled row needs no
     * further searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView JudulTextView;
        public TextView HeadTextView;
        public TextView TglTextView;
        public TextView ExpTextView;
        public TextView TempatTextView;
        public TextView DeskripsiTextView;

        public ViewHolder(View itemView) {

            super(itemView);

            HeadTextView = (TextView) itemView.findViewById(R.id.head) ;
            JudulTextView = (TextView) itemView.findViewById(R.id.judul) ;
            TglTextView = (TextView) itemView.findViewById(R.id.date) ;
            ExpTextView = (TextView) itemView.findViewById(R.id.exp);
            TempatTextView = (TextView) itemView.findViewById(R.id.tempat);
            DeskripsiTextView = (TextView) itemView.findViewById(R.id.deskripsi);

        }
    }
}
