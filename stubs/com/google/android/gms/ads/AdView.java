/*
 * Stand-in for the ads SDK's AdView, which no registry here serves: the app only declares fields of
 * this type, and no ad is ever shown.
 */
package com.google.android.gms.ads;

/**
 * The real AdView is a ViewGroup; this class is no view.
 */
public class AdView {
}
