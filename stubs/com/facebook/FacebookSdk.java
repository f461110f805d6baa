/*
 * Stand-in for the Facebook SDK's core class (ad services are not rebuilt here); the ad code only
 * checks that it is present.
 */
package com.facebook;

public class FacebookSdk {
}
