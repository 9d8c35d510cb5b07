/*
 * Holds per-child layout settings for MagicLayout, read from XML attributes, including text
 * expressions for margins, sizes, max sizes, text size and X/Y alignment. The expressions stay as
 * strings and are evaluated on demand by an AttributeEvaluator, whose PropertyResolver decides
 * whether referenced views report laid-out or measured values. Size expressions take forms such as
 * "50%", "12dp", "3/4 of header.width" or a bare property such as "width", which is read from the
 * parent. Alignment expressions pair a self edge with a target edge plus an offset, and the result
 * goes into reused RelativeAnchor objects. initDependencies runs the same parsers in a
 * collection-only mode, with a null anchor and zero sizes, to record which sibling views each
 * property reads, and the result is cached until invalidateDependencies is called.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.synenia.media.reader.R;
import se.synenia.media.reader.utils.ViewUtils;

public class MagicLayoutParams extends ViewGroup.MarginLayoutParams {
	static final public String TAG = "MagicLayoutParams";

	/**
	 * getString yields null for absent attributes, so the margin, size and text size strings may
	 * be null after construction; their readers check for null as well as empty.
	 */
	private String mMarginLeft = "";
	private String mMarginTop = "";
	private String mMarginRight = "";
	private String mMarginBottom = "";
	private String mLayoutWidth = "";
	private String mLayoutHeight = "";
	private String mLayoutMaxWidth = "";
	private String mLayoutMaxHeight = "";
	private boolean mAlignParentLeft = false;
	private boolean mAlignParentTop = false;
	private boolean mAlignParentRight = false;
	private boolean mAlignParentBottom = false;
	private boolean mAlignParentVerticalCenter = false;
	private boolean mAlignParentHorizontalCenter = false;
	private boolean mConstrainedByParent = false;
	/**
	 * The Specified flags record whether the attribute was present at all, because 0 is both the
	 * default and a legal value.
	 */
	private int mWidthPolicy = 0;
	private int mHeightPolicy = 0;
	private boolean mWidthPolicySpecified = false;
	private boolean mHeightPolicySpecified = false;
	private boolean mFixedAspectRatio = false;
	/**
	 * Resource ids of sibling views for relative placement; 0 means unset.
	 */
	private int mAbove = 0;
	private int mBelow = 0;
	private int mToLeftOf = 0;
	private int mToRightOf = 0;
	private String mAlignX = "";
	private String mAlignY = "";
	/**
	 * Set only through setRelativeTo; mRelativeRect is a copy owned by these params.
	 */
	private View mRelativeToView = null;
	private final RectF mRelativeRect = new RectF();
	private String mTextSize = "";

	/**
	 * Views read by each expression, keyed by the styleable index of the attribute that holds it;
	 * filled by initDependencies.
	 */
	private SparseArray<List<View>> mDependencies = new SparseArray<>();
	/**
	 * Flattened, sibling-only view set behind hasDependencyOn.
	 */
	private Set<View> mDependencySet = new HashSet<>();
	private boolean mDependenciesInitialized = false;
	/**
	 * Reused outputs: getAlignX, getAlignY and getLayoutSize overwrite and return these same
	 * instances on every call, from either evaluator, so callers must read them before the next
	 * evaluation.
	 */
	private MagicLayout.RelativeAnchor relativeXAnchor = new MagicLayout.RelativeAnchor();
	private MagicLayout.RelativeAnchor relativeYAnchor = new MagicLayout.RelativeAnchor();
	private ViewUtils.Size layoutSize = new ViewUtils.Size();
	private Rect mVisibleBounds = new Rect();

	/**
	 * Set only by the attribute-set constructor; used to turn id names inside expressions into
	 * resource ids.
	 */
	private Context mContext;

	public MagicLayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);
		mContext = c;

		TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.MagicLayout_Layout);

		mMarginLeft = a.getString(R.styleable.MagicLayout_Layout_marginLeft);
		mMarginTop = a.getString(R.styleable.MagicLayout_Layout_marginTop);
		mMarginRight = a.getString(R.styleable.MagicLayout_Layout_marginRight);
		mMarginBottom = a.getString(R.styleable.MagicLayout_Layout_marginBottom);
		mLayoutWidth = a.getString(R.styleable.MagicLayout_Layout_layoutWidth);
		mLayoutHeight = a.getString(R.styleable.MagicLayout_Layout_layoutHeight);
		mLayoutMaxWidth = a.getString(R.styleable.MagicLayout_Layout_layoutMaxWidth);
		mLayoutMaxHeight = a.getString(R.styleable.MagicLayout_Layout_layoutMaxHeight);

		mAlignParentLeft = a.getBoolean(R.styleable.MagicLayout_Layout_alignParentLeft, mAlignParentLeft);
		mAlignParentTop = a.getBoolean(R.styleable.MagicLayout_Layout_alignParentTop, mAlignParentTop);
		mAlignParentRight = a.getBoolean(R.styleable.MagicLayout_Layout_alignParentRight, mAlignParentRight);
		mAlignParentBottom = a.getBoolean(R.styleable.MagicLayout_Layout_alignParentBottom, mAlignParentBottom);
		mAlignParentVerticalCenter = a.getBoolean(R.styleable.MagicLayout_Layout_alignParentVerticalCenter, mAlignParentVerticalCenter);
		mAlignParentHorizontalCenter = a.getBoolean(R.styleable.MagicLayout_Layout_alignParentHorizontalCenter, mAlignParentHorizontalCenter);
		mConstrainedByParent = a.getBoolean(R.styleable.MagicLayout_Layout_constrainedByParent, mConstrainedByParent);

		if (a.hasValue(R.styleable.MagicLayout_Layout_widthPolicy)) {
			mWidthPolicy = a.getInt(R.styleable.MagicLayout_Layout_widthPolicy, mWidthPolicy);
			mWidthPolicySpecified = true;
		}
		if (a.hasValue(R.styleable.MagicLayout_Layout_heightPolicy)) {
			mHeightPolicy = a.getInt(R.styleable.MagicLayout_Layout_heightPolicy, mHeightPolicy);
			mHeightPolicySpecified = true;
		}
		mFixedAspectRatio = a.getBoolean(R.styleable.MagicLayout_Layout_fixedAspectRatio, mFixedAspectRatio);
		mAbove = a.getResourceId(R.styleable.MagicLayout_Layout_above, mAbove);
		mBelow = a.getResourceId(R.styleable.MagicLayout_Layout_below, mBelow);
		mToLeftOf = a.getResourceId(R.styleable.MagicLayout_Layout_toLeftOf, mToLeftOf);
		mToRightOf = a.getResourceId(R.styleable.MagicLayout_Layout_toRightOf, mToRightOf);
		mAlignX = a.getString(R.styleable.MagicLayout_Layout_alignX);
		mAlignY = a.getString(R.styleable.MagicLayout_Layout_alignY);

		// Alignment strings are normalized to empty because shouldAlignX and shouldAlignY call
		// isEmpty with no null check.
		if (mAlignX == null)
			mAlignX = "";
		if (mAlignY == null)
			mAlignY = "";

		mTextSize = a.getString(R.styleable.MagicLayout_Layout_textSize);

		a.recycle();
	}

	/**
	 * Records a single view for an id-based relation under the attribute's styleable index;
	 * nothing is stored when the id does not resolve to a view.
	 */
	private void addDependency(int refId, View parent, int property) {
		View v = ViewUtils.findViewById(refId, parent);

		if (v != null) {
			List<View> viewList = new ArrayList<>();
			viewList.add(v);

			mDependencies.put(property, viewList);
		}
	}

	/**
	 * Runs the alignment parser in collection-only mode: with a null anchor and readers returning
	 * 0, only the dependency list is filled. Only non-empty lists are stored, so hasReferences
	 * stays false for expressions that read no view.
	 */
	private void addPosDependencies(String expression, MagicLayout layout, ViewGroup parent, View view, int property) {
		if (expression == null || expression.isEmpty())
			return;

		List<View> viewList = new ArrayList<>();
		evalAlignXYExpression(null, layout, parent, view, 0, 0, new RangeReader<View>() {
			@Override
			public int getMin(View view) {
				return 0;
			}

			@Override
			public int getMax(View view) {
				return 0;
			}
		}, new RangeReader<Rect>() {
			@Override
			public int getMin(Rect rect) {
				return 0;
			}

			@Override
			public int getMax(Rect rect) {
				return 0;
			}
		}, expression, viewList, layoutResolver);

		if (!viewList.isEmpty()) {
			mDependencies.put(property, viewList);
		}
	}

	/**
	 * Evaluated with fraction 0 and layoutResolver; the numeric result is discarded and only the
	 * views visited by evalRef are kept.
	 */
	private void addSizeDependencies(String expression, ViewGroup parent, View view, int property) {
		if (expression == null || expression.isEmpty())
			return;

		List<View> viewList = new ArrayList<>();
		evalSize(parent, view, expression, 0, viewList, layoutResolver);

		if (!viewList.isEmpty()) {
			mDependencies.put(property, viewList);
		}
	}

	/**
	 * Parses "<self> with <target><offset>" into anchor, or only collects dependencies when anchor
	 * is null. Example: "self.center with parent.center+10dp" sets self to CENTER over
	 * 0..viewSize, target to CENTER of the parent over 0..parentSize, and offset to 10dp converted
	 * to px.
	 */
	private void evalAlignXYExpression(MagicLayout.RelativeAnchor anchor, MagicLayout layout, ViewGroup parent, View view,
									   int parentSize, int viewSize,
									   RangeReader<View> childReader,
									   RangeReader<Rect> parentReader,
									   String expression, List<View> dependencies,
									   PropertyResolver resolver) {
		if (expression ==  null || expression.isEmpty()) {
			if (anchor != null)
				anchor.setFallback(parent, view, parentSize, viewSize);
			return;
		}

		String[] expressionParts = splitAlignXYExpression(expression);

		// A missing or dot-less self part defaults to aligning the view's own start edge.
		if (expressionParts[0].isEmpty() || !evalSelfPos(anchor, view, viewSize, expressionParts[0])) {
			if (anchor != null) {
				anchor.self.set(MagicLayout.Anchor.START, view, 0, viewSize);
			}
		}

		// An absent or unparseable target defaults to the parent's start edge.
		if (expressionParts[1].isEmpty() ||
				!evalTargetPos(anchor, layout, parent, parentSize, view, childReader, parentReader, expressionParts[1], dependencies)) {
			if (anchor != null) {
				anchor.target.set(MagicLayout.Anchor.START, parent, 0, parentSize);
			}
		}

		if (expressionParts[2].isEmpty())
			return;

		// Leading '+'/'-' characters determine the sign of the offset
		int i = 0;
		int sign = 1;
		// Each '-' flips the sign and each '+' is skipped, so "--4dp" gives +4dp and "+-4dp" gives
		// -4dp; the first other character ends the prefix.
		while (i < expressionParts[2].length()) {
			String c = expressionParts[2].substring(i, i + 1);
			if (c.equals("-"))
				sign *= -1;
			else if (!c.equals("+"))
				break;
			i++;
		}

		// Percent offsets scale with viewSize: "-50%" with viewSize 80 gives -40, while absolute
		// units ignore viewSize.
		double value = evalSize(parent, view, expressionParts[2].substring(i), viewSize, dependencies, resolver);
		if (anchor != null)
			anchor.offset = sign * (int) value;
	}

	/**
	 * Turns a literal into pixels. Plain numbers, percents and ratios scale fraction: with
	 * fraction 200, "0.5" gives 100, "25%" gives 50 and "3/4" gives 150. The px, dp, dip and sp
	 * suffixes are absolute and ignore fraction. Signs are not accepted here. Anything else throws
	 * InvalidParameterException, which evalSize takes as the cue to read the text as a reference.
	 */
	private double evalFrac(String fracExpr, double fraction) throws InvalidParameterException {
		if (fracExpr.matches("([0-9]*\\.[0-9]+)|([0-9]+)")) {
			return Double.valueOf(fracExpr) * fraction;
		}
		else if (fracExpr.matches("([0-9]*\\.[0-9]+%)|([0-9]+%)")) {
			return Double.valueOf(fracExpr.substring(0, fracExpr.length() - 1)) * fraction / 100;
		}
		else if (fracExpr.matches("([0-9]*\\.[0-9]+px)|([0-9]+px)")) {
			return Double.valueOf(fracExpr.substring(0, fracExpr.length() - 2));
		}
		else if (fracExpr.matches("([0-9]*\\.[0-9]+dp)|([0-9]+dp)")) {
			return ViewUtils.dpToPx(Double.valueOf(fracExpr.substring(0, fracExpr.length() - 2)));
		}
		else if (fracExpr.matches("([0-9]*\\.[0-9]+dip)|([0-9]+dip)")) {
			return ViewUtils.dpToPx(Double.valueOf(fracExpr.substring(0, fracExpr.length() - 3)));
		}
		else if (fracExpr.matches("([0-9]*\\.[0-9]+sp)|([0-9]+sp)")) {
			return ViewUtils.spToPx(Double.valueOf(fracExpr.substring(0, fracExpr.length() - 2)));
		}
		else if (fracExpr.matches("(([0-9]*\\.[0-9]+)|([0-9]+))/(([0-9]*\\.[0-9]+)|([0-9]+))")) {
			String[] fractionSplit = fracExpr.split("/");
			double fracNom = Double.valueOf(fractionSplit[0]);
			for (int i = 1; i < fractionSplit.length; ++i)
				fracNom /= Double.valueOf(fractionSplit[i]);
			return fracNom * fraction;
		}
		else
			throw new InvalidParameterException();
	}

	/**
	 * Resolves "id.property" or a bare "property". The text before the first '.' is looked up as
	 * an id name; a found view becomes the source and is recorded as a dependency, otherwise the
	 * property is read from parent. The loop body always returns, so it runs at most once.
	 * Example: "header.height" reads header's height through resolver, and "width" reads parent's
	 * width.
	 */
	private double evalRef(ViewGroup parent, View view, String refExpr, List<View> dependencies, PropertyResolver resolver) {
		int firstFullStop = refExpr.indexOf('.');
		while (firstFullStop >= 0) {
			String idName = refExpr.substring(0, firstFullStop).trim();
			int id = mContext.getResources().getIdentifier(idName, "id", mContext.getPackageName());
			View v = ViewUtils.findViewById(id, view);

			View viewParent = parent;
			if (v != null) {
				viewParent = v;
				if (dependencies != null)
					dependencies.add(v);
			}
			return getProperty(refExpr.substring(firstFullStop + 1).trim(), viewParent, resolver);
		}

		return getProperty(refExpr.trim(), parent, resolver);
	}

	/**
	 * Maps the part before "with" to an edge of the view itself over 0..viewSize, matching the
	 * property case-insensitively. Without a dot it returns false so the caller applies the START
	 * default; an unknown property logs and also uses START but returns true.
	 */
	private boolean evalSelfPos(MagicLayout.RelativeAnchor anchor, View view, int viewSize, String expression) {
		if (anchor == null)
			return false;

		int firstFullStop = expression.indexOf(".");
		if (firstFullStop < 0)
			return false;

		// Any prefix other than "self" only logs a warning; the property is still applied to the
		// view itself.
		if (!expression.substring(0, firstFullStop).trim().toLowerCase().equals("self"))
			Log.w(TAG, "Expected keyword 'self' in self expression.", new Exception());

		String property = expression.substring(firstFullStop + 1).trim();

		switch (property.toLowerCase()) {
			case "left":
			case "top":
			case "start":
				anchor.self.set(MagicLayout.Anchor.START, view, 0, viewSize);
				break;
			case "right":
			case "bottom":
			case "end":
				anchor.self.set(MagicLayout.Anchor.END, view, 0, viewSize);
				break;
			case "center":
				anchor.self.set(MagicLayout.Anchor.CENTER, view, 0, viewSize);
				break;
			default:
				Log.w(TAG, "Invalid property '" + property + "' in self expression.", new Exception());
				anchor.self.set(MagicLayout.Anchor.START, view, 0, viewSize);
				break;
		}

		return true;
	}

	/**
	 * Convenience overload whose "of" references go to evalRef with the same parent, view and
	 * resolver.
	 */
	private double evalSize(ViewGroup parent, View view, String sizeExpr, double fraction, List<View> dependencies,
							PropertyResolver resolver) {
		return evalSize(parent, view, sizeExpr, fraction, dependencies,
				expr -> evalRef(parent, view, expr, dependencies, resolver), resolver);
	}

	/**
	 * "parent" uses the view's direct parent with the caller's parentSize. "visible" uses the
	 * union of the other visible children, passing its min as the offset and its max as the size.
	 * Any other name is an id lookup, and a found view other than parent replaces the size with
	 * that view's extent from childReader; for example, left 40 and right 140 give 100. An id that
	 * finds no view falls back to parent.
	 */
	private boolean evalTargetPos(MagicLayout.RelativeAnchor anchor,  MagicLayout layout, ViewGroup parent, int parentSize, View view,
								  RangeReader<View> childReader, RangeReader<Rect> parentReader, String expression, List<View> dependencies) {
		int firstFullStop = expression.indexOf(".");
		if (firstFullStop < 0)
			return false;

		String idName = expression.substring(0, firstFullStop).trim();
		int minOffset = 0;
		View targetView;

		switch (idName.toLowerCase()) {
			case "parent":
				targetView = (View) view.getParent();
				break;

			case "visible":
				targetView = null;
				// getBoundsOfVisible already adds every sibling to dependencies, so targetView
				// stays null here and nothing is added twice.
				Rect area = getBoundsOfVisible(layout, view, dependencies);
				minOffset = parentReader.getMin(area);
				parentSize = parentReader.getMax(area);
				break;

			default:
				int targetViewId = 0;
				try {
					targetViewId = mContext.getResources().getIdentifier(idName, "id", mContext.getPackageName());
					View v = ViewUtils.findViewById(targetViewId, view);

					targetView = parent;
					if (v != null) {
						targetView = v;

						if (v != parent)
							parentSize = childReader.getMax(v) - childReader.getMin(v);
					}
				}
				catch (NullPointerException e) {
					// A NullPointerException during lookup, for example from a null mContext,
					// makes the target unparseable, so the caller uses the parent-start default.
					return false;
				}
				break;
		}

		if (dependencies != null && targetView != null)
			dependencies.add(targetView);

		// A null anchor means collection mode: the dependencies are recorded and nothing is set.
		if (anchor == null)
			return true;

		String property = expression.substring(firstFullStop + 1).trim();
		switch (property.toLowerCase()) {
			case "left":
			case "top":
			case "start":
				anchor.target.set(MagicLayout.Anchor.START, targetView, minOffset, parentSize);
				break;
			case "right":
			case "bottom":
			case "end":
				anchor.target.set(MagicLayout.Anchor.END, targetView, minOffset, parentSize);
				break;
			case "center":
				anchor.target.set(MagicLayout.Anchor.CENTER, targetView, minOffset, parentSize);
				break;
			// Unknown edge names log and fall back to START.
			default:
				Log.w(TAG, "Invalid property '" + property + "' in self expression.", new Exception());
				anchor.target.set(MagicLayout.Anchor.START, targetView, minOffset, parentSize);
				break;
		}
		return true;
	}

	/**
	 * Unions the frames of every VISIBLE child except ignore, in getOrderedChildren order. Every
	 * other child, visible or not, is added to dependencies once. With no visible child the result
	 * is 0,0,0,0. The returned Rect is the shared mVisibleBounds and is overwritten on each call.
	 */
	private Rect getBoundsOfVisible(MagicLayout layout, View ignore, List<View> dependencies) {
		mVisibleBounds.set(0, 0, 0, 0);
		boolean first = true;
		for (View v : layout.getOrderedChildren()) {
			if (v == ignore)
				continue;

			if (dependencies != null && !dependencies.contains(v))
				dependencies.add(v);

			if (v.getVisibility() != View.VISIBLE)
				continue;

			// The first visible child seeds the rect so that the union does not take in the
			// origin.
			if (first) {
				first = false;
				mVisibleBounds.set(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			}
			else {
				mVisibleBounds.union(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			}
		}

		return mVisibleBounds;
	}

	/**
	 * Property names are case-sensitive and unknown names yield 0. center_x and center_y average
	 * the two edges, so left 10 and right 50 give 30. textSize casts the view to TextView.
	 */
	private double getProperty(String property, View view, PropertyResolver resolver) {
		switch (property) {
			case "width":
				return resolver.getWidth(view);
			case "height":
				return resolver.getHeight(view);
			case "left":
				return resolver.getLeft(view);
			case "right":
				return resolver.getRight(view);
			case "top":
				return resolver.getTop(view);
			case "bottom":
				return resolver.getBottom(view);
			case "center_x":
				return (resolver.getLeft(view) + resolver.getRight(view)) / 2;
			case "center_y":
				return (resolver.getTop(view) + resolver.getBottom(view)) / 2;
			case "textSize":
				return resolver.getTextSize(view);
			default:
				return 0;
		}
	}

	/**
	 * Tells whether the reference after "of" reads property from this view itself. A bare name
	 * matches when it equals property; "id.prop" matches only when id resolves to the view's own
	 * id and prop equals property. getLayoutSize uses this to decide whether width or height is
	 * computed first.
	 */
	private boolean hasSelfReferenceOnProperty(View view, String expression, String property) {
		if (expression == null || expression.isEmpty())
			return false;

		int refBegin = expression.indexOf("of");
		if (refBegin < 0)
			return false;

		refBegin += 2;
		String restExpression = expression.substring(refBegin).trim();

		int fullStop = restExpression.indexOf('.');
		if (fullStop < 0) {
			return restExpression.equals(property);
		}

		String name = restExpression.substring(0, fullStop).trim();
		int id = mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
		if (view.getId() != id)
			return false;

		return restExpression.substring(fullStop + 1).trim().equals(property);
	}

	// Splits "<self part> with <target part><signed offset>" into its three parts
	private String[] splitAlignXYExpression(String expression) {
		// Example: "self.end with button.start-8dp" splits into "self.end", "button.start" and
		// "-8dp"; without "with" the whole text is the target and the self part is empty.
		int offsetBegin = 0;
		String target;

		String[] result = new String[3];
		int separatorBegin = expression.indexOf("with");
		if (separatorBegin < 0) {
			result[0] = "";
			target = expression.trim();
		}
		else {
			result[0] = expression.substring(offsetBegin, separatorBegin).trim();
			offsetBegin = separatorBegin + 4;
			target = expression.substring(offsetBegin).trim();
		}

		// The first '+' or '-' anywhere in the target text starts the offset, so neither character
		// may appear in the target's id or property name.
		separatorBegin = target.indexOf("+");
		int min = separatorBegin < 0 ? target.length() : separatorBegin;

		separatorBegin = target.indexOf("-");
		min = Math.min(min, separatorBegin < 0 ? target.length() : separatorBegin);

		if (min < target.length()) {
			result[1] = target.substring(0, min).trim();
			result[2] = target.substring(min).trim();
		}
		else {
			result[1] = target;
			result[2] = "";
		}

		return result;
	}

	public static final PropertyResolver layoutResolver = new PropertyResolver();
	/**
	 * measureResolver differs from layoutResolver only in width and height, which come from
	 * measured values; positions still come from the last layout.
	 */
	public static final PropertyResolver measureResolver = new PropertyResolver() {
		@Override
		public double getWidth(View view) {
			return view.getMeasuredWidth();
		}

		@Override
		public double getHeight(View view) {
			return view.getMeasuredHeight();
		}
	};

	/**
	 * With "of", the left side is a fraction applied to whatever referenceEvaluator returns for
	 * the right side; for example, "50% of header.width" with a header width of 300 gives 150, and
	 * any failure there yields 0. Without "of", the text is first tried as a literal scaled by
	 * fraction and is read as a reference through evalRef only if that throws. Null or empty text
	 * yields 0.
	 */
	private double evalSize(ViewGroup parent, View view, String sizeExpr, double fraction,
								   List<View> dependencies, ReferenceEvaluator referenceEvaluator,
								   PropertyResolver resolver) {
		if (sizeExpr == null || sizeExpr.isEmpty())
			return 0;

		int ofIdx = sizeExpr.indexOf("of");
		if (ofIdx >= 0) {
			try {
				String fracExpr = sizeExpr.substring(0, ofIdx).trim();
				String refExpr = sizeExpr.substring(ofIdx + 2).trim();
				double baseFraction = referenceEvaluator.evaluate(refExpr);
				return evalFrac(fracExpr, baseFraction);
			} catch (Exception e) {
				return 0;
			}
		}

		String expr = sizeExpr.trim();

		try {
			return evalFrac(expr, fraction);
		} catch (Exception e) {
			return evalRef(parent, view, expr, dependencies, resolver);
		}
	}


	/**
	 * Reads the min and max of a view or rect along one axis; getAlignX uses left and right, and
	 * getAlignY uses top and bottom.
	 */
	public interface RangeReader<T> {
		int getMin(T item);
		int getMax(T item);
	}

	/**
	 * Supplies the value of the reference after "of"; getLayoutSize swaps in one that returns a
	 * dimension it has already computed.
	 */
	public interface ReferenceEvaluator {
		double evaluate(String expression);
	}

	/**
	 * The default resolver reads each view's laid-out frame; getTextSize requires a TextView.
	 */
	public static class PropertyResolver {
		public double getWidth(View view) { return view.getWidth(); };
		public double getHeight(View view) { return view.getHeight(); };
		public double getLeft(View view) { return view.getLeft(); };
		public double getRight(View view) { return view.getRight(); };
		public double getTop(View view) { return view.getTop(); };
		public double getBottom(View view) { return view.getBottom(); };
		public double getTextSize(View view) { return ((TextView)view).getTextSize(); };
	}

	/**
	 * As an inner class it evaluates this params' expression strings and writes its shared anchors
	 * and size object; the resolver decides whether references read laid-out or measured values.
	 */
	public class AttributeEvaluator {
		private PropertyResolver resolver;

		public AttributeEvaluator(PropertyResolver resolver) {
			this.resolver = resolver;
		}

		/**
		 * Evaluates alignX on the horizontal axis, with stretchWidth as the target span and
		 * minContentWidth as the view span; no dependencies are collected.
		 */
		public MagicLayout.RelativeAnchor getAlignX(MagicLayout layout, View view, int stretchWidth, int minContentWidth) {
			evalAlignXYExpression(relativeXAnchor, layout, layout, view, stretchWidth, minContentWidth, new RangeReader<View>() {
				@Override
				public int getMin(View view) {
					return view.getLeft();
				}

				@Override
				public int getMax(View view) {
					return view.getRight();
				}
			}, new RangeReader<Rect>() {
				@Override
				public int getMin(Rect rect) {
					return rect.left;
				}

				@Override
				public int getMax(Rect rect) {
					return rect.right;
				}
			}, mAlignX, null, resolver);
			return relativeXAnchor;
		}

		public MagicLayout.RelativeAnchor getAlignY(MagicLayout layout, View view, int stretchHeight, int minContentHeight) {
			evalAlignXYExpression(relativeYAnchor, layout, layout, view, stretchHeight, minContentHeight, new RangeReader<View>() {
				@Override
				public int getMin(View view) {
					return view.getTop();
				}

				@Override
				public int getMax(View view) {
					return view.getBottom();
				}
			}, new RangeReader<Rect>() {
				@Override
				public int getMin(Rect rect) {
					return rect.top;
				}

				@Override
				public int getMax(Rect rect) {
					return rect.bottom;
				}
			}, mAlignY, null, resolver);
			return relativeYAnchor;
		}

		/**
		 * "of" references go through referenceEvaluator; with no height expression, fallback is
		 * returned unchanged.
		 */
		public int getLayoutHeight(MagicLayout layout, View child, int fallback, ReferenceEvaluator referenceEvaluator) {
			if (mLayoutHeight == null || mLayoutHeight.isEmpty())
				return fallback;
			return (int) evalSize(layout, child, mLayoutHeight, fallback, null, referenceEvaluator, resolver);
		}

		/**
		 * No maximum yields Integer.MAX_VALUE. A percent scales MAX_VALUE, so "50%" gives about
		 * 1.07 billion after the cast back to int.
		 */
		public int getLayoutMaxHeight(MagicLayout layout, View child) {
			if (mLayoutMaxHeight == null || mLayoutMaxHeight.isEmpty())
				return Integer.MAX_VALUE;
			return (int) evalSize(layout, child, mLayoutMaxHeight, Integer.MAX_VALUE, null, resolver);
		}

		public int getLayoutMaxWidth(MagicLayout layout, View child) {
			if (mLayoutMaxWidth == null || mLayoutMaxWidth.isEmpty())
				return Integer.MAX_VALUE;
			return (int) evalSize(layout, child, mLayoutMaxWidth, Integer.MAX_VALUE, null, resolver);
		}

		/**
		 * When the width expression reads this view's own height, height is computed first and
		 * width's "of" reference returns it; the mirror case computes width first. Example: width
		 * "2/3 of <own id>.height" with height resolving to 300 gives width 200. Otherwise both
		 * are computed independently.
		 */
		public ViewUtils.Size getLayoutSize(MagicLayout layout, View view,  int fallbackWidth, int fallbackHeight) {
			if (hasSelfReferenceOnProperty(view, mLayoutWidth, "height")) {
				layoutSize.height = getLayoutHeight(layout, view, fallbackHeight, fallbackHeight);
				layoutSize.width = getLayoutWidth(layout, view, fallbackWidth, expression -> layoutSize.height);
			}
			else if (hasSelfReferenceOnProperty(view, mLayoutHeight, "width")) {
				layoutSize.width = getLayoutWidth(layout, view, fallbackWidth, fallbackWidth);
				layoutSize.height = getLayoutHeight(layout, view, fallbackHeight, expression -> layoutSize.width);
			}
			else {
				layoutSize.width = getLayoutWidth(layout, view, fallbackWidth, fallbackWidth);
				layoutSize.height = getLayoutHeight(layout, view, fallbackHeight, fallbackHeight);
			}

			return layoutSize;
		}

		/**
		 * Unlike the ReferenceEvaluator overload, an absent expression returns defaultValue, while
		 * fallback only scales percents, plain numbers and ratios.
		 */
		public int getLayoutWidth(MagicLayout layout, View child, int fallback, int defaultValue) {
			if (mLayoutWidth == null || mLayoutWidth.isEmpty())
				return defaultValue;
			return (int) evalSize(layout, child, mLayoutWidth, fallback, null, resolver);
		}

		public int getLayoutHeight(MagicLayout layout, View child, int fallback, int defaultValue) {
			if (mLayoutHeight == null || mLayoutHeight.isEmpty())
				return defaultValue;
			return (int) evalSize(layout, child, mLayoutHeight, fallback, null, resolver);
		}

		public int getLayoutWidth(MagicLayout layout, View child, int fallback, ReferenceEvaluator referenceEvaluator) {
			if (mLayoutWidth == null || mLayoutWidth.isEmpty())
				return fallback;
			return (int) evalSize(layout, child, mLayoutWidth, fallback, null, referenceEvaluator, resolver);
		}

		/**
		 * Adds the expression to the standard bottomMargin; an absent expression evaluates to 0
		 * and leaves the standard margin. fallback scales percents, so "10%" with fallback 500
		 * adds 50.
		 */
		public int getBottomMargin(MagicLayout layout, View view, int fallback) {
			return bottomMargin + (int) evalSize(layout, view, mMarginBottom, fallback, null, resolver);
		}

		public int getLeftMargin(MagicLayout layout, View view, int fallback) {
			return leftMargin + (int) evalSize(layout, view, mMarginLeft, fallback, null, resolver);
		}

		public int getRightMargin(MagicLayout layout, View view, int fallback) {
			return rightMargin + (int) evalSize(layout, view, mMarginRight, fallback, null, resolver);
		}

		/**
		 * An absent text size evaluates to 0, not to fallback, so callers check hasTextSize first;
		 * fallback only scales, so "120%" with fallback 20 gives 24.
		 */
		public float getTextSize(MagicLayout layout, View view, float fallback) {
			return (float) evalSize(layout, view, mTextSize, fallback, null, resolver);
		}

		public int getTopMargin(MagicLayout layout, View view, int fallback) {
			return topMargin + (int) evalSize(layout, view, mMarginTop, fallback, null, resolver);
		}
	}
	/**
	 * One evaluator per resolver, created once for each params object.
	 */
	private AttributeEvaluator layoutEvaluator = new AttributeEvaluator(layoutResolver);
	private AttributeEvaluator measureEvaluator = new AttributeEvaluator(measureResolver);

	/**
	 * These constructors leave mContext null and every expression at its empty default.
	 */
	public MagicLayoutParams(int width, int height) {
		super(width, height);
	}

	public MagicLayoutParams(ViewGroup.LayoutParams source) {
		super(source);
	}

	public int getAboveId() {
		return mAbove;
	}

	public boolean getAlignParentHorizontalCenter() {
		return mAlignParentHorizontalCenter;
	}

	public boolean getAlignParentVerticalCenter() {
		return mAlignParentVerticalCenter;
	}

	public int getBelowId() {
		return mBelow;
	}

	/**
	 * Returns a fresh evaluator, which still shares this params' anchors and size object.
	 */
	public AttributeEvaluator getCustomEvaluator(PropertyResolver resolver) {
		return new AttributeEvaluator(resolver);
	}

	public int getHeightPolicy() {
		return mHeightPolicy;
	}

	public AttributeEvaluator getLayoutEvaluator() {
		return layoutEvaluator;
	}

	public AttributeEvaluator getMeasureEvaluator() {
		return measureEvaluator;
	}

	public RectF getRelativeRect() {
		return mRelativeRect;
	}

	public View getRelativeToView() {
		return mRelativeToView;
	}

	public int getToLeftOfId() {
		return mToLeftOf;
	}

	public int getToRightOfId() {
		return mToRightOf;
	}

	public int getWidthPolicy() {
		return mWidthPolicy;
	}

	public boolean hasAppLayoutHeight() {
		return mLayoutHeight != null && !mLayoutHeight.isEmpty();
	}

	public boolean hasAppLayoutWidth() {
		return mLayoutWidth != null && !mLayoutWidth.isEmpty();
	}

	public boolean hasDependencyOn(View view) {
		return mDependencySet.contains(view);
	}

	public boolean hasExpandingHeight() {
		// Bit 1 of the policy flags marks an expanding dimension
		boolean expands = mHeightPolicySpecified && (mHeightPolicy & 1) != 0;
		// A custom height expression takes MATCH_PARENT out of the decision, leaving only the
		// policy bit; for example, policy 3 expands and policy 2 does not.
		if (mLayoutHeight != null && !mLayoutHeight.isEmpty())
			return expands;

		return height == ViewGroup.LayoutParams.MATCH_PARENT || expands;
	}

	public boolean hasExpandingWidth() {
		// Bit 1 of the policy flags marks an expanding dimension
		boolean expands = mWidthPolicySpecified && (mWidthPolicy & 1) != 0;
		if (mLayoutWidth != null && !mLayoutWidth.isEmpty())
			return expands;

		return width == ViewGroup.LayoutParams.MATCH_PARENT || expands;
	}

	public boolean hasFixedAspectRatio() {
		return mFixedAspectRatio;
	}

	public boolean hasHeightPolicy() {
		return mHeightPolicySpecified;
	}

	/**
	 * True when any property recorded at least one view, including views that are not siblings, so
	 * mDependencySet may still be empty.
	 */
	public boolean hasReferences() {
		return mDependencies.size() > 0;
	}

	public boolean hasTextSize() {
		return mTextSize != null && !mTextSize.isEmpty();
	}

	public boolean hasWidthPolicy() {
		return mWidthPolicySpecified;
	}

	/**
	 * Builds the dependency map once, and later calls return at once until invalidateDependencies.
	 * parent climbs to the outermost ViewGroup ancestor, so size references whose id finds no view
	 * read from that ancestor.
	 */
	public void initDependencies(MagicLayout layout, View view) {
		if (mDependenciesInitialized)
			return;

		mDependencies.clear();
		mDependencySet.clear();

		ViewGroup parent = layout;
		ViewParent p = layout.getParent();
		while (p != null) {
			if (p instanceof ViewGroup)
				parent = (ViewGroup) p;
			p = p.getParent();
		}

		addDependency(mAbove, view, R.styleable.MagicLayout_Layout_above);
		addDependency(mBelow, view, R.styleable.MagicLayout_Layout_below);
		addDependency(mToLeftOf, view, R.styleable.MagicLayout_Layout_toLeftOf);
		addDependency(mToRightOf, view, R.styleable.MagicLayout_Layout_toRightOf);
		addSizeDependencies(mMarginLeft, parent, view, R.styleable.MagicLayout_Layout_marginLeft);
		addSizeDependencies(mMarginTop, parent, view, R.styleable.MagicLayout_Layout_marginTop);
		addSizeDependencies(mMarginRight, parent, view, R.styleable.MagicLayout_Layout_marginRight);
		addSizeDependencies(mMarginBottom, parent, view, R.styleable.MagicLayout_Layout_marginBottom);
		addSizeDependencies(mLayoutWidth, parent, view, R.styleable.MagicLayout_Layout_layoutWidth);
		addSizeDependencies(mLayoutHeight, parent, view, R.styleable.MagicLayout_Layout_layoutHeight);
		addSizeDependencies(mLayoutMaxWidth, parent, view, R.styleable.MagicLayout_Layout_layoutMaxWidth);
		addSizeDependencies(mLayoutMaxHeight, parent, view, R.styleable.MagicLayout_Layout_layoutMaxHeight);
		addSizeDependencies(mTextSize, parent, view, R.styleable.MagicLayout_Layout_textSize);
		addPosDependencies(mAlignX, layout, parent, view, R.styleable.MagicLayout_Layout_alignX);
		addPosDependencies(mAlignY, layout, parent, view, R.styleable.MagicLayout_Layout_alignY);

		for (int i = 0; i < mDependencies.size(); ++i) {
			for (View v : mDependencies.get(mDependencies.keyAt(i))) {
				// Only direct children of layout other than view itself enter the set, so
				// references to ancestors or to the view itself never count as sibling
				// dependencies.
				if (v != view && v.getParent() == layout) {
					mDependencySet.add(v);
				}
			}
		}

		mDependenciesInitialized = true;
	}

	public void invalidateDependencies() {
		mDependenciesInitialized = false;
	}

	public boolean isAboveView() {
		return mAbove != 0;
	}

	public boolean isBelowView() {
		return mBelow != 0;
	}

	public boolean isConstrainedByParent() {
		return mConstrainedByParent;
	}

	public boolean isRelativeToView() {
		return mRelativeToView != null;
	}

	public boolean isToLeftOfView() {
		return mToLeftOf != 0;
	}

	public boolean isToRightOfView() {
		return mToRightOf != 0;
	}

	/**
	 * Copies rect's values into the owned mRelativeRect, so later changes to the caller's rect do
	 * not carry over.
	 */
	public void setRelativeTo(View view, RectF rect) {
		mRelativeToView = view;
		mRelativeRect.set(rect);
	}

	public boolean shouldAlignBottom() {
		// Placing this view above another counts as a bottom alignment here, alongside
		// alignParentBottom; the other three edges follow the same pattern.
		return mAlignParentBottom || mAbove != 0;
	}

	public boolean shouldAlignLeft() {
		return mAlignParentLeft || mToRightOf != 0;
	}

	public boolean shouldAlignRight() {
		return mAlignParentRight || mToLeftOf != 0;
	}

	public boolean shouldAlignTop() {
		return mAlignParentTop || mBelow != 0;
	}

	public boolean shouldAlignX() {
		// No null check is needed, because every constructor path leaves mAlignX non-null.
		return !mAlignX.isEmpty();
	}

	public boolean shouldAlignY() {
		return !mAlignY.isEmpty();
	}
}
