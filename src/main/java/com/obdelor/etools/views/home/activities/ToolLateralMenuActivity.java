/*
 * Shows one tool screen at a time in a fragment container, next to a side drawer that lists the
 * tools of the hub the screen was opened from. onCreate reads the tool id and hub index from the
 * starting intent and fills the tools list with alternating title and tool sections for that hub.
 * It then wires the drawer list through a SectionSLMAdapter and shows the starting tool. Each path
 * that switches tools (the first display, a drawer tap, a new intent, or an EVENT_CHANGE_TOOL
 * local broadcast) calls changeToolbar for the id and then changeToSectionTool, which builds the
 * matching fragment by reflection through getClassByTool and swaps it in. The tools list is filled
 * only in onCreate and is shared by the drawer adapter and the click handler, and the info button
 * logs an analytics event chosen by the current tool type.
 */
package com.obdelor.etools.views.home.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconButton;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Tool;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.NamedArrayList;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.eaknemeter.fragments.AknemeterHomeFragment;
import com.obdelor.etools.views.eatopic.cells.EmptyCell;
import com.obdelor.etools.views.eatopic.fragments.AtopicHomeFragment;
import com.obdelor.etools.views.ebmi.fragments.BMIHomeFragment;
import com.obdelor.etools.views.ebsa.fragmetns.BSAHomeFragment;
import com.obdelor.etools.views.edapsa.fragments.DapsaHomeFragment;
import com.obdelor.etools.views.edermclci_p.fragments.DermclciPHomeFragment;
import com.obdelor.etools.views.edermclci_r.fragments.DermclciRHomeFragment;
import com.obdelor.etools.views.edlqi.fragments.DlqiHomeFragment;
import com.obdelor.etools.views.eeasi.fragments.EasiHomeFragment;
import com.obdelor.etools.views.eekzem.fragments.EkzemHomeFragment;
import com.obdelor.etools.views.eflqa.fragments.FlqaHomeFragment;
import com.obdelor.etools.views.efvasi.fragments.FVasiHomeFragment;
import com.obdelor.etools.views.egad2.fragments.Gad2HomeFragment;
import com.obdelor.etools.views.egepard.fragments.GepardHomeFragment;
import com.obdelor.etools.views.ehshurley.fragments.HshurleyHomeFragment;
import com.obdelor.etools.views.ehsihs4.fragments.Hsihs4HomeFragment;
import com.obdelor.etools.views.ehspga.fragments.HspgaHomeFragment;
import com.obdelor.etools.views.ehstools.fragments.HstoolsHomeFragment;
import com.obdelor.etools.views.eiga.fragments.IgaHomeFragment;
import com.obdelor.etools.views.eitch.fragments.ItchHomeFragment;
import com.obdelor.etools.views.enappa.fragments.NappaHomeFragment;
import com.obdelor.etools.views.epain.fragments.PainHomeFragment;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.fragments.PasiHomeFragment;
import com.obdelor.etools.views.epbi.fragments.PbiHomeFragment;
import com.obdelor.etools.views.epbi10.fragments.Pbi10HomeFragment;
import com.obdelor.etools.views.epbi2.fragments.Pbi2HomeFragment;
import com.obdelor.etools.views.epbik.fragments.PbiKHomeFragment;
import com.obdelor.etools.views.epbivit.fragments.PbiVitHomeFragment;
import com.obdelor.etools.views.epbiw.fragments.PbiWHomeFragment;
import com.obdelor.etools.views.epgaacne.fragments.PgaAcneHomeFragment;
import com.obdelor.etools.views.epgapsori.fragments.PgaPsoriHomeFragment;
import com.obdelor.etools.views.epgaviti.fragments.PgaVitiHomeFragment;
import com.obdelor.etools.views.ephq2.fragments.Phq2HomeFragment;
import com.obdelor.etools.views.eprurimeter.fragments.PrurimeterHomeFragment;
import com.obdelor.etools.views.epsa.fragments.PsaHomeFragment;
import com.obdelor.etools.views.epsasatatus.fragments.PsaStatusHomeFragment;
import com.obdelor.etools.views.epsascreening.fragments.PsaScreeningHomeFragment;
import com.obdelor.etools.views.epsosat.fragments.PsosatHomeFragment;
import com.obdelor.etools.views.eptga.fragments.PtgaHomeFragment;
import com.obdelor.etools.views.eqolhs.fragments.QolHsHomeFragment;
import com.obdelor.etools.views.esaeasi.fragments.SaEasiHomeFragment;
import com.obdelor.etools.views.esalben.fragments.SalbenHomeFragment;
import com.obdelor.etools.views.esapasi.fragments.SaPasiHomeFragment;
import com.obdelor.etools.views.esartorius.fragments.SartoriusHomeFragment;
import com.obdelor.etools.views.escorad.fragments.ScoradHomeFragment;
import com.obdelor.etools.views.evips.fragments.VipsHomeFragment;
import com.obdelor.etools.views.evitiactivity.fragments.VitiActivityHomeFragment;
import com.obdelor.etools.views.evitikomorbiditat.fragments.VitiKomorbiditatHomeFragment;
import com.obdelor.etools.views.evitinoticeability.fragments.VitiNoticeabilityHomeFragment;
import com.obdelor.etools.views.ewho5.fragments.Who5HomeFragment;
import com.obdelor.etools.views.ewound.fragments.WoundQoLHomeFragment;
import com.obdelor.etools.views.exerosimeter.fragments.XerosimeterHomeFragment;
import com.obdelor.etools.views.home.cells.ToolNewCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

import static com.obdelor.etools.views.BaseActivity.ToolType.*;

/**
 * Activity built from a toolbar, a fragment container and a DrawerLayout. The starting intent
 * should carry ARG_TOOL as a long and ARG_INDEX as an int. A missing ARG_INDEX reads as 0, which
 * matches no hub case, so the drawer list stays empty while the tool itself is still shown.
 */
public class ToolLateralMenuActivity extends BaseActivity {

    /**
     * Intent extra key for the tool id. onCreate and onNewIntent read it with getLongExtra, but
     * messageReceiver reads it with getIntExtra. An extra stored with the other type falls back to
     * the default 0.
     */
    public static final String ARG_TOOL = "ARG_TOOL";
    /**
     * Intent extra key for the hub number. The values 1 to 8 each pick which tool lists fill the
     * drawer, and any other value leaves the drawer empty.
     */
    public static final String ARG_INDEX = "ARG_INDEX";

    /**
     * Local broadcast action that makes a live instance switch to another tool. It is registered
     * in onCreate and unregistered in onDestroy.
     */
    public static final String EVENT_CHANGE_TOOL = "EVENT_CHANGE_TOOL";

    // UI.
    private IconButton homeButton;

    /**
     * Side drawer that holds the tool list. It is opened by the toolbar navigation click and
     * closed at the end of every changeToSectionTool call.
     */
    private DrawerLayout drawerLayout;


    // DATA.
    private ArrayList<NamedArrayList<Tool>> tools = new ArrayList<>();

    /**
     * Builds the screen in a fixed order: read the extras, register the receiver, set the toolbar,
     * fill tools, set up the drawer list, click handling and toggle, and only then show the first
     * tool. The first tool must come last because changeToSectionTool closes drawerLayout, which
     * must already be found by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_lateral_menu);

        // Both extras default to 0 when absent. Tool id 0 matches no branch in changeToolbar or
        // getClassByTool, and index 0 matches no hub case below.
        long toolId = getIntent().getLongExtra(ARG_TOOL, 0);
        int index = getIntent().getIntExtra(ARG_INDEX, 0);

        // Registered before any tool is shown, so EVENT_CHANGE_TOOL broadcasts sent through
        // LocalBroadcastManager within this app reach messageReceiver for as long as the activity
        // lives.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter(EVENT_CHANGE_TOOL));

        // Setup navigation bar.
        changeToolbar(toolId);
        // The back button is hidden because the navigation slot holds the menu icon, which opens
        // the drawer instead of leaving the screen.
        backNavBarButton.setVisibility(View.GONE);
        toolbar.setNavigationIcon(R.drawable.ic_menu_black_24dp);

        // Sections alternate. Each even index holds an empty NamedArrayList whose name is a title,
        // and the following odd index holds the tools under that title. The adapter, the header
        // check and the click handler all rely on this pairing. Example: hub 1 gives [patient
        // title, acne patient tools, clinical title, acne doctor tools], four sections in all.
        tools = new ArrayList<>();

        // Each Tool list getter below receives this language code, so the drawer lists the tools
        // for the app's default language.
        String currentLanguage = ToolsApplication.getDefaultLanguageCode();

        // Each hub adds a title followed by its patient tool list. Hubs 1, 2, 4, 6, 7 and 8 also
        // add a clinical title and a doctor tool list, giving four sections. Hubs 3 and 5 stop at
        // two sections. Any other index, including the default 0, adds nothing, so
        // getNumberOfSections returns 0.
        switch (index) {
            case 1: // HUB ACNE.
                NamedArrayList<Tool> patientTools = new NamedArrayList<>(getString(R.string.patient_reported_outcomes));
                tools.add(patientTools);
                tools.add(Tool.getAcnePatientTools(currentLanguage));

                NamedArrayList<Tool> clinicalOutcomes = new NamedArrayList<>(getString(R.string.clinical_outcomes));
                tools.add(clinicalOutcomes);
                tools.add(Tool.getAcneDoctorTools(currentLanguage));
                break;
            case 2: // HUB HIDRADENITIS SUPPURATIVA.
                patientTools = new NamedArrayList<>(getString(R.string.patient_reported_outcomes));
                tools.add(patientTools);
                tools.add(Tool.getHidradenitisPatientTools(currentLanguage));

                clinicalOutcomes = new NamedArrayList<>(getString(R.string.clinical_outcomes));
                tools.add(clinicalOutcomes);
                tools.add(Tool.getHidradenitisDoctorTools(currentLanguage));
                break;
            case 3: // HUB ITCH.
                patientTools = new NamedArrayList<>(getString(R.string.patient_reported_outcomes));
                tools.add(patientTools);
                tools.add(Tool.getItchPatientTools(currentLanguage));
                break;
            case 4: // HUB NEURODERMITIS.
                patientTools = new NamedArrayList<>(getString(R.string.patient_reported_outcomes));
                tools.add(patientTools);
                tools.add(Tool.getNeurodermatitisPatientTools(currentLanguage));

                clinicalOutcomes = new NamedArrayList<>(getString(R.string.clinical_outcomes));
                tools.add(clinicalOutcomes);
                tools.add(Tool.getNeurodermatitisDoctorTools(currentLanguage));
                break;
            case 5: // HUB WOUNDS.
                patientTools = new NamedArrayList<>(getString(R.string.patient_reported_outcomes));
                tools.add(patientTools);
                tools.add(Tool.getWoundPatientTools(currentLanguage));
                break;
            case 6: // HUB PSORIASIS.
                patientTools = new NamedArrayList<>(getString(R.string.patient_reported_outcomes));
                tools.add(patientTools);
                tools.add(Tool.getPsoriasisPatientTools(currentLanguage));

                clinicalOutcomes = new NamedArrayList<>(getString(R.string.clinical_outcomes));
                tools.add(clinicalOutcomes);
                tools.add(Tool.getPsoriasisDoctorTools(currentLanguage));
                break;
            case 7: // HUB VITILIGO.
                patientTools = new NamedArrayList<>(getString(R.string.patient_reported_outcomes));
                tools.add(patientTools);
                tools.add(Tool.getVitiligoPatientTools(currentLanguage));

                clinicalOutcomes = new NamedArrayList<>(getString(R.string.clinical_outcomes));
                tools.add(clinicalOutcomes);
                tools.add(Tool.getVitiligoDoctorTools(currentLanguage));
                break;
            case 8: // HUB GENERAL.
                patientTools = new NamedArrayList<>(getString(R.string.patient_reported_outcomes));
                tools.add(patientTools);
                tools.add(Tool.getAllPatientTools(currentLanguage));

                clinicalOutcomes = new NamedArrayList<>(getString(R.string.clinical_outcomes));
                tools.add(clinicalOutcomes);
                tools.add(Tool.getAllDoctorTools(currentLanguage));
                break;
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        homeButton = (IconButton) findViewById(R.id.homeButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, homeButton);
        // Clicks go to this activity's onClick below, which passes the view to BaseActivity before
        // checking for the home button.
        homeButton.setOnClickListener(this);

        // ToolLateralMenuAdapter supplies section counts, layouts and cells. The click handler
        // below uses this adapter's getIndexPath to turn a row position back into a section and
        // item index.
        final SectionSLMAdapter adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new ToolLateralMenuAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Tells RecyclerView that adapter changes do not alter its own size. The list content here
        // is set once, in onCreate.
        recyclerView.setHasFixedSize(true);

        // Uses the superslim LayoutManager imported above rather than a RecyclerView one, to go
        // with the LINEAR and GRID section types the adapter reports.
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // If getIndexPath returns (1, 3), the tapped tool is tools.get(1).get(3),
                        // the fourth patient tool of the hub. A title-section row resolves into an
                        // empty list, so the size check below rejects it.
                        Pair<Integer, Integer> sectionPosition = adapter.getIndexPath(position);

                        // Only non-negative section and item indices from getIndexPath are looked
                        // up in tools; placeholder rows of title sections have no tool behind them.
                        if (sectionPosition.first >= 0 &&
                                sectionPosition.second >= 0 &&
                                sectionPosition.second < tools.get(sectionPosition.first).size()) {
                            Tool tool = tools.get(sectionPosition.first).get(sectionPosition.second);

                            // The chain of id tests accepts exactly the ids 1 through 52, each
                            // listed once. These are the same ids that changeToolbar and
                            // getClassByTool map, and a tool with any other id is ignored on tap.
                            if (tool.getId() == 1 || tool.getId() == 5 || tool.getId() == 6 || tool.getId() == 7 || tool.getId() == 8 ||
                                    tool.getId() == 10 || tool.getId() == 11 || tool.getId() == 12 || tool.getId() == 13 || tool.getId() == 14 || tool.getId() == 15 || tool.getId() == 3 ||
                                    tool.getId() == 16 || tool.getId() == 2 || tool.getId() == 20 || tool.getId() == 21 || tool.getId() == 22 || tool.getId() == 19 || tool.getId() == 23 || tool.getId() == 17 ||
                                    tool.getId() == 18 || tool.getId() == 9 || tool.getId() == 24 || tool.getId() == 4 || tool.getId() == 25 || tool.getId() == 26 || tool.getId() == 27 || tool.getId() == 28 ||
                                    tool.getId() == 29 || tool.getId() == 30  || tool.getId() == 31 || tool.getId() == 32 || tool.getId() == 33 || tool.getId() == 34 || tool.getId() == 35 ||
                                    tool.getId() == 36 || tool.getId() == 37 || tool.getId() == 38 || tool.getId() == 39 || tool.getId() == 40 || tool.getId() == 41 || tool.getId() == 42 ||
                                    tool.getId() == 43 || tool.getId() == 44 || tool.getId() == 45 || tool.getId() == 46 || tool.getId() == 47 || tool.getId() == 48 || tool.getId() == 49
                                    || tool.getId() == 50 || tool.getId() == 51 || tool.getId() == 52) {
                                // Sets the toolbar type, title and colour for the id before
                                // changeToSectionTool swaps the fragment and closes the drawer.
                                changeToolbar(tool.getId());
                                changeToSectionTool(tool);
                            }
                        }
                    }
                }
        );

        // Edit drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            // Both drawer callbacks only delegate to the toggle's default behaviour. They are the
            // place to hook open and close handling.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        // The toggle's own indicator is switched off, so the toolbar keeps the menu icon. Opening
        // is done by the navigation click listener set below rather than by the toggle.
        toggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(toggle);

        toolbar.setNavigationIcon(R.drawable.ic_menu_black_24dp);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GravityCompat.START opens the drawer from the start edge, which is the left edge
                // in left-to-right layouts.
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // Looks the starting tool up by id through the database helper and shows it. If that
        // lookup or the fragment build fails, changeToSectionTool still clears the back stack and
        // closes the drawer, but adds no fragment.
        changeToSectionTool(ToolsApplication.getDatabaseHelper().getTool(toolId));
    }

    /**
     * Being singleTask, this screen is brought back by every start. A start from the hub names a
     * tool, which is then shown as a drawer click shows it; starts without extras keep the tool.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // ARG_INDEX is not read again here. The drawer therefore keeps the sections built in
        // onCreate, even when the new intent comes from a different hub.
        long toolId = intent.getLongExtra(ARG_TOOL, 0);
        if (toolId != 0) {
            changeToolbar(toolId);
            changeToSectionTool(ToolsApplication.getDatabaseHelper().getTool(toolId));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so the receiver added in onCreate cannot switch
        // fragments after this activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    // -----------------------------------------------------------------------------
    // ONCLICK METHODS.
    // -----------------------------------------------------------------------------

    @Override
    public void onClick(View view) {
        // BaseActivity handles its own buttons first. Only the home button is checked here, and
        // any other view passes through unhandled.
        super.onClick(view);

        if (view == homeButton) {
            // Starts ToolHubActivity with a plain intent and no flags. This activity is not
            // finished here.
            startActivity(new Intent(this, ToolHubActivity.class));
        }
    }

    /**
     * After BaseActivity's own handling, logs a Matomo event with action info_action_home and a
     * category chosen by toolType. EKZEM, PRURIMETER, AKNEMETER and XEROSIMETER have no branch, so
     * no event is sent for them. changeToolbar also hides the info button for those four tools.
     */
    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        // At most one branch runs, since every test compares the inherited toolType with a
        // different enum constant. A type with no matching branch sends nothing.
        if (toolType==PBI) {
            // The category strings follow no single pattern in case or suffix, as in
            // mobile_pbi_category, mobile_pbi_category_2 and mobile_PBIW_category. A new tool type
            // therefore needs its own literal here and cannot derive one from the constant name.
            TrackHelper.track().event("mobile_pbi_category", "info_action_home").with(getTracker());
        } else
        if (toolType==PBI2) {
            TrackHelper.track().event("mobile_pbi_category_2", "info_action_home").with(getTracker());
        } else
        if (toolType==PBIW) {
            TrackHelper.track().event("mobile_PBIW_category", "info_action_home").with(getTracker());
        } else
        if (toolType==PASI) {
            TrackHelper.track().event("mobile_PASI_category", "info_action_home").with(getTracker());
        } else
        if (toolType==EASI) {
            TrackHelper.track().event("mobile_EASI_category", "info_action_home").with(getTracker());
        } else
        if (toolType==SA_PASI) {
            TrackHelper.track().event("mobile_SAPASI_category", "info_action_home").with(getTracker());
        } else
        if (toolType==SA_EASI) {
            TrackHelper.track().event("mobile_SAEASI_category", "info_action_home").with(getTracker());
        } else
        if (toolType==IGA) {
            TrackHelper.track().event("mobile_AdEIGA_category", "info_action_home").with(getTracker());
        } else
        if (toolType==PGA_PSORIASIS) {
            TrackHelper.track().event("mobile_PsoriEPGA_category", "info_action_home").with(getTracker());
        } else
        if (toolType==PGA_ACNE) {
            TrackHelper.track().event("mobile_AcnePGA_category", "info_action_home").with(getTracker());
        } else
        if (toolType==SCORAD) {
            TrackHelper.track().event("mobile_SCORAD_category", "info_action_home").with(getTracker());
        } else
        if (toolType==QOL_HS) {
            TrackHelper.track().event("mobile_QOLHS_category", "info_action_home").with(getTracker());
        } else
        if (toolType==PSOSAT) {
            TrackHelper.track().event("mobile_PSOSAT_category", "info_action_home").with(getTracker());
        } else
        if (toolType==WOUND) {
            TrackHelper.track().event("mobile_WoundQoL_category", "info_action_home").with(getTracker());
        } else
        if (toolType==DLQI) {
            TrackHelper.track().event("mobile_DLQI_category", "info_action_home").with(getTracker());
        } else
        if (toolType==FLQA) {
            TrackHelper.track().event("mobile_FLQA_category", "info_action_home").with(getTracker());
        } else
        if (toolType==ATOPIC) {
            TrackHelper.track().event("mobile_eEAS_category", "info_action_home").with(getTracker());
        } else
        if (toolType==NAPPA) {
            TrackHelper.track().event("mobile_NAPPA_category", "info_action_home").with(getTracker());
        } else
        if (toolType==PAIN) {
            TrackHelper.track().event("mobile_PAIN_category", "info_action_home").with(getTracker());
        } else
        if (toolType==ITCH) {
            TrackHelper.track().event("mobile_ITCH_category", "info_action_home").with(getTracker());
        } else
        if (toolType==PBIK) {
            TrackHelper.track().event("mobile_PBIK_category", "info_action_home").with(getTracker());
        } else
        if (toolType==PBI10) {
            TrackHelper.track().event("mobile_PBI10_category", "info_action_home").with(getTracker());
        } else
        if (toolType==GEPARD) {
            TrackHelper.track().event("mobile_GEPARD_category", "info_action_home").with(getTracker());
        } else
        if (toolType==DAPSA) {
            TrackHelper.track().event("mobile_DAPSA_category", "info_action_home").with(getTracker());
        } else
        if (toolType==PSA) {
            TrackHelper.track().event("mobile_PSA_category", "info_action_home").with(getTracker());
        } else
        if (toolType==PSASTATUS) {
            TrackHelper.track().event("mobile_PsAStatus_category", "info_action_home").with(getTracker());
        } else
        if (toolType==HSTOOL) {
            TrackHelper.track().event("mobile_HSTOOL_category", "info_action_home").with(getTracker());
        } else
        if (toolType==HSPGA) {
            TrackHelper.track().event("mobile_HSPGA_category", "info_action_home").with(getTracker());
        } else
        if (toolType==HSHURLEY) {
            TrackHelper.track().event("mobile_HSHURLEY_category", "info_action_home").with(getTracker());
        } else
        if (toolType==HSIHS4) {
            TrackHelper.track().event("mobile_HSIHS4_category", "info_action_home").with(getTracker());
        } else
        if (toolType==SARTORIUS) {
            TrackHelper.track().event("mobile_SARTORIUS_category", "info_action_home").with(getTracker());
        } else
        if (toolType==DERMCLCI_P) {
            TrackHelper.track().event("mobile_DERMCLCI_P_category", "info_action_home").with(getTracker());
        } else
        if (toolType==DERMCLCI_R) {
            TrackHelper.track().event("mobile_DERMCLCI_R_category", "info_action_home").with(getTracker());
        } else
        if (toolType==WHO5) {
            TrackHelper.track().event("mobile_WHO5_category", "info_action_home").with(getTracker());
        } else
        if (toolType==GAD2) {
            TrackHelper.track().event("mobile_GAD2_category", "info_action_home").with(getTracker());
        } else
        if (toolType==PHQ2) {
            TrackHelper.track().event("mobile_PHQ2_category", "info_action_home").with(getTracker());
        } else
        if (toolType==SALBEN) {
            TrackHelper.track().event("mobile_SALBEN_category", "info_action_home").with(getTracker());
        } else
        if (toolType==BMI) {
            TrackHelper.track().event("mobile_BMI_category", "info_action_home").with(getTracker());
        } else
        if (toolType==BSA) {
            TrackHelper.track().event("mobile_BSA_category", "info_action_home").with(getTracker());
        } else
        if (toolType==PSASCREEENING) {
            TrackHelper.track().event("mobile_PSA_screening_category", "info_action_home").with(getTracker());
        } else
        if (toolType==PGA_VITI) {
            TrackHelper.track().event("mobile_PGAVITI_category", "info_action_home").with(getTracker());
        } else
        if (toolType==VITI_NOTICEABILITY) {
            TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "info_action_home").with(getTracker());
        } else
        if (toolType==VITI_ACTIVITY) {
            TrackHelper.track().event("mobile_VITIACTIVITY_category", "info_action_home").with(getTracker());
        } else
        if (toolType==PBI_VIT) {
            TrackHelper.track().event("mobile_PBIVIT_category", "info_action_home").with(getTracker());
        } else
        if (toolType==VIPS) {
            TrackHelper.track().event("mobile_VIPS_category", "info_action_home").with(getTracker());
        } else
        if (toolType==PTGA) {
            TrackHelper.track().event("mobile_PTGA_category", "info_action_home").with(getTracker());
        } else
        if (toolType==VITI_KOMORBIDITAT) {
            TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "info_action_home").with(getTracker());
        } else
        if (toolType==F_VASI) {
            TrackHelper.track().event("mobile_FVASI_category", "info_action_home").with(getTracker());
        }
    }


    // -----------------------------------------------------------------------------
    // BROADCAST RECEIVERS.
    // -----------------------------------------------------------------------------

    // Switches the shown tool when an EVENT_CHANGE_TOOL broadcast arrives.
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        // Unlike the drawer tap, this path does not check the id before use. An unknown id leaves
        // the toolbar unchanged, and through changeToSectionTool it clears the back stack and
        // closes the drawer without showing a new fragment.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read with getIntExtra, so senders must put ARG_TOOL as an int. A long extra is read
            // as 0 here, and id 0 matches no tool.
            long toolId = intent.getIntExtra(ARG_TOOL, 0);

            changeToolbar(toolId);
            changeToSectionTool(ToolsApplication.getDatabaseHelper().getTool(toolId));
        }
    };

    //  For the fragments.
    // -----------------------------------------------------------------------------

    private void changeToolbar(long toolId) {
        // Maps a tool id to the ToolType, title string and colour passed to initToolbar. Ids 5,
        // 13, 17, 24 and 26 get the green colour and all others get the text colour. Ids 3, 23, 4
        // and 25 use their own title string instead of home and also hide the home and info
        // buttons. An id matching no branch, such as the default 0, changes nothing on the
        // toolbar.
        if (toolId==1) {
            initToolbar(PASI, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==5) {
            initToolbar(PBI, R.string.home, ContextCompat.getColor(this, R.color.colorGreen), true);
        }
        else
        if (toolId==6) {
            initToolbar(DLQI, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==7) {
            initToolbar(EASI, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==8) {
            initToolbar(FLQA, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==10) {
            initToolbar(PAIN, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==11) {
            initToolbar(SCORAD, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==12) {
            initToolbar(WOUND, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==13) {
            initToolbar(PBI2, R.string.home, ContextCompat.getColor(this, R.color.colorGreen), true);
        }
        else
        if (toolId==14) {
            initToolbar(NAPPA, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==15) {
            initToolbar(PSOSAT, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==3) {
            initToolbar(EKZEM, R.string.eekzemmeter, ContextCompat.getColor(this, R.color.colorText), true);
            hideHomeButton();
            hideInfoButton();
        }
        else
        if (toolId==16) {
            initToolbar(SA_EASI, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==2) {
            initToolbar(ATOPIC, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==20) {
            initToolbar(PGA_ACNE, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==21) {
            initToolbar(PGA_PSORIASIS, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==22) {
            initToolbar(IGA, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==19) {
            initToolbar(SA_PASI, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==23) {
            initToolbar(PRURIMETER, R.string.eprurimeter, ContextCompat.getColor(this, R.color.colorText), true);
            hideHomeButton();
            hideInfoButton();
        }
        else
        if (toolId==17) {
            initToolbar(PBIW, R.string.home, ContextCompat.getColor(this, R.color.colorGreen), true);
        }
        else
        if (toolId==18) {
            initToolbar(QOL_HS, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==9) {
            initToolbar(ITCH, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        } else
        if (toolId==24) {
            initToolbar(PBIK, R.string.home, ContextCompat.getColor(this, R.color.colorGreen), true);
        } else
        if (toolId==4) {
            initToolbar(AKNEMETER, R.string.eaknemeter, ContextCompat.getColor(this, R.color.colorText), true);
            hideHomeButton();
            hideInfoButton();
        }
        else
        if (toolId==25) {
            initToolbar(XEROSIMETER, R.string.exerosimeter, ContextCompat.getColor(this, R.color.colorText), true);
            hideHomeButton();
            hideInfoButton();
        }
        else
        if (toolId==26) {
            initToolbar(PBI10, R.string.home, ContextCompat.getColor(this, R.color.colorGreen), true);
        }
        else
        if (toolId==27) {
            initToolbar(GEPARD, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==28) {
            initToolbar(DAPSA, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==29) {
            initToolbar(PSA, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==30) {
            initToolbar(PSASTATUS, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==31) {
            initToolbar(HSTOOL, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==32) {
            initToolbar(HSPGA, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==33) {
            initToolbar(HSHURLEY, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==34) {
            initToolbar(HSIHS4, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==35) {
            initToolbar(SARTORIUS, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==36) {
            initToolbar(DERMCLCI_P, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==37) {
            initToolbar(DERMCLCI_R, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==38) {
            initToolbar(WHO5, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==39) {
            initToolbar(GAD2, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==40) {
            initToolbar(PHQ2, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==41) {
            initToolbar(SALBEN, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==42) {
            initToolbar(BMI, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==43) {
            initToolbar(BSA, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==44) {
            initToolbar(PSASCREEENING, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==45) {
            initToolbar(PGA_VITI, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==46) {
            initToolbar(VITI_NOTICEABILITY, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==47) {
            initToolbar(VITI_ACTIVITY, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==48) {
            initToolbar(PBI_VIT, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==49) {
            initToolbar(VIPS, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==50) {
            initToolbar(PTGA, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==51) {
            initToolbar(VITI_KOMORBIDITAT, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
        else
        if (toolId==52) {
            initToolbar(F_VASI, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        }
    }

    /**
     * Returns the home fragment class for a tool id, one class for each id from 1 through 52, and
     * null for any other id. It calls tool.getId(), so a null tool throws here.
     * changeToSectionTool calls this method inside its try block, which catches that throw.
     */
    private Class<?> getClassByTool(Tool tool) {
        if (tool.getId()==1) {
            return PasiHomeFragment.class;
        }
        else
        if (tool.getId()==2) {
            return AtopicHomeFragment.class;
        }
        else
        if (tool.getId()==3) {
            return EkzemHomeFragment.class;
        }
        else
        if (tool.getId()==4) {
            return AknemeterHomeFragment.class;
        }
        else
        if (tool.getId()==5) {
            return PbiHomeFragment.class;
        }
        else
        if (tool.getId()==6) {
            return DlqiHomeFragment.class;
        }
        else
        if (tool.getId()==7) {
            return EasiHomeFragment.class;
        }
        else
        if (tool.getId()==8) {
            return FlqaHomeFragment.class;
        }
        else
        if (tool.getId()==9) {
            return ItchHomeFragment.class;
        } else
        if (tool.getId()==10) {
            return PainHomeFragment.class;
        }
        else
        if (tool.getId()==11) {
            return ScoradHomeFragment.class;
        }
        else
        if (tool.getId()==12) {
            return WoundQoLHomeFragment.class;
        }
        else
        if (tool.getId()==13) {
            return Pbi2HomeFragment.class;
        }
        else
        if (tool.getId()==14) {
            return NappaHomeFragment.class;
        }
        else
        if (tool.getId()==15) {
            return PsosatHomeFragment.class;
        } else
        if (tool.getId()==16) {
            return SaEasiHomeFragment.class;
        }
        else
        if (tool.getId()==20) {
            return PgaAcneHomeFragment.class;
        } else
        if (tool.getId()==21) {
            return PgaPsoriHomeFragment.class;
        } else
        if (tool.getId()==22) {
            return IgaHomeFragment.class;
        } else
        if (tool.getId()==19) {
            return SaPasiHomeFragment.class;
        } else
        if (tool.getId()==23) {
            return PrurimeterHomeFragment.class;
        }
        else
        if (tool.getId()==17) {
            return PbiWHomeFragment.class;
        }
        else
        if (tool.getId()==18) {
            return QolHsHomeFragment.class;
        }
        else
        if (tool.getId()==24) {
            return PbiKHomeFragment.class;
        }
        else
        if (tool.getId()==25) {
            return XerosimeterHomeFragment.class;
        } else
        if (tool.getId()==26) {
            return Pbi10HomeFragment.class;
        }
        else
        if (tool.getId()==27) {
            return GepardHomeFragment.class;
        }
        else
        if (tool.getId()==28) {
            return DapsaHomeFragment.class;
        }
        else
        if (tool.getId()==29) {
            return PsaHomeFragment.class;
        }
        else
        if (tool.getId()==30) {
            return PsaStatusHomeFragment.class;
        }
        else
        if (tool.getId()==31) {
            return HstoolsHomeFragment.class;
        }
        else
        if (tool.getId()==32) {
            return HspgaHomeFragment.class;
        }
        else
        if (tool.getId()==33) {
            return HshurleyHomeFragment.class;
        }
        else
        if (tool.getId()==34) {
            return Hsihs4HomeFragment.class;
        }
        else
        if (tool.getId()==35) {
            return SartoriusHomeFragment.class;
        }
        else
        if (tool.getId()==36) {
            return DermclciPHomeFragment.class;
        }
        else
        if (tool.getId()==37) {
            return DermclciRHomeFragment.class;
        }
        else
        if (tool.getId()==38) {
            return Who5HomeFragment.class;
        }
        else
        if (tool.getId()==39) {
            return Gad2HomeFragment.class;
        }
        else
        if (tool.getId()==40) {
            return Phq2HomeFragment.class;
        }
        else
        if (tool.getId()==41) {
            return SalbenHomeFragment.class;
        }
        else
        if (tool.getId()==42) {
            return BMIHomeFragment.class;
        }
        else
        if (tool.getId()==43) {
            return BSAHomeFragment.class;
        }
        else
        if (tool.getId()==44) {
            return PsaScreeningHomeFragment.class;
        }
        else
        if (tool.getId()==45) {
            return PgaVitiHomeFragment.class;
        }
        else
        if (tool.getId()==46) {
            return VitiNoticeabilityHomeFragment.class;
        }
        else
        if (tool.getId()==47) {
            return VitiActivityHomeFragment.class;
        }
        else
        if (tool.getId()==48) {
            return PbiVitHomeFragment.class;
        }
        else
        if (tool.getId()==49) {
            return VipsHomeFragment.class;
        }
        else
        if (tool.getId()==50) {
            return PtgaHomeFragment.class;
        }
        else
        if (tool.getId()==51) {
            return VitiKomorbiditatHomeFragment.class;
        }
        else
        if (tool.getId()==52) {
            return FVasiHomeFragment.class;
        }

        return null;
    }

    /**
     * Makes the fragment for a tool the only content of the container. The class from
     * getClassByTool is built through its public no-argument constructor by reflection. A null
     * tool, an unmapped id (giving a null class) or a failing constructor all throw inside the
     * try; the error is printed and fragment stays null.
     */
    private void changeToSectionTool(Tool tool) {
        Fragment fragment = null;
        try {
            fragment = (Fragment) getClassByTool(tool).getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every tool fragment receives an empty argument Bundle. Nothing tool-specific is passed,
        // so each fragment must work without arguments.
        Bundle fragmentArguments = new Bundle();

        if (fragment!=null)
            fragment.setArguments(fragmentArguments);

        // Pops every back-stack entry first, so screens pushed by the previous tool are discarded
        // and Back cannot return into them. The pop is queued before the transaction below, so it
        // runs first.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // With a null fragment the transaction is committed empty, and whatever fragment already
        // sits in the container stays shown. The replace tags the new fragment with its canonical
        // class name, so findFragmentByTag can look it up.
        if (fragment!=null)
            transaction.replace(R.id.fragment_container, fragment, fragment.getClass().getCanonicalName());
        // commit schedules the change rather than applying it at once. If it is called after the
        // activity has saved its state, commit throws IllegalStateException, as
        // FragmentTransaction.commit does.
        transaction.commit();

        // The drawer is closed whatever the outcome above, so a drawer tap always ends with the
        // drawer shut.
        drawerLayout.closeDrawers();
    }
    
    // -----------------------------------------------------------------------------
    // ADAPTER.
    // -----------------------------------------------------------------------------

    private class ToolLateralMenuAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        /**
         * ToolLateralMenuAdapter describes the tools list to SectionSLMAdapter, with one section
         * per index of tools. Even sections are titles and odd sections are tool grids. Example:
         * hub 1 gives sections 0 and 2 as titles and sections 1 and 3 as grids, while hubs 3 and 5
         * give one title and one grid.
         */
        @Override
        public int getNumberOfSections() {
            return tools.size();
        }

        @Override
        public int getNumberOfItems(int section) {
            // A title section has one placeholder row, drawn as an EmptyCell. A tool section has
            // one row per tool, so a section with 12 tools reports 12 items.
            if (section % 2 == 0)
                return 1;
            else
                return tools.get(section).size();
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            // Titles use a linear layout. Tool sections use a grid whose column count comes from
            // getNumberOfColumnsForGridInSection.
            if (section % 2 == 0) {
                return SectionSLMAdapter.LayoutType.LINEAR;
            } else {
                return SectionSLMAdapter.LayoutType.GRID;
            }
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // Reads tools.get(section + 1), which relies on every title being followed by its tool
            // section. For example, a hub whose doctor list comes back empty shows no clinical
            // title. Odd sections never show a header.
            if (section % 2 == 0) {
                // Title sections only show their header when the following tool section has items.
                if (tools.get(section + 1).isEmpty()) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }

        @Override
        public int getViewType(int section, int position) {
            // View type 0 means a ToolNewCell in a tool section, and 1 means the EmptyCell
            // placeholder in a title section. getViewHolder and setupView both depend on these two
            // values.
            if (section % 2 != 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Every header is a GeneralCell built from the small general layout. Only title
            // sections ask for headers, so setupHeader always receives an even section.
            return new GeneralCell(LayoutInflater.from(ToolLateralMenuActivity.this).inflate(R.layout.cell_general_small_bis, parent, false), ToolLateralMenuActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Builds the cell that matches getViewType: a ToolNewCell for 0, and an EmptyCell for
            // any other value.
            if (viewType == 0) {
                return new ToolNewCell(LayoutInflater.from(ToolLateralMenuActivity.this).inflate(R.layout.cell_tool_new, parent, false), ToolLateralMenuActivity.this);
            } else {
                return new EmptyCell(LayoutInflater.from(ToolLateralMenuActivity.this).inflate(R.layout.cell_empty, parent, false));
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            GeneralCell cell = (GeneralCell) holder;
            // The header text is the name the NamedArrayList was given when its title section was
            // built in onCreate. The colour argument is the platform's white colour resource id,
            // not a resolved colour value.
            cell.setCell(tools.get(section).getName(), true, android.R.color.white);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            if (holder instanceof EmptyCell) {
                // EMPTY CELL DO NOT NEED TO BE SETUP.
            } else {
                ToolNewCell cell = (ToolNewCell) holder;
                // position indexes straight into the section's tool list, because each row of a
                // tool section is exactly one tool.
                cell.setData(tools.get(section).get(position), true);
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Five columns for every section. A tool section of 12 tools fills two rows of five
            // and a third row of two. The same value is returned for title sections, which are
            // LINEAR.
            return 5;
        }
    }
}
