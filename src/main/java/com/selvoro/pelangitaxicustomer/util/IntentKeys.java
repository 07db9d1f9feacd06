package com.selvoro.pelangitaxicustomer.util;

/**
 * Intent extra names. Each lower-case name reads what is put under its upper-case twin, so both
 * hold the same string.
 */
public class IntentKeys {
    /**
     * BookSearch forwards these extras to LookForTaxi unchanged, so renaming a value breaks that
     * hand-over.
     */
    public static final String MEET_LOCATION = "meet";
    public static final String DESTINATION_LOCATION = "destination";
    public static final String PRICE = "price";
    public static final String USER = "user";
    public static final String TAXI_LIST = "drivers";
    public static final String MEET_NOTES = "n1";
    public static final String DESTINATION_NOTES = "n2";

    public static final String singleMeetKey = MEET_LOCATION;
    public static final String singleDestinationKey = DESTINATION_LOCATION;
    public static final String priceKey = PRICE;
    public static final String userKey = USER;
    public static final String driverKey = TAXI_LIST;
    public static final String n1Key = MEET_NOTES;
    public static final String n2Key = DESTINATION_NOTES;
    /**
     * "order" and "code" have no upper-case twin.
     */
    public static final String orderKey = "order";
    public static final String codeKey = "code";
}
