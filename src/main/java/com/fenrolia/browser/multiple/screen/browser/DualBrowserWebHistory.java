/*
 * Lists browsing-history rows read through DualBrowserDatabase.mydualhistory, where each row
 * splits on newlines into a key and two shown fields. Tapping a row's open icon stores its second
 * field in static weburllink, sets SingleBrowserMainActivity.urlcheck to 1 and starts that
 * activity, leaving this one on the back stack. Tapping the delete icon removes the row by its key
 * and reloads the list. The list only changes after a delete, because nothing reloads it in the
 * background.
 */
package com.fenrolia.browser.multiple.screen.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class DualBrowserWebHistory extends AppCompatActivity {
    TextView titleWeb,web_url;
    ListView mlistview;
    ImageView showurl,deltetewebslink;
    private DualBrowserWebHistory.LogAdapter adapter;
    DualBrowserDatabase DualBrowserdb;
    /**
     * Link chosen from this list. It is static so that it stays readable after another activity
     * has been started.
     */
    static String weburllink;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.urlhistory_);
        DualBrowserdb=new DualBrowserDatabase(DualBrowserWebHistory.this);
        mlistview=findViewById(R.id.display_historyitems);
        adapter=new DualBrowserWebHistory.LogAdapter(DualBrowserWebHistory.this);
        mlistview.setAdapter(adapter);

    }
    private class LogAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<String> messages;

        public LogAdapter(Context context){
            this.context=context;
            DualBrowserdb=new DualBrowserDatabase(context);
            // Rows are read once, when the adapter is built in onCreate.
            messages=DualBrowserdb.mydualhistory();
            DualBrowserdb.close();

        }
        @Override
        public int getCount() {
            return messages.size();
        }
        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView==null){
                LayoutInflater inflater= LayoutInflater.from(context);
                convertView= inflater.inflate(R.layout.brwoserhistorylistview,null,false);
            }
            titleWeb=convertView.findViewById(R.id.website_urlhistory);
            web_url=convertView.findViewById(R.id.history_url);
            showurl=convertView.findViewById(R.id.load_urlshow);
            deltetewebslink=convertView.findViewById(R.id.removhistorybtn);
            // Field 0 is the key for dualhistory_delete, and fields 1 and 2 are shown. A row with
            // fewer than three fields throws here.
            final String[] split = messages.get(position).split("\n");
            titleWeb.setText("" +split[1]);
            web_url.setText(""+split[2]);
            showurl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SingleBrowserMainActivity.urlcheck=1;
                    // Field 1 is the link passed on, which is the text shown in titleWeb. For
                    // "3\nX\nY" the link is "X".
                    weburllink=split[1];
                    startActivity(new Intent(DualBrowserWebHistory.this,SingleBrowserMainActivity.class));
                }
            });
            deltetewebslink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The key is the first field of this row, which the split captured when the
                    // row was bound.
                    DualBrowserdb.dualhistory_delete(split[0]);
                    RefreshWeb();
                }
            });

            return convertView;
        }
        public void RefreshWeb() {
            DualBrowserDatabase database=new DualBrowserDatabase(context);
            // messages is replaced on the calling thread, which is the UI thread when this is
            // reached from the delete click. Only the change notification is posted.
            messages=database.mydualhistory();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
            database.close();
        }
    }
}
