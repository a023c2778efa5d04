package com.branetra.marsmerchant.bean;

import java.io.Serializable;

/**
 * A material order just placed (material/done, material/directDone), filled by Gson: its code,
 * the amount to pay and the merchant's balance (numbers as text). Serializable: it goes to the
 * payment screen as the extra "doneInfo".
 */
public class MaterialDoneBean implements Serializable {
    private String code;
    private String total;
    private String balance;

    public String getCode() {
        return code;
    }

    public String getTotal() {
        return total;
    }

    public String getBalance() {
        return balance;
    }
}
