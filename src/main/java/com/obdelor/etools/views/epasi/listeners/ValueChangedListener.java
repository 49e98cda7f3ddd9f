/*
 * Callback contract for reporting chosen scores, yes/no choices, text and two "don't know" flags
 * to a host.
 */
package com.obdelor.etools.views.epasi.listeners;

public interface ValueChangedListener {
    public void onValueChange(int type, int pageNumber, int value);
    public void onValueChange(int type, boolean value);
    public void onTextChange(int type, String text);
    public void onDontKnowSinceWhenChange(boolean value);
    public void onDontKnowTreatmentChange(boolean value);
}
