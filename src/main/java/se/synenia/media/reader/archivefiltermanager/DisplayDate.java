package se.synenia.media.reader.archivefiltermanager;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;
import org.joda.time.LocalDate;

/**
 * this class represents a date which could be no value
 */
public final class DisplayDate {
	/**
	 * Null means no value. Check hasValue() before use.
	 */
	public final LocalDate date;

	private DisplayDate(LocalDate date) {
		this.date = date;
	}

	public static DisplayDate NoValue() {
		return new DisplayDate(null);
	}
	public static DisplayDate Now() {
		// Uses the device's default time zone to decide today's date.
		return new DisplayDate(LocalDate.now());
	}

	/**
	 * This helper function will either wrap a value if a value is present
	 * This function will wrap NoValue if that value is null.
	 *
	 * @param date LocalDate that might exist
	 * @return {@link DisplayDate}
	 */
	public static DisplayDate wrap(@Nullable final LocalDate date) {
		if (date != null) return Value(date);
		return NoValue();
	}

	/**
	 * Passing null here gives the same result as NoValue().
	 */
	public static DisplayDate Value(LocalDate date) {
		return new DisplayDate(date);
	}

	/**
	 * Checks if current {@link DisplayDate} has a value
	 * @return if current {@link DisplayDate} has a value
	 */
	public boolean hasValue() {
		return date != null;
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		if (obj == this) return true;
		if (obj == null || obj.getClass() != this.getClass()) return false;
		var that = (DisplayDate) obj;
		// Two no-value instances are equal to each other.
		return Objects.equals(this.date, that.date);
	}

	@Override
	public int hashCode() {
		return Objects.hash(date);
	}

	@Override
	public String toString() {
		return "DisplayDate{" + "date=" + date + '}';
	}

}
