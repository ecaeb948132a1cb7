/*
 * Holds the app's constants in three groups: server endpoint URLs built on one base address,
 * parameter and JSON field names exchanged with those endpoints, and the preferences file name and
 * keys used by SessionManger. Network code pairs a URL with the matching field keys; session code
 * uses only the last group.
 */
package com.mellevio.bd_mobile;

public class config {
    /**
     * Every endpoint below is this base plus a script name, so changing the host or port here
     * moves all requests at once.
     */
    public static final String DOMAIN = "http://portal.example:7777/android/";
    public static final String DIR_IMAGE = DOMAIN + "image/";
    public static final String URL_LOGIN = DOMAIN + "login.php";
    public static final String URL_DAFTAR = DOMAIN + "daftar.php";
    public static final String URL_TAMPIL_TESTIMONIAL = DOMAIN + "tampilTestimoni.php";
    public static final String URL_ADD_LIKE_TESTIMONIAL = DOMAIN + "addLikeTesti.php";
    public static final String URL_SIMPAN_TESTIMONIAL = DOMAIN + "simpanTestimoni.php";
    public static final String URL_TAMPIL_LIKE_OIL = DOMAIN + "tampilLikeOil.php";

    public static final String URL_TAMPIL_OIL = DOMAIN + "tampilOil.php";
    public static final String URL_TAMPIL_DRY = DOMAIN + "tampilDry.php";
    public static final String URL_TAMPIL_PROTECTION = DOMAIN + "tampilProtection.php";
    public static final String URL_TAMPIL_SERVICE = DOMAIN + "tampilService.php";
    public static final String URL_TAMPIL_INSTRUMENT = DOMAIN + "tampilInstrument.php";
    public static final String URL_TAMPIL_DETAIL = DOMAIN + "tampilDetail.php";
    public static final String URL_ADD_LIKE_PRDK = DOMAIN + "simpanLikePrdk.php";
    public static final String URL_MINUS_LIKE_PRDK = DOMAIN + "updateLikePrdk.php";
    public static final String URL_TAMPIL_SEELIKE = DOMAIN + "tampilSeeLike.php";
    public static final String URL_ADD_DILIHAT_PRDK = DOMAIN + "addDilihatPrdk.php";
    public static final String URL_UBAH_PROFILE = DOMAIN + "ubahProfile.php";


    /**
     * These names are used both as POST parameter names and as JSON field names; Testimoni sends
     * KEY_EMP_id with a new testimonial and reads KEY_EMP_nama from each listed one.
     */
    public static final String KEY_EMP_id   = "id_user";
    public static final String KEY_EMP_email= "email_user";
    public static final String KEY_EMP_nama = "nama_user";
    public static final String KEY_EMP_pass = "password";
    public static final String KEY_EMP_company  = "company";
    public static final String KEY_EMP_jabatan  = "jabatan";
    public static final String KEY_EMP_dept = "dept";
    public static final String KEY_EMP_telp = "telp";
    public static final String KEY_EMP_generate  = "generate";
    public static final String KEY_EMP_level  = "level";

    /**
     * Testimonial fields: lokasi and deskripsi are sent when saving, and all four are read from
     * each entry of the list response.
     */
    public static final String KEY_ID_TESTI = "id_testi";
    public static final String KEY_LOKASI_TESTI= "lokasi_testi";
    public static final String KEY_DESKRIPSI_TESTI= "deskripsi_testi";
    public static final String KEY_LIKE_TESTI= "like_testi";

    /**
     * Product field names, paired with the product URLs above.
     */
    public static final String KEY_ID_PRDK = "id_prdk";
    public static final String KEY_LIKE     = "like_prdk";
    public static final String KEY_DILIHAT  = "dilihat";
    public static final String KEY_DILIHAT_PRDK  = "dilihat_prdk";

    public static final String kategori_prdk    = "kategori_prdk";
    /**
     * Name of the private preferences file that every SessionManger method opens.
     */
    public static final String MyPREFERENCES    = "MyPrefs" ;
    /**
     * Preference keys, not server field names: the session id is stored under "idKey", while the
     * server calls the same value "id_user" (KEY_EMP_id).
     */
    public static final String id_user          = "idKey";
    public static final String Email            = "emailKey";
    public static final String level            = "levelKey";
    public static final String company          = "companyKey";
    public static final String telp             = "telpKey";
    public static final String jabatan          = "jabatanKey";
    public static final String nama_user          = "namaKey";
    public static final String dept            = "deptKey";
    public static final String generate         = "generateKey";
    public static final String password         = "passwordKey";

}
