/*
 * Starts payment for a tapped row by reading its PaymentMethod from the activity's adapter and
 * passing the row's params to startPayment.
 */
package cn.jj.jjgamesdk.pay;

import android.view.View;
import android.widget.AdapterView;

class PaymentItemClickListener implements AdapterView.OnItemClickListener {

    final JJGamePaymentActivity activity;

    PaymentItemClickListener(JJGamePaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PaymentMethod paymentMethod = (PaymentMethod) activity.adapter.getItem(position);
        // Disabled rows, such as gold pay with too little gold, do nothing when tapped.
        if (paymentMethod.disabled) {
            return;
        }
        String params = paymentMethod.params;
        activity.startPayment(params);
    }

}
