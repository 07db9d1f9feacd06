/*
 * Receives the profile the server returned after ProfileEditDialog saved it.
 */
package com.selvoro.pelangitaxicustomer.task;

import com.selvoro.pelangitaxicustomer.trip.UserProfile;

public interface ProfileCallback {
    void onProfileLoaded(UserProfile profile);
}
