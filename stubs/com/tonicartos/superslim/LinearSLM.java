package com.tonicartos.superslim;

/**
 * Stand-in for SuperSLiM, which no registry here serves: the id of the list section layout, where
 * every row takes the full width.
 */
public class LinearSLM {

    public static final int ID = 1;
}
