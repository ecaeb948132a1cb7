/*
 * Holds one product row as strings, in the form read from the server reply. The user id in each
 * row is checked by the list adapter against the text "null" to choose the heart icon.
 */
package com.mellevio.bd_mobile.product.dry;

public class ModelDry {
    /**
     * The like count stays a string; the adapter parses it when adding one after a like.
     */
    private String image_prdk,nama_prdk,id_prdk,id_user,dilihat_prdk,totalLike;

    public String getId_prdk() {
        return id_prdk;
    }

    public void setId_prdk(String id_prdk) {
        this.id_prdk = id_prdk;
    }

    public String getId_user() {
        return id_user;
    }

    public void setId_user(String id_user) {
        this.id_user = id_user;
    }

    public String getDilihat_prdk() {
        return dilihat_prdk;
    }

    public void setDilihat_prdk(String dilihat_prdk) {
        this.dilihat_prdk = dilihat_prdk;
    }

    public String getTotalLike() {
        return totalLike;
    }

    public void setTotalLike(String totalLike) {
        this.totalLike = totalLike;
    }

    public String getImage_prdk() {
        return image_prdk;
    }

    public void setImage_prdk(String image_prdk) {
        this.image_prdk = image_prdk;
    }

    public String getNama_prdk() {
        return nama_prdk;
    }

    public void setNama_prdk(String nama_prdk) {
        this.nama_prdk = nama_prdk;
    }

}
