/*
 * Lists the dual browser's bottom-pane history rows read through
 * DualBrowserDatabase.dual_browser_bottomweb. Each row splits on newlines into a key and two shown
 * fields. Tapping the open icon stores the second field in static websiteurl, sets
 * SingleBrowserMainActivity.history_flag to 2 and starts that activity, keeping this one on the
 * back stack. Tapping the delete icon removes the row through dual_bottomhistory_delete and
 * reloads the list. No background refresh runs, so the list changes only after a delete.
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

public class MultipleDualHistory extends AppCompatActivity {
    TextView mywebsite,urlwebsite;
    ListView mlistview;
    ImageView showurl,deletehistory;
    private LogAdapter databaseadapter;
    DualBrowserDatabase DualBrodatabase;
    /**
     * Link chosen from this list. It is static so that it stays readable after
     * SingleBrowserMainActivity starts.
     */
    static String websiteurl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
        DualBrodatabase=new DualBrowserDatabase(MultipleDualHistory.this);
        mlistview=findViewById(R.id.display_historyitems);
        databaseadapter=new LogAdapter(MultipleDualHistory.this);
        mlistview.setAdapter(databaseadapter);
    }
    private class LogAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<String> messages;

        public LogAdapter(Context context){
            this.context=context;
            DualBrodatabase=new DualBrowserDatabase(context);
            // Rows are read once, when onCreate builds the adapter.
            messages=DualBrodatabase.dual_browser_bottomweb();
            DualBrodatabase.close();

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
            mywebsite=convertView.findViewById(R.id.website_urlhistory);
            urlwebsite=convertView.findViewById(R.id.history_url);
            showurl=convertView.findViewById(R.id.load_urlshow);
            deletehistory=convertView.findViewById(R.id.removhistorybtn);
            // Field 0 is the delete key, and fields 1 and 2 fill the two text views. Rows need at
            // least three fields, or indexing throws here.
            final String[] split = messages.get(position).split("\n");
            mywebsite.setText("" +split[1]);
            urlwebsite.setText(""+split[2]);
            showurl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The value 2 is set just before websiteurl and the activity start, so the
                    // started activity sees both together.
                    SingleBrowserMainActivity.history_flag=2;
                    websiteurl=split[1];
                    startActivity(new Intent(MultipleDualHistory.this,SingleBrowserMainActivity.class));
                }
            });
            deletehistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletes by this row's first field, which the split captured when the row was
                    // bound.
                    DualBrodatabase.dual_bottomhistory_delete(split[0]);
                    refresh();
                }
            });

            return convertView;
        }
        public void refresh() {
            DualBrowserDatabase database=new DualBrowserDatabase(context);
            // messages is replaced on the caller's thread, the UI thread for the delete click, and
            // only notifyDataSetChanged is posted.
            messages=database.dual_browser_bottomweb();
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
