/*
 * Binds a list of BluetoothDevice objects to list rows, each showing the device name, its address
 * and an icon text drawn in an icon font. The constructor keeps the caller's list and a
 * LayoutInflater taken from the activity. getCount and getView read that kept list reference, and
 * getView reuses recycled rows through a ViewHolder stored as each row's tag.
 */
package com.daltanix.speedcontroller.adapter;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.utils.AppConstants;
import com.daltanix.speedcontroller.utils.FontManagerUtils;

import java.util.ArrayList;

public class DeviceAdapter extends ArrayAdapter<BluetoothDevice> {

   private LayoutInflater inflater=null;

   private ArrayList<BluetoothDevice> _listBluetoothDevices;
   private Activity _activity;

   public DeviceAdapter( Activity activity, int resource, ArrayList<BluetoothDevice> objects){
      super( activity, resource, objects );
      // An exception while storing the references or fetching the inflater ends the constructor
      // silently, with only the fields set so far.
      try{
         this._activity = activity;
         this._listBluetoothDevices = objects;
         inflater = (LayoutInflater)_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      } catch (Exception ex){
         return;
      }
   }

   @Override
   public int getCount()
   {
      // The size comes from the list reference kept by this class.
      return _listBluetoothDevices.size();
   }

   @Override
   public long getItemId( int position )
   {
      // The row position doubles as the id, so an item's id changes if the list is reordered.
      return position;
   }

   public View getView( int position, View convertView, ViewGroup parent ) {
      final ViewHolder mHolder;
      View mRowView = convertView;
      try {
         // A recycled row already carries its ViewHolder as tag, so the view lookups and font
         // setup below run only for freshly inflated rows.
         if ( convertView != null) {
            mHolder = (ViewHolder) convertView.getTag();
         } else {
            mRowView = inflater.inflate(R.layout.list_item_device, null);
            mHolder = new ViewHolder();
            mHolder.display_name = mRowView.findViewById(R.id.device_name);
            mHolder.display_address = mRowView.findViewById(R.id.device_address);
            mHolder.tvIconBluetooth = mRowView.findViewById(R.id.tvIconBluetooth);
            // The icon font is applied once when the row is created, and recycled rows keep it.
            mHolder.tvIconBluetooth.setTypeface(FontManagerUtils.getTypeface(mRowView.getContext(), AppConstants.FONTAWESOME));
            mRowView.setTag(mHolder);
         }

         BluetoothDevice device = _listBluetoothDevices.get( position );
         String display_name = device.getName();
         // A null or empty name falls back to the unknown_device string, so the row never shows a
         // blank name.
         if ( display_name != null && display_name.length() > 0 ) {
            mHolder.display_name.setText(display_name);
         } else {
            mHolder.display_name.setText(R.string.unknown_device);
         }
         mHolder.display_address.setText(device.getAddress());
      } catch (Exception e) {
         return mRowView;
      }
      return mRowView;
   }

   /**
    * This overload returns its argument unchanged. ArrayAdapter's getItem(int) is still the lookup
    * by position.
    */
   public BluetoothDevice getItem(BluetoothDevice pos) {
      return pos;
   }

   /**
    * Caches the three TextViews of a row so that rebinding skips findViewById.
    */
   public class ViewHolder {
      public TextView display_name;
      public TextView display_address;
      public TextView tvIconBluetooth;
   }
}
