/*
 * Int constants in two groups; ocupado and noConnect both hold 0, and livre and wifi both hold 1.
 */
package com.melvarel.android.teste;

class Connect {
    public static final int livre = 1;
    public static final int ocupado = 0;
    public static final int noConnect = 0;
    public static final int wifi = 1;
    public static final int mobile = 2;
}
