/*
 * Shows a form for a filter text; its one button starts MainActivity again, carrying whatever was
 * typed.
 */
package com.fentatro.college.football.scores;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class FilterActivity extends Activity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter);
        Button btn = (Button) findViewById(R.id.button1);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        EditText filterText = (EditText) findViewById(R.id.filterText);
        Intent i = new Intent(this, MainActivity.class);
        // The text goes as typed, with no trimming or case change, and an empty box sends an empty
        // string rather than leaving the extra out.
        i.putExtra("filter_text", filterText.getText().toString());
        startActivity(i);
    }
}
