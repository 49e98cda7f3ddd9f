/*
 * Maps one row of the Tool table and manages where the tool appears in a list. Instance methods
 * change sortOrder, isVisible and isDownloaded and then write the whole object back through
 * ToolsApplication.getDatabaseHelper().update. Showing a tool places it after the visible tool
 * with the highest sort order; hiding it resets its order to DEFAULT_SORT_ORDER. Static methods
 * choose, for one category and audience and a language code of "en" or "de", a fixed array of tool
 * ids and load the matching tools through allToolsIncludedInArray, returning them in a
 * NamedArrayList with an empty name.
 */
package com.obdelor.etools.datamodel.objects;

import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.helper.NamedArrayList;

import java.util.ArrayList;

/**
 * Flags are boxed Boolean and the order a boxed Long, so each may hold null when a caller passes
 * null to the constructor or a setter.
 */
@SuppressWarnings("CanBeFinal")
public class Tool extends DatabaseObject
{
    public static final String TABLE_NAME = "Tool";

    /**
     * Each COLUMN_ constant names the column of the field declared right after it.
     */
    public static final String COLUMN_NAME = "name";
    private String name;
    public static final String COLUMN_SORT_ORDER = "sortOrder";
    private Long sortOrder;
    public static final String COLUMN_IS_VISIBLE = "isVisible";
    private Boolean isVisible;
    public static final String COLUMN_IS_DOWNLOADED = "isDownloaded";
    private Boolean isDownloaded;
    public static final String COLUMN_IS_ROHVERSION = "isRohversion";
    private Boolean isRohversion;
    public static final String COLUMN_IS_EDUCATIONAL = "isEducational";
    private Boolean isEducational;

    /**
     * Order given to a hidden tool by removeObject; changeSortOrder instead counts up from 1.
     */
    public static final Long DEFAULT_SORT_ORDER = 5000L;

    /**
     * Normal Tool
     */
    public Tool(Long id, String name, Long sortOrder, Boolean isVisible, Boolean isDownloaded, Boolean isRohversion, Boolean isEducational)
    {
        // Fields are stored exactly as passed; no defaults are applied, so a null sortOrder stays
        // null.
        super(id);
        this.name = name;
        this.sortOrder = sortOrder;
        this.isVisible = isVisible;
        this.isDownloaded = isDownloaded;
        this.isRohversion = isRohversion;
        this.isEducational = isEducational;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Long sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Returns the boxed value; unboxing it into a boolean throws NullPointerException when the
     * field is null.
     */
    public Boolean getVisible() {
        return isVisible;
    }

    public void setVisible(Boolean visible) {
        this.isVisible = visible;
    }

    public Boolean getDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(Boolean downloaded) {
        this.isDownloaded = downloaded;
    }

    public Boolean getRohversion() {
        return isRohversion;
    }

    public void setRohversion(Boolean rohversion) {
        this.isRohversion = rohversion;
    }

    public Boolean getEducational() {
        return isEducational;
    }

    public void setEducational(Boolean educational) {
        this.isEducational = educational;
    }

    /**
     * Hides the tool and saves it at once; toolDataReload decides whether the downloaded flag is
     * cleared as well.
     */
    public void removeObject(boolean toolDataReload)
    {
        // Resets the order to the shared default, so every hidden tool ends up with the same
        // value, 5000.
        sortOrder = DEFAULT_SORT_ORDER;
        isVisible = false;
        // When false, isDownloaded keeps its current value and only visibility and order change.
        if (toolDataReload)
        {
            isDownloaded = false;
        }
        // The database write happens here, after all field changes, so the stored row matches the
        // object.
        ToolsApplication.getDatabaseHelper().update(this);
    }

    /**
     * Makes the tool visible and puts it last in the visible order, then saves it. The lookup must
     * run before this tool is made visible in the database, since after the update it could itself
     * be the highest one.
     */
    public void changeSortOrder(boolean toolDataReload)
    {
        // Asks the database helper for the visible tool with the highest sort order; null means no
        // tool is visible yet.
        Tool highestSortOrderVisibleTool = ToolsApplication.getDatabaseHelper().getHighVisibleTool();

        if (highestSortOrderVisibleTool == null)
        {
            // The first visible tool starts the order at 1.
            sortOrder = 1L;
        }
        else
        {
            // Example: if the highest visible tool has order 7, this tool gets 8. That tool's
            // sortOrder must not be null, because it is unboxed for the addition.
            sortOrder = highestSortOrderVisibleTool.getSortOrder() + 1;
        }

        isVisible = true;
        // Mirrors removeObject: only a data reload sets the downloaded flag, otherwise it keeps
        // its value.
        if (toolDataReload)
            isDownloaded = true;
        ToolsApplication.getDatabaseHelper().update(this);
    }

    /**
     * Every static list method follows this shape. Any code other than "en" or "de" leaves dbTools
     * as the empty list, so the result is empty; a null languageCode throws NullPointerException
     * at the first equals call. Here "en" passes an empty id array and "de" passes only 24.
     */
    public static NamedArrayList<Tool> getAcnePatientTools(String languageCode)
    {
        // The list is created with an empty name in each method below.
        NamedArrayList<Tool> tools = new NamedArrayList<Tool>("");
        ArrayList<Tool> dbTools = new ArrayList<Tool>();

        if (languageCode.equals("en"))          // LANG_CHANGE add or remove languages here
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{});
        }
        else if (languageCode.equals("de"))
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{24});
        }
        tools.addAll(dbTools);
        return tools;
    }

    /**
     * Both languages use the same single id here.
     */
    public static NamedArrayList<Tool> getAcneDoctorTools(String languageCode)
    {
        NamedArrayList<Tool> tools = new NamedArrayList<Tool>("");
        ArrayList<Tool> dbTools = new ArrayList<Tool>();

        if (languageCode.equals("en"))          // LANG_CHANGE add or remove languages here
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{20});
        }
        else if (languageCode.equals("de"))
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{20});
        }
        tools.addAll(dbTools);
        return tools;
    }

    /**
     * Both languages share the same three ids.
     */
    public static NamedArrayList<Tool> getHidradenitisPatientTools(String languageCode)
    {
        NamedArrayList<Tool> tools = new NamedArrayList<Tool>("");
        ArrayList<Tool> dbTools = new ArrayList<Tool>();

        if (languageCode.equals("en"))          // LANG_CHANGE add or remove languages here
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{36, 37, 18});
        }
        else if (languageCode.equals("de"))
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{36, 37, 18});
        }
        tools.addAll(dbTools);
        return tools;
    }

    /**
     * Both languages share the same four ids.
     */
    public static NamedArrayList<Tool> getHidradenitisDoctorTools(String languageCode)
    {
        NamedArrayList<Tool> tools = new NamedArrayList<Tool>("");
        ArrayList<Tool> dbTools = new ArrayList<Tool>();

        if (languageCode.equals("en"))          // LANG_CHANGE add or remove languages here
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{32, 33, 34, 35});
        }
        else if (languageCode.equals("de"))
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{32, 33, 34, 35});
        }
        tools.addAll(dbTools);
        return tools;
    }

    /**
     * Both languages share the same four ids.
     */
    public static NamedArrayList<Tool> getItchPatientTools(String languageCode)
    {
        NamedArrayList<Tool> tools = new NamedArrayList<Tool>("");
        ArrayList<Tool> dbTools = new ArrayList<Tool>();

        if (languageCode.equals("en"))          // LANG_CHANGE add or remove languages here
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{6, 9, 5, 26});
        }
        else if (languageCode.equals("de"))
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{6, 9, 5, 26});
        }
        tools.addAll(dbTools);
        return tools;
    }

    /**
     * The "de" list is the "en" list with 16 added at the end.
     */
    public static NamedArrayList<Tool> getNeurodermatitisPatientTools(String languageCode)
    {
        NamedArrayList<Tool> tools = new NamedArrayList<Tool>("");
        ArrayList<Tool> dbTools = new ArrayList<Tool>();

        if (languageCode.equals("en"))          // LANG_CHANGE add or remove languages here
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{36, 37, 6, 8, 9, 5, 26});
        }
        else if (languageCode.equals("de"))
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{36, 37, 6, 8, 9, 5, 26, 16});
        }
        tools.addAll(dbTools);
        return tools;
    }

    /**
     * The two lists differ in one place only: "en" uses 7 where "de" uses 2.
     */
    public static NamedArrayList<Tool> getNeurodermatitisDoctorTools(String languageCode)
    {
        NamedArrayList<Tool> tools = new NamedArrayList<Tool>("");
        ArrayList<Tool> dbTools = new ArrayList<Tool>();

        if (languageCode.equals("en"))          // LANG_CHANGE add or remove languages here
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{43, 7, 22, 11});
        }
        else if (languageCode.equals("de"))
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{43, 2, 22, 11});
        }
        tools.addAll(dbTools);
        return tools;
    }

    /**
     * Both languages share the same four ids.
     */
    public static NamedArrayList<Tool> getWoundPatientTools(String languageCode)
    {
        NamedArrayList<Tool> tools = new NamedArrayList<Tool>("");
        ArrayList<Tool> dbTools = new ArrayList<Tool>();

        if (languageCode.equals("en"))          // LANG_CHANGE add or remove languages here
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{9, 10, 17, 12});
        }
        else if (languageCode.equals("de"))
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{9, 10, 17, 12});
        }
        tools.addAll(dbTools);
        return tools;
    }

    public static NamedArrayList<Tool> getPsoriasisPatientTools(String languageCode)
    {
        NamedArrayList<Tool> tools = new NamedArrayList<Tool>("");
        ArrayList<Tool> dbTools = new ArrayList<Tool>();

        if (languageCode.equals("en"))          // LANG_CHANGE add or remove languages here
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{36, 37, 6, 8, 5, 26, 15});
        }
        else if (languageCode.equals("de"))
        {
            // The languages differ here. "en" lacks 27, 44 and 19, which "de" includes.
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{36, 37, 6, 8, 27, 5, 26, 44, 15, 19});
        }
        tools.addAll(dbTools);
        return tools;
    }

    /**
     * "en" has 28, which "de" lacks; "de" has 29 and 30, which "en" lacks. The other four ids are
     * shared.
     */
    public static NamedArrayList<Tool> getPsoriasisDoctorTools(String languageCode)
    {
        NamedArrayList<Tool> tools = new NamedArrayList<Tool>("");
        ArrayList<Tool> dbTools = new ArrayList<Tool>();

        if (languageCode.equals("en"))          // LANG_CHANGE add or remove languages here
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{43, 28, 14, 1, 21});
        }
        else if (languageCode.equals("de"))
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{43, 14, 1, 21, 29, 30});
        }
        tools.addAll(dbTools);
        return tools;
    }

    /**
     * Both languages share the same five ids.
     */
    public static NamedArrayList<Tool> getComorbidityPatientTools(String languageCode)
    {
        NamedArrayList<Tool> tools = new NamedArrayList<Tool>("");
        ArrayList<Tool> dbTools = new ArrayList<Tool>();

        if (languageCode.equals("en"))          // LANG_CHANGE add or remove languages here
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{36, 37, 39, 40, 38});
        }
        else if (languageCode.equals("de"))
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{36, 37, 39, 40, 38});
        }
        tools.addAll(dbTools);
        return tools;
    }

    /**
     * Both languages share the same five ids.
     */
    public static NamedArrayList<Tool> getVitiligoPatientTools(String languageCode)
    {
        NamedArrayList<Tool> tools = new NamedArrayList<Tool>("");
        ArrayList<Tool> dbTools = new ArrayList<Tool>();

        if (languageCode.equals("en"))          // LANG_CHANGE add or remove languages here
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{6, 8, 9, 10, 48});
        }
        else if (languageCode.equals("de"))
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{6, 8, 9, 10, 48});
        }
        tools.addAll(dbTools);
        return tools;
    }

    /**
     * "en" has only 47, while "de" adds six further ids after it.
     */
    public static NamedArrayList<Tool> getVitiligoDoctorTools(String languageCode)
    {
        NamedArrayList<Tool> tools = new NamedArrayList<Tool>("");
        ArrayList<Tool> dbTools = new ArrayList<Tool>();

        if (languageCode.equals("en"))          // LANG_CHANGE add or remove languages here
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{47});
        }
        else if (languageCode.equals("de"))
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{47, 45, 50, 52, 49, 46, 51});
        }
        tools.addAll(dbTools);
        return tools;
    }

    /**
     * Both languages share the same three ids; 43 also appears in the neurodermatitis and
     * psoriasis doctor lists.
     */
    public static NamedArrayList<Tool> getOtherDoctorTools(String languageCode)
    {
        NamedArrayList<Tool> tools = new NamedArrayList<Tool>("");
        ArrayList<Tool> dbTools = new ArrayList<Tool>();

        if (languageCode.equals("en"))          // LANG_CHANGE add or remove languages here
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{42, 43, 41});
        }
        else if (languageCode.equals("de"))
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{42, 43, 41});
        }
        tools.addAll(dbTools);
        return tools;
    }

    /**
     * For each language, this array holds exactly the union of the patient arrays above for that
     * language, with no repeats: 16 ids for "en" and 21 for "de", where "de" adds 27, 24, 44, 16
     * and 19. An id added to a patient category must also be added here for the full list to
     * include it.
     */
    public static NamedArrayList<Tool> getAllPatientTools(String languageCode)
    {
        NamedArrayList<Tool> tools = new NamedArrayList<Tool>("");
        ArrayList<Tool> dbTools = new ArrayList<Tool>();

        if (languageCode.equals("en"))          // LANG_CHANGE add or remove languages here
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{
                    36, 37, 6, 8, 39, 9, 10, 5, 26, 48, 17, 40, 15, 18, 38, 12
            });
        }
        else if (languageCode.equals("de"))
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{
                    36, 37, 6, 8, 39, 27, 9, 10, 5, 26, 48, 24, 17, 40, 44, 15, 18, 16, 19, 38, 12
            });
        }
        tools.addAll(dbTools);
        return tools;
    }

    /**
     * For each language, this array holds exactly the union of the doctor arrays above for that
     * language, with each id once: 16 ids for "en" and 23 for "de". The "de" list lacks 28 and 7,
     * has 2 and the extra psoriasis and vitiligo ids, and puts 47 first instead of last.
     */
    public static NamedArrayList<Tool> getAllDoctorTools(String languageCode)
    {
        NamedArrayList<Tool> tools = new NamedArrayList<Tool>("");
        ArrayList<Tool> dbTools = new ArrayList<Tool>();

        if (languageCode.equals("en"))          // LANG_CHANGE add or remove languages here
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{
                    42, 43, 28, 7, 32, 33, 22, 34, 14, 1, 20, 21, 41, 35, 11, 47
            });
        }
        else if (languageCode.equals("de"))
        {
            dbTools = ToolsApplication.getDatabaseHelper().allToolsIncludedInArray(new int[]{
                    47, 42, 43, 2, 32, 33, 22, 34, 14, 1, 20, 21, 45, 29, 30, 50, 41, 35, 11, 52, 49, 46, 51
            });
        }
        tools.addAll(dbTools);
        return tools;
    }
}
