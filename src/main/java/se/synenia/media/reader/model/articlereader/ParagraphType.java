/*
 * Maps paragraph type names to enum constants, each carrying a factory that builds the fragment
 * for that kind of paragraph. fromName turns a name into a constant, and getFragmentFactory hands
 * over its factory, whose create takes a JSON string, an index and a parent view. The heading,
 * lead, body and byline factories build a FragmentParagraph tagged with their own constant and
 * ignore the parent view. The vignette and quote factories build their own fragment classes and
 * pass the parent view on. INVALID carries no factory.
 */
package se.synenia.media.reader.model.articlereader;

import android.view.ViewGroup;

import java.util.Objects;

public enum ParagraphType {
	/**
	 * Fallback for names fromName does not recognise; both its name and its factory are null.
	 */
	INVALID(null, null),
	/**
	 * Each factory refers to its own constant inside create, which works because create only runs
	 * after the enum has been fully initialised, not while the constant is being built.
	 */
	HEADING1("heading1", new FragmentFactory() {
		@Override public DocumentFragment create(final String jsonString, final int certainTypeIndex, final ViewGroup parentView) {
			return new FragmentParagraph(HEADING1, jsonString, certainTypeIndex);
		}
	}),
	HEADING2("heading2", new FragmentFactory() {
		@Override public DocumentFragment create(final String jsonString, final int certainTypeIndex, final ViewGroup parentView) {
			return new FragmentParagraph(HEADING2, jsonString, certainTypeIndex);
		}
	}),
	HEADING3("heading3", new FragmentFactory() {
		@Override public DocumentFragment create(final String jsonString, final int certainTypeIndex, final ViewGroup parentView) {
			return new FragmentParagraph(HEADING3, jsonString, certainTypeIndex);
		}
	}),
	HEADING4("heading4", new FragmentFactory() {
		@Override public DocumentFragment create(final String jsonString, final int certainTypeIndex, final ViewGroup parentView) {
			return new FragmentParagraph(HEADING4, jsonString, certainTypeIndex);
		}
	}),
	HEADING5("heading5", new FragmentFactory() {
		@Override public DocumentFragment create(final String jsonString, final int certainTypeIndex, final ViewGroup parentView) {
			return new FragmentParagraph(HEADING5, jsonString, certainTypeIndex);
		}
	}),
	HEADING6("heading6", new FragmentFactory() {
		@Override public DocumentFragment create(final String jsonString, final int certainTypeIndex, final ViewGroup parentView) {
			return new FragmentParagraph(HEADING6, jsonString, certainTypeIndex);
		}
	}),

	LEAD("lead", new FragmentFactory() {
		@Override public DocumentFragment create(final String jsonString, final int certainTypeIndex, final ViewGroup parentView) {
			return new FragmentParagraph(LEAD, jsonString, certainTypeIndex);
		}
	}),
	BODY("body", new FragmentFactory() {
		@Override
		public DocumentFragment create(final String jsonString, final int certainTypeIndex, final ViewGroup parentView) {
			return new FragmentParagraph(BODY, jsonString, certainTypeIndex);
		}
	}),
	BYLINE("byline", new FragmentFactory() {
		@Override
		public DocumentFragment create(final String jsonString, final int certainTypeIndex, final ViewGroup parentView) {
			return new FragmentParagraph(BYLINE, jsonString, certainTypeIndex);
		}
	}),
	/**
	 * Unlike the paragraph constants, the vignette and quote factories take no ParagraphType and
	 * hand parentView to the fragment.
	 */
	VIGNETTE("vignette", new FragmentFactory() {
		@Override
		public DocumentFragment create(final String jsonString, final int certainTypeIndex, final ViewGroup parentView) {
			return new FragmentVignette(jsonString, certainTypeIndex, parentView);
		}
	}),
	QUOTE("quote", new FragmentFactory() {
		@Override
		public DocumentFragment create(final String jsonString, final int certainTypeIndex, final ViewGroup parentView) {
			return new FragmentQuote(jsonString, certainTypeIndex, parentView);
		}
	}),
	CAPTION("caption", new FragmentFactory() {
		@Override
		public DocumentFragment create(final String jsonString, final int certainTypeIndex, final ViewGroup parentView) {
			return new FragmentParagraph(BODY, jsonString, certainTypeIndex);
		}
	});

	private String typeName = null;
	private FragmentFactory fragmentFactory = null;

	ParagraphType(String typeName, FragmentFactory fragmentFactory) {
    	this.typeName = typeName;
    	this.fragmentFactory = fragmentFactory;
	}

    /**
     * The switch compares with equals, so matching is exact and case-sensitive: "Heading1" or "
     * body" returns INVALID rather than throwing, and only a null name throws, as a
     * NullPointerException from requireNonNull.
     */
    public static ParagraphType fromName(String typeName) {
        Objects.requireNonNull(typeName);
        switch (typeName) {
            case "heading1": { return HEADING1; }
            case "heading2": { return HEADING2; }
            case "heading3": { return HEADING3; }
            case "heading4": { return HEADING4; }
            case "heading5": { return HEADING5; }
            case "heading6": { return HEADING6; }
            case "lead": { return LEAD; }
            case "body": { return BODY; }
            case "byline": { return BYLINE; }
            case "vignette": { return VIGNETTE; }
            case "quote": { return QUOTE; }
            case "caption": { return CAPTION; }
		}
		return INVALID;
	}

	/**
	 * Returns null for INVALID, so the result must be checked before create is called.
	 */
	public FragmentFactory getFragmentFactory() {
    	return fragmentFactory;
	}
}
