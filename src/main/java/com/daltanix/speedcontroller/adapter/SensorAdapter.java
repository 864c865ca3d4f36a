/*
 * Shows SensorBleDevice entries in a list. Each row gives the wrapped BluetoothDevice's name and
 * address, plus a circle icon that is filled or empty depending on the sensor's button state. The
 * caller's list is kept and counted directly, and rows are recycled through a ViewHolder stored as
 * the row tag. Any exception during binding returns the row as bound so far.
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
import com.daltanix.speedcontroller.ui.list_devices.model.SensorBleDevice;

import java.util.ArrayList;

public class SensorAdapter extends ArrayAdapter<SensorBleDevice>{
   private LayoutInflater inflater=null;

   private ArrayList<SensorBleDevice> _listBluetoothDevices;
   private Activity _activity;

   public SensorAdapter(Activity activity, int resource, ArrayList<SensorBleDevice> objects){
      super( activity, resource, objects );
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
      // The size comes from the list reference kept here.
      return _listBluetoothDevices.size();
   }

   @Override
   public long getItemId( int position )
   {
      // The position serves as the id, so ids follow list order.
      return position;
   }

   public View getView( int position, View convertView, ViewGroup parent ) {
      final ViewHolder mHolder;
      View mRowView = convertView;
      try {
         if ( convertView != null) {
            mHolder = (ViewHolder) convertView.getTag();
         } else {
            // This uses the sensor row layout. The icon view shows state through its background
            // drawable, so no typeface is applied to it.
            mRowView = inflater.inflate(R.layout.list_item_device_sensor, null);
            mHolder = new ViewHolder();
            mHolder.display_name = mRowView.findViewById(R.id.device_name);
            mHolder.display_address = mRowView.findViewById(R.id.device_address);
            mHolder.tvIconBluetooth = mRowView.findViewById(R.id.tvIconBluetooth);
            mRowView.setTag(mHolder);
         }

         SensorBleDevice device = _listBluetoothDevices.get( position );
         // getDevice() supplies both the name and the address. An exception from it, for example a
         // null device, skips the rest of the binding through the catch.
         String display_name = device.getDevice().getName();
         if ( display_name != null && display_name.length() > 0 ) {
            mHolder.display_name.setText(display_name);
         } else {
            mHolder.display_name.setText(R.string.unknown_device);
         }
         mHolder.display_address.setText(device.getDevice().getAddress());
         // Only the exact string "01" counts as pressed; any other value, such as "00", gets the
         // outline icon. The background is set on every bind so that a recycled row does not keep
         // the previous sensor's icon. A null button value throws here, and the row returns with
         // its name and address updated but the old background.
         if (device.getBotonPresionado().equals("01")){
            mHolder.tvIconBluetooth.setBackground(getContext().getDrawable(R.drawable.checkbox_marked_circle));
         }else{
            mHolder.tvIconBluetooth.setBackground(getContext().getDrawable(R.drawable.checkbox_blank_circle_outline));
         }
      } catch (Exception e) {
         return mRowView;
      }
      return mRowView;
   }

   /**
    * This overload returns its argument without consulting the list. Positional access stays with
    * ArrayAdapter's getItem(int).
    */
   public BluetoothDevice getItem(BluetoothDevice pos) {
      return pos;
   }

   public class ViewHolder {
      public TextView display_name;
      public TextView display_address;
      public TextView tvIconBluetooth;
   }
}
