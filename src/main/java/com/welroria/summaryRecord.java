/*
 * Holds an account name with balance, equity, sr_usdmr, sr_usblmr and sr_pl figures, which
 * setRecord overwrites together; sr_account starts empty and the floats start at zero.
 */
package com.welroria;

class summaryRecord {

    String sr_account = new String();
    float sr_balance, sr_equity, sr_usdmr, sr_usblmr, sr_pl;

    void setRecord(final String sacct, final float sbalance, final float sequity, final float susdmr, final float susblmr, final float spl) {
        sr_account = sacct;
        sr_balance = sbalance;
        sr_equity = sequity;
        sr_usdmr = susdmr;
        sr_usblmr = susblmr;
        sr_pl = spl;
    }
}
