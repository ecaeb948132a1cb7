/*
 * Adapter that shows ModelService items as rows with a name, a description and an image that Glide
 * loads from the server's image folder. Both the adapter and each holder keep the list passed in,
 * not a copy.
 */
package com.mellevio.bd_mobile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RecyclerViewService extends RecyclerView.Adapter<RecyclerViewService.RecyclerViewHolder>{

    LayoutInflater inflater;
    private Context context;
    private ArrayList<ModelService> service;
    private ArrayAdapter arrayAdapter;

    public RecyclerViewService(Context context, ArrayList<ModelService> service) {
        this.context = context;
        this.service = service;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_recycler_view_service, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v, parent.getContext(), service);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // String.valueOf turns a null field into the text "null" rather than throwing.
        holder.txtDeskripsi.setText(String.valueOf(service.get(position).getDeskripsi_service()));
        holder.txtNama.setText(String.valueOf(service.get(position).getNama_service()));
        // The URL is the image folder plus the item's image value. fitCenter scales the picture to
        // fit inside the view, and if loading fails Glide shows the placeholder drawable.
        Glide.with(holder.itemView.getContext())
                .load("http://app-server.example:7777/android/image/"+ service.get(position).getImage())
                .fitCenter()
                .error(R.drawable.ic_insert_photo_black_24dp)
                .into(holder.ivIklan);
    }

    @Override
    public int getItemCount() {
        return service.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        Context mcontext;
        TextView txtNama;
        TextView txtDeskripsi;
        ImageView ivIklan;

        String id_prdk,id_user;


        ArrayList<ModelService> service = new ArrayList<>();

        private ArrayAdapter<String> arrayAdapter;

        /**
         * Takes the same list the adapter holds. The views are looked up once per inflated row.
         */
        RecyclerViewHolder(View itemView, Context context, ArrayList<ModelService> service) {
            super(itemView);
            this.service = service;

            mcontext = context;

            txtNama = (TextView) itemView.findViewById(R.id.txtJudul);
            txtDeskripsi = (TextView) itemView.findViewById(R.id.txtDilihat);
            ivIklan = (ImageView) itemView.findViewById(R.id.ivIklan);
        }
    }

}
