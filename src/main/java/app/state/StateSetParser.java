/*
 * Reads a ConstraintLayout StateSet from an XML pull parser into a map of states keyed by id, each
 * holding its own constraints id and a list of size variants, and resolves a requested state to a
 * constraints id. The constructor first reads the defaultState attribute, then walks tags until
 * the closing StateSet tag: each State tag becomes the current state, and each later Variant tag
 * is attached to it. resolveState looks up the state, asks it for the first variant whose size
 * bounds match, and returns that variant's constraints id or the state's own.
 */
package app.state;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.util.Xml;

import androidx.constraintlayout.widget.R;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class StateSetParser {

    public SparseArray<State> states = new SparseArray<>();

    /**
     * Stays -1 unless the StateSet tag supplies a defaultState resource id.
     */
    public int defaultState = -1;

    public StateSetParser(Context context, XmlPullParser parser) {
        State currentState = null;
        new SparseArray<>();

        TypedArray stateSetAttrs =
                context.obtainStyledAttributes(
                        Xml.asAttributeSet(parser), R.styleable.StateSet);
        int numStateSetAttrs = stateSetAttrs.getIndexCount();

        for (int i = 0; i < numStateSetAttrs; i++) {
            int attr = stateSetAttrs.getIndex(i);

            if (attr == R.styleable.StateSet_defaultState) {
                defaultState = stateSetAttrs.getResourceId(attr, defaultState);
            }
        }

        // Recycled once all attributes are read, as the TypedArray contract asks.
        stateSetAttrs.recycle();

        // A parse or I/O error ends the walk quietly, keeping the states read so far.
        try {
            // Event type 1 is XmlPullParser.END_DOCUMENT, so the loop stops at the end of input
            // unless the StateSet end tag returns first.
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        parser.getName();
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        switch (tagName) {
                            case "StateSet":
                                break;
                            case "State":
                                currentState = new State(context, parser);
                                // A later State with the same id replaces the earlier one in the
                                // map.
                                states.put(currentState.id, currentState);
                                break;
                            case "Variant":
                                Variant variant = new Variant(context, parser);
                                // Variants attach to the most recent State, so a Variant seen
                                // before any State is dropped.
                                if (currentState != null) {
                                    currentState.variants.add(variant);
                                }
                                break;
                            case "LayoutDescription":
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        // Returning here leaves the parser on the closing StateSet tag for the
                        // caller.
                        if ("StateSet".equals(parser.getName())) {
                            return;
                        }

                        break;
                }
            }

        } catch (XmlPullParserException | IOException e) {
        }
    }

    /**
     * Width and height are fixed at -1, so any variant with a widthMoreThan or heightMoreThan
     * bound of 0 or more fails, while a variant with only non-negative LessThan bounds matches.
     * For a request of -1 the first stored state is used and a result is taken only when a variant
     * matches; for any other id a missing state gives -1, and no matching variant falls back to
     * the state's own constraints id.
     */
    public final int resolveState(int state) {
        int resolvedConstraintsId = -1;
        float width = -1;
        float height = -1;

        if (-1 == state) {
            State selectedState = state == -1 ? states.valueAt(0) : states.get(-1);

            if (selectedState != null) {
                int matchingVariantIndex = selectedState.findMatchingVariant(width, height);

                if (-1 != matchingVariantIndex) {
                    resolvedConstraintsId = matchingVariantIndex == -1 ? selectedState.constraintsId : selectedState.variants.get(matchingVariantIndex).constraintsId;
                }
            }
        } else {
            State selectedState = states.get(state);

            if (selectedState != null) {
                int matchingVariantIndex = selectedState.findMatchingVariant(width, height);
                resolvedConstraintsId = matchingVariantIndex == -1 ? selectedState.constraintsId : selectedState.variants.get(matchingVariantIndex).constraintsId;
            }
        }

        return resolvedConstraintsId;
    }

    public static final class State {
        public ArrayList<Variant> variants = new ArrayList<>();
        /**
         * -1 means the tag named no constraints resource.
         */
        public int constraintsId = -1;
        /**
         * Left at 0 when the State tag has no android:id.
         */
        public int id;

        public State(Context context, XmlPullParser parser) {
            TypedArray attributes = context.obtainStyledAttributes(
                    Xml.asAttributeSet(parser), R.styleable.State);
            int numAttributes = attributes.getIndexCount();

            for (int i = 0; i < numAttributes; i++) {
                int attr = attributes.getIndex(i);

                if (attr == R.styleable.State_android_id) {
                    id = attributes.getResourceId(attr, id);
                } else if (attr == R.styleable.State_constraints) {
                    constraintsId = attributes.getResourceId(attr, constraintsId);

                    String resourceTypeName = context.getResources().getResourceTypeName(constraintsId);
                    context.getResources().getResourceName(constraintsId);

                    "layout".equals(resourceTypeName);
                }
            }

            attributes.recycle();
        }

        /**
         * Returns the index of the first variant whose bounds admit the size, or -1, so the order
         * of Variant tags sets their priority.
         */
        public final int findMatchingVariant(float width, float height) {
            for (int i = 0; i < variants.size(); i++) {
                if (variants.get(i).matches(width, height)) {
                    return i;
                }
            }

            return -1;
        }
    }

    public static final class Variant {
        /**
         * NaN marks a bound the tag did not set; matches skips it.
         */
        public float widthMoreThan = Float.NaN;
        public float heightMoreThan = Float.NaN;
        public float widthLessThan = Float.NaN;
        public float heightLessThan = Float.NaN;
        public int constraintsId = -1;

        public Variant(Context context, XmlPullParser parser) {
            TypedArray attributes = context.obtainStyledAttributes(
                    Xml.asAttributeSet(parser), R.styleable.Variant);
            int numAttributes = attributes.getIndexCount();

            for (int i = 0; i < numAttributes; i++) {
                int attr = attributes.getIndex(i);

                if (attr == R.styleable.Variant_constraints) {
                    constraintsId = attributes.getResourceId(attr, constraintsId);

                    String resourceTypeName = context.getResources().getResourceTypeName(constraintsId);
                    context.getResources().getResourceName(constraintsId);

                    "layout".equals(resourceTypeName);
                } else if (attr == R.styleable.Variant_region_heightLessThan) {
                    // getDimension converts the dimension to pixels using the current display
                    // metrics.
                    heightLessThan = attributes.getDimension(attr, heightLessThan);
                } else if (attr == R.styleable.Variant_region_heightMoreThan) {
                    heightMoreThan = attributes.getDimension(attr, heightMoreThan);
                } else if (attr == R.styleable.Variant_region_widthLessThan) {
                    widthLessThan = attributes.getDimension(attr, widthLessThan);
                } else if (attr == R.styleable.Variant_region_widthMoreThan) {
                    widthMoreThan = attributes.getDimension(attr, widthMoreThan);
                }
            }

            attributes.recycle();
        }

        /**
         * Bounds are inclusive: with widthMoreThan 600, a width of 600 passes and 599 fails; with
         * heightLessThan 400, a height of 400 passes and 401 fails. A variant with no bounds
         * matches every size.
         */
        public final boolean matches(float width, float height) {
            if (!Float.isNaN(widthMoreThan)) {
                if (width < widthMoreThan) {
                    return false;
                }
            }

            if (!Float.isNaN(heightMoreThan)) {
                if (height < heightMoreThan) {
                    return false;
                }
            }

            if (!Float.isNaN(widthLessThan)) {
                if (width > widthLessThan) {
                    return false;
                }
            }

            if (!Float.isNaN(heightLessThan)) {
                return !(height > heightLessThan);
            }

            return true;
        }
    }
}
