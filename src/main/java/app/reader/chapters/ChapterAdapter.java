/*
 * Binds each verse row of a chapter list. A bind shows the verse text and its position number,
 * passes the row's parsed ids and action views to an optional ActionListener, and styles the row
 * from saved preferences for text size, day or night mode, and font. Settings are read again on
 * every bind, and a RefreshClickListener on the verse text calls notifyDataSetChanged, so tapping
 * a verse redraws all rows with the current settings. The context field is set in
 * onCreateViewHolder, and the colours and the font also need AppContextHolder.activity to be
 * non-null during a bind.
 */
package app.reader.chapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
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
import app.util.CommonUtils;

import com.dalravik.bible.book.urdu_asv.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Adapter for one chapter's verses. The five lists are parallel: index i of each describes row i.
 * verseTexts sets the item count, so the other lists must be at least as long. chapterPositions,
 * chapterIds, chapterNumbers and ranks must hold decimal integer strings, e.g. "12", or
 * Integer.parseInt throws NumberFormatException.
 */
public final class ChapterAdapter extends RecyclerView.Adapter {
    /**
     * Sets the row count. A null entry is shown as the text "null", because String.valueOf does
     * not reject null.
     */
    public ArrayList<String> verseTexts;
    public ArrayList<String> chapterIds;
    public ArrayList<String> chapterNumbers;
    /**
     * Each bind parses the same entry twice: once for the number shown in chapterIdView and once
     * for the position passed to the listener. A null list or a null entry throws through
     * Intrinsics.throwNpe.
     */
    public ArrayList<String> chapterPositions;
    public ArrayList<String> ranks;
    /**
     * Optional. When it is null, rows still bind and get their styling, but no verse actions are
     * wired up.
     */
    public ActionListener actionListener;
    /**
     * Taken from the parent in onCreateViewHolder. The day and night branches of onBindViewHolder
     * throw if it is still null.
     */
    public Context context;

    /**
     * Receives one row's parsed ids, its verse text, and its copy, speak, share and favourite
     * views, so the caller attaches the actual handlers. It is called on every bind of that row,
     * including the rebinds after notifyDataSetChanged.
     */
    public interface ActionListener {
        void onVerseAction(
                int chapterId,
                int chapterNum,
                int position,
                int rank,
                String text,
                LinearLayout copyViewLayout,
                LinearLayout ll_spicker_view,
                LinearLayout shareLayout,
                ImageView ivFavouriteView,
                TextView verseTextView
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept so that later binds can resolve colours through it.
        this.context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_content_chapter_adapter, parent, false);
        return new ChapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChapterViewHolder viewHolder = (ChapterViewHolder) holder;
        // A null holder fails here with the Kotlin parameter error. The throw after it is never
        // reached.
        if (viewHolder == null) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            throw null;
        }

        // The text size is reread on each bind, so a changed preference takes effect the next time
        // the rows are bound.
        viewHolder.verseTextView.setTextSize(AppPrefs.getChapterContentSize(AppPrefs.chapterContentSizeKey));
        viewHolder.chapterIdView.setTextSize(AppPrefs.getChapterContentSize(AppPrefs.chapterContentSizeKey));
        viewHolder.chapterIdView.setVisibility(View.VISIBLE);
        viewHolder.chapterLayout.setVisibility(View.VISIBLE);
        TextView textView = viewHolder.verseTextView;
        
        ArrayList<String> arrayList = this.verseTexts;
        String textContent = arrayList != null ? arrayList.get(position) : null;
        textView.setText(String.valueOf(textContent));
        ArrayList<String> arrayList2 = this.chapterPositions;
        if (arrayList2 != null) {
            textContent = arrayList2.get(position);
        } else {
            textContent = null;
        }
        if (textContent == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(textContent, "chapter_position?.get(position)!!");
        // For example, an entry of "07" parses to 7 and is shown as "7", while "7a" throws
        // NumberFormatException.
        int chapterPosition = Integer.parseInt(textContent);
        viewHolder.chapterIdView.setText(String.valueOf(chapterPosition));
        viewHolder.copyTextLayout.setVisibility(View.VISIBLE);
        ActionListener actionListener2 = this.actionListener;
        if (actionListener2 != null) {
            // chapterIds, chapterNumbers and ranks are read only in this branch, so without a
            // listener they may be null.
            arrayList2 = this.chapterIds;
            if (arrayList2 != null) {
                textContent = arrayList2.get(position);
            } else {
                textContent = null;
            }
            if (textContent == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(textContent, "chapter_id?.get(position)!!");
            int chapterID = Integer.parseInt(textContent);
            ArrayList<String> arrayList3 = this.chapterNumbers;
            if (arrayList3 != null) {
                textContent = arrayList3.get(position);
            } else {
                textContent = null;
            }
            if (textContent == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(textContent, "chapter_num?.get(position)!!");
            int chapterNum = Integer.parseInt(textContent);
            ArrayList<String> arrayList4 = this.chapterPositions;
            if (arrayList4 != null) {
                textContent = arrayList4.get(position);
            } else {
                textContent = null;
            }
            if (textContent == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(textContent, "chapter_position?.get(position)!!");
            // Holds the same value as chapterPosition, parsed again from the same entry.
            int position2 = Integer.parseInt(textContent);
            ArrayList<String> arrayList5 = this.ranks;
            if (arrayList5 != null) {
                textContent = arrayList5.get(position);
            } else {
                textContent = null;
            }
            if (textContent == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(textContent, "renk?.get(position)!!");
            int rank = Integer.parseInt(textContent);
            arrayList5 = this.verseTexts;
            // The verse text goes through String.valueOf here as well, so the listener gets
            // exactly the string that is displayed, including "null" for a missing entry.
            actionListener2.onVerseAction(chapterID, chapterNum, position2, rank, String.valueOf(arrayList5 != null ? arrayList5.get(position) : null), viewHolder.copyViewLayout, viewHolder.speakLayout, viewHolder.shareLayout, viewHolder.favouriteIcon, viewHolder.verseTextView);
        }
        // Each bind attaches a new listener. A tap rebinds every row, which reapplies the size,
        // mode and font preferences.
        viewHolder.verseTextView.setOnClickListener(new RefreshClickListener(this));
        String mode = AppPrefs.getDayMode(AppPrefs.defaultDayMode);
        Intrinsics.checkExpressionValueIsNotNull(mode, "AppPrefs.getDayMode(AppPrefs.defaultDayMode)");
        // Only the exact value "DayMode" selects day styling. Any other stored value falls through
        // to the night branch.
        if (mode.contentEquals("DayMode")) {
            viewHolder.chapterLayout.setBackgroundResource(R.drawable.home_ract_bt_bg_day);
            TextView verseTextView = viewHolder.verseTextView;
            
            Context context2 = this.context;
            if (context2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            verseTextView.setTextColor(ContextCompat.getColor(context2, R.color.dayTextColor));
            LinearLayout shareView = viewHolder.shareLayout;
            
            // The three action layouts are tinted with the day icon colour. The favourite icon
            // below gets the same colour as a background tint list.
            CommonUtils.applyTintFromResource(AppContextHolder.activity, "AppContextHolder.activity", R.color.dayIconBGColor, shareView);
            LinearLayout copyViewLayout = viewHolder.copyViewLayout;
            
            CommonUtils.applyTintFromResource(AppContextHolder.activity, "AppContextHolder.activity", R.color.dayIconBGColor, copyViewLayout);
            LinearLayout speakerView = viewHolder.speakLayout;
            
            CommonUtils.applyTintFromResource(AppContextHolder.activity, "AppContextHolder.activity", R.color.dayIconBGColor, speakerView);
            ImageView ivFavouriteView = viewHolder.favouriteIcon;
            
            Activity activity = AppContextHolder.activity;
            Intrinsics.checkExpressionValueIsNotNull(activity, "AppContextHolder.activity");
            int day_icon_bg_color = R.color.dayIconBGColor;
            ColorStateList color = activity.getResources().getColorStateList(day_icon_bg_color);
            ivFavouriteView.setBackgroundTintList(color);
            TextView chapterTextView = viewHolder.chapterIdView;
            // SRC_ATOP paints the colour only where the background drawable is already drawn, so
            // its shape is kept. The context was null-checked a few lines above. A row with no
            // background throws here.
            chapterTextView.getBackground().setColorFilter(this.context.getResources().getColor(day_icon_bg_color), PorterDuff.Mode.SRC_ATOP);
            TextView chapterIdView = viewHolder.chapterIdView;
            int day_text_color = R.color.dayTextColor;
            Context context = this.context;
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            chapterIdView.setTextColor(context.getResources().getColor(day_text_color));
        } else {
            // Night rows use the night background colour for the icons and theme_pink for the
            // chapter number. Day rows use the day text colour for the chapter number instead.
            viewHolder.chapterLayout.setBackgroundResource(R.drawable.home_ract_bt_bg_night);
            TextView verseTextView2 = viewHolder.verseTextView;
            
            Context context3 = this.context;
            if (context3 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            verseTextView2.setTextColor(ContextCompat.getColor(context3, R.color.nightTextColor));
            LinearLayout shareLayout = viewHolder.shareLayout;
            
            CommonUtils.applyTintFromResource(AppContextHolder.activity, "AppContextHolder.activity", R.color.nightBGColor, shareLayout);
            LinearLayout copyViewLayout = viewHolder.copyViewLayout;
            
            CommonUtils.applyTintFromResource(AppContextHolder.activity, "AppContextHolder.activity", R.color.nightBGColor, copyViewLayout);
            LinearLayout speakLayout = viewHolder.speakLayout;
            
            CommonUtils.applyTintFromResource(AppContextHolder.activity, "AppContextHolder.activity", R.color.nightBGColor, speakLayout);
            ImageView ivFavouriteView2 = viewHolder.favouriteIcon;
            
            Activity activity2 = AppContextHolder.activity;
            Intrinsics.checkExpressionValueIsNotNull(activity2, "AppContextHolder.activity");
            int night_bg_color = R.color.nightBGColor;
            ColorStateList color2 = activity2.getResources().getColorStateList(night_bg_color);
            ivFavouriteView2.setBackgroundTintList(color2);
            TextView chapterTextView2 = viewHolder.chapterIdView;
            chapterTextView2.getBackground().setColorFilter(this.context.getResources().getColor(night_bg_color), PorterDuff.Mode.SRC_ATOP);
            TextView chapterIdView2 = viewHolder.chapterIdView;
            int theme_pink = R.color.theme_pink;
            Context context2 = this.context;
            if (context2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            chapterIdView2.setTextColor(context2.getResources().getColor(theme_pink));
        }

        // The font resource is looked up by the name stored as the font family. getIdentifier
        // returns 0 when the package has no font with that name.
        Resources resources = AppContextHolder.activity.getResources();
        
        String fontFamily = AppPrefs.getFontFamily(AppPrefs.defaultFontName);
        Activity activity3 = AppContextHolder.activity;
        Intrinsics.checkExpressionValueIsNotNull(activity3, "AppContextHolder.activity");
        int identifier = resources.getIdentifier(fontFamily, "font", activity3.getPackageName());
        Typeface verseTextFont = ResourcesCompat.getFont(AppContextHolder.activity, identifier);
        viewHolder.verseTextView.setTypeface(verseTextFont);

    }

    @Override
    public int getItemCount() {
        // A null list throws, so verseTexts must be set before the RecyclerView asks for the
        // count. The other lists are indexed by the same position, so a shorter one throws
        // IndexOutOfBoundsException during a bind.
        ArrayList<String> arrayList = this.verseTexts;
        if (arrayList == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return arrayList.size();
    }

    // Every position is its own view type, so rows are not recycled across positions.
    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder ignores viewType, so every type inflates the same layout.
        return position;
    }

    /**
     * Looks up each row view once by id, so binds reuse the stored references instead of searching
     * again.
     */
    public static final class ChapterViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView verseTextView;
        public TextView chapterIdView;
        public RelativeLayout chapterLayout;
        public LinearLayout copyTextLayout;
        public LinearLayout copyViewLayout;
        public LinearLayout speakLayout;
        public LinearLayout shareLayout;
        public ImageView favouriteIcon;

        public ChapterViewHolder(View view) {
            super(view);
            if (view == null) {
                Intrinsics.checkNotNullParameter(view, "itemView");
                throw null;
            }
            // onCreateViewHolder inflates without attaching, so the view has no parent yet and
            // getRootView returns the row itself.
            this.itemView = view.getRootView();
            verseTextView = itemView.findViewById(R.id.bt_chapter_content);
            

            chapterIdView = itemView.findViewById(R.id.chapter_id);
            

            chapterLayout = itemView.findViewById(R.id.view_chapter);
            

            // iv_more is only checked for presence and is not kept. A layout without it throws
            // here.
            Intrinsics.checkExpressionValueIsNotNull(itemView.findViewById(R.id.iv_more), "view.iv_more");

            copyTextLayout = itemView.findViewById(R.id.ll_copy_text);
            

            copyViewLayout = itemView.findViewById(R.id.ll_copy_view);
            

            speakLayout = itemView.findViewById(R.id.ll_spicker_view);
            

            shareLayout = itemView.findViewById(R.id.ll_share_view);
            

            favouriteIcon = itemView.findViewById(R.id.iv_favourite_view);
            
        }
    }
}
