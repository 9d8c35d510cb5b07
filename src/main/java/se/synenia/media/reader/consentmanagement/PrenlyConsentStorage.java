/*
 * Persists a consent choice per purpose in a dedicated SharedPreferences file and announces each
 * change on an in-memory event stream. The three save methods turn a purpose list into a
 * purpose-to-boolean map. They then return a Completable that, on subscription, serialises the map
 * to JSON, stamps the save time and any accept-all or reject-all time, writes these with the
 * config's version hash, and emits ConsentsModified. readConsents parses that JSON back into a
 * map, and clearConsentData wipes the file and emits ConsentsStorageCleared. One shared instance
 * is obtained through Companion.instance.
 */
package se.synenia.media.reader.consentmanagement;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.consentmanagement.Cmp;
import se.synenia.domain.consentmanagement.PrenlyCmp;


public final class PrenlyConsentStorage {
    private static final String PRENLY_CMP_CONSENTS = "prenlycmp_consents";
    private static final String PRENLY_CMP_VERSION_HASH = "prenlycmp_versionHash";
    private static final String PRENLY_CMP_CONSENT_TIMESTAMP = "prenlycmp_consentTimestamp";
    private static final String PRENLY_CMP_ACCEPT_ALL_TIMESTAMP = "prenlycmp_acceptAllTimestamp";
    private static final String PRENLY_CMP_REJECT_ALL_TIMESTAMP = "prenlycmp_rejectAllTimestamp";

  /**
   * Wipes every key in this storage's own preferences file, so afterwards readConsents gives an
   * empty map, the timestamp getters give 0 and lastDisplayedVersionHash gives "no_data";
   * subscribers then receive ConsentsStorageCleared.
   */
  public final void clearConsentData() {
    sharedPreferences.edit().clear().apply();
    cmpStorageUpdatesStream.onNext(PrenlyConsentStorageChange.ConsentsStorageCleared.INSTANCE);
  }

  public static final Companion Companion = new Companion(null);
  private static @Nullable PrenlyConsentStorage instance = null;
  private final Context application;
  private final SharedPreferences sharedPreferences;
  /**
   * PublishSubject feeding subscribeForPrenlyCmpStorageUpdates; a subscriber sees only changes
   * made after it subscribed, with no replay of earlier ones.
   */
  private Subject<PrenlyConsentStorageChange> cmpStorageUpdatesStream;

  /**
   * Reached through the marker constructor that Companion.instance calls; the preferences file
   * name is the package name plus "_PrenlyCMP", keeping these keys apart from other preference
   * files.
   */
  private PrenlyConsentStorage(Context application) {
    this.application = application;
    cmpStorageUpdatesStream = PublishSubject.create();
    sharedPreferences = application.getSharedPreferences(application.getPackageName() + "_PrenlyCMP", Context.MODE_PRIVATE);
  }
  /**
   * Returns the saved consents keyed by purpose, in enum order because the result is an EnumMap.
   * Keys that Cmp.Purpose.Companion.byName does not resolve are dropped, so a stored object whose
   * only key is an unknown name yields an empty map.
   */
  public final @NotNull Map<Cmp.Purpose,Boolean> readConsents() {
    final String consentsFromSharedPref = sharedPreferences.getString(PRENLY_CMP_CONSENTS,
      /* defaultValue = */ "{}");

    // The "{}" default covers a missing key; this guard catches a stored empty string or null
    // before Gson sees it.
    if (!(consentsFromSharedPref != null && !("".equals(consentsFromSharedPref)))) {
      return MapsKt.emptyMap();
    }

    LinkedHashMap prenlyPurposesMap = new Gson().fromJson(consentsFromSharedPref,
      new ConsentsTypeToken().getType());

    Map<Cmp.Purpose,Boolean> retVal = new EnumMap(Cmp.Purpose.class);

    for (Map.Entry<String,Boolean> entry : (Iterable<Map.Entry<String,Boolean>>) prenlyPurposesMap.entrySet()) {
      Cmp.Purpose purpose = Cmp.Purpose.Companion.byName(entry.getKey());

      if (purpose != null) {
        retVal.put(purpose, entry.getValue());
      }
    }
    return retVal;
  }
  /**
   * Builds the map from every purpose in the config texts, with AcceptAllConsentFunction deciding
   * each value, and saves it.
   */
  public final @NotNull Completable saveAllAccepted(@NotNull PrenlyCmp prenlyCMP) {
    return saveDomainConsents(prenlyCMP, toMapOfDomainConsents(prenlyCMP.getConfig().getTexts().getPurposes(),
      AcceptAllConsentFunction.INSTANCE));
  }

  public final @NotNull Completable saveAllRejected(@NotNull PrenlyCmp prenlyCMP) {
    return saveDomainConsents(prenlyCMP, toMapOfDomainConsents(prenlyCMP.getConfig().getTexts().getPurposes(),
      RejectAllConsentFunction.INSTANCE));
  }

  /**
   * Unlike the two all-or-nothing savers, uses the caller's purpose list, with
   * SelectedConsentFunction deciding each value.
   */
  public final @NotNull Completable saveConsents(@NotNull PrenlyCmp prenlyCMP,
      @NotNull List<PrenlyCmp.Config.PrenlyPurposes> prenlyPurposes) {
    return saveDomainConsents(prenlyCMP, toMapOfDomainConsents(prenlyPurposes,
      SelectedConsentFunction.INSTANCE));
  }

  /**
   * True when every value is true, and also for an empty map, so saving no purposes records an
   * accept-all timestamp.
   */
  private boolean didUserAcceptedAll(Map<Cmp.Purpose,Boolean> consents) {
    if (!consents.isEmpty()) {
      for (Boolean it : consents.values()) {
        if (!it) {
          return false;
        }
      }
      return true;
    }
    return true;
  }
  /**
   * Looks only at non-mandatory purposes: true when none of them is true, including when there are
   * none. For example {mandatory A: true, optional B: false} gives true.
   */
  private boolean didUserRejectAll(Map<Cmp.Purpose,Boolean> consents) {
    LinkedHashMap filtered = new LinkedHashMap();
    for (Map.Entry<Cmp.Purpose,Boolean> entry : (Iterable<Map.Entry<Cmp.Purpose,Boolean>>) consents.entrySet()) {
      if (!entry.getKey().getMandatory()) {
        filtered.put(entry.getKey(), entry.getValue());
      }
    }
    if (!filtered.isEmpty()) {
      for (Boolean it : (Iterable<Boolean>) filtered.values()) {
        if (it) {
          return false;
        }
      }
      return true;
    }
    return true;
  }

  /**
   * Nothing is written until the returned Completable is subscribed; the write then runs on the
   * computation scheduler.
   */
  private Completable saveDomainConsents(PrenlyCmp prenlyCMP,
      Map<Cmp.Purpose,Boolean> consents) {
    Completable saveAction = Completable.fromAction(() -> storeDomainConsents(consents, this, prenlyCMP));
    Scheduler scheduler = Schedulers.computation();
    Objects.requireNonNull(scheduler, "scheduler is null");
    return saveAction.subscribeOn(scheduler);
  }

  /**
   * Runs on the scheduler chosen in saveDomainConsents. The consent timestamp is stored on every
   * save, while the accept-all and reject-all timestamps stay 0 unless the matching check passes.
   */
  private static final void persistDomainConsents(Map consents, PrenlyConsentStorage storage, PrenlyCmp prenlyCMP) {
    String consentsString = new Gson().toJson(consents);
    long currentTimestamp = System.currentTimeMillis();
    // (accept-all, reject-all) timestamps; zero when the choice was neither
    Pair<Long, Long> allTimestamps;
    // Accept-all is tested first, so a map passing both checks, such as an empty one, is recorded
    // as accept-all only; {A: true, optional B: false} fails this check and passes the next,
    // giving (0, now).
    if (storage.didUserAcceptedAll(consents)) {
      allTimestamps = new Pair<>(currentTimestamp, 0L);
    } else if (storage.didUserRejectAll(consents)) {
      allTimestamps = new Pair<>(0L, currentTimestamp);
    } else {
      allTimestamps = new Pair<>(0L, 0L);
    }
    long acceptAllTimestamp = ((Number) allTimestamps.getFirst()).longValue();
    long rejectAllTimestamp = ((Number) allTimestamps.getSecond()).longValue();
    // All five keys go in one editor; apply() updates the in-memory preferences at once and writes
    // to disk in the background, so getters called right after see the new values.
    storage.sharedPreferences.edit().putString(PRENLY_CMP_CONSENTS, consentsString).putString(PRENLY_CMP_VERSION_HASH,
      prenlyCMP.getVersionHash()).putLong(PRENLY_CMP_CONSENT_TIMESTAMP, currentTimestamp).putLong(PRENLY_CMP_ACCEPT_ALL_TIMESTAMP,
        acceptAllTimestamp).putLong(PRENLY_CMP_REJECT_ALL_TIMESTAMP, rejectAllTimestamp).apply();
    // Emitted after the edit so a subscriber reacting to it reads the values just saved.
    storage.cmpStorageUpdatesStream.onNext(PrenlyConsentStorageChange.ConsentsModified.INSTANCE);
  }

  /**
   * Returns 0 when nothing has been saved or the data was cleared.
   */
  public final long getConsentsSavedTimestamp() {
    return sharedPreferences.getLong(PRENLY_CMP_CONSENT_TIMESTAMP, 0L);
  }

  /**
   * Nonzero only if the last save failed the accept-all check and passed the reject-all one.
   */
  public final long getRejectAllTimestamp() {
    return sharedPreferences.getLong(PRENLY_CMP_REJECT_ALL_TIMESTAMP, 0L);
  }

  public final @NotNull Observable<PrenlyConsentStorageChange> subscribeForPrenlyCmpStorageUpdates() {
    Subject<PrenlyConsentStorageChange> stream = this.cmpStorageUpdatesStream;
    Objects.requireNonNull(stream);
    // hide() stops subscribers from casting the result back to a Subject and pushing their own
    // events.
    return stream.hide();
  }

  /**
   * Purposes whose id Cmp.Purpose.Companion.byId does not resolve are skipped, and hasConsent is
   * called once per resolved purpose. Through Kotlin's toMap, if two ids resolve to the same
   * purpose, the later value wins.
   */
  public final @NotNull Map<Cmp.Purpose,Boolean> toMapOfDomainConsents(@NotNull List<PrenlyCmp.Config.PrenlyPurposes> purposes,
      @NotNull Function1<? super PrenlyCmp.Config.PrenlyPurposes,Boolean> hasConsent) {
    Collection<Pair<Cmp.Purpose,Boolean>> pairs = new ArrayList<>();
    for (PrenlyCmp.Config.PrenlyPurposes it : purposes) {
      Cmp.Purpose purpose = Cmp.Purpose.Companion.byId(it.getId());
      Pair<Cmp.Purpose,Boolean> pair = purpose != null ? new Pair<>(purpose, hasConsent.invoke(it)) : null;
      if (pair != null) {
        pairs.add(pair);
      }
    }
    return MapsKt.toMap(pairs);
  }

  /**
   * Gives the version hash stored by the last save, or "no_data" if none was saved or the data was
   * cleared.
   */
  public final @NotNull String lastDisplayedVersionHash() {
    return sharedPreferences.getString(PRENLY_CMP_VERSION_HASH, "no_data");
  }

  public PrenlyConsentStorage(Context context, DefaultConstructorMarker marker) {
    this(context);
  }

  /**
   * Delegates straight to persistDomainConsents; it is the call made by the action built in
   * saveDomainConsents.
   */
  public static void storeDomainConsents(Map consents, PrenlyConsentStorage storage, PrenlyCmp prenlyCMP) {
    persistDomainConsents(consents, storage, prenlyCMP);
  }

  public final @NotNull Context getApplication() {
    return this.application;
  }
  /**
   * Closed set of change events: the private constructor keeps subclasses inside this class, and
   * each of the two kinds is a singleton, so subscribers can compare by identity or instanceof.
   */
  public abstract static class PrenlyConsentStorageChange {
    private PrenlyConsentStorageChange() {
    }

    public PrenlyConsentStorageChange(DefaultConstructorMarker marker) {
      this();
    }

    public static final class ConsentsModified extends PrenlyConsentStorageChange {
      public static final ConsentsModified INSTANCE = new ConsentsModified();

      private ConsentsModified() {
        super(null);
      }

    }
    public static final class ConsentsStorageCleared extends PrenlyConsentStorageChange {
      public static final ConsentsStorageCleared INSTANCE = new ConsentsStorageCleared();

      private ConsentsStorageCleared() {
        super(null);
      }

    }

  }
  public static final class Companion {
    private Companion() {
    }

    /**
     * The first call creates the instance from the given context; later calls ignore their context
     * and return the same object. The check is repeated inside the lock so two threads racing on
     * the first call cannot both create one.
     */
    public final @NotNull PrenlyConsentStorage instance(@NotNull Context context) {
    PrenlyConsentStorage storage = PrenlyConsentStorage.instance;
    if (storage == null) {
      synchronized (this) {
        storage = PrenlyConsentStorage.instance;
        if (storage == null) {
          storage = new PrenlyConsentStorage(context, null);
          Companion companion = PrenlyConsentStorage.Companion;
          PrenlyConsentStorage.instance = storage;
        }
      }
    }

    return storage;
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
