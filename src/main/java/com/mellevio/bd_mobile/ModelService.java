/*
 * Plain holder for one service entry, filled from the server's JSON in MainActivityService and
 * shown by RecyclerViewService.
 */
package com.mellevio.bd_mobile;

public class ModelService {
    private String id_service;

    private String nama_service;

    private String deskripsi_service;

    /**
     * Holds a file name only. RecyclerViewService appends it to the server's image path to build
     * the URL that Glide loads.
     */
    private String image;

    public String getId_service() {
        return id_service;
    }

    public void setId_service(String id_service) {
        this.id_service = id_service;
    }

    public String getNama_service() {
        return nama_service;
    }

    public void setNama_service(String nama_service) {
        this.nama_service = nama_service;
    }

    public String getDeskripsi_service() {
        return deskripsi_service;
    }

    public void setDeskripsi_service(String deskripsi_service) {
        this.deskripsi_service = deskripsi_service;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
