/*
 * An ArrayList that also carries a name, with static helpers that search a list of such lists by
 * name or by contained element, and a natural ordering by name.
 */
package com.obdelor.etools.helper;

import android.util.Pair;

import java.util.ArrayList;

public class NamedArrayList<T> extends ArrayList<T> implements Comparable<NamedArrayList<T>>
{
    private String name;

    public NamedArrayList(String name)
    {
        super();
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public static <T> NamedArrayList<T> findNamedArray(ArrayList<NamedArrayList<T>> array, String name)
    {
        for (NamedArrayList<T> tempArray : array)
        {
            // Calling equals on the argument makes a null name argument throw, while a stored null
            // name simply never matches.
            if (name.equals(tempArray.getName()))
            {
                return tempArray;
            }
        }

        return null;
    }

    public static <T> int findNamedArrayIndex(ArrayList<NamedArrayList<T>> array, String name)
    {
        // Stays -1 when no list has the name, including when the outer list is empty.
        int index = -1;
        for (int i = 0; i < array.size(); i++)
        {
            if (name.equals(array.get(i).getName()))
            {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Returns (list index, element index) of a match, or null when none holds the object.
     */
    public static <T> Pair<Integer, Integer> findObject(ArrayList<NamedArrayList<T>> array, Object object)
    {
        Pair<Integer, Integer> indexPath = null;

        for (int i = 0; i < array.size(); i++)
        {
            NamedArrayList<T> names = array.get(i);
            for (int j = 0; j < names.size(); j++)
            {
                if (object.equals(names.get(j)))
                {
                    indexPath = new Pair<>(i, j);
                    // This break leaves only the inner loop, so later lists are still searched and
                    // the last list holding the object wins, e.g. [[a],[b,a]] searched for a gives
                    // (1,1).
                    break;
                }
            }
        }

        return indexPath;
    }

    @Override
    public int compareTo(NamedArrayList<T> otherArray)
    {
        // Case-sensitive String ordering, so "Zeta" sorts before "alpha", and a null name on
        // either side throws.
        return name.compareTo(otherArray.getName());
    }
}
