package com.evmerio.birthdaywishes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FamousBirthdaysTest {
    private final Calendar now = Calendar.getInstance();
    private final int day = now.get(Calendar.DAY_OF_MONTH);
    private final String month = new DateFormatSymbols(Locale.ENGLISH).getMonths()[now.get(Calendar.MONTH)];

    /** Copies birthday.db as a fresh install does, leaves today with the given people only, starts MainActivity. */
    private RecyclerView mainTodayList(String... people) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new BirthdayDataBaseHelper(app, "birthday.db").createDataBase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("birthday.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("DELETE FROM birthday WHERE Date = ? AND Month = ?", new Object[]{day, month});
        for (String p : people) {
            db.execSQL("INSERT INTO birthday (Name, profession, About, Date, Month) VALUES (?, ?, ?, ?, ?)",
                    new Object[]{p, p + " job", "About " + p, day, month});
        }
        db.close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestLoop.idle();
        return main.findViewById(R.id.todayRecycler);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private FamousBirthdays openFirst(RecyclerView today) {
        assertEquals(2, today.getAdapter().getItemCount());
        View row = today.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ada", text(row, R.id.name));
        assertEquals("Ada job", text(row, R.id.prof));
        assertEquals("DOB: " + day + " " + month, text(row, R.id.dob));
        row.findViewById(R.id.rec).performClick();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FamousBirthdays.class.getName(), i.getComponent().getClassName());
        FamousBirthdays f = Robolectric.buildActivity(FamousBirthdays.class, i).setup().get();
        TestLoop.idle();
        RecyclerView list = f.findViewById(R.id.famousRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        for (int k = 0; k < 2; k++) {
            View r = list.findViewHolderForAdapterPosition(k).itemView;
            String p = k == 0 ? "Ada" : "Alan";
            assertEquals(p, text(r, R.id.name));
            assertEquals(p + " job", text(r, R.id.prof));
            assertEquals("About " + p, text(r, R.id.desc));
            assertEquals("DOB: " + day + " " + month, text(r, R.id.dob));
        }
        return f;
    }

    @Test
    public void todaysPeopleListOnMainAndTapOpensTheirDay() throws Exception {
        FamousBirthdays f = openFirst(mainTodayList("Ada", "Alan"));
        assertEquals(day + " " + month, ((TextView) f.findViewById(R.id.famousDate)).getText().toString());
        f.findViewById(R.id.back).performClick();
        assertTrue(f.isFinishing());
    }

    @Test
    public void translatedScreensStillFindTheEnglishMonthRows() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("MYPREFERENCE", 0).edit().putString("languagetoload", "fr").commit();
        FamousBirthdays f = openFirst(mainTodayList("Ada", "Alan"));
        assertEquals(day + " " + new DateFormatSymbols(Locale.FRENCH).getMonths()[now.get(Calendar.MONTH)],
                ((TextView) f.findViewById(R.id.famousDate)).getText().toString());
    }

    @Test
    public void dayWithNobodyShowsAnEmptyList() throws Exception {
        assertEquals(0, mainTodayList().getAdapter().getItemCount());
    }
}
