/*
 * Supplies bank rows for a list or spinner from CoreBankModel items. Both getView and
 * getDropDownView delegate to getRowView, and the two differ only in the layout inflated and the
 * background applied. A new row gets a BankItemHolder stored in its tag, and a reused row reads
 * that holder back, so any recycled row must carry that tag, as rows made here do. Each bind
 * writes the bank title and, when the item names an image, the logo resolved from that name.
 */
package app.bank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.service.util.LorneLixUtils;
import app.payment.view.BankItemHolder;
import app.util.DimensionUtils;

import ir.lornelix.core.R;
import ir.lornelix.core.publicmodel.CoreBankModel;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;

import java.util.List;

public class BankAdapter extends ArrayAdapter<CoreBankModel>
{
    /**
     * Because getView and getDropDownView are both overridden, the layoutResourceId handed to the
     * superclass is never used to inflate rows; the list is what backs getItem.
     */
    public BankAdapter(Context context, int layoutResourceId, List<CoreBankModel> data)
    {
        super(context, layoutResourceId, data);

        // This layout is built but never attached to the adapter.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundResource(R.drawable.bg_list);
        relativeLayout.setPadding(DimensionUtils.getPixelSize(context, R.dimen.p_8), DimensionUtils.getPixelSize(context, R.dimen.p_8), DimensionUtils.getPixelSize(context, R.dimen.p_8), DimensionUtils.getPixelSize(context, R.dimen.p_8));
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView imgBank = new ImageView(context);
        imgBank.setImageResource(R.drawable.parsian);
        imgBank.setId(R.id.imgBank);
        RelativeLayout.LayoutParams imgBankParams = new RelativeLayout.LayoutParams(DimensionUtils.getPixelSize(context, R.dimen.w_24), DimensionUtils.getPixelSize(context, R.dimen.h_24));
        DimensionUtils.addRules(imgBankParams, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT, imgBank, imgBankParams);
        relativeLayout.addView(imgBank);

        TextView txtBankName = new TextView(context);
        txtBankName.setId(R.id.txtBankName);
        txtBankName.setTextSize(LorneLixUtils.getTextSize(context, R.dimen.t_14));
        RelativeLayout.LayoutParams txtBankNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtBankNameParams.rightMargin = DimensionUtils.getPixelSize(context, R.dimen.m_8);
        txtBankNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // LEFT_OF places the name to the left of the logo, giving a right-to-left row.
        txtBankNameParams.addRule(RelativeLayout.LEFT_OF, R.id.imgBank);
        txtBankName.setLayoutParams(txtBankNameParams);
        relativeLayout.addView(txtBankName);
    }

    public final View getRowView(int position, View row, ViewGroup parent, boolean isDropdown)
    {
        CoreBankModel item = getItem(position);
        BankItemHolder holder;

        if (row == null)
        {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The dropdown list uses item_bank and the closed spinner view uses view_bank;
            // attachToRoot is false, so the parent only supplies layout params.
            row = inflater.inflate(isDropdown ? R.layout.item_bank : R.layout.view_bank, parent, false);
            holder = new BankItemHolder(row);
            row.setTag(holder);
        }
        else
        {
            holder = (BankItemHolder) row.getTag();
        }

        // Applied only when the configured popup color is a positive resource id: dropdown rows
        // take that resource and the closed view goes transparent; otherwise the background is
        // left as the layout or an earlier bind set it.
        if (CoreHillaSdkConfig.getPopupColor(getContext()) > 0)
            row.setBackgroundResource(isDropdown ? CoreHillaSdkConfig.getPopupColor(getContext()) : R.color.transparent);

        if (item != null)
        {
            holder.setBankName(item.getTitle());

            String img = item.getImage();
            // With no image name the logo is not touched; otherwise the name is mapped to a
            // drawable id through the application context.
            if (img != null)
                holder.bankLogo.setImageResource(LorneLixUtils.getDrawableId(holder.bankLogo.getContext().getApplicationContext(), img));
        }

        return row;
    }

    @Override
    public View getDropDownView(int position, View row, ViewGroup parent)
    {
        return getRowView(position, row, parent, true);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent)
    {
        return getRowView(position, row, parent, false);
    }
}
