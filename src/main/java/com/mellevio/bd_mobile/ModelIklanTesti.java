/*
 * Plain holder for one testimonial's fields, all kept as strings. RecyclerViewTesti reads them to
 * fill a row and rewrites the like count when the user taps like or unlike.
 */
package com.mellevio.bd_mobile;

public class ModelIklanTesti {
    private String id_testi;

    /**
     * RecyclerViewTesti shows "No Name" when this holds the text "null" or is empty.
     */
    private String nama_user;

    private String deskripsi_testi;

    private String lokasi_testi;

    /**
     * Like count as a decimal string. RecyclerViewTesti parses it with Integer.parseInt, so a
     * non-numeric value throws there.
     */
    private String like_testi;

    private String tgl_testi;

    public String getid_testi() {
        return id_testi;
    }

    public void setid_testi(String id_testi) {
        this.id_testi = id_testi;
    }

    public String getnama_user() {
        return nama_user;
    }

    public void setnama_user(String nama_user) {
        this.nama_user = nama_user;
    }

    public String getdeskripsi_testi() {
        return deskripsi_testi;
    }

    public void setdeskripsi_testi(String deskripsi_testi) {
        this.deskripsi_testi = deskripsi_testi;
    }

    public String getlokasi_testi() {
        return lokasi_testi;
    }

    public void setlokasi_testi(String lokasi_testi) {
        this.lokasi_testi = lokasi_testi;
    }

    public String getlike_testi() {
        return like_testi;
    }

    public void setlike_testi(String like_testi) {
        this.like_testi = like_testi;
    }

    public String gettgl_testi() {
        return tgl_testi;
    }

    public void settgl_testi(String tgl_testi) {
        this.tgl_testi = tgl_testi;
    }

}
