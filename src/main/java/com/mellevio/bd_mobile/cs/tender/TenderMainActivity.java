/*
 * Shows a transformer inquiry form. It fills the sender's name, company, phone and a generated
 * address from session preferences, and lets the user pick phase, frequency, vector group,
 * position, type and cooling from list dialogs. onCreate binds the views, reads the session,
 * copies it into the header labels and wires the click handlers, in that order. Pressing submit
 * runs validasi, which flags the first empty required field. When all ten are filled, sendEmail
 * builds a plain-text mail and passes it to SendMailTask, and CareMainActivity is opened. Each
 * picker dialog writes its choice straight into its EditText, the same text that validasi and
 * sendEmail later read.
 */
package com.mellevio.bd_mobile.cs.tender;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mellevio.bd_mobile.DataArray;
import com.mellevio.bd_mobile.R;
import com.mellevio.bd_mobile.SessionManger;
import com.mellevio.bd_mobile.cs.CareMainActivity;
import com.mellevio.bd_mobile.register.SendMailTask;

import java.util.Arrays;
import java.util.List;

public class TenderMainActivity extends AppCompatActivity {

    /**
     * mActivity and mContext are set in onCreate to this activity and to the application context.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * User id read from the "idKey" preference, the same key getSession stores in getIdUser.
     */
    String id_user;
    /**
     * nama, company, telp and generate show session data. The text of email and password is read
     * in sendEmail as the sender address and password.
     */
    private TextView nama, email, company, telp, generate, password;
    /**
     * validasi requires ten of these: kva, hv, lv, unit and the six picker fields (phase, hz,
     * vector, posisi, type, cooling). txtEmail, emailCc and other are read only by sendEmail and
     * are never checked.
     */
    private EditText  isi_phase, isi_hz, hv, lv, isi_vector, isi_posisi, isi_type, isi_cooling, txtEmail, emailCc, other, kva, unit;
    private String isiNama, isiCompany, isiTelp, isiGenerate;
    private Button mDaftarButton;
    /**
     * Shared by all six picker methods. Each call replaces it with an adapter over that picker's
     * array, so it holds only the list opened most recently.
     */
    private ArrayAdapter<String> arrayAdapter;
    /**
     * Session strings filled by getSession and shown by setData; they are null until getSession
     * runs.
     */
    private String
            getIdUser,
            getNama,
            getCompany,
            getTelp,
            getGenerate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tender_main);
        mContext = getApplicationContext();
        mActivity = TenderMainActivity.this;

        // Order matters here. inisialisasi binds the views that setData writes to, and getSession
        // fills the strings that setData shows. Swapping the calls would hit null view fields or
        // leave the labels blank.
        inisialisasi();
        getSession();
        setData();

        id_user = SessionManger.getPreferences(getApplicationContext(), "idKey");

        // Listeners are attached last, after every view field has been bound.
        fungsi_klik();




        }

    /**
     * Binds every view from activity_tender_main and must run before any other method touches a
     * view field. The cooling field is bound to R.id.colling.
     */
    private void inisialisasi(){
        nama = findViewById(R.id.nama);
        company = findViewById(R.id.company);
        telp = findViewById(R.id.telp);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        txtEmail = findViewById(R.id.emailto);
        emailCc = findViewById(R.id.emailcc);
        kva = findViewById(R.id.kva);
        isi_phase = findViewById(R.id.phase);
        isi_hz = findViewById(R.id.hz);
        hv = findViewById(R.id.primer);
        lv = findViewById(R.id.sekunder);
        isi_vector = findViewById(R.id.vector);
        isi_posisi = findViewById(R.id.posisi);
        isi_type = findViewById(R.id.type);
        isi_cooling = findViewById(R.id.colling);
        unit = findViewById(R.id.unit);
        other = findViewById(R.id.other);
        mDaftarButton = findViewById(R.id.submit);

        // generate is a TextView bound to the emailuser id and shows the generateKey session
        // value.
        generate = findViewById(R.id.emailuser);


    }

    /**
     * Copies the four session strings into the header labels; a null string shows as empty text.
     */
    private void setData(){
        nama.setText(getNama);
        company.setText(getCompany);
        telp.setText(getTelp);
        generate.setText(getGenerate);
    }

    /**
     * Reads five preferences by key through SessionManger with the application context; setData
     * depends on it running first.
     */
    private void getSession() {
        getIdUser =  SessionManger.getPreferences(getApplicationContext(), "idKey");
        getNama =  SessionManger.getPreferences(getApplicationContext(), "namaKey");
        getCompany =  SessionManger.getPreferences(getApplicationContext(), "companyKey");
        getTelp =  SessionManger.getPreferences(getApplicationContext(), "telpKey");
        getGenerate =  SessionManger.getPreferences(getApplicationContext(), "generateKey");
    }

    /**
     * Taps on the six picker fields open their list dialogs. The submit button runs validasi,
     * which may send the mail and leave for CareMainActivity.
     */
    private void fungsi_klik(){
        isi_phase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Phase();
            }
        });

        isi_hz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Hz();
            }
        });

        isi_vector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vector();
            }
        });

        isi_posisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Posisi();
            }
        });

        isi_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Type();
            }
        });

        isi_cooling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cooling();
            }
        });

        mDaftarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validasi();

            }
        });

    }

    /**
     * Opens a new dialog listing DataArray.arrPhase. Tapping a row writes the entry at that row's
     * position into isi_phase and closes the dialog. The adapter and the handler index the same
     * array, so tapping the second row writes arrPhase[1].
     */
    public void Phase(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.activity_phase);
        ListView Phase = (ListView)dialog.findViewById(R.id.phase);
        arrayAdapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,DataArray.arrPhase);
        Phase.setAdapter(arrayAdapter);
        Phase.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                isi_phase.setText(DataArray.arrPhase[position]);
                dialog.dismiss();
            }
        });
        dialog.setTitle("Phase");
        dialog.show();

    }
    /**
     * Same pattern as Phase, using the activity_hz layout, DataArray.arrHz and isi_hz. A new
     * Dialog is built on every tap, so nothing is kept between openings.
     */
    public void Hz(){

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.activity_hz);
        ListView Hz = (ListView)dialog.findViewById(R.id.hz);
        arrayAdapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,DataArray.arrHz);
        Hz.setAdapter(arrayAdapter);
        Hz.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isi_hz.setText(DataArray.arrHz[position]);
                dialog.dismiss();
            }
        });
        dialog.setTitle("Frequency");
        dialog.show();
    }

    /**
     * Same pattern, using activity_vector, DataArray.arrVector and isi_vector.
     */
    public void Vector(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.activity_vector);
        ListView Vector = (ListView)dialog.findViewById(R.id.vector);
        arrayAdapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,DataArray.arrVector);
        Vector.setAdapter(arrayAdapter);
        Vector.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isi_vector.setText(DataArray.arrVector[position]);
                dialog.dismiss();
            }
        });
        dialog.setTitle("Vector Group");
        dialog.show();
    }

    /**
     * Same pattern, using activity_posisi, DataArray.arrPosisi and isi_posisi.
     */
    public void Posisi(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.activity_posisi);
        ListView Posisi = (ListView)dialog.findViewById(R.id.posisi);
        arrayAdapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,DataArray.arrPosisi);
        Posisi.setAdapter(arrayAdapter);
        Posisi.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isi_posisi.setText(DataArray.arrPosisi[position]);
                dialog.dismiss();
            }
        });
        dialog.setTitle("Position");
        dialog.show();
    }

    /**
     * Same pattern, using activity_type, DataArray.arrType and isi_type.
     */
    public void Type(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.activity_type);
        ListView Type = (ListView)dialog.findViewById(R.id.type);
        arrayAdapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,DataArray.arrType);
        Type.setAdapter(arrayAdapter);
        Type.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isi_type.setText(DataArray.arrType[position]);
                dialog.dismiss();
            }
        });
        dialog.setTitle("Type");
        dialog.show();
    }

    /**
     * Same pattern, using DataArray.arrCooling and isi_cooling. The list inside activity_cooling
     * is found by R.id.colling.
     */
    public void Cooling(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.activity_cooling);
        ListView Cooling = (ListView)dialog.findViewById(R.id.colling);
        arrayAdapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,DataArray.arrCooling);
        Cooling.setAdapter(arrayAdapter);
        Cooling.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isi_cooling.setText(DataArray.arrCooling[position]);
                dialog.dismiss();
            }
        });
        dialog.setTitle("Cooling");
        dialog.show();
    }


    /**
     * Checks the required fields in a fixed order: kva, phase, hz, hv, lv, vector, posisi, type,
     * cooling, unit. Only the first empty one gets an error and focus. For example, with kva
     * filled and both phase and hz empty, only isi_phase is marked, and hz is flagged on the next
     * press.
     */
    private void validasi() {

        // Reset errors.
        kva.setError(null);
        isi_phase.setError(null);
        isi_hz.setError(null);
        hv.setError(null);
        lv.setError(null);
        isi_vector.setError(null);
        isi_posisi.setError(null);
        isi_type.setError(null);
        isi_cooling.setError(null);
        unit.setError(null);


        // Values are read trimmed, as sendEmail writes them, so a field holding only spaces counts
        // as empty.
        String txtkva = kva.getText().toString().trim();
        String txtphase = isi_phase.getText().toString().trim();
        String txthz = isi_hz.getText().toString().trim();
        String txthv =hv.getText().toString().trim();
        String txtlv = lv.getText().toString().trim();
        String txtvector = isi_vector.getText().toString().trim();
        String txtposisi = isi_posisi.getText().toString().trim();
        String txttype = isi_type.getText().toString().trim();
        String txtcool = isi_cooling.getText().toString().trim();
        String txtunit = unit.getText().toString().trim();


        // Stays null when every field is filled; the focus step below uses that to tell an error
        // from success.
        View focusView = null;


        // Mark the first empty required field; send only when all are filled.
        if (TextUtils.isEmpty(txtkva)) {
            kva.setError(getString(R.string.error_field_required));
            focusView = kva;
        } else if (TextUtils.isEmpty(txtphase)) {
            isi_phase.setError(getString(R.string.error_field_required));
            focusView = isi_phase;
        } else if (TextUtils.isEmpty(txthz)) {
            isi_hz.setError(getString(R.string.error_field_required));
            focusView = isi_hz;
        }else if (TextUtils.isEmpty(txthv)) {
            hv.setError(getString(R.string.error_field_required));
            focusView = hv;
        }else if (TextUtils.isEmpty(txtlv)) {
            lv.setError(getString(R.string.error_field_required));
            focusView = lv;
        }else if (TextUtils.isEmpty(txtvector)) {
            isi_vector.setError(getString(R.string.error_field_required));
            focusView = isi_vector;
        }else if (TextUtils.isEmpty(txtposisi)) {
            isi_posisi.setError(getString(R.string.error_field_required));
            focusView = isi_posisi;
        }else if (TextUtils.isEmpty(txttype)) {
            isi_type.setError(getString(R.string.error_field_required));
            focusView = isi_type;
        }else if (TextUtils.isEmpty(txtcool)) {
            isi_cooling.setError(getString(R.string.error_field_required));
            focusView = isi_cooling;
        }else if (TextUtils.isEmpty(txtunit)) {
            unit.setError(getString(R.string.error_field_required));
            focusView = unit;

        }else {
            // CareMainActivity starts right after sendEmail returns. sendEmail returns nothing, so
            // this navigation never depends on how the mail turns out. This activity is not
            // finished here.
            sendEmail();
            Intent i = new Intent(getApplicationContext(),CareMainActivity.class);
            startActivity(i);
        }

        // Moves focus to the flagged field so that its error message is shown.
        if (focusView != null) {
            focusView.requestFocus();
        }



    }

    /**
     * Takes the sender address and password from the email and password labels and the recipients
     * from txtEmail and emailCc. It then builds a fixed subject and a body and hands all six
     * values to SendMailTask.
     */
    private void sendEmail() {
        String fromEmail = email.getText().toString().trim();
        String fromPassword = password.getText().toString().trim();
        String toEmails = txtEmail.getText().toString().trim();
        String ccEmails = emailCc.getText().toString().trim();


        // Recipient fields are comma-separated lists.
        List toEmailList = Arrays.asList(toEmails
                .split("\\s*,\\s*"));
        List ccEmailList = Arrays.asList(ccEmails
                .split("\\s*,\\s*"));

        String emailSubject = "Inquiry";

        // Builds the body as fixed labels, each followed by the trimmed form field, with the unit
        // words kVA, Phase, Hz, Volt and Unit added. For example, kva 100 and unit 2 give the
        // lines ending "100 kVA" and "2 Unit". Other Notes may be empty. The signature uses the
        // nama, company and telp labels.
        String emailBody = "\nDear Acme Sales,"
                + "\n\n"
                + "Capasity          : "+ kva.getText().toString().trim()+" kVA"
                + "\n"
                + "Phase             : "+ isi_phase.getText().toString().trim()+" Phase"
                + "\n"
                + "Frequency         : "+ isi_hz.getText().toString().trim()+" Hz"
                + "\n"
                + "High Voltage      : "+ hv.getText().toString().trim()+" Volt"
                + "\n"
                + "Low Voltage       : "+ lv.getText().toString().trim()+" Volt"
                + "\n"
                + "Vector Group      : "+ isi_vector.getText().toString().trim()
                + "\n"
                + "Position Site     : "+ isi_posisi.getText().toString().trim()
                + "\n"
                + "Type Transformer  : "+ isi_type.getText().toString().trim()
                + "\n"
                + "Type Cooling      : "+ isi_cooling.getText().toString().trim()
                + "\n"
                + "Total             : "+ unit.getText().toString().trim()+" Unit"
                + "\n\n"
                + "Other Notes       : "
                + "\n"
                + other.getText().toString().trim()
                + "\n\n\n"
                + "Best Regards,"
                + "\n\n"
                + nama.getText().toString().trim()+" | "+company.getText().toString().trim()
                + "\n"
                + telp.getText().toString().trim()
                + "\n\n\n\n"
                + "Send from Acme Android App.";

        // Arguments are passed by position in the order sender, password, to-list, cc-list,
        // subject, body. The task is constructed with this activity.
        new SendMailTask(TenderMainActivity.this).execute(fromEmail,
                fromPassword, toEmailList, ccEmailList, emailSubject, emailBody);

    }


}
