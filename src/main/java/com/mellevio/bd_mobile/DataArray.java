/*
 * Holds the app's static labels, drawable ids and option values, read directly by other classes.
 * Menu arrays pair up by index: gridmenu with mText, iconImagesMenu with AboutList and
 * iconImagesEvent with EventList, so the icon and label at one position describe the same row or
 * cell and both arrays of a pair must keep the same order.
 */
package com.mellevio.bd_mobile;

public class DataArray {

    /**
     * Integer rather than int, matching the Integer[] that GridAdapter's constructor takes.
     */
    public static Integer[] gridmenu=
            {
                    R.drawable.ic_about_us,R.drawable.ic_contact_us,
                    R.drawable.ic_product_gallery,R.drawable.ic_info,
                    R.drawable.ic_testimonial,R.drawable.ic_care
            };
    /**
     * These labels also act as keys: GridAdapter matches them against fixed strings and reads
     * DataArray.mText[position] for its extra, so renaming or reordering one needs the same change
     * there.
     */
    public static String[] mText=
            {
                    "About Us","Contact Us",
                    "Products","Event & Vacancies",
                    "Testimonial","Customer Care"
            };

    public static String[] arrdept =
            {
                    "Direksi","Direktur","Wakil Direktur",
                    "General Manager","General Affair","HRD Personalia",
                    "Accounting","Purchasing","Marketing",
                    "R & D Development","Engineering","IT",
                    "Quality Assurance (QA)","Maintenance","Public Relation",
                    "Warehouse","PPIC","Manufacture","Finance",
                    "Logistic","Quality Control (QC)","ISO","Other"
            } ;
    public static String[] arrjbtn =
            {
                    "Direksi","Direktur","Wakil Direktur",
                    "General Manager","Manager","Supervisor",
                    "Staff","Karyawan"
            };

    /**
     * Each label must equal one of the strings CustomListAbout compares against, or tapping its
     * row opens nothing.
     */
    public static final String[] AboutList = {"Company Profile", "Innovative Process","Human Resource","Technology (R&D)","Award & Certification"};
    public static final int[] iconImagesMenu = new int[]{R.drawable.ic_company_profile,R.drawable.ic_inovasi,R.drawable.ic_human_resource,R.drawable.ic_teknologi,R.drawable.ic_award};

    public static final String[] EventList ={"Exhibition","Job Fair","CSR Activity","Gathering"};
    public static final int[] iconImagesEvent= new int[]{R.drawable.ic_pameran, R.drawable.ic_jobfair,R.drawable.ic_csar,R.drawable.ic_gathering};

    public static final String[] arrPhase = new String[]{"1","3"};
    public static final String[] arrHz = new String[]{"50","60"};
    public static final String[] arrVector = new String[]{"Dyn5","Dyn11","Ynd5","ynd11","Ynyn0","Ynyn6","Yzn5","Dd0"};
    public static final String[] arrCooling = new String[]{"ONAN","ONAF"};
    public static final String[] arrPosisi = new String[]{"Indoor","Outdoor"};
    public static final String[] arrType = new String[]{"Hermetically Oil","Conservator","Dry","Instrument","Protection"};

}
