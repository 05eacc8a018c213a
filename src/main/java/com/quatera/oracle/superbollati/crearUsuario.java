/*
 * Handles first-run registration. onStart checks the USER database and, if any row exists, goes
 * straight to MainActivity; otherwise the form stays on screen. The login button checks that
 * e-mail and name are filled, stores the form as one USER row through userBaseHelper, and then
 * opens MainActivity. onStart runs again on every return to this screen, so coming back after
 * registering also forwards to MainActivity.
 */
package com.quatera.oracle.superbollati;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class crearUsuario extends AppCompatActivity {

    /**
     * These view references are looked up inside crearUsuario right before each use, not in
     * onCreate.
     */
    EditText et_correo;
    EditText et_nombre;
    EditText et_apellido;
    EditText et_domicilio;
    EditText et_provincia;
    EditText et_telefono;
    EditText et_ofertas;

    String campo_CORREO;
    String campo_NOMBRE;
    String campo_APELLIDO;
    String campo_DOMICILIO;
    String campo_PROVINCIA;
    String campo_TELEFONO;
    String campo_OFERTAS;
    String campo_HOBIES;

    /**
     * Runs after onCreate and again on every return to the screen. An existing user therefore
     * never sees the form for more than a moment.
     */
    @Override
    protected void onStart() {
        super.onStart();
        existeUsuario();
    }


    Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crear_usuario);

        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crearUsuario();
            }
        });

    }


    /**
     * Opens a writable USER database first, then checks the e-mail and then the name. The first
     * empty field gets an error marker, and the method closes the database and returns without
     * inserting. Only the length is checked, so a single space counts as filled.
     */
    public void crearUsuario(){

        userBaseHelper userbase = new userBaseHelper(this, "USER",null,1);
        SQLiteDatabase db = userbase.getWritableDatabase();

        et_correo = findViewById(R.id.et_correo);
        if (et_correo.getText().toString().length() == 0) {
            et_correo.setError("Correo Requerido!");
            db.close();
        }
        else
        { et_nombre = findViewById(R.id.et_nombre);
          if (et_nombre.getText().toString().length() == 0) {
              et_nombre.setError("Nombre Requerido!");
              db.close();
          }
          else
          {
              try {
                  ContentValues values = new ContentValues();

                  et_correo = findViewById(R.id.et_correo);
                  campo_CORREO = et_correo.getText().toString();
                  // The entered e-mail is echoed in a toast before it is stored.
                  Toast.makeText(this,campo_CORREO ,Toast.LENGTH_SHORT).show();
                  values.put("CORREO", campo_CORREO);

                  et_nombre = findViewById(R.id.et_nombre);
                  campo_NOMBRE = et_nombre.getText().toString();
                  values.put("NOMBRE", campo_NOMBRE);

                  et_apellido = findViewById(R.id.et_apellido);
                  campo_APELLIDO = et_apellido.getText().toString();
                  values.put("APELLIDO", campo_APELLIDO);

                  et_domicilio = findViewById(R.id.et_domicilio);
                  campo_DOMICILIO = et_domicilio.getText().toString();
                  values.put("DOMICILIO", campo_DOMICILIO);

                  et_provincia = findViewById(R.id.et_provincia);
                  campo_PROVINCIA = et_provincia.getText().toString();
                  values.put("PROVINCIA", campo_PROVINCIA);

                  et_telefono = findViewById(R.id.et_telefono);
                  campo_TELEFONO = et_telefono.getText().toString();
                  values.put("TELEFONO", campo_TELEFONO);

                  et_ofertas = findViewById(R.id.et_ofertas);
                  campo_OFERTAS = et_ofertas.getText().toString();
                  // Seven columns are filled from the form. HOBIES and VALIDADO, which other
                  // screens read, are not set here.
                  values.put("OFERTAS", campo_OFERTAS);

                  db.insert("USER", null, values);
                  db.close();
                  Toast.makeText(this, "Registro Insertado",Toast.LENGTH_SHORT).show();
                  // MainActivity starts without finishing this screen. Back returns here, and
                  // onStart then forwards again because a row now exists.
                  Intent intent = new Intent(crearUsuario.this, MainActivity.class);
                  startActivity(intent);
              }catch (Exception ex)
              {
                  // Any exception is shown with its message and the database is closed. The form
                  // stays up so the user can try again.
                  Toast.makeText(this, "Error " + ex.getMessage(),Toast.LENGTH_SHORT).show();
                  db.close();
              }
          } }

    }

    /**
     * Only checks whether USER holds at least one row. The CORREO and NOMBRE values it selects are
     * not inspected.
     */
    public void existeUsuario(){

        userBaseHelper userbase = new userBaseHelper(this,"USER",null,1);
        SQLiteDatabase db = userbase.getReadableDatabase();
        Cursor cursor = db.rawQuery("select CORREO, NOMBRE from USER",null);
        if (cursor.moveToFirst()){
            Intent intent = new Intent(crearUsuario.this, MainActivity.class);
            startActivity(intent);
        }
        cursor.close();
        db.close();

    }


}
