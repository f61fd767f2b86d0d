package com.evmerio.birthdaywishes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lists the scratch card messages as text previews, in the order ScratchCardSecondActivity builds
 * its cards, so a tapped index opens the same card there.
 */
public class ScratchCardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card);
        getSupportActionBar().hide();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.scratchCardPreviewRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only the messages are shown here, so the links are built without names.
        recyclerView.setAdapter(new ScratchCardTextOnlyAdapter(this,
                ScratchCardSecondActivity.buildScratchCards(this, "", "")));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences sharedPref = newBase.getApplicationContext().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        super.attachBaseContext(Utils.newchangeLang(newBase, sharedPref.getString("languagetoload", "")));
    }
}
