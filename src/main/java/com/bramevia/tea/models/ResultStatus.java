package com.bramevia.tea.models;

import java.util.Map;

/**
 * Result of a payment as the pay helper hands it over: a map with the "resultStatus" and
 * "result" entries.
 */
public class ResultStatus {
    private String resultStatus;
    private String result;

    public ResultStatus(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
