/*
 * Renders one tool tile in either hub mode or non-hub mode, choosing the label, mask, border,
 * progress bar, button icon and logo from the Tool's flags and id. The adapter calls setData once
 * onFinishInflate has bound the child views. The button handler calls setData again after changing
 * the item, always as non-hub and non-animated. In hub mode the button only forwards the tool to
 * OnRemoveButtonClickListener; otherwise the cell adds or removes the tool itself, acting as its
 * own OnDownloadListener. DownloadFile, an AsyncTask, copies a URL to a file and reports progress
 * and outcome through a DownloadObject.
 */
package com.obdelor.etools.views.home.cells;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.obdelor.etools.R;
import com.obdelor.etools.datamodel.objects.Tool;
import com.obdelor.etools.helper.FileManager;
import com.obdelor.etools.helper.FontManager;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ToolCell extends LinearLayout implements OnDownloadListener {
    /**
     * The item, position, hub flag and listener come from the last setData call. The click handler
     * reads them, so a recycled cell acts on whatever it was bound to most recently.
     */
    private OnRemoveButtonClickListener listener;
    private Tool item;
    private int position;
    private boolean isHub;
    // UI elements
    private TextView textView;
    private ImageView imageView;
    private ImageView imageViewMask;
    private ImageView imageViewBorder;
    private ImageButton imageButton;
    private ProgressBar progressBar;

    /**
     * The (Context, AttributeSet) constructor is the one LayoutInflater calls when it builds this
     * view from XML.
     */
    public ToolCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // setData dereferences all of these fields, so it may only run after inflation has
        // finished and this lookup has happened.
        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);
        imageView = findViewById(R.id.imageView);
        imageViewMask = findViewById(R.id.imageViewMask);
        imageViewBorder = findViewById(R.id.imageViewBorder);
        imageButton = findViewById(R.id.clearButton);
        progressBar = findViewById(R.id.progress);

        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In hub mode the cell changes nothing itself; with a null listener the click does
                // nothing.
                if (isHub) {
                    if (listener != null) listener.onRemoveButtonClick(item);
                } else {
                    if (!item.getVisible()) {
                        // The tool is hidden but already downloaded: changeSortOrder(false) runs
                        // and the tile is redrawn from the item's new state, with no transfer.
                        if (item.getDownloaded()) {
                            item.changeSortOrder(false);
                            setData(item, false, false, position, listener);
                        } else {
                            // The button is hidden and the bar reset so the tile shows an
                            // in-progress state until onDownloadOk or onDownloadFail brings the
                            // button back.
                            imageButton.setVisibility(View.GONE);
                            progressBar.setProgress(0);
                            Tool tool = item;
                            // The cell itself is the DownloadObject's listener, and onDownloadOk
                            // is called on it at once. No background transfer runs on this path,
                            // and the tool is marked as added through the same code as a finished
                            // download.
                            new DownloadObject("https://downloads.example/s/SpeedTracker_movie.mov?dl=1", tool, ToolCell.this).listener.onDownloadOk();
                        }

                    } else {
                        // setData rereads getVisible, so the tile shows whatever state
                        // removeObject leaves the item in.
                        item.removeObject(true);
                        setData(item, false, false, position, listener);
                    }

                }
            }
        });
    }

    /**
     * Overwrites the cell's binding state and sets the visibility of the label, border, progress
     * bar and button in every branch. This matters because recycled cells arrive with the previous
     * tool's settings. The logo id stays 0 unless a branch resolves one.
     */
    public void setData(Tool object, boolean isAnimated, boolean isHub, int position, OnRemoveButtonClickListener listener) {
        this.item = object;
        this.isHub = isHub;
        this.position = position;
        this.listener = listener;
        int imageResource = 0;
        if (isHub) {
            // Rohversion takes priority over educational; a tool with neither flag is labelled as
            // a scoring tool.
            if (object.getRohversion()) textView.setText(R.string.rohversion);
            else if (object.getEducational()) textView.setText(R.string.educational_tools);
            else textView.setText(R.string.scoring_tools);

            // Only positions 0, 4, 8 and so on show the label. INVISIBLE rather than GONE keeps
            // the label's space, so all tiles stay the same height.
            if (position % 4 == 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText));
            } else textView.setVisibility(View.INVISIBLE);
            imageViewMask.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.corner_image_view));
            imageViewBorder.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            imageButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_remove));

            imageResource = getImageResource(object.getId(), true);

            // The rotation runs on the whole cell. When not animated, clearAnimation is needed
            // because a recycled cell may still be rotating from an earlier binding.
            if (isAnimated) {
                imageButton.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate);
                this.startAnimation(animation);
            }
            else {
                imageButton.setVisibility(View.GONE);
                this.clearAnimation();
            }
        } else {
            if (object.getRohversion()) textView.setText(R.string.rohversion);
            else if (object.getEducational()) textView.setText(R.string.educational_tools);
            else textView.setText(R.string.scoring_tools);
            if (position % 4 == 0) {
                textView.setVisibility(View.VISIBLE);
                // Same labelling rule as hub mode, but in white on the dark mask.
                textView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
            } else textView.setVisibility(View.INVISIBLE);
            imageViewMask.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.corner_image_view_dark));
            imageButton.setVisibility(View.VISIBLE);
            if (object.getVisible()) { // é il caso in cui è presente tra i miei strumenti scaricati.
                progressBar.setVisibility(View.GONE);
                imageViewBorder.setVisibility(View.GONE);
                imageButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_remove));

                imageResource = getImageResource(object.getId(), true);
            } else {
                // Resetting the bar stops a recycled cell from showing another tool's partial
                // progress.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                imageViewBorder.setVisibility(View.VISIBLE);
                imageButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_add));

                // Passing false selects the second drawable set for tools that are not visible.
                imageResource = getImageResource(object.getId(), false);
            }
        }

        if (imageResource != 0) {
            // fit() scales the logo to the ImageView's measured size, and the context tag lets
            // Picasso requests be paused or cancelled together.
            Picasso.get().load(imageResource).fit().tag(getContext()).into(imageView);
        } else {
            // An unknown id clears the image so a recycled cell does not keep the previous tool's
            // logo.
            imageView.setImageBitmap(null);
        }
    }


    /**
     * Show the alert message
     *
     * @param title string resource of the title
     * @param message string resource of the message
     */
    private void showAlert(int title, int message) {
        // A null click listener is enough: the OK button dismisses the dialog by itself.
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public Tool getItem() {
        return item;
    }
    /**
     * Replaces the item without redrawing; the tile keeps showing the old data until setData runs.
     */
    public void setItem(Tool item) {this.item = item;}

    /**
     * Maps a tool id to a drawable resource; MY_TOOLS picks the first set and false picks the
     * second. Both sets cover ids 1 to 52, and several ids share a drawable, for example 34 and 36
     * to 40. idTool is unboxed for each comparison, so a null id throws NullPointerException.
     */
    private int getImageResource(Long idTool, boolean MY_TOOLS) {
        if (MY_TOOLS) {
            // Example: id 3 with MY_TOOLS false skips this branch and returns
            // R.drawable.eekzem_logo_off.
            if (idTool==1) return R.drawable.epasi_logo;
            else if (idTool==2) return R.drawable.erlanger_atopie_score_logo;
            else if (idTool==3) return R.drawable.eekzem_logo;
            else if (idTool==4) return R.drawable.eaknemeter_logo;
            else if (idTool==5) return R.drawable.epbi_logo;
            else if (idTool==6) return R.drawable.edlqi_logo;
            else if (idTool==7) return R.drawable.eeasi_logo;
            else if (idTool==8) return R.drawable.eflqa_logo;
            else if (idTool==9) return R.drawable.eitch_logo;
            else if (idTool==10) return R.drawable.epain_logo;
            else if (idTool==11) return R.drawable.escorad_logo;
            else if (idTool==12) return R.drawable.ewoundqol_logo;
            else if (idTool==13) return R.drawable.epbi_logo;
            else if (idTool==14) return R.drawable.enappa_logo;
            else if (idTool==15) return R.drawable.epsosat_logo;
            else if (idTool==16) return R.drawable.esa_easi_logo;
            else if (idTool==20) return R.drawable.epga_acne_logo;
            else if (idTool==21) return R.drawable.epga_psori_logo;
            else if (idTool==22) return R.drawable.eiga_for_ad_logo;
            else if (idTool==19) return R.drawable.esa_pasi_logo;
            else if (idTool==23) return R.drawable.eprurimeter_icon;
            else if (idTool==17) return R.drawable.epbwi_logo;
            else if (idTool==18) return R.drawable.qolhs_logo;
            else if (idTool==24) return R.drawable.epbik_icon;
            else if (idTool==25) return R.drawable.exerosimeter_logo_1;
            else if (idTool==26) return R.drawable.pbi_s_logo;
            else if (idTool==27) return R.drawable.gepard_logo;
            else if (idTool==28) return R.drawable.dapsa_logo;
            else if (idTool==29) return R.drawable.abklarung_logo;
            else if (idTool==30) return R.drawable.psa_status_logo;
            else if (idTool==31) return R.drawable.hstools_logo;
            else if (idTool==32) return R.drawable.ehs_pga_logo;
            else if (idTool==33) return R.drawable.ehurley_score_logo;
            else if (idTool==34) return R.drawable.eihs4_logo;
            else if (idTool==35) return R.drawable.esartorius_score_logo;
            else if (idTool==36) return R.drawable.eihs4_logo;
            else if (idTool==37) return R.drawable.eihs4_logo;
            else if (idTool==38) return R.drawable.eihs4_logo;
            else if (idTool==39) return R.drawable.eihs4_logo;
            else if (idTool==40) return R.drawable.eihs4_logo;
            else if (idTool==41) return R.drawable.salben_kalkulator_1024;
            else if (idTool==42) return R.drawable.logo_ebmi;
            else if (idTool==43) return R.drawable.logo_ebsa;
            else if (idTool==44) return R.drawable.epsa_screening_logo;
            else if (idTool==45) return R.drawable.epgaforvitiligo_app_icon;
            else if (idTool==46) return R.drawable.evitiligonoticeabilityscale_app_icon;
            else if (idTool==47) return R.drawable.vitiligoactivity_app_icon;
            else if (idTool==48) return R.drawable.epbi_vit_app_icon;
            else if (idTool==49) return R.drawable.evips_app_icon;
            else if (idTool==50) return R.drawable.eptga_vitiligo_app_icon;
            else if (idTool==51) return R.drawable.vitiligo_komorbiditat_app_icon;
            else if (idTool==52) return R.drawable.ef_vasi_app_icon;
        } else {
            if (idTool==1) return R.drawable.epasi_logo_off;
            else if (idTool==2) return R.drawable.erlanger_atopie_score_logo_off;
            else if (idTool==3) return R.drawable.eekzem_logo_off;
            else if (idTool==4) return R.drawable.eaknemeter_logo_1;
            else if (idTool==5) return R.drawable.epbi_logo_off;
            else if (idTool==6) return R.drawable.edlqi_logo_off;
            else if (idTool==7) return R.drawable.eeasi_logo_off;
            else if (idTool==8) return R.drawable.eflqa_logo_off;
            else if (idTool==9) return R.drawable.eitch_logo_off;
            else if (idTool==10) return R.drawable.epain_logo_off;
            else if (idTool==11) return R.drawable.escorad_logo_off;
            else if (idTool==12) return R.drawable.ewoundqol_logo_off;
            else if (idTool==13) return R.drawable.epbi_logo_off;
            else if (idTool==14) return R.drawable.enappa_logo_off;
            else if (idTool==15) return R.drawable.epsosat_logo_off;
            else if (idTool==16) return R.drawable.esa_easi_logo_off;
            else if (idTool==20) return R.drawable.epga_acne_logo_off;
            else if (idTool==21) return R.drawable.epga_psori_logo_off;
            else if (idTool==22) return R.drawable.eiga_for_ad_logo_off;
            else if (idTool==19) return R.drawable.esa_pasi_logo_off;
            else if (idTool==23) return R.drawable.eprurimeter_icon_off;
            else if (idTool==17) return R.drawable.epbiw_logo;
            else if (idTool==18) return R.drawable.qolhs_logo_1;
            else if (idTool==24) return R.drawable.epbik_icon_off;
            else if (idTool==25) return R.drawable.exerosimeter_logo_off;
            else if (idTool==26) return R.drawable.pbi_s_logo_off;
            else if (idTool==27) return R.drawable.gepard_logo_off;
            else if (idTool==28) return R.drawable.dapsa_logo_off;
            else if (idTool==29) return R.drawable.abklarung_logo_off;
            else if (idTool==30) return R.drawable.psa_status_logo_off;
            else if (idTool==31) return R.drawable.hstools_logo_off;
            else if (idTool==32) return R.drawable.ehs_pga_logo_off;
            else if (idTool==33) return R.drawable.ehurley_score_logo_off;
            else if (idTool==34) return R.drawable.eihs4_logo_off;
            else if (idTool==35) return R.drawable.esartorius_score_logo_off;
            else if (idTool==36) return R.drawable.eihs4_logo_off;
            else if (idTool==37) return R.drawable.eihs4_logo_off;
            else if (idTool==38) return R.drawable.eihs4_logo_off;
            else if (idTool==39) return R.drawable.eihs4_logo_off;
            else if (idTool==40) return R.drawable.eihs4_logo_off;
            else if (idTool==41) return R.drawable.salben_kalkulator_1024;
            else if (idTool==42) return R.drawable.logo_alpha_ebmi;
            else if (idTool==43) return R.drawable.logo_alpha_ebsa;
            else if (idTool==44) return R.drawable.epsa_screening_logo_off;
            else if (idTool==45) return R.drawable.epgaforvitiligo_app_icon_1;
            else if (idTool==46) return R.drawable.evitiligonoticeabilityscale_app_icon_1;
            else if (idTool==47) return R.drawable.vitiligoactivity_app_icon_1;
            else if (idTool==48) return R.drawable.epbi_vit_app_icon_1;
            else if (idTool==49) return R.drawable.evips_app_icon_1;
            else if (idTool==50) return R.drawable.eptga_vitiligo_app_icon_1;
            else if (idTool==51) return R.drawable.vitiligo_komorbiditat_app_icon_1;
            else if (idTool==52) return R.drawable.ef_vasi_app_icon_1;
        }
        // Any id outside 1 to 52 ends here, and setData then clears the image.
        return 0;
    }


    /**
     * Receives the tool whose remove button was pressed while the cell is in hub mode.
     */
    public interface OnRemoveButtonClickListener {
        void onRemoveButtonClick(Tool tool);
    }

    @Override
    public void onUpdateProgress(int progress) {
        // Called from DownloadFile.onProgressUpdate, which AsyncTask runs on the UI thread, so the
        // bar can be updated directly.
        progressBar.setProgress(progress);
    }
    @Override
    public void onDownloadOk() {
        // Resets the bar and restores the button hidden at the start. It then marks the tool with
        // changeSortOrder(true) and redraws it as a non-hub, non-animated tile.
        progressBar.setProgress(0);
        imageButton.setVisibility(View.VISIBLE);

        item.changeSortOrder(true);
        setData(item, false, false, position, listener);
    }
    @Override
    public void onDownloadFail() {
        // On failure the item is left as it was; only the bar and button are restored before the
        // error dialog appears.
        progressBar.setProgress(0);
        imageButton.setVisibility(View.VISIBLE);
        showAlert(R.string.app_name, R.string.error_downloading);
    }

    /**
     * Copies the bytes at DownloadObject.url into a file named after the tool. Progress goes out
     * as a percentage, and the outcome goes to the DownloadObject's listener on the UI thread.
     */
    private static class DownloadFile extends AsyncTask<DownloadObject, Integer, Boolean> {
        private DownloadObject downloadObject;
        protected void onPreExecute(){
            super.onPreExecute();
        }
        @Override
        protected Boolean doInBackground(DownloadObject... objects) {
            try {
                // Only the first argument is used. With no arguments, this throws, is caught
                // below, and the task reports failure.
                downloadObject = objects[0];
                URL url = new URL(downloadObject.url);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = connection.getContentLength();

                // download the file
                String pathToSave = FileManager.getFilePathFromSubDirectoryFile(downloadObject.tool.getName(), "SpeedTracker_movie.mov");
                // try-with-resources closes both streams on success and on error, and any error
                // then reaches the outer catch.
                try (InputStream input = new BufferedInputStream(url.openStream());
                     OutputStream output = new FileOutputStream(pathToSave)) {

                    // Reads in 1024-byte chunks; read returns -1 at end of stream, which ends the
                    // loop.
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // Example: with fileLength 4096, after the second full read total is 2048
                        // and the published value is 2048 * 100 / 4096 = 50. total is a long, so
                        // total * 100 does not overflow for large files.
                        total += count;
                        // publishing the progress....
                        publishProgress((int) (total * 100 / fileLength));
                        output.write(data, 0, count);
                    }

                    // Flushing pushes any buffered bytes out before the stream is closed.
                    output.flush();
                }
                // True is returned only after the whole stream has been copied and flushed.
                return true;
            } catch (Exception e) {
                // Any failure, from the URL to the file write, is logged and turns into a false
                // result.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Relies on downloadObject having been assigned at the start of doInBackground, before
            // the first publishProgress.
            downloadObject.listener.onUpdateProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // A null result is treated like false, so the listener always receives exactly one of
            // onDownloadOk or onDownloadFail.
            if (result!=null && result) downloadObject.listener.onDownloadOk();
            else downloadObject.listener.onDownloadFail();
        }
    }
    /**
     * Bundles the source URL, the tool that names the target file, and the listener to notify. As
     * a non-static inner class it also holds a reference to the enclosing ToolCell.
     */
    private class DownloadObject {
        private String url;
        private Tool tool;
        private OnDownloadListener listener;
        DownloadObject(String url, Tool tool, OnDownloadListener listener) {
            this.url = url;
            this.tool = tool;
            this.listener = listener;
        }
    }
}
