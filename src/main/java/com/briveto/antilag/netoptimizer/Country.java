package com.briveto.antilag.netoptimizer;

/**
 * One row of the country picker: the display name and its ISO 3166 code.
 */
public class Country {
    private final String name;
    private final String code;

    public Country(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
