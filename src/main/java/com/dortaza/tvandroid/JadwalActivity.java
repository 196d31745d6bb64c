/*
 * Shows the broadcast schedule of one TV channel as a two-column grid fetched as JSON from a
 * server, together with the channel image, a play button, a search box and AdColony banner and
 * interstitial ads. onCreate reads the channel's image, id, stream URL and status from the
 * launching Intent and writes the last three into TextViews, which the play button, search and
 * reload handlers later read back as the activity's state. JSON_HTTP_CALL and JSON_HTTP_CALLCARI
 * share one request field and one jadwalList; their success callbacks parse into that list and
 * attach a new JadwalAdapter. Typing or submitting in the search view queries the search endpoint,
 * closing it or choosing reload fetches the full schedule again, and the back key first collapses
 * an open search before finishing and requesting an interstitial.
 */
package com.dortaza.tvandroid;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dortaza.tvandroid.pdModel.pdModel;
import com.dortaza.tvandroid.util.ImageAdapter;
import com.dortaza.tvandroid.util.Jadwal;
import com.dortaza.tvandroid.util.JadwalAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JadwalActivity extends AppCompatActivity {
    public NetworkImageView VollyImageView ;

    /**
     * Hold the id_tv, url_api and api_status extras; handlers read them back with getText instead
     * of keeping separate fields.
     */
    TextView tvid,tvurl,tvstatus;
    ArrayList<String> ImageTitleNameArrayListForClick;
    RequestQueue requestQueue ;
    /**
     * The one list shared by both parse methods; every JadwalAdapter is built over this same list
     * object, so clearing it changes what the current adapter holds.
     */
    List<Jadwal> jadwalList;
    RecyclerView recyclerView;
    Button showbutton;
    FloatingActionButton fbplay;
    RecyclerView.LayoutManager layoutManagerOfrecyclerView;
    RecyclerView.Adapter recyclerViewadapter;
    ImageLoader imageLoader ;
    /**
     * JSON_HTTP_CALL appends the channel id as is, so id "7" requests listjadwal.php?id_tv=7.
     */
    String HTTP_JSON_URL = "http://tvapp.example/tvandroid/listjadwal.php?id_tv=";
    /**
     * JSON_HTTP_CALLCARI appends the id, then "&acara=" and the encoded search term.
     */
    String HTTP_JSON_URLCARI = "http://tvapp.example/tvandroid/carilistjadwal.php?id_tv=";
    /**
     * The latest schedule or search request, kept so that the next call can cancel it.
     */
    JsonArrayRequest RequestOfJSonArray ;

    /**
     * Set by the touch listener to the adapter position of the last tapped row.
     */
    int RecyclerViewItemPosition ;
    private SearchView searchView;
    View view;
    /**
     * Container filled by the banner callbacks in onCreate and initView, each replacing what it
     * held.
     */
    LinearLayout bannerads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jadwal_activity);
        // Shown before any request is made; the callbacks of the JSON_HTTP_CALL started below hide
        // it.
        pdModel.showProgressDialog(JadwalActivity.this);
        VollyImageView = findViewById(R.id.imgtv);
        fbplay = findViewById(R.id.fbplay);
        tvid = findViewById(R.id.tvid);
        tvurl = findViewById(R.id.tvurl);
        tvstatus = findViewById(R.id.tvstatus);
        ImageTitleNameArrayListForClick = new ArrayList<String>();
        // Must run before the banner request further down, because that request's callback adds
        // its ad to the bannerads set here.
        initView();
        jadwalList = new ArrayList<>();

        recyclerView = findViewById(R.id.recyclerview1);
        recyclerView.setHasFixedSize(true);
        layoutManagerOfrecyclerView = new LinearLayoutManager(JadwalActivity.this);
        recyclerView.setLayoutManager(layoutManagerOfrecyclerView);

        Intent i= getIntent();

        imageLoader = ImageAdapter.getInstance(JadwalActivity.this).getImageLoader();
        // While the image loads, the view shows R.drawable.ld; on a load error it shows the system
        // alert icon.
        imageLoader.get(i.getStringExtra("img"),
                ImageLoader.getImageListener(VollyImageView,R.drawable.ld,
                        android.R.drawable.ic_dialog_alert)
        );
        VollyImageView.setImageUrl(i.getStringExtra("img"), imageLoader);
        // The same id goes into tvid on the next line, and reload, close-search and search all
        // take it from there.
        JSON_HTTP_CALL(i.getStringExtra("id_tv"));
        tvid.setText(i.getStringExtra("id_tv"));
        tvurl.setText(i.getStringExtra("url_api"));
        tvstatus.setText(i.getStringExtra("api_status"));



        // Only zones[0] is used here, both to configure AdColony and to request the banner below.
        String[] zones = {"YOUR_BANNER_ZONE_ID", "YOUR_SECOND_ZONE_ID", "YOUR_INTERSTITIAL_ZONE_ID"};
        AdColony.configure(this, "YOUR_ADCOLONY_APP_ID", zones[0]);

        AdColony.requestAdView(zones[0], new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                // Ad passed back in request filled callback, ad can now be shown

                Log.d("Banner","Banner loaded");
                // A filled banner replaces the one shown, so the layout holds one banner.
                bannerads.removeAllViews();
                bannerads.addView(ad);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                // Ad request was not filled
                super.onRequestNotFilled(zone);
                Log.d("Banner","Banner not Loaded yet");
            }
        }, AdColonyAdSize.BANNER);

        fbplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The player is chosen by an exact, case-sensitive match of the status text, which
                // came from the "api_status" extra. Any other value, including an empty one, opens
                // StreaminTv.
                if (tvstatus.getText().toString().equals("Youtube")){
                    Intent intentycast = new Intent(JadwalActivity.this,YoutubePlayerActivity.class);
                    intentycast.putExtra("url_api",tvurl.getText().toString());
                    startActivity(intentycast);
                }else{
                    Intent intentvid = new Intent(JadwalActivity.this,StreaminTv.class);
                    intentvid.putExtra("url_api",tvurl.getText().toString());
                    startActivity(intentvid);

                }
            }
        });
        // Replaces the LinearLayoutManager set above, so the schedule is laid out as a grid with
        // two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // Records which row was tapped but never takes the touch stream, because
        // onInterceptTouchEvent always returns false, so the rows still receive their own touches.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // Returning true from onSingleTapUp makes gestureDetector.onTouchEvent report true
            // only on the event that ends a tap, so scrolls and presses do not update the
            // position.
            GestureDetector gestureDetector = new GestureDetector(JadwalActivity.this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {

                    return true;
                }

            });

            public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {

                // The child under the finger goes into the activity's view field; it is null when
                // the touch falls between or beyond the rows, and then no position is recorded.
                JadwalActivity.this.view = view.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                if (JadwalActivity.this.view != null && gestureDetector.onTouchEvent(motionEvent)) {

                    //Getting RecyclerView Clicked Item value.
                    RecyclerViewItemPosition = view.getChildAdapterPosition(JadwalActivity.this.view);

                }

                return false;
            }

            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    /**
     * Finds the banner container and asks for a banner from the banner zone; a filled banner
     * replaces whatever the container already shows.
     */
    public void initView(){
        bannerads = findViewById(R.id.banneradsl);

        Log.d("Banner", "initView: called");

        AdColony.requestAdView("YOUR_BANNER_ZONE_ID", new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                // Ad passed back in request filled callback, ad can now be shown

                Log.d("Banner","Banner Loaded");
                bannerads.removeAllViews();
                bannerads.addView(ad);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                // Ad request was not filled
                super.onRequestNotFilled(zone);
                Log.d("Banner","Banner not Loaded yet");
            }
        }, AdColonyAdSize.BANNER);
    }
    public void JSON_HTTP_CALL(String idtv){
        // An answer still on its way would land after this one's, so it is cancelled.
        if (RequestOfJSonArray != null) RequestOfJSonArray.cancel();
        // Volley sends this as a GET and parses the body as a JSON array before calling onResponse
        // on the main thread.
        RequestOfJSonArray = new JsonArrayRequest(HTTP_JSON_URL+idtv,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The list is rebuilt and rebound before the dialog is hidden, so the
                        // dialog goes away once the rows are in place.
                        ParseJSonResponse(response);
                        Log.d("wew:",response.toString());
                        pdModel.hideProgressDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdModel.hideProgressDialog();
                    }
                });
        // Each call uses the app's one Volley queue. The progress dialog is hidden in both the
        // success and the error callback, so it does not stay up after a failure.
        requestQueue = ImageAdapter.getInstance(JadwalActivity.this).getRequestQueue();
        requestQueue.add(RequestOfJSonArray);
    }
    /**
     * Appends one Jadwal per array element to jadwalList and then attaches a fresh
     * JadwalAdapter over that list. An empty array leaves the list as it was and still resets the
     * adapter.
     */
    public void ParseJSonResponse(JSONArray array){

        // Every element adds one row, even a faulty one, because the add comes after the catch.
        for(int i = 0; i<array.length(); i++) {

            Jadwal jadwal = new Jadwal();
            JSONObject json = null;
            try {
                json = array.getJSONObject(i);

                // The getters run in order and the first missing key throws; an element lacking
                // only "img" is added with its title and times set but no image URL.
                jadwal.setAcara(json.getString("acara"));
                jadwal.setJam_mulai(json.getString("jam_mulai"));
                jadwal.setJam_selesai(json.getString("jam_selesai"));
                jadwal.setImageUrl(json.getString("img"));
            } catch (JSONException e) {

                e.printStackTrace();
            }
            jadwalList.add(jadwal);
        }
        // A new adapter is attached on each response instead of notifying the old one of changes.
        recyclerViewadapter = new JadwalAdapter(jadwalList, this);
        recyclerView.setAdapter(recyclerViewadapter);
    }
    public void JSON_HTTP_CALLCARI(String idtv,String acara){
        if (RequestOfJSonArray != null) RequestOfJSonArray.cancel();
        // Uri.encode escapes the term, so id "3" and term "pagi hari" request
        // carilistjadwal.php?id_tv=3&acara=pagi%20hari.
        RequestOfJSonArray = new JsonArrayRequest(HTTP_JSON_URLCARI+idtv+"&acara="+Uri.encode(acara),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ParseJSonResponsecari(response);
                        Log.d("wew:",response.toString());
                        pdModel.hideProgressDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdModel.hideProgressDialog();
                    }
                });
        requestQueue = ImageAdapter.getInstance(JadwalActivity.this).getRequestQueue();
        requestQueue.add(RequestOfJSonArray);
    }
    public void ParseJSonResponsecari(JSONArray array){
        // The search result replaces the whole list, so it is cleared here; ParseJSonResponse does
        // not clear, and its callers, onClose and the reload item, clear the list first so that a
        // reload does not append a second copy of every row.
        jadwalList.clear();
        // Parses each element the same way as ParseJSonResponse, adding even a row whose keys were
        // partly missing.
        for(int i = 0; i<array.length(); i++) {
            Jadwal jadwal = new Jadwal();
            JSONObject json = null;
            try {
                json = array.getJSONObject(i);
                jadwal.setAcara(json.getString("acara"));
                jadwal.setJam_mulai(json.getString("jam_mulai"));
                jadwal.setJam_selesai(json.getString("jam_selesai"));
                jadwal.setImageUrl(json.getString("img"));
            } catch (JSONException e) {

                e.printStackTrace();
            }
            jadwalList.add(jadwal);
        }
        recyclerViewadapter = new JadwalAdapter(jadwalList, this);
        recyclerView.setAdapter(recyclerViewadapter);
    }

    // CariMenu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Kept in a field because onBackPressed reads it to decide whether to collapse the search
        // first.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Lets the expanded search field take the whole width of the action bar instead of the
        // default maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // reload the full schedule when the search view is closed
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                jadwalList.clear();
                JSON_HTTP_CALL(tvid.getText().toString());
                // Returning false lets the SearchView carry out its default behaviour of clearing
                // and collapsing itself.
                return false;
            }
        });
        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
               JSON_HTTP_CALLCARI(tvid.getText().toString(),query);
                // Returning false also lets the SearchView perform its default submit action in
                // addition to the search request.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                //filter recycler view when text is changed
                JSON_HTTP_CALLCARI(tvid.getText().toString(),query);

                // Each keystroke sends a search; the cancel at the top of JSON_HTTP_CALLCARI stops
                // the response for an earlier term from being delivered after the one for a later
                // term.
                return false;
            }
        });
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // The search item works through its action view, so the click is consumed here without
            // further action.
            return true;
        }
        if (id == R.id.action_muat) {

            jadwalList.clear();
            JSON_HTTP_CALL(tvid.getText().toString());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // With the search open, one back press collapses it and nothing else happens; the next
        // press finishes the activity.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }else{
            // The activity is finished first; the interstitial is then requested and shown by
            // onRequestFilled whenever it arrives.
            super.onBackPressed();
            AdColony.configure(this, "YOUR_ADCOLONY_APP_ID", "YOUR_INTERSTITIAL_ZONE_ID");
            AdColony.requestInterstitial("YOUR_INTERSTITIAL_ZONE_ID", new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {
                    // Ad passed back in request filled callback, ad can now be shown

                    Log.d("Banner","Interstitial ads Loaded");
                    ad.show();
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    // Ad request was not filled
                    super.onRequestNotFilled(zone);
                    Log.d("Banner","Interstitial ads Not Loaded");
                }

                @Override
                public void onClosed(AdColonyInterstitial ad){
                    super.onClosed(ad);
                    Log.d("Banner","Interstitial ads Closed");

                }

                @Override
                public void onExpiring(AdColonyInterstitial ad){
                    super.onExpiring(ad);
                    // Reuses this same listener for the new request, so a filled replacement is
                    // shown through onRequestFilled as well.
                    AdColony.requestInterstitial("YOUR_INTERSTITIAL_ZONE_ID", this);
                    Log.d("Banner","Interstitial ads Expiring");
                }
            });
        }
    }
}
