package unnamed;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.purpose.common.model.PurposeCategory;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

@Singleton
public final class ConsentPurposesPresenter extends jz2 {

    @Inject
    public ConsentPurposesPresenter(@NotNull u23 apiEventsRepository,
                                    @NotNull v23 configurationRepository,
                                    @NotNull p83 consentRepository,
                                    @NotNull zw2 contextHelper,
                                    @NotNull i33 eventsRepository,
                                    @NotNull r73 languagesHelper,
                                    @NotNull h63 userChoicesInfoProvider,
                                    @NotNull r93 userStatusRepository,
                                    @NotNull u33 uiProvider,
                                    @NotNull d43 vendorRepository) {
        super(apiEventsRepository, configurationRepository, consentRepository,
                contextHelper, eventsRepository, languagesHelper, userChoicesInfoProvider,
                userStatusRepository, uiProvider, vendorRepository);
    }

    /**
     * -1 means no item is selected.
     */
    public int selectedIndex = -1;
    public boolean vendorsExpanded;
    public int visiblePurposeCount;

    @NotNull
    public final List<h33> buildVendorRows() {
        return z(j.d(), A(j.d()));
    }

    @NotNull
    public final String getViewAllPurposesLabel() {
        return f.e(b_3.c().d().b().f(), "view_all_purposes", a33.UPPER_CASE);
    }

    @Override
    @NotNull
    public final String r() {
        return r73.g(f, "essential_purpose_label", null, null, null, 14, null);
    }

    @NotNull
    public final String getConsentOnLabel() {
        return r73.f(f, "consent_on", null, null, 6, null);
    }

    @NotNull
    public final String getConsentOffLabel() {
        return r73.f(f, "consent_off", null, null, 6, null);
    }

    @Override
    @NotNull
    public final List<Purpose> O(@NotNull Set<Purpose> newPurposes) {
        m_2 = gp.T1(newPurposes);
        return q();
    }

    @Override
    public final void I(@NotNull List<Purpose> purposes, @NotNull List<PurposeCategory> categories) {
        // Sorts the purposes in place, ordered by the given categories.
        Collections.sort(purposes, new xx2(categories));
    }

    public final void resetChoices() {
        // Sets h to a fresh copy of q and clears i.
        this.g.h = gp.T1(q);
        this.g.i = new LinkedHashSet<Vendor>();
    }

    /**
     * Any purpose that has no recorded choice in b or e is added to c or d, respectively, before
     * the state is saved and the event is sent.
     */
    @Override
    public final void W() {
        h63 choices = this.g;
        for (Purpose purpose : (Iterable<Purpose>) this.o) {
            if (!r6.k(choices.b, purpose)) {
                choices.c.add(purpose);
            }
        }
        h63 legIntChoices = this.g;
        for (Purpose purpose : (Iterable<Purpose>) this.p) {
            if (!r6.k(legIntChoices.e, purpose)) {
                legIntChoices.d.add(purpose);
            }
        }
        n0();
        z0();
        t();
    }

    /**
     * Sets everything to disagree. In the c() mode, vendor set h is emptied and i is filled with
     * q; in the other mode, i is emptied and h is filled.
     */
    @Override
    public final void v() {
        this.g.f = new LinkedHashSet<Vendor>();
        this.g.g = gp.T1(g0());
        a0();
        if (b_3.c().d().c()) {
            i0();
            this.g.h = new LinkedHashSet<Vendor>();
            this.g.i = gp.T1(q);
        } else {
            y0();
            resetChoices();
        }
    }

    @Override
    public final void u() {
        this.g.f = gp.T1(g0());
        this.g.g = new LinkedHashSet<Vendor>();
        resetChoices();
        v0();
        y0();
    }
}
