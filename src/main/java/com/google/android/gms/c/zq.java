package com.google.android.gms.c;

/**
 * The default policy of new zj().
 */
class zq implements zp {
}
