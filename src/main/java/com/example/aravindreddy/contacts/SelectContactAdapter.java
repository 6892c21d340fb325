package com.example.aravindreddy.contacts;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.provider.CallLog.Calls;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for call-log entries. It reads from the caller's list object directly, so positions
 * match that list.
 */
public class SelectContactAdapter extends BaseAdapter {
    Context _c;
    public List<SelectContact> _data;
    private ArrayList<SelectContact> arraylist;
    public SelectContactAdapter(List<SelectContact> data, Context c) {
        _data = data;
        _c = c;
        arraylist = new ArrayList<SelectContact>();
        arraylist.addAll(_data);

    }
    RecyclerView.ViewHolder viewHolder;
    @Override
    public int getCount() {
        return _data.size();
    }

    @Override
    public Object getItem(int position) {
        return _data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(21)
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row view is reused when one is passed in; a new row is inflated only when
        // none is.
        if (view == null) {
            // setup a new view
            LayoutInflater inflater = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row2, null);
            Log.e("Inside", "here--------------------------- In view1");
        } else {
            // convert existing one
            Log.e("Inside", "here--------------------------- In view2");

        }
        TextView name = view.findViewById(R.id.textView);
        TextView number = view.findViewById(R.id.textView2);
        TextView type = view.findViewById(R.id.textView3);

        SelectContact c = _data.get(position);

        // duration is stored in seconds; format it as hours:minutes:seconds
        // The duration is in seconds. For example, "3725.0" gives 62 minutes and 5 seconds, and
        // seconds below 10 get a leading zero ("05").
        double d=Double.parseDouble(c.getDuration());
        int minutes =(int) (d/60);
        int seconds = (int) (d % 60);
        String sec="";
        if(seconds<10)
            sec="0"+String.valueOf(seconds);
        else
            sec=String.valueOf(seconds);
        String Hour="";
        String minu="";
        // At 60 minutes or more, 62 minutes becomes hour 1 and minute "02", so the display is
        // 1:02:05.
        if(minutes>=60) {
            int hour = minutes / 60;
            Hour =String.valueOf(hour);
            minutes = minutes%60;
            if(minutes<10)
                minu="0"+String.valueOf(minutes);
            else
                minu=String.valueOf(minutes);
        }
        else{
            // Under an hour, the hour shows as "00". For example, 125.0 gives 00:2:05.
            Hour="00";
            minu=String.valueOf(minutes);
        }

        // Type codes as stored by CallLog: 1 is a received call, 2 a dialed call and 3 a missed
        // call. Any other type shows the date alone in black, so a reused row keeps no old label.
        int calType = Integer.parseInt(c.getType());
        type.setText(c.getDate());
        name.setTextColor(Color.BLACK);
        if(calType==Calls.INCOMING_TYPE)
        {
            type.setText("Received "+c.getDate());
            name.setTextColor(Color.BLACK);
        }
        if(calType==Calls.MISSED_TYPE)
        {
            type.setText("Missed "+c.getDate());
            name.setTextColor(Color.RED);
        }
        if(calType==Calls.OUTGOING_TYPE)
        {
            type.setText("Dailed "+c.getDate());
            name.setTextColor(Color.BLACK);
        }
        number.setText(c.getNumber()+"("+Hour+":"+minu+":"+sec+")");
        name.setText(c.getName());


        // The row's item is kept in the view's tag.
        view.setTag(c);
        return view;
    }

}
