/*
 * Lists the bookmarks kept in the private single-browser table, one row per bookmark with its
 * title, URL, a delete button and an open button. The adapter reads every row once when it is
 * built. Delete removes the row by key, then reloads and redraws. Open stores the URL in static
 * weburl, sets PrivateSingleBrowserMain.checkflag to 1, starts that screen and finishes this one.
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

public class BrowserBookmarkActivity extends AppCompatActivity {
    TextView website_url,webtitle;
    ListView mlistview;
    ImageView DisplayUrllist, deleteUrl;
    /**
     * Static, so the URL picked here can still be read through the class after this activity
     * finishes.
     */
    static String weburl;
    private privatebrowserLog mlogadapter;
   /**
    * The adapter constructor replaces this helper with its own and closes it; the delete handler
    * then uses this field, and getWritableDatabase reopens the database.
    */
   DualBrowserDatabase dualBrowserDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privatebr_bookmark);
        dualBrowserDatabase = new DualBrowserDatabase(this);
        mlistview = findViewById(R.id.privatebrowser_listview);
        mlogadapter = new privatebrowserLog(this);
        mlistview.setAdapter(mlogadapter);
    }

    private class privatebrowserLog extends BaseAdapter {

        private ArrayList<String> bookmarks;
        private Context context;

        public privatebrowserLog(Context context) {
            this.context = context;
            dualBrowserDatabase = new DualBrowserDatabase(context);
            bookmarks = dualBrowserDatabase.bookmarksgetersingle();
            dualBrowserDatabase.close();
        }

        @Override
        public int getCount() {
            return bookmarks.size();
        }

        @Override
        public Object getItem(int position) {
            return bookmarks.get(position);

        }

        @Override
        public long getItemId(int position) {
            return position;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // Inflated with no parent the first time, then reused whenever the ListView hands
                // back a recycled row.
                convertView = LayoutInflater.from(context).inflate(R.layout.single_browser_list, null, false);

            }
            // These views land in activity fields, so they refer to the last row bound. The
            // listeners capture the local split array, so each row's buttons act on that row's own
            // entry.
            webtitle = convertView.findViewById(R.id.browser_urlwebsite);
            website_url = convertView.findViewById(R.id.title_websiteurl);
            deleteUrl = convertView.findViewById(R.id.remove_websiteurl);
            DisplayUrllist = convertView.findViewById(R.id.load_urlshow);
            // Rows arrive as "id\ntitle\nurl"; for example "7\nNews\nnews-url" gives key 7, title
            // News and the URL. A newline inside a title would shift these indexes.
            final String[] split = bookmarks.get(position).split("\n");

            webtitle.setText("" + split[1]);
            website_url.setText("" + split[2]);
            deleteUrl.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {

                    // Deletes by key, reloads the whole list through a fresh helper, then redraws;
                    // because this runs on the main thread, runOnUiThread runs the redraw at once.
                    dualBrowserDatabase.private_singledelete(split[0]);
                    DualBrowserDatabase dualBrowserDatabase = new DualBrowserDatabase(context);
                    bookmarks = dualBrowserDatabase.bookmarksgetersingle();
                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                        }
                                    });
                    dualBrowserDatabase.close();
                }
            });
            DisplayUrllist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag and the URL are set before the launch so the new screen can find
                    // them; finish removes this list from the back stack.
                    PrivateSingleBrowserMain.checkflag=1;
                    weburl = split[2];
                    startActivity(new Intent(BrowserBookmarkActivity.this, PrivateSingleBrowserMain.class));
                    finish();
                }
            });

            return convertView;
        }
    }
}
