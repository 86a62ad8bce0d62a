/*
 * Binds verse rows held in parallel string lists into a RecyclerView, showing each row either as a
 * numbered verse or, when its position value is 0, as a title. onCreateViewHolder inflates one
 * layout and caches its child views in ChapterViewHolder. onBindViewHolder reads the row's entries
 * from the lists by adapter position, wires per-row click handlers to the host when a listener is
 * set, then styles the row for day or night mode from AppPrefs. The lists, the listener and
 * AppContextHolder.activity are shared state set from outside, and must be ready before the first
 * layout pass.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppContextHolder;
import app.prefs.AppPrefs;
import app.reader.actions.BookmarkClickListener;
import app.util.CommonUtils;

import com.dalravik.bible.book.urdu_asv.R;
import com.dalravik.bible.book.urdu_asv.ui.ReadVersesActivity;

import java.util.ArrayList;

import app.reader.actions.VerseActionClickListener;

/**
 * The class declares no constructor, so every list and the listener are assigned directly through
 * the public fields.
 */
public final class ChapterAdapter2 extends RecyclerView.Adapter {
    /**
     * Overwritten by each onCreateViewHolder call and read by onBindViewHolder for colours, which
     * works because RecyclerView always creates a holder before binding it.
     */
    public Context context;
    /**
     * The lists are parallel: index i of each describes adapter position i, and getItemCount uses
     * only verses.size(), so a shorter list throws IndexOutOfBoundsException on bind.
     */
    public ArrayList<String> chapter_id;
    public ChapterClickListener listener;
    public ArrayList<String> chapter_num;
    public ArrayList<String> chapter_position;
    /**
     * Each entry is parsed to an int and handed to BookmarkClickListener along with the row's id,
     * position and number values.
     */
    public ArrayList<String> renk;
    public ArrayList<String> verses;

    /**
     * Declares no methods; onBindViewHolder only uses the listener as a non-null flag and then
     * casts it to ReadVersesActivity.ReaderHost.
     */
    public interface ChapterClickListener {
    }

    /**
     * Caches the row's child views once per holder so binding does not repeat findViewById
     * lookups.
     */
    public static final class ChapterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout chapterLayout;
        public TextView chapterNumText;
        public LinearLayout copyTextLayout;
        public LinearLayout copyViewLayout;
        public TextView chapterTitleText;
        public ImageView favouriteIcon;
        public ViewGroup itemCard;
        public View rootView;
        public LinearLayout sharePickerLayout;
        public LinearLayout shareLayout;
        public TextView verseText;

        public ChapterViewHolder(View view) {
            super(view);
            // The view was inflated with attachToRoot false and has no parent yet, so getRootView
            // returns the inflated row itself and the lookups stay inside this row.
            this.rootView = view.getRootView();
            this.verseText = rootView.findViewById(R.id.bt_chapter_content);
            this.chapterNumText = rootView.findViewById(R.id.chapter_id);
            this.chapterLayout = rootView.findViewById(R.id.view_chapter);
            this.itemCard = rootView.findViewById(R.id.ll_adapter_iem_view);
            // the "more" icon is looked up but not kept
            ImageView moreIcon = rootView.findViewById(R.id.iv_more);
            this.copyTextLayout = rootView.findViewById(R.id.ll_copy_text);
            this.copyViewLayout = rootView.findViewById(R.id.ll_copy_view);
            this.sharePickerLayout = rootView.findViewById(R.id.ll_spicker_view);
            this.shareLayout = rootView.findViewById(R.id.ll_share_view);
            this.favouriteIcon = rootView.findViewById(R.id.iv_favourite_view);
            this.chapterTitleText = rootView.findViewById(R.id.chapter_title_name);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, and holders are pooled by view type, so a holder
        // is only ever reused for the same position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        // Passing parent with attachToRoot false applies the parent's layout params without adding
        // the view, which RecyclerView does itself.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.list_content_chapter_adapter, parent, false);
        return new ChapterViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChapterViewHolder chapterViewHolder = (ChapterViewHolder) viewHolder;
        if (chapterViewHolder.verseText != null) {
            chapterViewHolder.verseText.setTextSize(AppPrefs.getChapterContentSize(AppPrefs.chapterContentSizeKey));
        }
        chapterViewHolder.verseText.setText(String.valueOf(this.verses != null ? this.verses.get(position) : null));
        String positionStr = chapter_position != null ? chapter_position.get(position) : null;
        if (positionStr == null) {
            throw new NullPointerException();
        }
        // Throws NumberFormatException for a non-numeric entry; for example, "0" takes the title
        // branch below and "5" shows a visible number badge reading 5.
        int parseInt = Integer.parseInt(positionStr);
        // a position of 0 shows the row as a title
        if (parseInt == 0) {
            chapterViewHolder.chapterNumText.setVisibility(View.GONE);
            chapterViewHolder.chapterTitleText.setVisibility(View.VISIBLE);
            chapterViewHolder.chapterLayout.setVisibility(View.GONE);
            chapterViewHolder.chapterTitleText.setText(String.valueOf(verses != null ? verses.get(position) : null));
        } else {
            chapterViewHolder.chapterTitleText.setVisibility(View.GONE);
            chapterViewHolder.chapterLayout.setVisibility(View.VISIBLE);
            chapterViewHolder.chapterNumText.setVisibility(View.VISIBLE);
        }
        // Set in both branches, so a title row still holds "0" in its hidden number view.
        chapterViewHolder.chapterNumText.setText(String.valueOf(parseInt));
        chapterViewHolder.copyTextLayout.setVisibility(View.VISIBLE);
        // With no listener the row's buttons keep whatever handlers they had; with one, all four
        // lists must hold a parseable int at this position or binding throws.
        if (listener != null) {
            String chapterIdStr = chapter_id != null ? chapter_id.get(position) : null;
            if (chapterIdStr == null) {
                throw new NullPointerException();
            }
            int chapterIdValue = Integer.parseInt(chapterIdStr);
            String chapterNumStr = chapter_num != null ? chapter_num.get(position) : null;
            if (chapterNumStr == null) {
                throw new NullPointerException();
            }
            int chapterNumValue = Integer.parseInt(chapterNumStr);
            String chapterPositionStr = chapter_position != null ? chapter_position.get(position) : null;
            if (chapterPositionStr == null) {
                throw new NullPointerException();
            }
            int chapterPositionValue = Integer.parseInt(chapterPositionStr);
            String renkStr = renk != null ? renk.get(position) : null;
            if (renkStr == null) {
                throw new NullPointerException();
            }
            int renkValue = Integer.parseInt(renkStr);
            String verseText = String.valueOf(this.verses != null ? this.verses.get(position) : null);
            // The listener must be a ReadVersesActivity.ReaderHost, or this cast throws
            // ClassCastException.
            ReadVersesActivity.ReaderHost handler = (ReadVersesActivity.ReaderHost) listener;
            // Each action view gets its own code (0 to 3), the host and this row's verse text, so
            // one listener class serves copy, picker, share and card taps.
            chapterViewHolder.copyViewLayout.setOnClickListener(new VerseActionClickListener(0, handler, verseText));
            chapterViewHolder.sharePickerLayout.setOnClickListener(new VerseActionClickListener(1, handler, verseText));
            // The bookmark handler takes the parsed numeric fields rather than the text, so it can
            // identify the row.
            chapterViewHolder.favouriteIcon.setOnClickListener(new BookmarkClickListener(handler, chapterIdValue, chapterPositionValue, renkValue, chapterNumValue));
            chapterViewHolder.shareLayout.setOnClickListener(new VerseActionClickListener(2, handler, verseText));
            chapterViewHolder.itemCard.setOnClickListener(new VerseActionClickListener(3, handler, verseText));
        }
        // Styling reads the static AppContextHolder.activity, so it must be set before any row
        // binds.
        Resources resources = AppContextHolder.activity.getResources();
        // The preference holds a font resource name, which getIdentifier turns into an id inside
        // this app's package before ResourcesCompat loads it.
        String fontFamily = AppPrefs.getFontFamily(AppPrefs.defaultFontName);
        Typeface font = ResourcesCompat.getFont(AppContextHolder.activity, resources.getIdentifier(fontFamily, "font", AppContextHolder.activity.getPackageName()));
        chapterViewHolder.verseText.setTypeface(font);
        String modeStr = AppPrefs.getDayMode(AppPrefs.defaultDayMode);
        // Only the exact string "DayMode" selects day styling; any other stored value, including
        // an unknown one, falls through to night styling.
        if (modeStr.contentEquals("DayMode")) {
            chapterViewHolder.chapterLayout.setBackgroundResource(R.drawable.home_ract_bt_bg_day);
            chapterViewHolder.verseText.setTextColor(ContextCompat.getColor(context, R.color.dayTextColor));
            // A row rebound from night mode loses the night title and favourite image styling
            chapterViewHolder.chapterTitleText.setBackground(null);
            chapterViewHolder.chapterTitleText.setTextColor(ContextCompat.getColor(context, R.color.dayTextColor));
            chapterViewHolder.favouriteIcon.setImageTintList(null);
            // Each of the three action layouts is tinted separately with the same day colour.
            CommonUtils.applyTintFromResource(AppContextHolder.activity, "AppContextHolder.activity", R.color.dayIconBGColor, chapterViewHolder.shareLayout);
            CommonUtils.applyTintFromResource(AppContextHolder.activity, "AppContextHolder.activity", R.color.dayIconBGColor, chapterViewHolder.copyViewLayout);
            CommonUtils.applyTintFromResource(AppContextHolder.activity, "AppContextHolder.activity", R.color.dayIconBGColor, chapterViewHolder.sharePickerLayout);
            chapterViewHolder.favouriteIcon.setBackgroundTintList(AppContextHolder.activity.getResources().getColorStateList(R.color.dayIconBGColor));
            Drawable background = chapterViewHolder.chapterNumText.getBackground();
            // SRC_ATOP recolours the badge drawable's opaque pixels with the day icon colour while
            // keeping its shape.
            background.setColorFilter(context.getResources().getColor(R.color.dayIconBGColor), PorterDuff.Mode.SRC_ATOP);
            chapterViewHolder.chapterNumText.setTextColor(context.getResources().getColor(R.color.dayTextColor));
        } else {
            // Night mode also gives the title text a background and tints the favourite image,
            // which the day branch clears again on rebind.
            chapterViewHolder.chapterLayout.setBackgroundResource(R.drawable.home_ract_bt_bg_night);
            chapterViewHolder.verseText.setTextColor(ContextCompat.getColor(context, R.color.nightTextColor));
            chapterViewHolder.chapterTitleText.setBackgroundResource(R.drawable.home_ract_bt_bg_night);
            chapterViewHolder.chapterTitleText.setTextColor(ContextCompat.getColor(context, R.color.nightTextColor));
            CommonUtils.applyTintFromResource(AppContextHolder.activity, "AppContextHolder.activity", R.color.nightBGColor, chapterViewHolder.shareLayout);
            CommonUtils.applyTintFromResource(AppContextHolder.activity, "AppContextHolder.activity", R.color.nightBGColor, chapterViewHolder.copyViewLayout);
            CommonUtils.applyTintFromResource(AppContextHolder.activity, "AppContextHolder.activity", R.color.nightBGColor, chapterViewHolder.sharePickerLayout);
            chapterViewHolder.favouriteIcon.setBackgroundTintList(AppContextHolder.activity.getResources().getColorStateList(R.color.nightBGColor));
            // The pink image tint here pairs with the pink badge number set below.
            chapterViewHolder.favouriteIcon.setImageTintList(AppContextHolder.activity.getResources().getColorStateList(R.color.theme_pink));
            Drawable background2 = chapterViewHolder.chapterNumText.getBackground();
            // Mirrors the day branch, but fills the badge shape with the night background colour.
            background2.setColorFilter(context.getResources().getColor(R.color.nightBGColor), PorterDuff.Mode.SRC_ATOP);
            chapterViewHolder.chapterNumText.setTextColor(context.getResources().getColor(R.color.theme_pink));
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from verses alone; an unset list throws instead of reporting zero
        // rows, so verses must be assigned before the adapter is laid out.
        if (verses != null) {
            return verses.size();
        }
        throw new NullPointerException();
    }
}
