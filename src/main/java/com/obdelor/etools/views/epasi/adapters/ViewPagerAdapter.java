/*
 * Supplies the pages of a ViewPager for many scored questionnaires: getItem builds each page as a
 * fragment when it is needed, and getCount sets how many pages the pager shows. One adapter class
 * serves every tool, and the AdapterType chosen by the constructor decides which fragment factory
 * getItem calls and which page count applies. Each constructor stores only the inputs its tools
 * read, such as the stored answers in valuesFragment, a part number in type, treatment text or lab
 * values. It also stores the listener that every created fragment receives. Setters replace those
 * inputs between page creations, and getItem reads the current fields each time it builds a page.
 */
package com.obdelor.etools.views.epasi.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdelor.etools.views.edapsa.fragments.DapsaQuestionnaireFragment;
import com.obdelor.etools.views.edermclci_p.fragments.DermclciPQuestionnaireFragment;
import com.obdelor.etools.views.edlqi.fragments.DlqiQuestionnaireFragment;
import com.obdelor.etools.views.eeasi.activities.EasiQuestionnaireActivity;
import com.obdelor.etools.views.eeasi.fragments.EasiQuestionnaireFragment;
import com.obdelor.etools.views.eflqa.fragments.FlqaQuestionnaireFragment;
import com.obdelor.etools.views.egepard.fragments.GepardQuestionnaireFragment;
import com.obdelor.etools.views.enappa.clin.fragments.NappaClinQuestionnaireFragment;
import com.obdelor.etools.views.enappa.clin.objects.ENappaClin;
import com.obdelor.etools.views.enappa.pbi.fragments.NappaPbiQuestionnaireFragment;
import com.obdelor.etools.views.enappa.qol.fragments.NappaQolQuestionnaireFragment;
import com.obdelor.etools.views.epasi.activities.PasiActivity;
import com.obdelor.etools.views.epasi.fragments.PasiFragment;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.epbi.fragments.PbiQuestionnaireFragment;
import com.obdelor.etools.views.epbi10.fragments.Pbi10QuestionnaireFragment;
import com.obdelor.etools.views.epbi2.fragments.Pbi2QuestionnaireFragment;
import com.obdelor.etools.views.epbik.fragments.PbiKQuestionnaireFragment;
import com.obdelor.etools.views.epbivit.fragments.PbiVitQuestionnaireFragment;
import com.obdelor.etools.views.epbiw.fragments.PbiWQuestionnaireFragment;
import com.obdelor.etools.views.epsa.fragments.PsaQuestionnaireFragment;
import com.obdelor.etools.views.epsasatatus.fragments.PsaStatusQuestionnaireFragment;
import com.obdelor.etools.views.epsascreening.fragments.PsaScreeningQuestionnaireFragment;
import com.obdelor.etools.views.epsosat.fragments.PsosatQuestionnaireFragment;
import com.obdelor.etools.views.eptga.fragments.PtgaQuestionnaireFragment;
import com.obdelor.etools.views.eqolhs.fragments.QolHsQuestionnaireFragment;
import com.obdelor.etools.views.evips.fragments.VipsQuestionnaireFragment;
import com.obdelor.etools.views.ewound.fragments.WoundQoLQuestionnaireFragment;

import java.util.ArrayList;

/**
 * As a FragmentStatePagerAdapter it keeps only nearby page fragments and may call getItem again
 * for a position it dropped earlier, so a rebuilt page gets whatever the fields hold at that
 * moment.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page counts per tool. A two-part tool has one count per part, and the first part's count is
     * also the offset of the second part's answers in valuesFragment.
     */
    public static final int NUM_PAGES_DLQI = 10;
    private static final int NUM_PAGES_EASI = 5;
    public static final int NUM_PAGES_WOUND = 17;
    public static final int NUM_PAGES_GEPARD = 15;
    public static final int NUM_PAGES_PSOSAT = 8;
    public static final int NUM_PAGES_QOL_HS = 23;
    public static final int NUM_PAGES_PTGA = 6;
    public static final int NUM_PAGES_NAPPA_QOL = 20;
    private static final int NUM_PAGES_NAPPA_CLIN = 4;
    public static final int NUM_PAGES_DAPSA = 5;
    public static final int NUM_PAGES_PSA = 12;
    public static final int NUM_PAGES_PSASTATUS = 5;
    public static final int NUM_PAGES_DERMCLCI_P = 30;
    public static final int NUM_PAGES_PSA_SCREENING = 7;
    public static final int NUM_PAGES_VIPS = 19;
    private static final int NUM_PAGES_PASI = 4;
    public static final int NUM_PAGES_PHYSICAL_AILMENTS_FLQA = 15;
    public static final int NUM_PAGES_RATING_FLQA = 1;
    public static final int NUM_PAGES_PSYCHOLOGICAL_WELL_BEING_FLQA = 10;
    public static final int NUM_PAGES_SATISFACTION_FLQA = 8;
    public static final int NUM_PAGES_EVERY_LIFE_FLQA = 11;
    public static final int NUM_PAGES_SOCIAL_LIFE_FLQA = 7;
    public static final int NUM_PAGES_THERAPY_FLQA = 5;
    public static final int NUM_QUESTIONS_PBIW = 22;
    public static final int NUM_QUESTIONS_PBIK = 23;
    public static final int NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_PBIK = 25;
    public static final int NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_PBIW = 23;
    public static final int NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_PBI10 = 11;
    public static final int NUM_PAGES_TREATMENT_BENEFITS_PBIK = 25;
    public static final int NUM_PAGES_TREATMENT_BENEFITS_PBIW = 23;
    public static final int NUM_PAGES_TREATMENT_BENEFITS_PBI10 = 11;
    public static final int NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_PBI_NAPPA = 24;
    public static final int NUM_PAGES_TREATMENT_BENEFITS_PBI_NAPPA = 26;
    public static final int NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_ROHVERSION = 25;
    public static final int NUM_PAGES_TREATMENT_BENEFITS_ROHVERSION = 27;
    /**
     * Besides being the PBI part-1 page count, 26 is where part 2 starts in valuesFragment: part-2
     * page i reads index i + 26.
     */
    public static final int NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_PBI = 26;
    public static final int NUM_PAGES_TREATMENT_BENEFITS_PBI = 27;
    public static final int NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_PBI_VIT = 27;
    public static final int NUM_PAGES_TREATMENT_BENEFITS_PBI_VIT = 28;
    public static final int NUM_QUESTIONS_PBI10 = 10;
    public static final int NUM_QUESTIONS_PBI = 25;
    public static final int NUM_QUESTIONS_NAPPA_PBI = 24;
    public static final int NUM_QUESTIONS_PBI_VIT = 26;

    /**
     * Set by every constructor and never changed afterwards, since it has no setter; it picks the
     * branch in both getItem and getCount.
     */
    private AdapterType toolType;
    /**
     * For part-based tools type is the part number, 1 or 2. PASI and EASI pass it, with the page
     * index, to their static score lookups.
     */
    private int type, skinCondition, qualityOfLife, stateOfHealth, impact;
    private boolean dontKnowTreatment, dontKnowSinceWhen, dontKnow;
    /**
     * Stored answer per page, indexed by page position. In PBI2 and NAPPA_PBI both parts are read
     * straight by the page index. In PBI, PBIW, PBIK, PBI10 and PBI_VIT the index is shifted by
     * the first part's count.
     */
    private ArrayList<Integer> valuesFragment;
    private ENappaClin eNappaClin;
    private String sinceWhen, treatment, pnqTreatment, pbqTreatment, duration;
    private boolean isNineEnabled, isOneToEightEnabled;
    /**
     * Only rows 0 and 1 are read; they go to pages 1 and 2 of DAPSA and PSASTATUS, and every other
     * page gets null.
     */
    private int[][] areasScore;
    private String crp, crpDate, bsgDate, xRayDate, isgDate;
    private String[] bsg;
    private ValueChangedListener listener;
    /**
     * Handed unchanged to every DAPSA and PSASTATUS page.
     */
    private int[] diseaseActivity;
    private String other;

    /**
     * Fixes the tool to FLQA; the three rating values go to every FLQA page alongside that page's
     * own answer.
     */
    public ViewPagerAdapter(FragmentManager fm, ArrayList<Integer> valuesFragment, ValueChangedListener listener, int stateOfHealth, int skinCondition, int qualityOfLife) {
        super(fm);
        this.toolType = AdapterType.FLQA;
        this.stateOfHealth = stateOfHealth;
        this.skinCondition = skinCondition;
        this.qualityOfLife = qualityOfLife;
        this.valuesFragment = valuesFragment;
        this.listener = listener;
    }

    /**
     * Fixes the tool to PTGA; impact is passed to every PTGA page.
     */
    public ViewPagerAdapter(FragmentManager fm, ArrayList<Integer> valuesFragment, ValueChangedListener listener, int impact) {
        super(fm);
        this.toolType = AdapterType.PTGA;
        this.impact = impact;
        this.valuesFragment = valuesFragment;
        this.listener = listener;
    }

    /**
     * duration and the two enable flags are read only by the GEPARD branch, which passes them to
     * every page.
     */
    public ViewPagerAdapter(FragmentManager fragmentManager, ArrayList<Integer> valuesFragment, String duration, boolean isNineEnabled, boolean isOneToEightEnabled, ValueChangedListener listener, AdapterType toolType) {
        super(fragmentManager);
        this.toolType = toolType;
        this.isNineEnabled = isNineEnabled;
        this.isOneToEightEnabled = isOneToEightEnabled;
        this.duration = duration;
        this.valuesFragment = valuesFragment;
        this.listener = listener;
    }

    /**
     * For tools whose pages read only valuesFragment and the listener, such as DLQI or WOUND; type
     * keeps its default 0.
     */
    public ViewPagerAdapter(FragmentManager fm, ArrayList<Integer> valuesFragment, ValueChangedListener listener, AdapterType toolType) {
        super(fm);
        this.toolType = toolType;
        this.valuesFragment = valuesFragment;
        this.listener = listener;
    }

    /**
     * Leaves valuesFragment null, so it fits only tools whose branch never reads the list, such as
     * PASI and EASI, whose scores come from static lookups keyed by type and page.
     */
    public ViewPagerAdapter(FragmentManager fm, int type, ValueChangedListener listener, AdapterType toolType) {
        super(fm);
        this.toolType = toolType;
        this.type = type;
        this.listener = listener;
    }

    /**
     * Fixes the tool to PBIK; the two treatment strings are kept apart because getItem gives
     * pnqTreatment to part-1 pages and pbqTreatment to part-2 pages.
     */
    public ViewPagerAdapter(FragmentManager fm, int type, ArrayList<Integer> valuesFragment, ValueChangedListener listener, String pnqTreatment, String pbqTreatment) {
        super(fm);
        this.toolType = AdapterType.PBIK;
        this.type = type;
        this.valuesFragment = valuesFragment;
        this.listener = listener;
        this.pnqTreatment = pnqTreatment;
        this.pbqTreatment = pbqTreatment;
    }

    /**
     * Fixes the tool to NAPPA_CLIN; the same ENappaClin object is handed to each of its pages
     * instead of a per-page answer list.
     */
    public ViewPagerAdapter(FragmentManager fm, ENappaClin eNappaClin, ValueChangedListener listener) {
        super(fm);
        this.toolType = AdapterType.NAPPA_CLIN;
        this.eNappaClin = eNappaClin;
        this.listener = listener;
    }

    /**
     * For part-based tools that need no treatment text; type selects the part and with it the
     * offset into valuesFragment and the page count.
     */
    public ViewPagerAdapter(FragmentManager fm, int type, ArrayList<Integer> valuesFragment, AdapterType toolType, ValueChangedListener listener) {
        super(fm);
        this.toolType = toolType;
        this.type = type;
        this.valuesFragment = valuesFragment;
        this.listener = listener;
    }

    /**
     * Stores the lab values and their dates for PSA, whose branch passes all of them unchanged to
     * every page.
     */
    public ViewPagerAdapter(FragmentManager fm, ArrayList<Integer> valuesFragment, String crp, String[] bsg, String crpDate, String bsgDate, String xRayDate, String isgDate, ValueChangedListener listener, AdapterType toolType) {
        super(fm);
        this.toolType = toolType;
        this.crp = crp;
        this.bsg = bsg;
        this.crpDate = crpDate;
        this.bsgDate = bsgDate;
        this.xRayDate = xRayDate;
        this.isgDate = isgDate;
        this.valuesFragment = valuesFragment;
        this.listener = listener;
    }

    /**
     * Stores the inputs for DAPSA and PSASTATUS: areasScore for pages 1 and 2, plus crp and
     * diseaseActivity for every page.
     */
    public ViewPagerAdapter(FragmentManager fm, ArrayList<Integer> valuesFragment, int[][] areasScore, String crp, int[] diseaseActivity, ValueChangedListener listener, AdapterType toolType) {
        super(fm);
        this.toolType = toolType;
        this.areasScore = areasScore;
        this.diseaseActivity = diseaseActivity;
        this.crp = crp;
        this.valuesFragment = valuesFragment;
        this.listener = listener;
    }

    /**
     * other is free text read only by the DERMCLCI_P branch.
     */
    public ViewPagerAdapter(FragmentManager fm, ArrayList<Integer> valuesFragment, String other, AdapterType toolType, ValueChangedListener listener) {
        super(fm);
        this.toolType = toolType;
        this.other = other;
        this.valuesFragment = valuesFragment;
        this.listener = listener;
    }

    /**
     * Fixes the tool to PBI with separate don't-know flags for treatment and since-when; the PBI10
     * branch reads these same fields.
     */
    public ViewPagerAdapter(FragmentManager fragmentManager, int type, ArrayList<Integer> valuesFragment, String treatment, String sinceWhen, boolean dontKnowTreatment, boolean dontKnowSinceWhen, ValueChangedListener listener) {
        super(fragmentManager);
        this.toolType = AdapterType.PBI;
        this.type = type;
        this.valuesFragment = valuesFragment;
        this.treatment = treatment;
        this.sinceWhen = sinceWhen;
        this.dontKnowTreatment = dontKnowTreatment;
        this.dontKnowSinceWhen = dontKnowSinceWhen;
        this.listener = listener;
    }

    /**
     * Fixes the tool to PBI_VIT, which uses a single dontKnow flag instead of the two separate
     * ones.
     */
    public ViewPagerAdapter(FragmentManager fragmentManager, int type, ArrayList<Integer> valuesFragment, String treatment, String sinceWhen, boolean dontKnow, ValueChangedListener listener) {
        super(fragmentManager);
        this.toolType = AdapterType.PBI_VIT;
        this.type = type;
        this.valuesFragment = valuesFragment;
        this.treatment = treatment;
        this.sinceWhen = sinceWhen;
        this.dontKnow = dontKnow;
        this.listener = listener;
    }

    /**
     * Suits PBI2 and NAPPA_PBI, whose single pager covers both parts and derives the part from the
     * page index, so type is not stored.
     */
    public ViewPagerAdapter(FragmentManager fragmentManager, ArrayList<Integer> valuesFragment, String treatment, String sinceWhen, boolean dontKnow, ValueChangedListener listener, AdapterType toolType) {
        super(fragmentManager);
        this.toolType = toolType;
        this.valuesFragment = valuesFragment;
        this.treatment = treatment;
        this.sinceWhen = sinceWhen;
        this.dontKnow = dontKnow;
        this.listener = listener;
    }

    /**
     * This and the setters below only replace a field and do not notify the pager. Fragments
     * already built keep the values they received, and only pages built afterwards by getItem see
     * the new value.
     */
    public void setValuesFragment(ArrayList<Integer> valuesFragment) {
        this.valuesFragment = valuesFragment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public void setSinceWhen(String sinceWhen) {
        this.sinceWhen = sinceWhen;
    }

    public void setDontKnowTreatment(boolean dontKnowTreatment) {
        this.dontKnowTreatment = dontKnowTreatment;
    }

    public void setDontKnowSinceWhen(boolean dontKnowSinceWhen) {
        this.dontKnowSinceWhen = dontKnowSinceWhen;
    }

    public void setDontKnow(boolean dontKnow) { this.dontKnow = dontKnow; }

    public void setStateOfHealth(int stateOfHealth) {
        this.stateOfHealth = stateOfHealth;
    }

    public void setSkinCondition(int skinCondition) {
        this.skinCondition = skinCondition;
    }

    public void setQualityOfLife(int qualityOfLife) {
        this.qualityOfLife = qualityOfLife;
    }

    public void setImpact(int impact) { this.impact = impact; }

    public void setENappaClin(ENappaClin eNappaClin) { this.eNappaClin = eNappaClin; }

    public void setPnqTreatment(String pnqTreatment) { this.pnqTreatment = pnqTreatment; }

    public void setPbqTreatment(String pbqTreatment) { this.pbqTreatment = pbqTreatment; }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setNineEnabled(boolean nineEnabled) {
        isNineEnabled = nineEnabled;
    }

    public void setOneToEightEnabled(boolean oneToEightEnabled) {
        isOneToEightEnabled = oneToEightEnabled;
    }

    public void setAreasScore(int[][] areasScore) {
        this.areasScore = areasScore;
    }

    public void setCrp(String crp) {
        this.crp = crp;
    }

    public void setDiseaseActivity(int[] diseaseActivity) {
        this.diseaseActivity = diseaseActivity;
    }

    public void setCrpDate(String crpDate) {
        this.crpDate = crpDate;
    }

    public void setIsgDate(String isgDate) {
        this.isgDate = isgDate;
    }

    public void setBsgDate(String bsgDate) {
        this.bsgDate = bsgDate;
    }

    public void setxRayDate(String xRayDate) {
        this.xRayDate = xRayDate;
    }

    /**
     * Returns the stored array itself, so changing its elements changes what PSA pages built later
     * receive.
     */
    public String[] getBsg() {
        return bsg;
    }

    public void setBsg(String[] bsg) {
        this.bsg = bsg;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    @Override
    public Fragment getItem(int i) {

        // For two-part questionnaires the values of the second part (type 2) follow those of the first part
        int score = 0;
        switch (toolType) {

            case PASI:
                // PASI reads its score from a static lookup on PasiActivity by type and page
                // index, not from valuesFragment.
                PasiFragment pasiFragment = PasiFragment.create(i, type, PasiActivity.getScoreByTabAndPageIndex(type, i));
                pasiFragment.setListener(listener);
                return pasiFragment;

            case PBI:
                // Example: with type 2 the page at index 3 reads valuesFragment index 3 + 26 = 29.
                // A type other than 1 or 2 leaves score at 0.
                if (type == 1) score = valuesFragment.get(i);
                else if (type == 2) score = valuesFragment.get(i + NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_PBI);
                // Both parts get the same treatment and since-when values; only the part number
                // and the score differ.
                Fragment fragment = PbiQuestionnaireFragment.create(i, type, score, treatment, sinceWhen, dontKnowTreatment, dontKnowSinceWhen);
                ((PbiQuestionnaireFragment)fragment).setListener(listener);
                return fragment;

            case DLQI:
                // The DLQI pager shows 10 pages, so valuesFragment needs entries 0 to 9.
                Fragment dlqiQuestionnaireFragment = DlqiQuestionnaireFragment.create(i, valuesFragment.get(i));
                ((DlqiQuestionnaireFragment)dlqiQuestionnaireFragment).setListener(listener);
                return dlqiQuestionnaireFragment;

            case EASI:
                // Like PASI, EASI takes its score from a static lookup on the activity keyed by
                // type and page index.
                Fragment easiQuestionnaireFragment = EasiQuestionnaireFragment.create(i, type, EasiQuestionnaireActivity.getScoreByTabAndPageIndex(type, i));
                ((EasiQuestionnaireFragment)easiQuestionnaireFragment).setListener(listener);
                return easiQuestionnaireFragment;

            case WOUND:
                WoundQoLQuestionnaireFragment scoreSheetFragment = WoundQoLQuestionnaireFragment.create(i, valuesFragment.get(i));
                ((WoundQoLQuestionnaireFragment)scoreSheetFragment).setListener(listener);
                return scoreSheetFragment;

            case GEPARD:
                // Every GEPARD page receives the same duration and enable flags; only the answer
                // differs per page.
                GepardQuestionnaireFragment gepardQuestionnaireFragment = GepardQuestionnaireFragment.create(i, valuesFragment.get(i), duration, isNineEnabled, isOneToEightEnabled);
                ((GepardQuestionnaireFragment)gepardQuestionnaireFragment).setListener(listener);
                return gepardQuestionnaireFragment;

            case FLQA:
                // The FLQA pages run across seven sections, 57 pages in all, each reading the
                // answer at its own index.
                Fragment flqaQuestionnaireFragment = FlqaQuestionnaireFragment.create(i, valuesFragment.get(i), stateOfHealth, skinCondition, qualityOfLife);
                ((FlqaQuestionnaireFragment)flqaQuestionnaireFragment).setListener(listener);
                return flqaQuestionnaireFragment;

            case PBI2:
                // One pager spans both parts, so the part is derived from the index: 25 importance
                // pages, then benefit pages. Example: index 30 is part 2 and reads valuesFragment
                // index 30 directly, with no offset.
                int scoreTypePage = (i < NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_ROHVERSION) ? 1 : 2;
                Pbi2QuestionnaireFragment pbi2QuestionnaireFragment = Pbi2QuestionnaireFragment.create(i, scoreTypePage, valuesFragment.get(i), treatment, sinceWhen, dontKnow);
                ((Pbi2QuestionnaireFragment)pbi2QuestionnaireFragment).setListener(listener);
                return pbi2QuestionnaireFragment;

            case NAPPA_PBI:
                // Same split as PBI2, with 24 pages in part 1: index 23 is part 1 and index 24 is
                // the first part-2 page.
                int nappaScoreTypePage = (i < NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_PBI_NAPPA) ? 1 : 2;
                NappaPbiQuestionnaireFragment nappaPbiQuestionnaireFragment = NappaPbiQuestionnaireFragment.create(i, nappaScoreTypePage, valuesFragment.get(i), treatment, sinceWhen, dontKnow);
                ((NappaPbiQuestionnaireFragment)nappaPbiQuestionnaireFragment).setListener(listener);
                return nappaPbiQuestionnaireFragment;

            case NAPPA_CLIN:
                // Each page gets the shared ENappaClin object and its index, so pages read and
                // write their data through that object.
                NappaClinQuestionnaireFragment nappaClinQuestionnaireFragment = NappaClinQuestionnaireFragment.create(i, eNappaClin);
                ((NappaClinQuestionnaireFragment)nappaClinQuestionnaireFragment).setListener(listener);
                return nappaClinQuestionnaireFragment;

            case NAPPA_QOL:
                NappaQolQuestionnaireFragment nappaQolQuestionnaireFragment = NappaQolQuestionnaireFragment.create(i, valuesFragment.get(i));
                ((NappaQolQuestionnaireFragment)nappaQolQuestionnaireFragment).setListener(listener);
                return nappaQolQuestionnaireFragment;

            case PSOSAT:
                PsosatQuestionnaireFragment psosatQuestionnaireFragment = PsosatQuestionnaireFragment.create(i, valuesFragment.get(i));
                ((PsosatQuestionnaireFragment)psosatQuestionnaireFragment).setListener(listener);
                return psosatQuestionnaireFragment;

            case PBIW:
                // Part-2 answers start after the 23 part-1 entries: type 2, index 0 reads
                // valuesFragment index 23.
                if (type == 1) score = valuesFragment.get(i);
                else if (type == 2) score = valuesFragment.get(i + NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_PBIW);
                PbiWQuestionnaireFragment pbiWQuestionnaireFragment = PbiWQuestionnaireFragment.create(i, type, score);
                pbiWQuestionnaireFragment.setListener(listener);
                return pbiWQuestionnaireFragment;

            case QOL_HS:
                QolHsQuestionnaireFragment qolHsQuestionnaireFragment = QolHsQuestionnaireFragment.create(i, valuesFragment.get(i));
                ((QolHsQuestionnaireFragment)qolHsQuestionnaireFragment).setListener(listener);
                return qolHsQuestionnaireFragment;

            case PBIK:
                // Starts empty so that a type other than 1 or 2 passes an empty treatment,
                // together with score 0.
                String pbiKTreatment = "";
                if (type == 1) {
                    score = valuesFragment.get(i);
                    pbiKTreatment = pnqTreatment;
                }
                else if (type == 2) {
                    // Part-2 offset of 25: type 2, index 2 reads valuesFragment index 27 and shows
                    // the pbq treatment text.
                    score = valuesFragment.get(i + NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_PBIK);
                    pbiKTreatment = pbqTreatment;
                }
                PbiKQuestionnaireFragment pbiKQuestionnaireFragment = PbiKQuestionnaireFragment.create(i, type, score, pbiKTreatment);
                pbiKQuestionnaireFragment.setListener(listener);
                return pbiKQuestionnaireFragment;

            case PBI10:
                // Part-2 offset of 11: type 2, index 0 reads valuesFragment index 11.
                if (type == 1) score = valuesFragment.get(i);
                else if (type == 2) score = valuesFragment.get(i + NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_PBI10);
                Fragment pbi10Fragment = Pbi10QuestionnaireFragment.create(i, type, score, treatment, sinceWhen, dontKnowTreatment, dontKnowSinceWhen);
                ((Pbi10QuestionnaireFragment) pbi10Fragment).setListener(listener);
                return pbi10Fragment;

            case DAPSA:
                // Only pages 1 and 2 receive an area-score row, areasScore[0] and areasScore[1];
                // getCount() passes the total of 5 pages so each page knows the page count.
                DapsaQuestionnaireFragment dapsaQuestionnaireFragment = DapsaQuestionnaireFragment.create(i, valuesFragment.get(i), (i == 1 || i == 2) ? areasScore[i-1] : null, getCount(), crp, diseaseActivity);
                ((DapsaQuestionnaireFragment)dapsaQuestionnaireFragment).setListener(listener);
                return dapsaQuestionnaireFragment;

            case PSA:
                // Every PSA page receives the full set of lab values and dates, whatever its
                // index.
                PsaQuestionnaireFragment psaQuestionnaireFragment = PsaQuestionnaireFragment.create(i, valuesFragment.get(i), crp, bsg, crpDate, bsgDate, xRayDate, isgDate);
                ((PsaQuestionnaireFragment)psaQuestionnaireFragment).setListener(listener);
                return psaQuestionnaireFragment;

            case PSASTATUS:
                // The last argument is true only when the answers at indices 1 and 2 are both
                // below 1. For example, 0 and 0 give true, and 1 and 0 give false. It reads
                // indices 1 and 2 for every page, so the list needs at least three entries even
                // when page 0 is built.
                PsaStatusQuestionnaireFragment psaStatusQuestionnaireFragment = PsaStatusQuestionnaireFragment.create(i, valuesFragment.get(i), (i == 1 || i == 2) ? areasScore[i-1] : null, getCount(), crp, diseaseActivity, valuesFragment.get(1) < 1 && valuesFragment.get(2) < 1);
                ((PsaStatusQuestionnaireFragment)psaStatusQuestionnaireFragment).setListener(listener);
                return psaStatusQuestionnaireFragment;

            case DERMCLCI_P:
                // The free text in other goes to every DERMCLCI_P page with that page's answer.
                DermclciPQuestionnaireFragment dermclciPQuestionnaireFragment = DermclciPQuestionnaireFragment.create(i, valuesFragment.get(i), other);
                ((DermclciPQuestionnaireFragment)dermclciPQuestionnaireFragment).setListener(listener);
                return dermclciPQuestionnaireFragment;

            case PSA_SCREENING:
                PsaScreeningQuestionnaireFragment psaScreeningQuestionnaireFragment = PsaScreeningQuestionnaireFragment.create(i, valuesFragment.get(i));
                ((PsaScreeningQuestionnaireFragment)psaScreeningQuestionnaireFragment).setListener(listener);
                return psaScreeningQuestionnaireFragment;

            case VIPS:
                VipsQuestionnaireFragment vipsQuestionnaireFragment = VipsQuestionnaireFragment.create(i, valuesFragment.get(i));
                ((VipsQuestionnaireFragment)vipsQuestionnaireFragment).setListener(listener);
                return vipsQuestionnaireFragment;

            case PBI_VIT:
                if (type == 1) score = valuesFragment.get(i);
                else if (type == 2) score = valuesFragment.get(i + NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_PBI_VIT);
                // Part-2 offset of 27: type 2, index 1 reads valuesFragment index 28.
                PbiVitQuestionnaireFragment pbiVitQuestionnaireFragment = PbiVitQuestionnaireFragment.create(i, type, score, treatment, sinceWhen, dontKnow);
                pbiVitQuestionnaireFragment.setListener(listener);
                return pbiVitQuestionnaireFragment;

            case PTGA:
                // impact is shared by all PTGA pages and can be replaced through setImpact before
                // pages are rebuilt.
                PtgaQuestionnaireFragment ptgaQuestionnaireFragment = PtgaQuestionnaireFragment.create(i, valuesFragment.get(i), impact);
                ptgaQuestionnaireFragment.setListener(listener);
                return ptgaQuestionnaireFragment;

        }
        return null;
    }

    /**
     * Each constant has its own case in getItem, which picks the fragment type, and in getCount,
     * which gives the number of pages.
     */
    public enum AdapterType {PASI, PBI, DLQI, EASI, WOUND, FLQA, PBI2, NAPPA_QOL, NAPPA_PBI, NAPPA_CLIN, PSOSAT, PBIW, QOL_HS, PBIK, PBI10, GEPARD, DAPSA, PSA, PSASTATUS, DERMCLCI_P, PSA_SCREENING, PBI_VIT, VIPS, PTGA}

    @Override
    public int getCount() {
        // Number of pages the pager shows. For tools split by type it counts only the current
        // part; for PBI2, NAPPA_PBI and FLQA it is the sum of all sections shown in one pager.
        switch (toolType) {
            case PASI: return NUM_PAGES_PASI;
            case PBI:
                // A PBI pager shows one part: 26 importance pages for type 1 or 27 benefit pages
                // for type 2.
                if (type == 1) return NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_PBI;
                else if (type ==2) return NUM_PAGES_TREATMENT_BENEFITS_PBI;
                return NUM_PAGES_DLQI;
            // 25 + 27 = 52 pages, matching the index split at 25 in getItem.
            case PBI2: return NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_ROHVERSION + NUM_PAGES_TREATMENT_BENEFITS_ROHVERSION;
            case DLQI: return NUM_PAGES_DLQI;
            case EASI: return NUM_PAGES_EASI;
            case WOUND: return NUM_PAGES_WOUND;
            case GEPARD: return NUM_PAGES_GEPARD;
            // 24 + 26 = 50 pages, with part 2 starting at index 24.
            case NAPPA_PBI: return NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_PBI_NAPPA + NUM_PAGES_TREATMENT_BENEFITS_PBI_NAPPA;
            case NAPPA_CLIN: return NUM_PAGES_NAPPA_CLIN;
            case NAPPA_QOL: return NUM_PAGES_NAPPA_QOL;
            // 15 + 1 + 10 + 8 + 11 + 7 + 5 = 57 pages.
            case FLQA: return NUM_PAGES_PHYSICAL_AILMENTS_FLQA + NUM_PAGES_RATING_FLQA + NUM_PAGES_PSYCHOLOGICAL_WELL_BEING_FLQA + NUM_PAGES_SATISFACTION_FLQA + NUM_PAGES_EVERY_LIFE_FLQA + NUM_PAGES_SOCIAL_LIFE_FLQA + NUM_PAGES_THERAPY_FLQA;
            case PSOSAT: return NUM_PAGES_PSOSAT;
            case PBIW:
                if (type == 1) return NUM_PAGES_TREATMENT_BENEFITS_PBIW;
                else if (type ==2) return NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_PBIW;
                return NUM_PAGES_QOL_HS;
            case PBIK:
                if (type == 1) return NUM_PAGES_TREATMENT_BENEFITS_PBIK;
                else if (type ==2) return NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_PBIK;
                return NUM_PAGES_GEPARD;
            case QOL_HS: return NUM_PAGES_QOL_HS;
            case PBI10:
                if (type == 1) return NUM_PAGES_TREATMENT_BENEFITS_PBI10;
                else if (type ==2) return NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_PBI10;
                return NUM_PAGES_GEPARD;
            // This count of 5 is also what getItem passes to each DAPSA page through getCount().
            case DAPSA: return NUM_PAGES_DAPSA;
            case PSA: return NUM_PAGES_PSA;
            case PSASTATUS: return NUM_PAGES_PSASTATUS;
            case DERMCLCI_P: return NUM_PAGES_DERMCLCI_P;
            case PSA_SCREENING: return NUM_PAGES_PSA_SCREENING;
            case PBI_VIT:
                if (type == 1) return NUM_PAGES_IMPORTANCE_TREATMENT_GOALS_PBI_VIT;
                else if (type == 2) return NUM_PAGES_TREATMENT_BENEFITS_PBI_VIT;
            case VIPS: return NUM_PAGES_VIPS;
            case PTGA: return NUM_PAGES_PTGA;
        }
        return 0;
    }
}
