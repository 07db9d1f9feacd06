package com.selvoro.pelangitaxicustomer.Activities.Main;

public class MarkerFactory extends com.selvoro.pelangitaxicustomer.util.MarkerFactory {
}
