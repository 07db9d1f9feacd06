package com.selvoro.pelangitaxicustomer.utils;

import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyFormatter {
    /**
     * Rupiah, with the Indonesian currency locale like the other screens.
     */
    public static String formatCurrency(double value) {
        // "in" is the code Java uses for Indonesian, and the country "ID" selects the rupiah.
        return NumberFormat.getCurrencyInstance(new Locale("in", "ID")).format(value);
    }
}
