/*
 * Adapter that shows testimonials as rows with user name, date, location, text and like count, and
 * lets the user like or unlike a row. A tap changes the count in the shared ModelIklanTesti list
 * at once. It then posts the testimonial id and new count to the server in a background task,
 * whose reply replaces the shown count and swaps the like icons. Every bind resets the icons to
 * the unliked state, so a rebound row shows the like icon again.
 */
package com.mellevio.bd_mobile;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerViewTesti extends RecyclerView.Adapter<RecyclerViewTesti.RecyclerViewHolder>{

    LayoutInflater inflater;
    private Context context;
    private ArrayList<ModelIklanTesti> testi;
    private ArrayAdapter arrayAdapter;

    public RecyclerViewTesti(Context context, ArrayList<ModelIklanTesti> testi) {
        this.context = context;
        this.testi = testi;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_recycler_view_testi, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v, parent.getContext(), testi);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // String.valueOf shows a null field as the text "null".
        holder.txtDeskripsi.setText(String.valueOf(testi.get(position).getdeskripsi_testi()));
        holder.txtLike.setText(String.valueOf(testi.get(position).getlike_testi()));
        holder.txtLokasi.setText(String.valueOf(testi.get(position).getlokasi_testi()));
        holder.txt_tglPosting.setText(String.valueOf(testi.get(position).gettgl_testi()));
        // A name stored as the text "null" or as an empty string is shown as "No Name".
        if(testi.get(position).getnama_user().equals("null") || testi.get(position).getnama_user().equals("")){
            holder.txtNamaUser.setText("No Name");
        }else {
            holder.txtNamaUser.setText(String.valueOf(testi.get(position).getnama_user()));
        }
        // Icons are reset on each bind: ivLike, which adds a like, is shown, and ivLike2, which
        // removes one, is hidden.
        holder.ivLike.setVisibility(View.VISIBLE);
        holder.ivLike2.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return testi.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Context mcontext;
        TextView txtNamaUser;
        TextView txt_tglPosting;
        TextView txtDeskripsi;
        TextView txtLike;
        ImageView ivLike;
        ImageView ivLike2;
        TextView txtLokasi;

        /**
         * Set by the click handlers and read by the background task on a worker thread. Each task
         * reads the values set just before it started.
         */
        String id_testi;
        String like;

        /**
         * Like and unlike keep separate results, so each task posts the count its own handler
         * computed.
         */
        String hasilLike;
        String hasilLike2;


        ArrayList<ModelIklanTesti> testi = new ArrayList<>();

        RecyclerViewHolder(View itemView, Context context, ArrayList<ModelIklanTesti> testi) {
            super(itemView);
            this.testi = testi;

            mcontext = context;

            txtNamaUser = (TextView) itemView.findViewById(R.id.txtNamaUser);
            txtDeskripsi = (TextView) itemView.findViewById(R.id.txtDeskripsi);
            txtLike = (TextView) itemView.findViewById(R.id.txtLike);
            txtLokasi = (TextView) itemView.findViewById(R.id.txtLokasi);
            ivLike = (ImageView) itemView.findViewById(R.id.ivlike);
            ivLike2 = (ImageView) itemView.findViewById(R.id.ivLike2);
            txt_tglPosting = (TextView) itemView.findViewById(R.id.txt_tglPosting);

            // The holder itself handles taps on ivLike, while ivLike2 gets its own listener.
            ivLike.setOnClickListener(this);
            ivLike2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prosesLikeMin();
                }
            });
        }


        @Override
        public void onClick(View v) {
            prosesLike();
        }

        /**
         * The current adapter position selects the item. The handler reads its count, adds one and
         * stores it in the model before posting. For example, a count of "5" becomes "6", which is
         * sent as like_testi.
         */
        private void prosesLike(){

            int p = getAdapterPosition();
            id_testi = String.valueOf(testi.get(p).getid_testi());
            like = String.valueOf(testi.get(p).getlike_testi());
            int a=Integer.parseInt(like);
            hasilLike=String.valueOf(a+1);
            testi.get(p).setlike_testi(hasilLike);

            class prosesLike extends AsyncTask<Void, Void,String> {


                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);

                    // The shown count is whatever the server returns, not hasilLike. After the
                    // reply ivLike is hidden and ivLike2 shown, so the next tap undoes the like.
                    txtLike.setText(s);
                    Log.e("s", s);
                    ivLike.setVisibility(View.GONE);
                    ivLike2.setVisibility(View.VISIBLE);
                }

                @Override
                protected String doInBackground(Void... v) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id_testi", id_testi);
                    params.put("like_testi", hasilLike);

                    RequestHandler rh = new RequestHandler();
                    Log.e("input", String.valueOf(params));
                    String res = rh.sendPostRequest("http://app-server.example:7777/android/addLikeTesti.php", params);
                    return res;
                }
            }
            prosesLike ae = new prosesLike();
            ae.execute();
        }


        /**
         * Mirror of prosesLike that subtracts one, so "6" becomes "5", and sends it to the same
         * script.
         */
        private void prosesLikeMin(){

            int p = getAdapterPosition();
            id_testi = String.valueOf(testi.get(p).getid_testi());
            like = String.valueOf(testi.get(p).getlike_testi());
            int a=Integer.parseInt(like);
            hasilLike2=String.valueOf(a-1);
            testi.get(p).setlike_testi(hasilLike2);

            class prosesLikeMin extends AsyncTask<Void, Void,String> {


                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);

                    // Shows the server's reply as the count and brings back the like icon.
                    txtLike.setText(s);
                    ivLike.setVisibility(View.VISIBLE);
                    ivLike2.setVisibility(View.GONE);
                }

                @Override
                protected String doInBackground(Void... v) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id_testi", id_testi);
                    params.put("like_testi", hasilLike2);

                    RequestHandler rh = new RequestHandler();
                    Log.e("input", String.valueOf(params));
                    String res = rh.sendPostRequest("http://app-server.example:7777/android/addLikeTesti.php", params);
                    return res;
                }
            }
            prosesLikeMin ae = new prosesLikeMin();
            ae.execute();
        }

    }

}
