/*
 * Stand-in for Play services' advertising id client (Play services are not had here); the
 * Chartboost code only checks that it is present.
 */
package com.google.android.gms.ads.identifier;

public class AdvertisingIdClient {
}
