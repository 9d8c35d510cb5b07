/*
 * Set of URI entries, each paired with a boolean flag, whose equality and hash come entirely from
 * the backing HashSet, so two sets with the same entries match whatever order they were added in.
 */
package unnamed;

import android.net.Uri;

import java.util.HashSet;

public final class UriSet {
	public final HashSet<UriSet.UriEntry> entries;

	public UriSet() {
		this.entries = new HashSet<UriSet.UriEntry>();
	}

	@Override
	public final boolean equals(Object other) {
		boolean result = true;
		if (this == other) {
			return result;
		} else if (other != null && UriSet.class == other.getClass()) {
			UriSet that = (UriSet) other;
			if (!this.entries.equals(that.entries)) {
				result = false;
			}

			return result;
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		return this.entries.hashCode();
	}

	public final int size() {
		return this.entries.size();
	}

	public static final class UriEntry {
		public final boolean flag;

		public final Uri uri;

		public UriEntry(Uri uri, boolean flag) {
			this.uri = uri;
			this.flag = flag;
		}

		/**
		 * Entries match only with the same flag and an equal uri, so one uri stored once with true
		 * and once with false counts as two entries and size() reports 2.
		 */
		@Override
		public final boolean equals(Object other) {
			boolean same = true;
			if (this == other) {
				return same;
			} else if (other != null && UriSet.UriEntry.class == other.getClass()) {
				UriSet.UriEntry that = (UriSet.UriEntry) other;
				boolean ownFlag = this.flag;
				boolean otherFlag = that.flag;
				boolean result = false;
				if (ownFlag == otherFlag && this.uri.equals(that.uri)) {
					result = true;
				}


				return result;
			} else {
				return false;
			}
		}

		@Override
		public final int hashCode() {
			// With flag true the hash is the uri hash times 31 plus 1; with false it is the uri
			// hash times 31.
			return this.uri.hashCode() * 31 + (this.flag ? 1 : 0);
		}
	}
}
