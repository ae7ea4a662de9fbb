/*
 * Binds a list of AddressListBean.DataBean entries to address rows, caching each row's child views
 * in a ViewHolder stored in the row's tag. Two flags shape each row. isShowEdit is fixed when the
 * adapter is built and decides whether row clicks, long clicks and the edit area are wired up.
 * isShowItemSelect can be changed later and shows or hides a checkbox on each row. User actions go
 * out through three optional callbacks that carry the row position, and each callback is
 * null-checked before use.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private Context context;
    /**
     * 是否显示编辑图标
     */
    private boolean isShowEdit = false;
    private boolean isShowItemSelect = false;// 是否显示item选择
    private List<AddressListBean.DataBean> mList;

    public OnItemSelectListener getOnItemSelectListener() {
        return onItemSelectListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public boolean isShowItemSelect() {
        return isShowItemSelect;
    }

    /**
     * Calls notifyDataSetChanged so rows already on screen are rebound and their checkboxes appear
     * or disappear at once.
     */
    public void setShowItemSelect(boolean showItemSelect) {
        isShowItemSelect = showItemSelect;
        notifyDataSetChanged();
    }

    private OnItemSelectListener onItemSelectListener;

    private OnItemLongClickListener itemLongClickListener;

    public OnItemLongClickListener getItemLongClickListener() {
        return itemLongClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Fires from a long press on the whole row, and only when the adapter was built with
     * isShowEdit true.
     */
    public interface OnItemLongClickListener{
        void onItemLongClick(int position);
    }

    public AddressListAdapter(Context context, List<AddressListBean.DataBean> list) {
        this.context = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);

    }
    /**
     * Only this constructor can set isShowEdit, and there is no setter, so the edit mode stays as
     * chosen for the adapter's lifetime.
     */
    public AddressListAdapter(Context context, List<AddressListBean.DataBean> list,boolean isShowEdit) {
        this.context = context;
        this.mList = list;
        this.isShowEdit=isShowEdit;
        inflater = LayoutInflater.from(context);

    }

    public void setOnItemClick(MyItemClick mItemClick) {
        this.myItemClick = mItemClick;
    }

    private MyItemClick myItemClick;

    /**
     * Fired with the same position both by a tap on the whole row and by a tap on the edit area,
     * so the receiver has to check the View it gets to tell the two apart.
     */
    public interface MyItemClick {
        void onItemClick(View v, int pos);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Shows the shared empty-state layout instead of an address row when the list is null or
        // has no entries.
        if (null == mList || mList.size() == 0) {
            convertView = inflater.inflate(R.layout.item_common_empty, null);
        } else {
            ViewHolder viewHolder = null;
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_address_list, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_name_or_phone = (TextView)convertView.findViewById(R.id.tv_name_or_phone);
                viewHolder.tv_address = (TextView)convertView.findViewById(R.id.tv_address);
                viewHolder.tv_status = (TextView)convertView.findViewById(R.id.tv_status);
                viewHolder.tv_number = (TextView)convertView.findViewById(R.id.tv_number);
                viewHolder.ll_image = (LinearLayout) convertView.findViewById(R.id.ll_image);
                viewHolder.ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
                viewHolder.itemAddressList = (CheckBox) convertView.findViewById(R.id.item_address_list);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Listeners are set again on every bind because they capture this call's position;
            // otherwise a recycled row would report the position it was first built for.
            if(isShowEdit) {
                viewHolder.ll_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myItemClick != null) {
                            myItemClick.onItemClick(v, position);
                        }
                    }
                });
                viewHolder.ll_all.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (itemLongClickListener != null){
                            itemLongClickListener.onItemLongClick(position);
                        }
                        // Returning true consumes the long press, so the click listener on the
                        // same row does not also fire.
                        return true;
                    }
                });
                //点击的是编辑图标
                viewHolder.ll_image.setVisibility(View.VISIBLE);
                viewHolder.ll_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myItemClick != null) {
                            myItemClick.onItemClick(v, position);
                        }
                    }
                });
            }else {
                viewHolder.ll_image.setVisibility(View.GONE);
            }
            final AddressListBean.DataBean dataBean = mList.get(position);
            viewHolder.itemAddressList.setVisibility(isShowItemSelect ? View.VISIBLE :View.GONE);//是否显示选择框
            // The old listener is removed first so that setChecked on a recycled row does not fire
            // the previous row's callback with the previous position.
            viewHolder.itemAddressList.setOnCheckedChangeListener(null);
            viewHolder.itemAddressList.setChecked(dataBean.isSelect());
            // The adapter never writes the new state back into dataBean, so the listener must
            // update isSelect itself or the tick reverts when the row is rebound.
            viewHolder.itemAddressList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (onItemSelectListener != null){
                        onItemSelectListener.onItemSelect(b,position);
                    }
                }
            });
            // The default-address label shows only when getIsDefault() returns exactly 1.
            if(dataBean.getIsDefault() ==1){
                viewHolder.tv_status.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tv_status.setVisibility(View.GONE);
            }
            viewHolder.tv_name_or_phone.setText(dataBean.getBuyer()+" "+dataBean.getTelephone());
            String address ="";
            String isAddAddressUseInput = SharePreferenceMethodUtils.getIsAddAddressUseInput();
            // The comma-separated format is used only when the stored flag is the string "1"; any
            // other value, including an unset one, falls through to the space-separated format.
            if (ValidateUtil.isNotNull(isAddAddressUseInput) && isAddAddressUseInput.equals("1")){
                // Every present part except getAddress3 gets a trailing comma. Address "12 Main
                // St", city "Springfield" and address3 "10001" give "12 Main
                // St,Springfield,10001". Without address3 the text ends in a comma.
                if (ValidateUtil.isNotNull(dataBean.getAddress()))address += dataBean.getAddress()+",";
                if (ValidateUtil.isNotNull(dataBean.getAddress2()))address += dataBean.getAddress2()+",";
                if (ValidateUtil.isNotNull(dataBean.getCity()))address += dataBean.getCity()+",";
                if (ValidateUtil.isNotNull(dataBean.getProvince()))address += dataBean.getProvince()+",";
                if (ValidateUtil.isNotNull(dataBean.getExtra2()))address += dataBean.getExtra2()+",";
                if (ValidateUtil.isNotNull(dataBean.getAddress3()))address += dataBean.getAddress3();

            }else {
            // This format joins only address, address2 and address3 with spaces, leaving out city,
            // province and getExtra2.
            if(ValidateUtil.isNotNull(dataBean.getAddress())){
                address += dataBean.getAddress()+" ";
            }
            if(ValidateUtil.isNotNull(dataBean.getAddress2())){
                address += dataBean.getAddress2()+" ";
            }
            if(ValidateUtil.isNotNull(dataBean.getAddress3())){
                address += dataBean.getAddress3();
            }
            }
            viewHolder.tv_address.setText(address);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name_or_phone, tv_number, tv_status, tv_address;
        CheckBox itemAddressList;
        LinearLayout ll_image,ll_all;
    }

    /**
     * Reports the new checked state and the row position whenever the checkbox changes after
     * binding.
     */
    public interface OnItemSelectListener{
        void onItemSelect(boolean isChecked,int position);
    }
}
