/*
 * Holds one payment row's display data and its record JSON; the getters turn null text into empty
 * strings.
 */
package cn.jj.jjgamesdk.pay;

import android.graphics.drawable.Drawable;

public class PaymentMethod {

    public String name;
    public String description;
    public String amount;

    public int iconResId;
    /**
     * When set, the adapter shows this instead of iconResId.
     */
    public Drawable icon;

    public boolean disabled;

    public String params;

    public String getName() {
        return name != null ? name : "";
    }

    public String getDescription() {
        return description != null ? description : "";
    }

    public String getAmount() {
        return amount != null ? amount : "";
    }

}
