/*
 * Shows the saved bookmark rows from DualBrowserDatabase in a list, where each row is one string
 * whose newline-separated fields give a key, two display texts and the link to open. LogAdapter
 * reads the rows when it is built, and a Refresher thread reloads them once a second for as long
 * as the activity lives. Tapping a row's delete icon removes the row by its key and reloads the
 * list. Tapping its open icon passes the link through static state to SingleBrowserMainActivity
 * and closes this screen.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class DualBrowserHistory extends AppCompatActivity {

    TextView url_title,websiteurl;
    ImageView deleteUrl,showurl;
    DualBrowserDatabase browserDatabase;
    ListView listView;
    private LogAdapter dbadapter;
    /**
     * Link of the last row opened. It is static, so it outlives this activity, which finishes
     * right after setting it.
     */
    static String dblinkshow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_browser_listview);
        browserDatabase=new DualBrowserDatabase(DualBrowserHistory.this);
        listView=findViewById(R.id.listview_bottomweb);
        dbadapter=new LogAdapter(DualBrowserHistory.this);
        listView.setAdapter(dbadapter);
        // Starts the background reload loop, which keeps calling dbadapter.Refresh until the
        // activity is destroyed.
        new Refresher().start();
    }
    private class LogAdapter extends BaseAdapter{
        private Context context;
        private ArrayList<String> messages;

        public LogAdapter(Context context){
            this.context=context;
            browserDatabase=new DualBrowserDatabase(context);
            // The first rows are read synchronously here, so the list has data before the first
            // Refresher tick a second later.
            messages=browserDatabase.getBookmarks();
            browserDatabase.close();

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
                convertView= inflater.inflate(R.layout.activity_bottom_listview,null,false);
            }
            url_title=convertView.findViewById(R.id.browser_urlwebsite);
            websiteurl=convertView.findViewById(R.id.title_websiteurl);
            deleteUrl=convertView.findViewById(R.id.remove_websiteurl);
            showurl=convertView.findViewById(R.id.load_urlshow);
            // Field 0 is the key passed to deleteBookmarks, fields 1 and 2 are shown, and field 2
            // is also the link opened. A row "7\nA\nB" splits into ["7","A","B"]. A row with fewer
            // than three fields throws ArrayIndexOutOfBoundsException here.
            final String[] split = messages.get(position).split("\n");
            url_title.setText("" +split[1]);
            websiteurl.setText(""+split[2]);

            deleteUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is reloaded from the database after the delete rather than having
                    // the row removed from messages locally.
                    browserDatabase.deleteBookmarks(split[0]);
                    Refresh();
                }
            });
            showurl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before startActivity so that SingleBrowserMainActivity sees the flag
                    // together with dblinkshow when it starts.
                    SingleBrowserMainActivity.mychecker =1;
                    dblinkshow=split[2];
                    Toast.makeText(context,""+dblinkshow,Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(DualBrowserHistory.this,SingleBrowserMainActivity.class));
                    finish();
                }
            });
return convertView;
        }
        /**
         * Can be called from Refresher off the UI thread, so the rows read are handed to the list
         * on the UI thread, together with notifyDataSetChanged.
         */
        public void Refresh() {
            // A separate helper is opened for each call. Closing it after posting is fine for the
            // Runnable, because it only captures rows, which was already read.
            DualBrowserDatabase database=new DualBrowserDatabase(context);
            final ArrayList<String> rows=database.getBookmarks();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messages=rows;
                    notifyDataSetChanged();
                }
            });
            database.close();
        }
    }
    // Reloads the bookmark list once a second until this screen is destroyed
    private class Refresher extends Thread {
        @Override
        public void run() {
            super.run();
            // The check runs before each sleep, so one more reload can happen after the activity
            // is destroyed.
            while (!isDestroyed()){
                try {
                    sleep(1000);
                    dbadapter.Refresh();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
