package com.google.android.gms.c;

/**
 * The policy a zj is built with; zj only keeps it.
 */
interface zp {
}
