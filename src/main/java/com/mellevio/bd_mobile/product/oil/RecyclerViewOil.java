/*
 * Binds the shared ModelOil list to product rows and handles taps on them. Each row shows name,
 * view count, product id and like count, loads the image from the server path plus image_prdk, and
 * shows ivlike or ivlike2 depending on whether id_user is "null". The holder keeps the same list
 * as the adapter, so a successful like updates the model and notifyItemChanged rebinds the row.
 * The image or title opens DetailProduk, "see like" opens SeeLike, and ivlike either posts a like
 * or, with no session user, shows a login dialog.
 */
package com.mellevio.bd_mobile.product.oil;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellevio.bd_mobile.LoginMemberActivity;
import com.mellevio.bd_mobile.R;
import com.mellevio.bd_mobile.RequestHandler;
import com.mellevio.bd_mobile.SessionManger;
import com.mellevio.bd_mobile.product.DetailProduk;
import com.mellevio.bd_mobile.product.SeeLike;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerViewOil extends RecyclerView.Adapter<RecyclerViewOil.RecyclerViewHolder> {
    private ArrayList<ModelOil> oil;
    private  ArrayAdapter arrayAdapter;
    private Context context;
    LayoutInflater inflater;
    String SelectId_prdk,hasiltambah;


    /**
     * Keeps the caller's list itself rather than a copy, so rows OilFragment adds to it appear
     * here.
     */
    public RecyclerViewOil(Context context, ArrayList<ModelOil> oil) {
        this.context = context;
        this.oil = oil;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_oil, parent, false);
        // Each holder gets the adapter's list so its click handlers can read and update models by
        // position.
        final RecyclerViewHolder viewHolder = new RecyclerViewHolder(v, parent.getContext(), oil );

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        // String.valueOf turns a null field into the text "null" instead of failing.
        holder.txtJudul.setText(String.valueOf(oil.get(position).getNama_prdk()));
        holder.txtDilihat.setText(String.valueOf(oil.get(position).getDilihat_prdk()));
        // The like and see-like handlers read the product id back from this text.
        holder.txtId.setText(String.valueOf(oil.get(position).getId_prdk()));
        holder.txtLike.setText(String.valueOf(oil.get(position).getTotalLike()));

        // If loading fails, the photo placeholder icon is shown.
        Glide.with(holder.itemView.getContext())
                .load("http://shop.example:7777/android/image/"+ oil.get(position).getImage_prdk())
                .fitCenter()
                .error(R.drawable.ic_insert_photo_black_24dp)
                .into(holder.ivIklan);

        String user = String.valueOf(oil.get(position).getId_user());

        Log.e("display like ", user);

        // Example: a row whose id_user is "null" shows ivlike; a row holding any user id shows
        // ivlike2. Both views are set each time because holders are reused for other rows.
        if (user.equals("null")){
            holder.ivlike.setVisibility(View.VISIBLE);
            holder.ivlike2.setVisibility(View.GONE);
        }else {
            holder.ivlike2.setVisibility(View.VISIBLE);
            holder.ivlike.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        return oil.size();
    }


    class RecyclerViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {

        Context mcontext;
        ImageView ivlike,ivIklan,ivlike2,ivDilihat;
        TextView txtJudul,txtDilihat,txtSeeLike,txtId,txtLike;
        String id_prdk,id_user;
        /**
         * Replaced in the constructor by the adapter's list.
         */
        ArrayList<ModelOil> oil = new ArrayList<>();
        private ArrayAdapter<String> arrayAdapter;



        RecyclerViewHolder(View itemView, final Context context, final ArrayList<ModelOil> oil){
            super(itemView);
            this.oil = oil;
            mcontext = context;
            txtJudul   = (TextView)itemView.findViewById(R.id.txtJudul);
            txtDilihat = (TextView)itemView.findViewById(R.id.txtDilihat);
            txtSeeLike = (TextView)itemView.findViewById(R.id.txtSeeLike);
            txtId = (TextView)itemView.findViewById(R.id.txtId);
            txtLike = (TextView)itemView.findViewById(R.id.txtLike);
            ivIklan    = (ImageView)itemView.findViewById(R.id.ivIklan);
            ivlike = (ImageView)itemView.findViewById(R.id.ivlike);
            ivlike2 = itemView.findViewById(R.id.ivlike2);
            ivDilihat = itemView.findViewById(R.id.ivDilihat);

            // Both the image and the title use the holder's onClick below.
            ivIklan.setOnClickListener(this);
            txtJudul.setOnClickListener(this);

            txtSeeLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(v.getContext(), SeeLike.class);
                    // Taken from the bound text, so it matches the row as last bound.
                    id_prdk = txtId.getText().toString().trim();
                    i.putExtra("id_prdk", id_prdk);
                    v.getContext().startActivity(i);
                }
            });
            // Only ivlike gets a listener; ivlike2, shown for liked rows, does nothing when
            // tapped.
            ivlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    id_user = SessionManger.getPreferences(context, "idKey");
                    id_prdk = txtId.getText().toString().trim();

                    // An empty session id means nobody is logged in, so the login dialog is shown
                    // and no request is sent.
                    if (id_user.isEmpty()){
                        BukanUser(v);
                    }else {
                        // The icons swap right away, before the server answers.
                        ivlike2.setVisibility(View.VISIBLE);
                        ivlike.setVisibility(View.GONE);



                        // Position taken at tap time; it is used after the request to find the
                        // model and the row to refresh.
                        final int p = getAdapterPosition();
                        class TambahData extends AsyncTask<Void, Void, String> {


                            @Override
                            protected void onPostExecute(String s) {
                                super.onPostExecute(s);
                                // Example: totalLike "4" becomes "5", and id_user is set so the
                                // rebind keeps ivlike2 showing.
                                if (RequestHandler.isSukses(s)) {
                                    String l = String.valueOf(oil.get(p).getTotalLike());
                                    int a = Integer.parseInt(l);
                                    String hasilUpdateLike = String.valueOf(a + 1);
                                    oil.get(p).setTotalLike(hasilUpdateLike);
                                    oil.get(p).setId_user(id_user);
                                }
                                // Called even when the request fails. The row is then rebound from
                                // its unchanged model, whose id_user still reads "null", which
                                // brings ivlike back.
                                notifyItemChanged(p);


                            }

                            @Override
                            protected String doInBackground(Void... v) {
                                String url = "http://shop.example:7777/android/simpanLikePrdk.php";
                                HashMap<String, String> params = new HashMap<>();
                                // The server gets the product id from txtId and the session user
                                // id.
                                params.put("id_prdk", id_prdk);
                                params.put("id_user", id_user);

                                String res = new RequestHandler().sendPostRequest(url, params);

                                return res;
                            }
                        }
                        TambahData ae = new TambahData();
                        ae.execute();
                    }
                }


            });
        }
        private void BukanUser(View v) {
            final Dialog dialog = new Dialog(v.getContext());
            dialog.setContentView(R.layout.dialog_bukan_user);
            Button btnLogin = (Button)dialog.findViewById(R.id.btnLogin);
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the login screen, then closes the dialog.
                    Intent i = new Intent(view.getContext(), LoginMemberActivity.class);
                    view.getContext().startActivity(i);
                    dialog.dismiss();
                }
            });
            dialog.setTitle("Notification!!!");
            dialog.show();
        }
        @Override
        public void onClick(View v) {
            // Shared by the image and the title. It uses the model's id at the current adapter
            // position, not txtId, and stores it in the adapter's SelectId_prdk before opening the
            // detail screen.
            int p = getAdapterPosition();
            SelectId_prdk = String.valueOf(oil.get(p).getId_prdk());
            Intent i = new Intent(v.getContext(), DetailProduk.class);
            i.putExtra("id_prdk", SelectId_prdk);
            v.getContext().startActivity(i);
        }
    }
}
