/*
 * Backs the payment-method ListView with an in-memory list that grows only through addItems, which
 * also refreshes the view. getView inflates a row layout only when no recycled view is given,
 * caches the row's child views in a ViewHolder stored as the view's tag, and then binds one
 * PaymentMethod's icon, texts and arrow to it.
 */
package cn.jj.jjgamesdk.pay;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jj.util.CommonUtils;
import cn.jj.lib.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

class PaymentMethodAdapter extends BaseAdapter {

    Context context;
    List<PaymentMethod> items;
    LayoutInflater inflater;
    int expandIconRes;

    public PaymentMethodAdapter(Context c) {
        context = c;
        items = new ArrayList<PaymentMethod>();
        inflater = LayoutInflater.from(context);
        // Resolved once here, since every row shows the same arrow icon.
        expandIconRes = ResourceUtils.getDrawableId(c, "jjgm_btn_expand");
    }

    public void addItems(List<PaymentMethod> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An item's ID is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating and looking up child views happens only for a new row; a recycled row reuses
        // the holder kept in its tag.
        if (convertView == null) {
            int layoutId = ResourceUtils.getLayoutId(context, "jjgamesdk_item_selpaymeth");
            convertView = inflater.inflate(layoutId, null);
            holder = new ViewHolder();
            int iconId = ResourceUtils.getIdByName(context, "");
            holder.iconView = (ImageView) convertView.findViewById(iconId);
            holder.nameView = (TextView) convertView.findViewById(ResourceUtils.getIdByName(context, "jjgm_spm_item_paymeth"));
            holder.amountView = (TextView) convertView.findViewById(ResourceUtils.getIdByName(context, ""));
            holder.descView = (TextView) convertView.findViewById(ResourceUtils.getIdByName(context, ""));
            holder.arrowView = (ImageView) convertView.findViewById(ResourceUtils.getIdByName(context, ""));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PaymentMethod info = items.get(position);
        // A Drawable set on the item takes priority over its resource ID.
        if (info.icon == null) {
            holder.iconView.setImageResource(info.iconResId);
        } else {
            holder.iconView.setImageDrawable(info.icon);
        }
        holder.nameView.setText(info.getName());
        holder.amountView.setText(info.getAmount());
        holder.arrowView.setImageResource(expandIconRes);

        // A row without description text hides the description view with GONE, so it takes no
        // space.
        if (!CommonUtils.isEmpty(info.getDescription())) {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(info.getDescription());
        } else {
            holder.descView.setVisibility(View.GONE);
        }
        // Disabled rows get gray text and a hidden arrow; INVISIBLE keeps the arrow's space, so
        // the row lines up with the others.
        if (info.disabled) {
            holder.nameView.setTextColor(Color.GRAY);
            holder.amountView.setTextColor(Color.GRAY);
            holder.descView.setTextColor(Color.GRAY);
            holder.arrowView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

}
