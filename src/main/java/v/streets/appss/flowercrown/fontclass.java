/*
 * Shows a font preview list: each font_layout row displays the sample text "ABC" in a typeface
 * loaded from the asset path fonttext[position]. The fonttext array, given to ArrayAdapter,
 * decides the row count.
 */
package v.streets.appss.flowercrown;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class fontclass extends ArrayAdapter<String>{
    private final Activity context;
    private final String[] fonttext;
    private final String[] fontImg;
    /**
     * Overwritten by every getView call, so it refers to the text view of the most recently built
     * row.
     */
    TextView txtTitle;

     InterstitialAd mInterstitialAd;

    private AdView mAdView;

    public fontclass(Activity context, String[] fonttext, String[] image) {
        super(context, R.layout.font_layout, fonttext);


        this.context = context;
        this.fonttext = fonttext;
        this.fontImg = image;

    }


    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on each call; the view argument is not reused.
        View rowView = inflater.inflate(R.layout.font_layout, null, true);
        txtTitle = rowView.findViewById(R.id.fonttext);

        try {


            ImageView imageView = rowView.findViewById(R.id.fontImg);

            // createFromAsset throws when the path names no readable font asset; the catch logs
            // it, and the row keeps the layout's own text and typeface because setText and
            // setTypeface come after.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), fonttext[position]);

            txtTitle.setText("ABC");
            txtTitle.setTypeface(tf);

        }catch (Exception e) {
            Log.i("AppsStreets", String.valueOf(e));
        }



        return rowView;
    }
}
