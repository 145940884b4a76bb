/*
 * Keeps a tap count that survives restarts in private shared preferences, shows it on screen, and
 * uses it to pick one of twelve images and sounds for the button. onCreate wires the button, loads
 * a banner ad, prepares the twelve media players and reads the saved count into countText before
 * showing it. Each click parses countText, saves the count plus one, reloads it through loadData
 * so countText and the label stay in step, and loads and shows an interstitial ad on every 150th
 * tap. A separate change handler cycles the layout background through three drawables, and
 * onDestroy releases the players.
 */
package venkat.fightme;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity
{
    private AdView mAdView;
    private InterstitialAd interstitial;
    /**
     * Name of the preferences file; the count itself is stored inside it under the key held in
     * data.
     */
    private static final String COUNT="count";
    /**
     * Key of the count entry; nothing in this class assigns it, so every read and write uses the
     * same key.
     */
    public String data;
    TextView display;
    ImageButton button;
    RelativeLayout rl;
    /**
     * Number of change calls so far; its value mod 3 picks the background.
     */
    int backgroundChanges = 0;
    /**
     * Saved count as text, set only by loadData and parsed on each click, so it must hold a
     * decimal integer.
     */
    public String countText;
    SharedPreferences sharedPreferences;
    MediaPlayer mp1,mp2,mp3,mp4,mp5,mp6,mp7,mp8,mp9,mp10,mp11,mp12;
    @Override
    protected void onCreate(Bundle savedInstanceState) //onCreate() this callback fired when the activity is created
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rl= findViewById(R.id.relativeLayout);
        button = findViewById(R.id.pew);
        button.setOnClickListener(imgButtonHandler); //(registered)OnClickListener will receive the click events for the view
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        display = findViewById(R.id.save);

        mp1 = MediaPlayer.create(getApplicationContext(), R.raw.p1);
        mp2 = MediaPlayer.create(getApplicationContext(), R.raw.p2);
        mp3 = MediaPlayer.create(getApplicationContext(), R.raw.p3);
        mp4 = MediaPlayer.create(getApplicationContext(), R.raw.p4);
        mp5 = MediaPlayer.create(getApplicationContext(), R.raw.p5);
        mp6 = MediaPlayer.create(getApplicationContext(), R.raw.p6);
        mp7 = MediaPlayer.create(getApplicationContext(), R.raw.p7);
        mp8 = MediaPlayer.create(getApplicationContext(), R.raw.p8);
        mp9 = MediaPlayer.create(getApplicationContext(), R.raw.p9);
        mp10 = MediaPlayer.create(getApplicationContext(), R.raw.p10);
        mp11 = MediaPlayer.create(getApplicationContext(), R.raw.p11);
        mp12 = MediaPlayer.create(getApplicationContext(), R.raw.p12);
        // Must run before setText below, since countText is unset until loaded; with no saved
        // entry it becomes "0".
        loadData();
        display.setText(countText);

    }
    @Override
    protected void onDestroy()
    {
        // MediaPlayer.create returns null when a player cannot be made, so each one is checked
        // before release frees its resources.
        for (MediaPlayer mp : new MediaPlayer[]{mp1,mp2,mp3,mp4,mp5,mp6,mp7,mp8,mp9,mp10,mp11,mp12})
        {
            if (mp != null)
            {
                mp.release();
            }
        }
        super.onDestroy();
    }
    private void loadData()
    {
        sharedPreferences = getSharedPreferences(COUNT, MODE_PRIVATE);
        countText = sharedPreferences.getString(data, "0");
    }
    View.OnClickListener imgButtonHandler = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            sharedPreferences= getSharedPreferences(COUNT,MODE_PRIVATE);
            SharedPreferences.Editor editor= sharedPreferences.edit();
            // Starts from countText, the value last loaded, rather than reading the preferences
            // again; a saved "149" becomes 150 here.
            int count = Integer.parseInt(countText);
            count++;
            editor.putString(data,String.valueOf(count));
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the loadData call that follows already sees the new value.
            editor.apply();
            loadData();
            display.setText(countText);
            // True at 150, 300 and so on; a new InterstitialAd is built each time, and it is shown
            // from the listener only after its load finishes.
            if((count)%150==0)
            {
                interstitial = new InterstitialAd(getApplicationContext());
                interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                AdRequest adRequest=new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdLoaded()
                    {
                        if(interstitial.isLoaded())
                        {
                            interstitial.show();
                        }
                    }
                });
            }
            // The case index is one behind the image and sound numbers: count 1 shows p2 and plays
            // mp2, while count 12 wraps to case 0 and uses p1 and mp1.
            switch ((count)%12)
            {
                case 0:
                    button.setImageResource(R.drawable.p1);
                    mp1.start();
                    break;
                case 1:
                    button.setImageResource(R.drawable.p2);
                    mp2.start();
                    break;
                case 2:
                    button.setImageResource(R.drawable.p3);
                    mp3.start();
                    break;
                case 3:
                    button.setImageResource(R.drawable.p4);
                    mp4.start();
                    break;
                case 4:
                    button.setImageResource(R.drawable.p5);
                    mp5.start();
                    break;
                case 5:
                    button.setImageResource(R.drawable.p6);
                    mp6.start();
                    break;
                case 6:
                    button.setImageResource(R.drawable.p7);
                    mp7.start();
                    break;
                case 7:
                    button.setImageResource(R.drawable.p8);
                    mp8.start();
                    break;
                case 8:
                    button.setImageResource(R.drawable.p9);
                    mp9.start();
                    break;
                case 9:
                    button.setImageResource(R.drawable.p10);
                    mp10.start();
                    break;
                case 10:
                    button.setImageResource(R.drawable.p11);
                    mp11.start();
                    break;
                case 11:
                    button.setImageResource(R.drawable.p12);
                    mp12.start();
                    break;
            }
        }
    };

    public void change(View view)
    {
        // The first call gives 1 and shows pie1, the second pie, the third pie2 at 3 mod 3 equal
        // to 0, and the cycle then repeats; before any call the background is whatever the layout
        // sets.
        backgroundChanges= backgroundChanges+1;
        switch (backgroundChanges%3)
        {
            case 0:
                rl.setBackgroundResource(R.drawable.pie2);
                break;
            case 1:
                rl.setBackgroundResource(R.drawable.pie1);
                break;
            case 2:
                rl.setBackgroundResource(R.drawable.pie);
                break;
        }
    }
}
