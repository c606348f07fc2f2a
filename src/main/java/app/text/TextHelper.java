/*
 * Static string and number helpers. Some append to a caller's StringBuilder and return its full
 * text, some return a new StringBuilder for further appends, and some concatenate directly. Two
 * compute linear and sine transforms. No state is kept between calls.
 */
package app.text;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Type;

import org.xmlpull.v1.XmlPullParser;

public class TextHelper {

    /**
     * Shifts value by origin, scales it, then adds offset. For value 5, origin 3, scale 2 and
     * offset 1, the result is 2 × (5 − 3) + 1 = 5.
     */
    public static float scaleOffset(float value, float origin, float scale, float offset) {
        return scale * (value - origin) + offset;
    }

    /**
     * Math.sin takes radians, so value π/2 with scale 3 and offset 1 gives 4.
     */
    public static double sinScaleOffset(double value, double scale, double offset) {
        return offset + scale * Math.sin(value);
    }

    /**
     * Appends to the caller's builder and returns all of its text, not only the new part. A
     * builder holding "id=" with 7 and ";" returns "id=7;" and keeps that content.
     */
    public static String appendIntThenString(StringBuilder builder, int intValue, String stringValue) {
        builder.append(intValue);
        builder.append(stringValue);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendThreeStrings(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String stringValue) {
        builder.append(parser.getPositionDescription());
        builder.append(stringValue);
        return builder.toString();
    }

    public static StringBuilder newBuilderFrom(String value) {
        StringBuilder builder = new StringBuilder();
        builder.append(value);
        return builder;
    }

    public static StringBuilder newBuilderWithInt(String first, int second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }

    public static StringBuilder newBuilderWithTwo(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }

    public static StringBuilder newBuilderWithThree(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }

    /**
     * Writes lowercase hex with no prefix. Negative values appear as their 32-bit two's
     * complement, so -1 becomes "ffffffff". Nothing is returned, so callers read the builder
     * afterwards.
     */
    public static void appendHex(int value, StringBuilder builder, String tail) {
        builder.append(Integer.toHexString(value));
        builder.append(tail);
    }

    public static String appendViewInfo(RecyclerView view, StringBuilder builder) {
        // RecyclerView's own exception label, built from its public getters
        builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return builder.toString();
    }

    /**
     * The simple name is written twice, around middle. For String with middle "/" and an empty
     * tail, the appended text is "String/String".
     */
    public static String appendSimpleNames(Class type, StringBuilder builder, String middle, String tail) {
        builder.append(type.getSimpleName());
        builder.append(middle);
        builder.append(type.getSimpleName());
        builder.append(tail);
        return builder.toString();
    }

    /**
     * Java string concatenation writes a null prefix as "null".
     */
    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatObject(String prefix, Fragment value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatType(String prefix, Type value) {
        return prefix + value;
    }
}
