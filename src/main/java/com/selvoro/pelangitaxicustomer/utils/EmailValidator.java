/*
 * Checks an email address against a regular expression.
 */
package com.selvoro.pelangitaxicustomer.utils;

import java.util.regex.Pattern;

public class EmailValidator {
    public static final String EMAIL_PATTERN =
            "^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

    /**
     * The pattern is compiled on each call, and "a@b" fails because it lacks a dotted ending.
     */
    public static boolean isValid(String email, String pattern) {
        return Pattern.compile(pattern).matcher(email).matches();
    }
}
