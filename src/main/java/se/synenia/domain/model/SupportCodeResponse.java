/*
 * A single string read through its getter, null until filled.
 */
package se.synenia.domain.model;

/**
 * Answer of Device.supportCode: the code the user gives to support.
 */
public class SupportCodeResponse {
    private String code;

    public String getCode() {
        return code;
    }
}
