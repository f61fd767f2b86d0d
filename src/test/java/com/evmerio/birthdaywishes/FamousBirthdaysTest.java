/*
 * Robolectric tests that compare MainActivity's today list and the FamousBirthdays screen with the
 * rows of the shipped birthday.db for the current date. shippedToday copies the database the way a
 * fresh install does and queries it by day number and English month name, giving the expected rows
 * in Srno order. openFirst checks main's list against those rows, follows the tap's started intent
 * into FamousBirthdays and checks every row there. The tests depend on the real date, so a day
 * with no shipped rows fails the precondition in openFirst.
 */
package com.evmerio.birthdaywishes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FamousBirthdaysTest {
    private final Calendar now = Calendar.getInstance();
    private final int day = now.get(Calendar.DAY_OF_MONTH);
    /**
     * English month names, because the database's Month column is matched against them in any UI
     * language.
     */
    private final String month = new DateFormatSymbols(Locale.ENGLISH).getMonths()[now.get(Calendar.MONTH)];

    private final Application app = RuntimeEnvironment.getApplication();

    /** birthday.db as a fresh install copies it. */
    private SQLiteDatabase installed() throws Exception {
        // Copies the shipped database into the app's database path, then opens that copy for
        // reading and editing.
        new BirthdayDataBaseHelper(app, "birthday.db").createDataBase();
        return SQLiteDatabase.openDatabase(app.getDatabasePath("birthday.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /** Today's people (Name, profession, About) in the shipped database, in row order. */
    private List<String[]> shippedToday() throws Exception {
        List<String[]> rows = new ArrayList<>();
        SQLiteDatabase db = installed();
        // Date is compared as text, so day 5 is matched as "5"; ordering by Srno gives the order
        // the screens are expected to use.
        Cursor c = db.rawQuery("SELECT Name, profession, About FROM birthday WHERE Date = ? AND Month = ? ORDER BY Srno", new String[]{String.valueOf(day), month});
        while (c.moveToNext()) rows.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
        c.close();
        db.close();
        return rows;
    }

    private static RecyclerView mainTodayList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestLoop.idle();
        return main.findViewById(R.id.todayRecycler);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Checks main's list against today's shipped people, taps the first and checks the day it opens. */
    private FamousBirthdays openFirst() throws Exception {
        List<String[]> people = shippedToday();
        // Fails with the date in the message when the shipped data has nobody for today.
        assertFalse("nobody born on " + day + " " + month, people.isEmpty());
        RecyclerView today = mainTodayList();
        assertEquals(people.size(), today.getAdapter().getItemCount());
        View row = today.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(people.get(0)[0], text(row, R.id.name));
        assertEquals(people.get(0)[1], text(row, R.id.prof));
        // The date line uses the day number, a space and the English month name, for example "DOB:
        // 5 March".
        assertEquals("DOB: " + day + " " + month, text(row, R.id.dob));
        row.findViewById(R.id.rec).performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(FamousBirthdays.class.getName(), i.getComponent().getClassName());
        // Opens the screen with the exact intent the tap started, so its extras are what the list
        // sent.
        FamousBirthdays f = Robolectric.buildActivity(FamousBirthdays.class, i).setup().get();
        TestLoop.idle();
        RecyclerView list = f.findViewById(R.id.famousRecyclerView);
        assertEquals(people.size(), list.getAdapter().getItemCount());
        for (int k = 0; k < people.size(); k++) {
            View r = list.findViewHolderForAdapterPosition(k).itemView;
            assertEquals(people.get(k)[0], text(r, R.id.name));
            assertEquals(people.get(k)[1], text(r, R.id.prof));
            assertEquals(people.get(k)[2], text(r, R.id.desc));
            assertEquals("DOB: " + day + " " + month, text(r, R.id.dob));
        }
        return f;
    }

    @Test
    public void todaysPeopleListOnMainAndTapOpensTheirDay() throws Exception {
        FamousBirthdays f = openFirst();
        assertEquals(day + " " + month, ((TextView) f.findViewById(R.id.famousDate)).getText().toString());
        f.findViewById(R.id.back).performClick();
        // Back finishes the screen rather than opening another.
        assertTrue(f.isFinishing());
    }

    @Test
    public void translatedScreensStillFindTheEnglishMonthRows() throws Exception {
        // Must be written before any activity is built, because the language is applied when each
        // screen's context is attached.
        app.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE).edit().putString("languagetoload", "fr").commit();
        FamousBirthdays f = openFirst();
        // The heading uses the translated month name while the rows are still found by the English
        // one.
        assertEquals(day + " " + new DateFormatSymbols(Locale.FRENCH).getMonths()[now.get(Calendar.MONTH)],
                ((TextView) f.findViewById(R.id.famousDate)).getText().toString());
    }

    @Test
    public void dayWithNobodyShowsAnEmptyList() throws Exception {
        SQLiteDatabase db = installed();
        // Deletes today's rows from the installed copy; main must then show an empty list instead
        // of failing.
        db.execSQL("DELETE FROM birthday WHERE Date = ? AND Month = ?", new Object[]{day, month});
        db.close();
        assertEquals(0, mainTodayList().getAdapter().getItemCount());
    }
}
