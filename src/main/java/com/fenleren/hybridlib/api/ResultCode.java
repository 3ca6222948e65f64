/*
 * Maps each result constant to its string code, which getCode returns. The two success codes are 0
 * and 200, and every error code is negative.
 */
package com.fenleren.hybridlib.api;

public enum ResultCode {
    SUCCESS("0"),
    DATA_SUCCESS("200"),
    ERR_SERVER_301("-301"),
    ERR_SERVER_302("-302"),
    ERR_NETWORK("-1"),
    ERR_NETWORK_TIMEOUT("-2"),
    ERR_NETWORK_JSON("-3"),
    ERR_NETWORK_IO("-4"),
    ERR_NETWORK_URL("-5"),
    ERR_FILE_EXCEPTION("-80"),
    ERR_DATA_FAIL("-77"),
    ERR_UNKNOWN("-99");

    private String code;

    private ResultCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
