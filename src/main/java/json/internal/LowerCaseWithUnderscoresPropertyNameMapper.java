/*
 * Converts between camelCase Java property names and lower_case_with_underscores JSON keys:
 * toJsonName is used on JsonWriter's write path, and toJavaName reverses it.
 */
package json.internal;

public class LowerCaseWithUnderscoresPropertyNameMapper extends PropertyNameMapper {
    // Coverage probes, filled lazily by getProbes()
    public static transient boolean[] probes;

    public LowerCaseWithUnderscoresPropertyNameMapper() {
        super();
        boolean[] $jacocoData = LowerCaseWithUnderscoresPropertyNameMapper.getProbes();
        $jacocoData[0] = true;
    }

    /**
     * Every upper-case character becomes an underscore followed by its lower-case form, so
     * firstName gives first_name. A leading capital also gets one, so URL gives _u_r_l. Non-null
     * input always yields non-null output, so this mapper always overrides the name in
     * JsonWriter.propertyName. Null passes through unchanged.
     */
    @Override
    public String toJsonName(Class<?> cls, String value) {
        boolean[] $jacocoData = LowerCaseWithUnderscoresPropertyNameMapper.getProbes();
        StringBuilder b;
        if ((value) != null) {
            $jacocoData[2] = true;
            b = new StringBuilder();
            $jacocoData[3] = true;
            char[] chars = value.toCharArray();
            $jacocoData[4] = true;
            for (char c : chars) {
                $jacocoData[5] = true;
                if (Character.isUpperCase(c)) {
                    $jacocoData[6] = true;
                    b.append('_');
                    $jacocoData[7] = true;
                    b.append(Character.toLowerCase(c));
                    $jacocoData[8] = true;
                } else {
                    b.append(c);
                    $jacocoData[9] = true;
                }
                $jacocoData[10] = true;
            }
            value = b.toString();
            $jacocoData[11] = true;
        } else {
            $jacocoData[12] = true;
        }
        $jacocoData[1] = true;
        return value;
    }

    /**
     * Each underscore is dropped and the character after it is upper-cased: first_name gives
     * firstName, and _u_r_l gives URL.
     */
    @Override
    public String toJavaName(Class<?> cls, String value) {
        boolean[] $jacocoData = LowerCaseWithUnderscoresPropertyNameMapper.getProbes();
        if (value != null) {
            $jacocoData[14] = true;
            StringBuilder b = new StringBuilder();
            $jacocoData[15] = true;
            char[] chars = value.toCharArray();
            $jacocoData[16] = true;
            // An underscore is dropped and the next character is upper-cased
            boolean upperNext = false;
            for (char c : chars) {
                // Runs of underscores collapse, so a__b gives aB, and a trailing underscore is
                // lost with nothing after it to upper-case.
                if (c == '_') {
                    $jacocoData[17] = true;
                    upperNext = true;
                } else if (upperNext) {
                    $jacocoData[18] = true;
                    b.append(Character.toUpperCase(c));
                    $jacocoData[19] = true;
                    upperNext = false;
                } else {
                    b.append(c);
                    $jacocoData[20] = true;
                }
                $jacocoData[21] = true;
            }
            value = b.toString();
            $jacocoData[22] = true;
        } else {
            $jacocoData[23] = true;
        }
        $jacocoData[13] = true;
        return value;
    }

    /**
     * Lazily fetches and caches this class's 24-slot probe array, in the same way as
     * JsonWriter.getProbes.
     */
    public static boolean[] getProbes() {
        boolean[] probes = LowerCaseWithUnderscoresPropertyNameMapper.probes;
        if (probes == null) {
            probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(2718480890495371278L,
                    "com/ralrelix/internal/json/LowerCaseWithUnderscoresPropertyNameMapper", 24);
            LowerCaseWithUnderscoresPropertyNameMapper.probes = probes;
        }
        return probes;
    }
}
