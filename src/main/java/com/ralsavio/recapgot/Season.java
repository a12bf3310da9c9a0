/*
 * Describes one season card: its label, the drawable resource shown as its image, and the database
 * key under which its questions are read.
 */
package com.ralsavio.recapgot;

public final class Season {
    String dataKey;
    int imageRes;
    private String label;

    public Season() {

    }

    public Season(String label, int imageRes, String dataKey) {
        this.label = label;
        this.imageRes = imageRes;
        this.dataKey = dataKey;
    }
}
