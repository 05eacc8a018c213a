/*
 * Shows every row of the LISTA table in the "Super" database as a one-line text entry, and opens
 * Modificar for the row that is tapped. consultarLista fills three parallel lists (ids, descrips,
 * cantidades) and the display strings in the same loop, so each list position points to the same
 * row in all four. The click listener reads those lists by position, so they must stay in step
 * with the adapter. The listener is set in onCreate but the lists are only filled in onResume,
 * which runs before any tap can arrive.
 */
package com.quatera.oracle.superbollati;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class Evento extends AppCompatActivity {

    /**
     * Views and per-row data built by consultarLista; index i in each list belongs to the entry at
     * adapter position i.
     */
    ListView lista;
    ArrayList<Integer> ids;
    ArrayList<String> descrips;
    ArrayList<String> cantidades;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evento);

        lista = findViewById(R.id.lv_lista);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Evento.this, Modificar.class);
                // Sent as a primitive int extra, so the receiver reads it with getIntExtra;
                // tapping the second of two rows sends ID 2.
                intent.putExtra("ID", ids.get(position).intValue());
                intent.putExtra("DESCRIP", descrips.get(position));
                intent.putExtra("CANTIDAD", cantidades.get(position));
                startActivity(intent);
            }
        });
    }

    // Modificar vuelve con onBackPressed: la lista se lee de nuevo para mostrar el cambio.
    @Override
    protected void onResume() {
        super.onResume();
        consultarLista();
    }

    private void consultarLista() {
        // New lists on every query, so rows that were deleted or edited since the last visit never
        // linger.
        ids = new ArrayList<Integer>();
        descrips = new ArrayList<String>();
        cantidades = new ArrayList<String>();
        ArrayList<String> informacion = new ArrayList<String>();

        BaseHelper conn = new BaseHelper(this, "Super", null, 1);
        SQLiteDatabase db = conn.getReadableDatabase();
        // Column indexes used below: 0 ID, 1 DESCRIP, 2 RUBRO, 3 CANTIDAD, 4 EVENTO; there is no
        // ORDER BY, so rows come in the order SQLite returns them.
        Cursor cursor = db.rawQuery("select ID, DESCRIP, RUBRO, CANTIDAD, EVENTO from LISTA", null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
            descrips.add(cursor.getString(1));
            cantidades.add(cursor.getString(3));
            // Entry text is "DESCRIP - RUBRO - CANTIDAD - EVENTO", for example "Leche - Lácteos -
            // 2 - Mensual".
            informacion.add(cursor.getString(1) + " - " + cursor.getString(2) + " - " + cursor.getString(3) + " - " + cursor.getString(4));
        }
        cursor.close();
        db.close();

        // The adapter gets a new list of strings rather than the cursor, which is why both can be
        // closed first.
        lista.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, informacion));
    }
}
