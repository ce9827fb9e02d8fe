/*
 * Lists the bookmarks in the url_history table, each row with its title, URL, a delete button and
 * an open button. A background Refresher thread reloads the list once a second until the activity
 * is destroyed, and a delete reloads it at once. Opening a row sets
 * SingleBrowserMainActivity.mychecker to 2, stores the URL in static mwebsitelink, starts that
 * screen and finishes this one.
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

public class DualBrowserBookmark extends AppCompatActivity {
    TextView multiplerwebsite,websiteurl;
    ImageView DeleteURL,URLDisplay;
    ListView listView;
   DualBrowserDatabase mydb;
   private LogAdapter logAdapter;
   /**
    * Static holder of the last chosen URL, readable through the class after this screen finishes.
    */
   static String mwebsitelink;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_dual);
        mydb = new DualBrowserDatabase(this);
        listView = findViewById(R.id.listview_bottomweb);
        logAdapter = new LogAdapter(this);
        listView.setAdapter(logAdapter);

       // Started only after the adapter exists, because the thread calls logAdapter.refresh.
       Refresher refresher = new Refresher();
       refresher.start();

    }
    private class Refresher extends Thread
    {

        @Override
        public void run()
        {
            super.run();
            // isDestroyed is checked once per pass, so one more refresh can run after destruction
            // before the thread ends. An interrupt is caught and logged, and the loop carries on.
            while (!isDestroyed())
            {
                try {
                    sleep(1000);
                    logAdapter.refresh();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private class LogAdapter extends BaseAdapter {

        private ArrayList<String> messages;
        private Context context;
        public LogAdapter(Context context)
        {
            this.context = context;
            // Overwrites the helper made in onCreate; the delete handler later calls through this
            // field.
            mydb = new DualBrowserDatabase(context);
            messages = mydb.getdualincoginitobookmarks();
            mydb.close();
        }
        @Override
        public int getCount()
        {
            return messages.size();
        }

        @Override
        public Object getItem(int position)
        {
            return messages.get(position);

        }

        @Override
        public long getItemId(int position)
        {
            return position;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {

            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_datalist_display, null, false);

            }
            multiplerwebsite = convertView.findViewById(R.id.browser_urlwebsite);
            websiteurl = convertView.findViewById(R.id.title_websiteurl);
            DeleteURL = convertView.findViewById(R.id.remove_websiteurl);
            URLDisplay = convertView.findViewById(R.id.load_urlshow);
            // Same "id\ntitle\nurl" layout as the rows from getdualincoginitobookmarks: index 0 is
            // the key used for delete, and index 2 is the URL that gets opened.
            final String[] split = messages.get(position).split("\n");

            multiplerwebsite.setText(""+split[1]);
            websiteurl.setText(""+split[2]);
            DeleteURL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    mydb.deletedualBookmarks(split[0]);
                    refresh();
                }
            });
            URLDisplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // mychecker and the URL are set before SingleBrowserMainActivity starts, so
                    // both are in place when it does.
                    SingleBrowserMainActivity.mychecker=2;
                    mwebsitelink=split[2];
                    startActivity(new Intent(DualBrowserBookmark.this,SingleBrowserMainActivity.class));
                    finish();
                }
            });

            return convertView;
        }

        /**
         * Queries on the calling thread, which is the Refresher thread every second or the main
         * thread after a delete. The list is swapped only inside runOnUiThread, so the data change
         * and notifyDataSetChanged happen together on the main thread.
         */
        public void refresh() {

            DualBrowserDatabase dualBrowserDatabase = new DualBrowserDatabase(context);
            final ArrayList<String> rows = dualBrowserDatabase.getdualincoginitobookmarks();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messages = rows;
                    notifyDataSetChanged();
                }
            });
            // The rows are already in memory, so closing here does not affect the pending swap.
            dualBrowserDatabase.close();
        }
    }
}
