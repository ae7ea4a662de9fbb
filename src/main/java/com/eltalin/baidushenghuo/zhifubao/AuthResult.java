/*
 * Parses the raw auth result map. resultStatus is copied directly, and the result string is split
 * into key=value pairs from which only result_code and auth_code are kept. Each field stays null
 * when its source is missing.
 */
package com.eltalin.baidushenghuo.zhifubao;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus 为 "9000" 且 result 中 result_code 为 "200" 表示授权成功。
 * result 形如 success=true&result_code=200&auth_code=xxx
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets 取值时去掉两端的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Pairs without '=' are skipped. A value may itself contain '=', since only the first one
        // splits. A repeated key keeps its last value.
        for (String pair : result.split("&")) {
            int index = pair.indexOf('=');
            if (index < 0) {
                continue;
            }
            String key = pair.substring(0, index);
            String value = pair.substring(index + 1);
            // Only a value wrapped at both ends is unwrapped: with removeBrackets,
            // result_code="200" gives 200, while a value with a quote at one end only is kept as
            // is.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
