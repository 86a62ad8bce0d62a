/*
 * A RecyclerView adapter that shows a list of sponsor ads. Each row gets its title, description
 * and image, and a label chosen from the ad's type and whether its package is installed.
 * onCreateViewHolder inflates the row, onBindViewHolder fills it and attaches an
 * AdItemClickListener, and that listener reports clicks through the holder's sendAdRequest. The
 * list and context passed to the constructor are kept and read on every bind.
 */
package app.sponsor.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalravik.bible.book.urdu_asv.R;

import app.data.ApiResponse;
import app.promo.api.PromoService;
import app.sponsor.ads.AdResponse.AdItem;
import app.sponsor.ads.api.ApiClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SponsorAdapter extends RecyclerView.Adapter {
    /**
     * A single shared instance whose getEmptyString returns the same "" as the static emptyString.
     */
    public static final Companion Companion = new Companion();
    public final List<AdItem> items;
    public final Context context;

    public SponsorAdapter(List<? extends AdItem> items, Context context) {
        // The caller's list is stored as is, not copied, so getItemCount and onBindViewHolder see
        // whatever it holds at call time.
        this.items = (List)items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever returns AdViewHolder.
        AdViewHolder viewHolder = (AdViewHolder)holder;
        AdItem data = this.items.get(position);
        Context context = this.context;
        viewHolder.titleTxt.setText(data.getTitle());
        viewHolder.detailTxt.setText(data.getDescription());
        viewHolder.titleTxt.setSelected(true);
        viewHolder.titleTxt.hasFocusable();
        viewHolder.titleTxt.setSelected(true);
        // As in loadNativeAd, the image path is relative to PromoService.baseUrl.
        String imagepath = PromoService.baseUrl + data.getImagePath();
        Glide.with(context).load(imagepath).into(viewHolder.sponsorImage);
        // A case-insensitive "web" gives "Learn More"; any other type gives "Install Now" unless
        // the installed check below overrides it.
        String lowerAppType = data.getAppType().toLowerCase();
        if (lowerAppType.equals("web")) {
            viewHolder.installTxt.setText("Learn More");
        } else {
            viewHolder.installTxt.setText("Install Now");
        }

        try {
            String appPackage = data.getPackageName();
            boolean isAppInstalled = false;
            PackageManager packageManager = context.getPackageManager();

            try {
                // The same flag loadNativeAd passes. NameNotFoundException means the package is not
                // installed.
                packageManager.getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
                isAppInstalled = true;
            } catch (PackageManager.NameNotFoundException notFound) {
                isAppInstalled = false;
            }

            // "Open App" is the exact text AdItemClickListener compares against, so this label is
            // what routes a click to the installed app.
            if (isAppInstalled) {
                viewHolder.installTxt.setText("Open App");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fresh listener per bind captures this row's holder and item, so recycled rows never
        // act on an earlier item.
        viewHolder.itemView.setOnClickListener(new AdItemClickListener(viewHolder, context, data));
    }

    public static final String emptyString() {
        return "";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching gives the row the parent's layout params
        // while leaving RecyclerView to attach it.
        View convertView = LayoutInflater.from(context).inflate(R.layout.custom_item_verticle_sponser_ad, parent, false);
        return new AdViewHolder(convertView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static final class AdViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleTxt;
        public final TextView detailTxt;
        public final ImageView sponsorImage;
        public final TextView installTxt;

        /**
         * Sends the click report with app_id set to "" and request_id set to the ad id; put can
         * throw JSONException, which the caller catches.
         */
        public final void sendAdRequest(String req_id) throws JSONException {
            JSONObject param = new JSONObject();
            String app_id = emptyString();
            param.put("app_id", app_id);
            param.put("request_id", req_id);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
            Call<ApiResponse> call = ApiClient.getService().trackAdClick(body);
            param.toString();
            call.enqueue(new AdResponseCallback());
        }

        /**
         * The four views are looked up once here by id in the row layout, and each bind reuses
         * them.
         */
        public AdViewHolder(View itemView) {
            super(itemView);
            this.titleTxt = itemView.findViewById(R.id.app_title);
            this.detailTxt = itemView.findViewById(R.id.app_description);
            this.sponsorImage = itemView.findViewById(R.id.sponser_image);
            this.installTxt = itemView.findViewById(R.id.install_txt);
        }
    }

    public static final class Companion {
        public final String getEmptyString() {
            return SponsorAdapter.emptyString();
        }

        private Companion() {
        }
    }
}
