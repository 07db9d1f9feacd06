/*
 * Pairs one transaction record with the driver who served it, so a history list can hold both as
 * one item; both references are stored as given, without a null check.
 */
package com.selvoro.pelangitaxicustomer.trip;

public class HistoryEntry {
    private TransactHistory transact;
    private DriverHistory driver;

    public HistoryEntry(TransactHistory transact, DriverHistory driver) {
        this.transact = transact;
        this.driver = driver;
    }

    public TransactHistory getTransact() {
        return transact;
    }

    public DriverHistory getDriver() {
        return driver;
    }

    @Override
    public String toString() {
        return "HistoryObject{" +
                "historyTransactPOJO=" + transact +
                ", historyDriverPOJO=" + driver +
                '}';
    }
}
