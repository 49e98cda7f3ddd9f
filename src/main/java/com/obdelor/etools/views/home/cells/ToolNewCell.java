/*
 * Displays one tool's logo in a RecyclerView row. setData first picks a corner mask drawable for
 * imageViewMask by device type. It then maps the tool id to a logo drawable through
 * getImageResource and loads that drawable into imageView with Picasso. When no drawable matches
 * the id, setData clears imageView instead.
 */
package com.obdelor.etools.views.home.cells;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obdelor.etools.R;
import com.obdelor.etools.datamodel.objects.Tool;

/**
 * Tool cell showing the tool logo
 */
public class ToolNewCell extends RecyclerView.ViewHolder {

    /**
     * Receives the logo loaded by Picasso, or a null bitmap when the tool id has no drawable.
     */
    private ImageView imageView;
    /**
     * Shows the corner drawable chosen in setData; its image is replaced on every bind.
     */
    private ImageView imageViewMask;
    /**
     * Context from the constructor, used to look up the mask drawable and as the Picasso request
     * tag.
     */
    private Context context;

    public ToolNewCell(View view, Context context) {
        super(view);
        this.context = context;
        imageView = view.findViewById(R.id.imageView);
        imageViewMask = view.findViewById(R.id.imageViewMask);
    }

    /**
     * Binds one tool to this holder and must run on every bind, because the holder may be reused
     * for another tool. isTablet picks the mask: true gives corner_image_view_menu, false gives
     * corner_image_view.
     */
    public void setData(Tool tool, boolean isTablet) {
        imageViewMask.setImageDrawable(ContextCompat.getDrawable(context, !isTablet ? R.drawable.corner_image_view : R.drawable.corner_image_view_menu));

        // Passing true selects the first table in getImageResource.
        int imageResource = getImageResource(tool.getId(), true);
        // A result of 0 means no drawable matched the id; Android never assigns 0 as a resource
        // id.
        if (imageResource != 0) {
            // fit() scales the image to the measured size of imageView. Tagging the request with
            // the context lets Picasso pause or cancel every request made with that context
            // together.
            Picasso.get()
                    .load(imageResource)
                    .fit()
                    .tag(this.context)
                    .into(imageView);
        } else {
            // Clearing the image keeps a reused holder from still showing the previous tool's logo
            // when the new id has no drawable.
            imageView.setImageBitmap(null);
        }
    }

    /**
     * Maps a tool id to a drawable resource, choosing the table by isInstalled. id is unboxed for
     * each comparison, so a null id throws NullPointerException. Each id matches at most one
     * branch, so the out-of-order ids (19 after 22, 17 after 23) do not change the result.
     */
    private int getImageResource(Long id, boolean isInstalled) {
        if (isInstalled) {
            if (id == 1) return R.drawable.epasi_logo;
            else if (id == 2) return R.drawable.erlanger_atopie_score_logo;
            else if (id == 3) return R.drawable.eekzem_logo;
            else if (id == 4) return R.drawable.eaknemeter_logo;
            else if (id == 5) return R.drawable.epbi_logo;
            else if (id == 6) return R.drawable.edlqi_logo;
            else if (id == 7) return R.drawable.eeasi_logo;
            else if (id == 8) return R.drawable.eflqa_logo;
            else if (id == 9) return R.drawable.eitch_logo;
            else if (id == 10) return R.drawable.epain_logo;
            else if (id == 11) return R.drawable.escorad_logo;
            else if (id == 12) return R.drawable.ewoundqol_logo;
            else if (id == 13) return R.drawable.epbi_logo;
            else if (id == 14) return R.drawable.enappa_logo;
            else if (id == 15) return R.drawable.epsosat_logo;
            else if (id == 16) return R.drawable.esa_easi_logo;
            else if (id == 20) return R.drawable.epga_acne_logo;
            else if (id == 21) return R.drawable.epga_psori_logo;
            else if (id == 22) return R.drawable.eiga_for_ad_logo;
            else if (id == 19) return R.drawable.esa_pasi_logo;
            else if (id == 23) return R.drawable.eprurimeter_icon;
            else if (id == 17) return R.drawable.epbwi_logo;
            else if (id == 18) return R.drawable.qolhs_logo;
            else if (id == 24) return R.drawable.epbik_icon;
            else if (id == 25) return R.drawable.exerosimeter_logo_1;
            else if (id == 26) return R.drawable.pbi_s_logo;
            else if (id == 27) return R.drawable.gepard_logo;
            else if (id == 28) return R.drawable.dapsa_logo;
            else if (id == 29) return R.drawable.abklarung_logo;
            else if (id == 30) return R.drawable.psa_status_logo;
            else if (id == 31) return R.drawable.hstools_logo;
            else if (id == 32) return R.drawable.ehs_pga_logo;
            else if (id == 33) return R.drawable.ehurley_score_logo;
            else if (id == 34) return R.drawable.eihs4_logo;
            else if (id == 35) return R.drawable.esartorius_score_logo;
            else if (id == 36) return R.drawable.edermclci_p_logo;
            else if (id == 37) return R.drawable.edermclci_r_logo;
            else if (id == 38) return R.drawable.ewho_5_logo;
            else if (id == 39) return R.drawable.egad_2_logo;
            else if (id == 40) return R.drawable.ephq_2_logo;
            else if (id == 41) return R.drawable.salben_kalkulator_1024;
            else if (id == 42) return R.drawable.logo_ebmi;
            else if (id == 43) return R.drawable.logo_ebsa;
            else if (id == 44) return R.drawable.epsa_screening_logo;
            else if (id == 45) return R.drawable.epgaforvitiligo_app_icon;
            else if (id == 46) return R.drawable.evitiligonoticeabilityscale_app_icon;
            else if (id == 47) return R.drawable.vitiligoactivity_app_icon;
            else if (id == 48) return R.drawable.epbi_vit_app_icon;
            else if (id == 49) return R.drawable.evips_app_icon;
            else if (id == 50) return R.drawable.eptga_vitiligo_app_icon;
            else if (id == 51) return R.drawable.vitiligo_komorbiditat_app_icon;
            else if (id == 52) return R.drawable.ef_vasi_app_icon;
        } else {
            // Covers the same ids as the branch above, mapped to a second set of drawables used
            // when isInstalled is false.
            if (id == 1) return R.drawable.epasi_logo_off;
            else if (id == 2) return R.drawable.erlanger_atopie_score_logo_off;
            else if (id == 3) return R.drawable.eekzem_logo_off;
            else if (id == 4) return R.drawable.eaknemeter_logo_1;
            else if (id == 5) return R.drawable.epbi_logo_off;
            else if (id == 6) return R.drawable.edlqi_logo_off;
            else if (id == 7) return R.drawable.eeasi_logo_off;
            else if (id == 8) return R.drawable.eflqa_logo_off;
            else if (id == 9) return R.drawable.eitch_logo_off;
            else if (id == 10) return R.drawable.epain_logo_off;
            else if (id == 11) return R.drawable.escorad_logo_off;
            else if (id == 12) return R.drawable.ewoundqol_logo_off;
            else if (id == 13) return R.drawable.epbi_logo_off;
            else if (id == 14) return R.drawable.enappa_logo_off;
            else if (id == 15) return R.drawable.epsosat_logo_off;
            else if (id == 16) return R.drawable.esa_easi_logo_off;
            else if (id == 20) return R.drawable.epga_acne_logo_off;
            else if (id == 21) return R.drawable.epga_psori_logo_off;
            else if (id == 22) return R.drawable.eiga_for_ad_logo_off;
            else if (id == 19) return R.drawable.esa_pasi_logo_off;
            else if (id == 23) return R.drawable.eprurimeter_icon_off;
            else if (id == 17) return R.drawable.epbiw_logo;
            else if (id == 18) return R.drawable.qolhs_logo_1;
            else if (id == 24) return R.drawable.epbik_icon_off;
            else if (id == 25) return R.drawable.exerosimeter_logo_off;
            else if (id == 26) return R.drawable.pbi_s_logo_off;
            else if (id == 27) return R.drawable.gepard_logo_off;
            else if (id == 28) return R.drawable.dapsa_logo_off;
            else if (id == 29) return R.drawable.abklarung_logo_off;
            else if (id == 30) return R.drawable.psa_status_logo_off;
            else if (id == 31) return R.drawable.hstools_logo_off;
            else if (id == 32) return R.drawable.ehs_pga_logo_off;
            else if (id == 33) return R.drawable.ehurley_score_logo_off;
            else if (id == 34) return R.drawable.eihs4_logo_off;
            else if (id == 35) return R.drawable.esartorius_score_logo_off;
            else if (id == 36) return R.drawable.edermclci_p_logo_off;
            else if (id == 37) return R.drawable.edermclci_r_logo_off;
            else if (id == 38) return R.drawable.ewho_5_logo_off;
            else if (id == 39) return R.drawable.egad_2_logo_off;
            else if (id == 40) return R.drawable.ephq_2_logo_off;
            else if (id == 41) return R.drawable.salben_kalkulator_1024;
            else if (id == 42) return R.drawable.logo_alpha_ebmi;
            else if (id == 43) return R.drawable.logo_alpha_ebsa;
            else if (id == 44) return R.drawable.epsa_screening_logo_off;
            else if (id == 45) return R.drawable.epgaforvitiligo_app_icon_1;
            else if (id == 46) return R.drawable.evitiligonoticeabilityscale_app_icon_1;
            else if (id == 47) return R.drawable.vitiligoactivity_app_icon_1;
            else if (id == 48) return R.drawable.epbi_vit_app_icon_1;
            else if (id == 49) return R.drawable.evips_app_icon_1;
            else if (id == 50) return R.drawable.eptga_vitiligo_app_icon_1;
            else if (id == 51) return R.drawable.vitiligo_komorbiditat_app_icon_1;
            else if (id == 52) return R.drawable.ef_vasi_app_icon_1;
        }

        // Reached for any id outside 1 to 52, such as 0 or 53, since both tables cover exactly
        // those ids; setData treats 0 as no image.
        return 0;
    }
}
