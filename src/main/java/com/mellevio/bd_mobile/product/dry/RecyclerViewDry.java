/*
 * Turns the ModelDry list into product cards and handles their taps. Each card shows a name, view
 * count, product id, like count and an image fetched with Glide. The row's id_user picks one of
 * two heart icons. Holders share the adapter's list object, so a like confirmed in the background
 * updates that list and the adapter rebinds the row. Guests who tap the heart get a login dialog
 * instead.
 */
package com.mellevio.bd_mobile.product.dry;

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

public class RecyclerViewDry extends RecyclerView.Adapter<RecyclerViewDry.RecyclerViewHolder> {
    private Context context;
    private ArrayList<ModelDry> dry;
    String SelectId_prdk,hasiltambah;
    LayoutInflater inflater;
    private ArrayAdapter arrayAdapter;

    /**
     * The list is stored as given, so rows that DryFragment appends to it afterwards are counted
     * by getItemCount.
     */
    public RecyclerViewDry(Context context, ArrayList<ModelDry> dry) {
        this.context = context;
        this.dry = dry;
    }

    @Override
    public RecyclerViewDry.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout parameters, but not attached,
        // since RecyclerView attaches it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_dry,parent,false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v,parent.getContext(),dry);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        holder.txtJudul.setText(String.valueOf(dry.get(position).getNama_prdk()));
        holder.txtDilihat.setText(String.valueOf(dry.get(position).getDilihat_prdk()));
        // The like and SeeLike handlers read the product id back from this text.
        holder.txtId.setText(String.valueOf(dry.get(position).getId_prdk()));
        holder.txtLike.setText(String.valueOf(dry.get(position).getTotalLike()));
        // Loads the image named by image_prdk from the server's image folder, fits it inside the
        // view, and shows the placeholder drawable if loading fails.
        Glide.with(holder.itemView.getContext())
                .load("http://shop.example:7777/android/image/" + dry.get(position).getImage_prdk())
                .fitCenter()
                .error(R.drawable.ic_insert_photo_black_24dp)
                .into(holder.ivIklan);

        //jika status sudah like maka button warna menjadi merah
        String user = String.valueOf(dry.get(position).getId_user());
        Log.e("display like ",user);
        // A null id turns into the text "null" here, which selects the tappable plain heart; any
        // other id shows ivlike2, which gets no listener in this class.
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
        return this.dry.size();
    }
    /**
     * Inner rather than static, so its handlers reach the adapter's notifyItemChanged and
     * SelectId_prdk.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtJudul, txtDilihat,txtSeeLike,txtId,txtLike;
        ImageView ivIklan, ivlike,ivlike2,ivDilihat;
        ArrayList<ModelDry> dry = new ArrayList<>();
        Context mcontext;
        String id_prdk,id_user;
        private ArrayAdapter<String> arrayAdapter;

        RecyclerViewHolder(View itemView, Context context, ArrayList<ModelDry> dry) {
            super(itemView);
            // This is the adapter's own list, so changes made here show on the next bind.
            this.dry = dry;
            this.mcontext = context;
            txtJudul = (TextView) itemView.findViewById(R.id.txtJudul);
            txtDilihat = (TextView) itemView.findViewById(R.id.txtDilihat);
            txtSeeLike = (TextView)itemView.findViewById(R.id.txtSeeLike);
            txtId = (TextView)itemView.findViewById(R.id.txtId);
            txtLike = (TextView)itemView.findViewById(R.id.txtLike);
            ivIklan = (ImageView) itemView.findViewById(R.id.ivIklan);
            ivlike = (ImageView) itemView.findViewById(R.id.ivlike);
            ivlike2 = (ImageView) itemView.findViewById(R.id.ivlike2);
            ivDilihat = (ImageView)itemView.findViewById(R.id.ivDilihat);
            ivIklan.setOnClickListener(this);
            txtJudul.setOnClickListener(this);
            txtSeeLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(v.getContext(),SeeLike.class);
                    id_prdk=txtId.getText().toString().trim();
                    i.putExtra("id_prdk",id_prdk);
                    v.getContext().startActivity(i);
                }
            });
            ivlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The session is read through the parent's context passed to this constructor;
                    // an empty id opens the login dialog and sends nothing.
                    id_user = SessionManger.getPreferences(context,"idKey");
                    id_prdk=txtId.getText().toString().trim();
                    if (id_user.isEmpty()){
                        BukanUser(v);
                    }else {
                        // The heart flips at once. If the reply is not a success, the model is
                        // unchanged and the rebind below shows the plain heart again.
                        ivlike2.setVisibility(View.VISIBLE);
                        ivlike.setVisibility(View.GONE);
                        //mengambil posisi item yang di klik
                        final int p = getAdapterPosition();
                        // The POST runs in doInBackground off the main thread, and onPostExecute
                        // gets its raw reply on the main thread.
                        class TambahData extends AsyncTask<Void ,Void ,String >{
                            @Override
                            protected void onPostExecute(String s) {
                                super.onPostExecute(s);
                                // On success a count of "12" becomes "13" and the row records the
                                // current user id, so the rebind keeps ivlike2 showing. A
                                // non-integer count throws NumberFormatException.
                                if (RequestHandler.isSukses(s)) {
                                    String l =String.valueOf(dry.get(p).getTotalLike());
                                    int a= Integer.parseInt(l);
                                    String hasilUpdateLike = String.valueOf(a+1);
                                    dry.get(p).setTotalLike(hasilUpdateLike);
                                    dry.get(p).setId_user(id_user);
                                }
                                // This is reached for both success and failure, so the row is
                                // redrawn from the model each time.
                                notifyItemChanged(p);
                            }

                            @Override
                            protected String doInBackground(Void... v) {
                                HashMap<String,String> params = new HashMap<>();
                                params.put("id_prdk",id_prdk);
                                params.put("id_user",id_user);
                                RequestHandler rh = new RequestHandler();

                                String res = rh.sendPostRequest("http://shop.example:7777/android/simpanLikePrdk.php",params);
                                return res;
                            }
                        }
                        TambahData ae = new TambahData();
                        ae.execute();
                    }
                }
            });
        }
        /**
         * The guest dialog's login button starts LoginMemberActivity and dismisses the dialog.
         */
        private void BukanUser(View v) {
            final Dialog dialog = new Dialog(v.getContext());
            dialog.setContentView(R.layout.dialog_bukan_user);
            Button btnLogin = (Button) dialog.findViewById(R.id.btnLogin);
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
            // Shared by the image and title taps; the product id is taken from the model at the
            // row's current position.
            int p = getAdapterPosition();
            SelectId_prdk = String.valueOf(dry.get(p).getId_prdk());
            Intent i = new Intent(v.getContext(), DetailProduk.class);
            i.putExtra("id_prdk", SelectId_prdk);
            v.getContext().startActivity(i);
        }


    }


}
