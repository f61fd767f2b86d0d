/*
 * Shows the famous people born on the given day. Three parallel lists are read from birthday.db
 * through BirthdayDataBaseHelper and handed to YearlybdayAdapter. The intent's month name drives
 * the queries, while monthnum only picks the localized month name for the header.
 * attachBaseContext applies the language saved under languagetoload before onCreate reads any
 * resources.
 */
package com.evmerio.birthdaywishes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

/**
 * Lists the famous people born on the day TodayBdayAdapter sends: "dayint" (day of the month),
 * "month" (English month name, as stored in birthday.db) and "monthnum" (zero-based month).
 */
public class FamousBirthdays extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_birthdays);
        getSupportActionBar().hide();

        // Missing extras default to day 1 and month index 0. The month name has no default and
        // stays null.
        int day = getIntent().getIntExtra("dayint", 1);
        String month = getIntent().getStringExtra("month");
        int monthnum = getIntent().getIntExtra("monthnum", 0);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The header names the month in the screen's language; the query needs the English name.
        String[] months = new DateFormatSymbols(getResources().getConfiguration().locale).getMonths();
        ((TextView) findViewById(R.id.famousDate)).setText(day + " " + months[monthnum]);

        // All three queries use the same day and month, so the name, profession and about lists
        // line up by position for the adapter.
        BirthdayDataBaseHelper db = new BirthdayDataBaseHelper(this, "birthday.db");
        ArrayList<String> names = db.gettodayname(day, month);
        ArrayList<String> professions = db.gettodayprof(day, month);
        ArrayList<String> about = db.gettodayabout(day, month);

        RecyclerView recyclerView = findViewById(R.id.famousRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new YearlybdayAdapter(this, names, professions, month, day, new ArrayList<>(), about));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the wrapped context's language also decides the header's month
        // names and every layout string.
        SharedPreferences sharedPref = newBase.getApplicationContext().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        super.attachBaseContext(Utils.newchangeLang(newBase, sharedPref.getString("languagetoload", "")));
    }
}
