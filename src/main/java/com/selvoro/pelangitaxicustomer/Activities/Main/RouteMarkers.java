package com.selvoro.pelangitaxicustomer.Activities.Main;

public class RouteMarkers extends com.selvoro.pelangitaxicustomer.util.MarkerFactory {
}
