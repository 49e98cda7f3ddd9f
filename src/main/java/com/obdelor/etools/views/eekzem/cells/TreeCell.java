/*
 * Binds one row of a collapsible tree list to a TableObject and styles it by the object's depth
 * level and the chosen ToolType. setCell stores the object and picks the text colour, background,
 * typeface and arrow icon from its level, and setListener registers the callback that the click
 * handler uses. A click on a leaf row hands the object itself to the listener. A click on a row
 * with children hands over the adapter position and then redraws the arrow from the object's
 * expanded state.
 */
package com.obdelor.etools.views.eekzem.cells;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.eekzem.objects.TableObject;

public class TreeCell extends RecyclerView.ViewHolder {

    /**
     * The two callbacks split clicks by row kind: the int overload receives the adapter position
     * of a row that has children, and the TableObject overload receives a leaf row's object.
     */
    public interface TreeCellListener {
        void itemSelected(int item);

        void itemSelected(TableObject object);
    }

    /**
     * Selects the colour family in getBackgroundColor and getTextColor; XEROSIMETER has no case of
     * its own there and is reached through the default branches.
     */
    public enum ToolType {
        EKZEM,
        PRURIMETER,
        AKNEMETER,
        XEROSIMETER
    }

    private TextView textView;
    private ImageView imageView;
    private View itemView;
    private Context context;
    private TreeCellListener listener;
    /**
     * Set only by setCell, and dereferenced by the click handler, so setCell must run before a
     * click can arrive.
     */
    private TableObject tableObject;

    public TreeCell(final View itemView, Context context) {
        super(itemView);
        this.itemView = itemView;
        this.context = context;

        textView = (TextView) itemView.findViewById(R.id.textView);
        imageView = (ImageView) itemView.findViewById(R.id.imageView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tableObject.hasChildren()) {
                    if (listener != null) {
                        listener.itemSelected(tableObject);
                    }
                } else {
                    if (listener != null) {
                        listener.itemSelected(getAdapterPosition());
                    }

                    // The expanded state is read after the listener returns, so if the listener
                    // toggles it, the arrow shows the new state at once.
                    if (tableObject.isExpanded()) {
                        imageView.setImageResource(getExpandedIconRes(tableObject.getLevel()));
                    } else {
                        imageView.setImageResource(getCollapsedIconRes(tableObject.getLevel()));
                    }
                }
            }
        });
    }

    public void setCell(TableObject object, ToolType toolType) {
        this.tableObject = object;
        textView.setText(tableObject.getTitle());
        textView.setTextColor(ContextCompat.getColor(context, getTextColor(tableObject.getLevel(), toolType)));
        itemView.setBackgroundColor(ContextCompat.getColor(context, getBackgroundColor(tableObject.getLevel(), toolType)));

        // Typeface and icon visibility are set again on every bind because the holder is reused
        // for other rows.
        if (object.hasChildren()) {
            setTypeface(object.getLevel(), true);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(object.isExpanded() ? getExpandedIconRes(object.getLevel()) : getCollapsedIconRes(object.getLevel()));
        } else {
            setTypeface(object.getLevel(), false);
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    public void setListener(TreeCellListener listener) {
        this.listener = listener;
    }

    /**
     * Level 0 takes the tool's dark shade, level 1 its mid shade (the light one for EKZEM), and
     * any deeper level plain white; for example, level 1 with PRURIMETER gives colorPrurimeter,
     * and level 3 gives white for every tool.
     */
    private int getBackgroundColor(int level, ToolType toolType) {
        switch (level) {
            case 0:
                switch (toolType) {
                    case EKZEM:
                        return R.color.colorEkzemDark;
                    case PRURIMETER:
                        return R.color.colorPrurimeterDark;
                    case AKNEMETER:
                        return R.color.colorAkneDark;
                    default:
                        return R.color.colorXerosiDark;
                }
            case 1:
                switch (toolType) {
                    case EKZEM:
                        return R.color.colorEkzemLight;
                    case PRURIMETER:
                        return R.color.colorPrurimeter;
                    case AKNEMETER:
                        return R.color.colorAkne;
                    default:
                        return R.color.colorXerosi;
                }
            default:
                return android.R.color.white;
        }
    }

    /**
     * Level 0 text is always white. Deeper levels are tinted per tool, and XEROSIMETER takes its
     * dark shade as the default.
     */
    private int getTextColor(int level, ToolType toolType) {
        switch (level) {
            case 0:
                return android.R.color.white;
            default:
                switch (toolType) {
                    case EKZEM:
                        return R.color.colorEkzemDark;
                    case PRURIMETER:
                        return R.color.colorPrurimeterLight;
                    case AKNEMETER:
                        return R.color.colorAkneDark;
                    default:
                        return R.color.colorXerosiDark;
                }
        }
    }

    /**
     * Level 0 is always bold, level 1 is bold only for rows with children, and deeper levels are
     * regular.
     */
    private void setTypeface(int level, boolean isCategory) {
        switch (level) {
            case 0:
                FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
                break;
            case 1:
                FontManager.applyTypeface(isCategory ? FontManager.TypefaceType.BOLD : FontManager.TypefaceType.REGULAR, textView);
                break;
            default:
                FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);
        }
    }

    /**
     * Level 0 rows, which sit on the dark background, get white arrows; every other level gets
     * blue ones.
     */
    private int getCollapsedIconRes(int level) {
        return level != 0 ? R.drawable.arrow_right_blue : R.drawable.arrow_right_white;
    }

    private int getExpandedIconRes(int level) {
        return level != 0 ? R.drawable.arrow_down_blue : R.drawable.arrow_down_white;
    }
}
