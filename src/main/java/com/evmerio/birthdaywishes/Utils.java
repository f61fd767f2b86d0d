package com.evmerio.birthdaywishes;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class Utils {

    /**
     * Returns a context whose resources use the given language code (the "languagetoload"
     * preference), and makes it the default locale. An empty code leaves the context as it is.
     */
    public static Context newchangeLang(Context context, String lang) {
        if (lang == null || lang.isEmpty()) {
            return context;
        }
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }
}
