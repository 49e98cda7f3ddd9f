/*
 * Loads ten Open Sans typefaces from the app's assets into static fields and hands them out,
 * either through getters or by setting one on a TextView selected with the TypefaceType enum.
 * initialize must run first: until then every field is null, each getter returns null and
 * applyTypeface leaves the view's typeface unchanged. Each enum constant maps to exactly one path
 * and one field, so adding a style needs a new path, field, constant, switch case and getter
 * together.
 */
package com.obdelor.etools.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontManager
{
    /**
     * Paths are relative to the assets root and are read only in initialize.
     */
    private static final String PATH_TYPEFACE_BOLD = "fonts/OpenSans-Bold.ttf";
    private static final String PATH_TYPEFACE_BOLD_ITALIC = "fonts/OpenSans-BoldItalic.ttf";
    private static final String PATH_TYPEFACE_EXTRA_BOLD = "fonts/OpenSans-ExtraBold.ttf";
    private static final String PATH_TYPEFACE_EXTRA_BOLD_ITALIC = "fonts/OpenSans-ExtraBoldItalic.ttf";
    private static final String PATH_TYPEFACE_ITALIC = "fonts/OpenSans-Italic.ttf";
    private static final String PATH_TYPEFACE_LIGHT = "fonts/OpenSans-Light.ttf";
    private static final String PATH_TYPEFACE_LIGHT_ITALIC = "fonts/OpenSans-LightItalic.ttf";
    private static final String PATH_TYPEFACE_REGULAR = "fonts/OpenSans-Regular.ttf";
    private static final String PATH_TYPEFACE_SEMI_BOLD = "fonts/OpenSans-Semibold.ttf";
    private static final String PATH_TYPEFACE_SEMI_BOLD_ITALIC = "fonts/OpenSans-SemiboldItalic.ttf";

    /**
     * Shared by the whole process; each call to initialize creates and assigns all ten again.
     */
    private static Typeface boldTypeface;
    private static Typeface boldItalicTypeface;
    private static Typeface extraBoldTypeface;
    private static Typeface extraBoldItalicTypeface;
    private static Typeface italicTypeface;
    private static Typeface lightTypeface;
    private static Typeface lightItalicTypeface;
    private static Typeface regularTypeface;
    private static Typeface semiBoldTypeface;
    private static Typeface semiBoldItalicTypeface;

    // Public Enums

    public enum TypefaceType
    {
        BOLD, BOLD_ITALIC, EXTRA_BOLD, EXTRA_BOLD_ITALIC, ITALIC, LIGHT, LIGHT_ITALIC, REGULAR, SEMI_BOLD, SEMI_BOLD_ITALIC
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public static void initialize(Context context)
    {
        // All ten loads run in one pass with no dependence between them, so their order does not
        // matter.
        AssetManager assetManager = context.getAssets();

        // createFromAsset builds a new Typeface from the named asset file on every call, which is
        // why the results are cached in fields rather than loaded per view.
        boldTypeface = Typeface.createFromAsset(assetManager, PATH_TYPEFACE_BOLD);
        boldItalicTypeface = Typeface.createFromAsset(assetManager, PATH_TYPEFACE_BOLD_ITALIC);
        extraBoldTypeface = Typeface.createFromAsset(assetManager, PATH_TYPEFACE_EXTRA_BOLD);
        extraBoldItalicTypeface = Typeface.createFromAsset(assetManager, PATH_TYPEFACE_EXTRA_BOLD_ITALIC);
        italicTypeface = Typeface.createFromAsset(assetManager, PATH_TYPEFACE_ITALIC);
        lightTypeface = Typeface.createFromAsset(assetManager, PATH_TYPEFACE_LIGHT);
        lightItalicTypeface = Typeface.createFromAsset(assetManager, PATH_TYPEFACE_LIGHT_ITALIC);
        regularTypeface = Typeface.createFromAsset(assetManager, PATH_TYPEFACE_REGULAR);
        semiBoldTypeface = Typeface.createFromAsset(assetManager, PATH_TYPEFACE_SEMI_BOLD);
        semiBoldItalicTypeface = Typeface.createFromAsset(assetManager, PATH_TYPEFACE_SEMI_BOLD_ITALIC);
    }

    /**
     * Chooses the cached typeface matching type and sets it on textView. A null type throws
     * NullPointerException at the switch, as Java switches do on a null enum. A null textView
     * throws only once that style has been loaded, because before that the null check skips the
     * call.
     */
    public static void applyTypeface(TypefaceType type, TextView textView)
    {
        switch (type)
        {
            case BOLD:
            {
                // Skipping a null typeface keeps whatever typeface the view already has instead of
                // clearing it.
                if (boldTypeface != null)
                    textView.setTypeface(boldTypeface);
            }
            // Each case ends in break, so exactly one typeface is applied for each call.
            break;

            case BOLD_ITALIC:
            {
                if (boldItalicTypeface != null)
                    textView.setTypeface(boldItalicTypeface);
            }
            break;

            case EXTRA_BOLD:
            {
                if (extraBoldTypeface != null)
                    textView.setTypeface(extraBoldTypeface);
            }
            break;

            case EXTRA_BOLD_ITALIC:
            {
                if (extraBoldItalicTypeface != null)
                    textView.setTypeface(extraBoldItalicTypeface);
            }
            break;

            case ITALIC:
            {
                if (italicTypeface != null)
                    textView.setTypeface(italicTypeface);
            }
            break;

            case LIGHT:
            {
                if (lightTypeface != null)
                    textView.setTypeface(lightTypeface);
            }
            break;
            case LIGHT_ITALIC:
            {
                if (lightItalicTypeface != null)
                    textView.setTypeface(lightItalicTypeface);
            }
            break;

            case REGULAR:
            {
                if (regularTypeface != null)
                    textView.setTypeface(regularTypeface);
            }
            break;

            case SEMI_BOLD:
            {
                if (semiBoldTypeface != null)
                    textView.setTypeface(semiBoldTypeface);
            }
            break;

            case SEMI_BOLD_ITALIC:
            {
                if (semiBoldItalicTypeface != null)
                    textView.setTypeface(semiBoldItalicTypeface);
            }
            break;
        }
    }

    /**
     * Each getter returns the cached instance, the same object on every call until initialize runs
     * again, and null before it runs.
     */
    public static Typeface getBoldTypeface()
    {
        return boldTypeface;
    }

    public static Typeface getBoldItalicTypeface()
    {
        return boldItalicTypeface;
    }

    public static Typeface getExtraBoldTypeface()
    {
        return extraBoldTypeface;
    }

    public static Typeface getExtraBoldItalicTypeface()
    {
        return extraBoldItalicTypeface;
    }

    public static Typeface getItalicTypeface()
    {
        return italicTypeface;
    }

    public static Typeface getLightTypeface()
    {
        return lightTypeface;
    }

    public static Typeface getLightItalicTypeface()
    {
        return lightItalicTypeface;
    }

    public static Typeface getRegularTypeface()
    {
        return regularTypeface;
    }

    public static Typeface getSemiBoldTypeface()
    {
        return semiBoldTypeface;
    }

    public static Typeface getSemiBoldItalicTypeface()
    {
        return semiBoldItalicTypeface;
    }
}
