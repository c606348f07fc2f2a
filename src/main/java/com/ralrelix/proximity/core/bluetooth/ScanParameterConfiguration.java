package com.ralrelix.proximity.core.bluetooth;

/**
 * Scan filter settings for the devices whose model matches modelPattern (a regular expression).
 */
public class ScanParameterConfiguration {

    /**
     * FULL_LENGTH filters on manufacturer data of the fixed beacon length, ANY_LENGTH accepts data
     * of any length. Callers test the ordinal, so keep this order.
     */
    public enum FilterMatchType {
        FULL_LENGTH,
        ANY_LENGTH
    }

    private String modelPattern;
    private FilterMatchType matchType;

    public String getModelPattern() {
        return modelPattern;
    }

    public void setModelPattern(String modelPattern) {
        this.modelPattern = modelPattern;
    }

    public FilterMatchType getMatchType() {
        return matchType;
    }

    public void setMatchType(FilterMatchType matchType) {
        this.matchType = matchType;
    }
}
