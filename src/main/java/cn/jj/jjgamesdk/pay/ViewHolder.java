/*
 * Caches one payment row's child views; the adapter stores it as the row view's tag.
 */
package cn.jj.jjgamesdk.pay;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView iconView;
    TextView nameView;
    TextView amountView;
    TextView descView;

    ImageView arrowView;
}
