/*
 * Holds one row of the list SeeLike shows: a user name and a product id, as plain strings.
 */
package com.mellevio.bd_mobile.product;

public class ModelSeeLike {
    String nama_user, id_prdk;

    public void setnama_user(String nama_user){
        this.nama_user=nama_user;
    }

    public String getnama_user(){
        return nama_user;
    }

    public void setid_prdk(String id_prdk){
        this.id_prdk=id_prdk;
    }

    public String getid_prdk(){
        return id_prdk;
    }
}
