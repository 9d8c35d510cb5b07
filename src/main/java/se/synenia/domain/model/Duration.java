/*
 * Wraps a whole-year Joda period and prints it as an ISO-8601 style duration string.
 */
package se.synenia.domain.model;

import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class Duration {

	public final Period offset;

	private static final String UNIT_YEAR = "Y";

	private Duration(Period offset) {
		this.offset = offset;
	}

	@Override
	public String toString() {
		PeriodFormatter periodFormatter = new PeriodFormatterBuilder()
			.appendYears()
			.appendSuffix(UNIT_YEAR)
			.toFormatter();
		// For a three-year period this prints "P3Y".
		return "P" + periodFormatter.print(offset);
	}

	public static Duration year(int addYears) {
		// Non-positive counts become one year, so year(0) and year(-2) both give one year.
		return new Duration(Period.years(addYears > 0 ? addYears : 1));
	}

}
