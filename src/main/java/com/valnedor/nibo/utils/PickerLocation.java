package com.valnedor.nibo.utils;

/**
 * A place the picker may start from.
 */
public class PickerLocation {
}
