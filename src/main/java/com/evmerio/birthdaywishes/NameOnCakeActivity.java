package com.evmerio.birthdaywishes;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The grid of cakes shown through DisplayCake: 17 cakes, then the ad tile at position 17.
 */
public class NameOnCakeActivity extends AppCompatActivity {

    /** DisplayCake reads islocked + position (absent or true: locked) and NewKey + position from here. */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor1;
    public static String islocked = "cake_locked", NewKey = "cake_new";
    String trans = "";
    int[] icon = {R.drawable.cakegrid1, R.drawable.cakegrid2, R.drawable.cakegrid3, R.drawable.cakegrid4,
            R.drawable.cakegrid5, R.drawable.cakegrid6, R.drawable.cakegrid7, R.drawable.cakegrid8,
            R.drawable.cakegrid9, R.drawable.cakegrid10, R.drawable.cakegrid11, R.drawable.cakegrid12,
            R.drawable.cakegrid13, R.drawable.cakegrid14, R.drawable.cakegrid15, R.drawable.cakegrid16,
            R.drawable.cakegrid17, R.drawable.cakegrid_ad};
    RecyclerView recyclerView;
    DisplayCake adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.nameoncake_activity);

        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor1 = sharedPreferences.edit();
        RewardedAdsLocks.Companion.loadRewardedAd(this);

        // Every fourth cake keeps its key, so it stays locked until the rewarded ad writes false
        // under it; the others are written unlocked on every visit.
        for (int i = 0; i < icon.length; i++) {
            if ((i + 1) % 4 != 0) {
                editor1.putBoolean(islocked + i, false);
            }
        }
        editor1.commit();

        recyclerView = findViewById(R.id.cake_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new DisplayCake(this, icon, this);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows a cake unlocked by the rewarded ad and drops the "new" badge of a tapped one.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        InterstitialFullScreenAd.INSTANCE.displayInterstitial(this);
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences pref = newBase.getApplicationContext().getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        super.attachBaseContext(Utils.newchangeLang(newBase, pref.getString("languagetoload", trans)));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }
}
