/*
 * Wraps a Joda Period that one of two factories builds, and prints only its years field, followed
 * by the unit "Y". Months, days and smaller fields are never printed.
 */
package se.synenia.prenlyapi.api.model.request;

import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

import unnamed.LogMessagesKt;

public class Duration {
  private static final String UNIT_YEAR = "Y";
  public final Period offset;

  private Duration(final Period offset) {
    this.offset = offset;
  }

  @Override
  public String toString() {
    PeriodFormatter formatter = new PeriodFormatterBuilder()
        .appendYears().appendSuffix(UNIT_YEAR).toFormatter();
    return LogMessagesKt.newStringBuilder("P").append(formatter.print(offset)).toString();
  }

  public static Duration offset(final Period offset) {
    return new Duration(offset);
  }

  public static Duration year(int count) {
    // A zero or negative count becomes one, so year(0) and year(-3) both give a one-year period.
    if (count <= 0) count = 1;
    return new Duration(Period.years(count));
  }
}
