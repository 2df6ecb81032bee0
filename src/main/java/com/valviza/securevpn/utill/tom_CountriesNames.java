package com.valviza.securevpn.utill;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class tom_CountriesNames {

    /** Country code (upper case, as the server list gives it) to the country's name in the device's language. */
    public static Map<String, String> getCountries() {
        Map<String, String> countries = new HashMap<>();
        for (String code : Locale.getISOCountries())
            countries.put(code, new Locale("", code).getDisplayCountry());
        return countries;
    }
}
