/*
 * Holds the six text values of one entry as a mutable bean, with one getter and one setter per
 * field and nothing else. There is no validation, copying or default, so a field that is never set
 * reads back as null. Only the implicit no-argument constructor exists, so entries are filled
 * through the setters after they are built.
 */
package com.mellevio.bd_mobile;

/**
 * One info entry of InfoMainActivity's list, shown by RecyclerViewAdapter.
 */
public class GetDataAdapter {

    private String head;
    private String judul;
    private String tgl;
    private String exp;
    private String tempat;
    private String deskripsi;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public String getTgl() {
        return tgl;
    }

    public void setTgl(String tgl) {
        this.tgl = tgl;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getTempat() {
        return tempat;
    }

    public void setTempat(String tempat) {
        this.tempat = tempat;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public void setDeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }
}
