/*
 * Declares an empty main method that does nothing when run.
 */
package com.zennorel.android.sdk.adapter.gta;

public class Main {

    public static void main(String[] args) {
    }

}
