/*
 * A mutable holder of display values: a main string and int, an optional second string, a link, a
 * bullet, and image and color resource ids. Each constructor sets a different subset and leaves
 * the rest at null or 0, so readers should treat 0 and null as unset.
 */
package com.obdelor.etools.helper;

public class PairStringInt
{
    /**
     * The numbering in the names is not the order of types: second is an int and third is a
     * String.
     */
    public String first;
    public String third;
    public String link;
    public int second;
    public int bullet;

    public int imageResource;
    public int colorResource;

    /**
     * Minimal form with only the string and int; every optional field is left unset.
     */
    public PairStringInt(String first, int second)
    {
        this.first = first;
        this.second = second;
        this.link = null;
        this.bullet = 0;
        this.third = null;

        this.imageResource = 0;
        this.colorResource = 0;
    }

    /**
     * The only constructor that sets link.
     */
    public PairStringInt(String first, int second, int imageResource, String link)
    {
        this.first = first;
        this.second = second;
        this.link = link;
        this.bullet = 0;
        this.third = null;

        this.imageResource = imageResource;
        this.colorResource = 0;
    }

    /**
     * Separated from the four-int overload below only by its argument count, so passing a fourth
     * int also sets colorResource.
     */
    public PairStringInt(String first, int second, int bullet)
    {
        this.first = first;
        this.second = second;
        this.link = null;
        this.bullet = bullet;
        this.third = null;

        this.imageResource = 0;
        this.colorResource = 0;
    }

    public PairStringInt(String first, String third, int second)
    {
        this.first = first;
        this.second = second;
        this.link = null;
        this.bullet = 0;
        this.third = third;

        this.imageResource = 0;
        this.colorResource = 0;
    }

    /**
     * Putting the image id first keeps this signature distinct from the (String, int, int) bullet
     * overload.
     */
    public PairStringInt(int imageResource, String first, int second)
    {
        this.first = first;
        this.second = second;
        this.link = null;
        this.bullet = 0;
        this.third = null;

        this.imageResource = imageResource;
        this.colorResource = 0;
    }

    public PairStringInt(String first, String third, int second, int imageResource)
    {
        this.first = first;
        this.second = second;
        this.link = null;
        this.bullet = 0;
        this.third = third;

        this.imageResource = imageResource;
        this.colorResource = 0;
    }

    public PairStringInt(String first, String third, int second, int imageResource, int colorResource)
    {
        this.first = first;
        this.second = second;
        this.link = null;
        this.bullet = 0;
        this.third = third;

        this.imageResource = imageResource;
        this.colorResource = colorResource;
    }

    /**
     * The same types as the (String, String, int, int) image overload in a different order, so
     * argument order alone decides whether the last int is a color or an image id.
     */
    public PairStringInt(String first, int second, String third, int colorResource)
    {
        this.first = first;
        this.second = second;
        this.link = null;
        this.bullet = 0;
        this.third = third;

        this.imageResource = 0;
        this.colorResource = colorResource;
    }

    public PairStringInt(String first, int second, int bullet, int colorResource)
    {
        this.first = first;
        this.second = second;
        this.link = null;
        this.bullet = bullet;
        this.third = null;

        this.imageResource = 0;
        this.colorResource = colorResource;
    }
}
